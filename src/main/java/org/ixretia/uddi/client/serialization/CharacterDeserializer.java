/*
 * Reads one element and returns the first character of its text as a char. The Tokenizer overload
 * rejects attributes outside the XMLSchema-instance namespace, reads the text when next() returns
 * 4, converts it with the String overload, and requires 3 to follow.
 */
package org.ixretia.uddi.client.serialization;

import java.io.IOException;

import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;

public class CharacterDeserializer {

    public static char deserialize(final Tokenizer dataTokenizer, final Token token) throws MessageProcessingException {

        try {

            dataTokenizer.readToken(token);

            if (token.getAttributeCount() > 0) {

                String attrs = "";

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

            // Stays the zero char when the element has no text, matching what the String overload
            // returns for null or empty input.
            char content = 0;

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
     * Null or empty text gives the zero char; otherwise only the first character is used and the
     * rest is dropped, so "xyz" becomes 'x'.
     */
    public static char deserialize(final String content) {

        if (content == null || content.length() == 0) {

            return new Character((char) 0).charValue();
        } else {

            return new Character(content.charAt(0)).charValue();
        }
    }

}
