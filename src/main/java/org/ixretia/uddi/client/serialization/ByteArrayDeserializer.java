/*
 * Reads one element whose text is Base64 and returns the decoded bytes. The Tokenizer overload
 * checks the start token's attributes, reads the text only when next() returns 4, and decodes it
 * through the String overload. It then requires the following token to be 3.
 */
package org.ixretia.uddi.client.serialization;

import java.io.IOException;

import org.idoox.util.Base64;
import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;

public class ByteArrayDeserializer {

    public static byte[] deserialize(final Tokenizer dataTokenizer, final Token token) throws MessageProcessingException {

        try {

            dataTokenizer.readToken(token);

            if (token.getAttributeCount() > 0) {

                String attrs = "";

                // Builds the message from non-XMLSchema-instance attributes only, so an element
                // carrying nothing but such attributes passes.
                for (int i = 0; i < token.getAttributeCount(); i++) {

                    final Attribute a = token.getAttribute(i);

                    if (!"http://www.w3.org/2001/XMLSchema-instance".equals(a.uri)) {

                        if (attrs.length() != 0) {

                            attrs += ", " + a.toString();
                        } else {

                            attrs += a.toString();
                        }
                    }
                }

                if (attrs.length() != 0) {

                    throw new MessageProcessingException("Unexpected input attribute(s) " + attrs + " in " + token.toString());
                }
            }

            int dataTokenizerNext = dataTokenizer.next();

            // Stays null when the element has no text, so callers get null rather than an empty
            // array.
            byte[] content = null;

            if (dataTokenizerNext == 4) {

                content = deserialize(dataTokenizer.readContent());
                dataTokenizerNext = SerializationHelper.nextNonWhitespace(dataTokenizer);
            }

            if (dataTokenizerNext != 3) {

                throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
            }

            return content;
        } catch (final IOException e) {

            throw new MessageProcessingException(e);
        } catch (final TokenizerException e) {

            throw new MessageProcessingException(e);
        } catch (final Exception e) {

            throw new MessageProcessingException(e);
        }
    }

    /**
     * Decoding is done entirely by the library's Base64.decode, and whatever that method does with
     * malformed input reaches the caller unchanged.
     */
    public static byte[] deserialize(final String content) {

        return Base64.decode(content);
    }

}
