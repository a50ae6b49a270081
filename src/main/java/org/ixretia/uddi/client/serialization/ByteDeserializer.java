/*
 * Reads one element whose text is a decimal byte value and returns a primitive byte. The Tokenizer
 * overload validates the attributes and reads the text the same way as the other deserializers in
 * this package, then converts it with the String overload. An element with no text gives 0.
 */
package org.ixretia.uddi.client.serialization;

import java.io.IOException;

import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;

public class ByteDeserializer {

    public static byte deserialize(final Tokenizer dataTokenizer, final Token token) throws MessageProcessingException {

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

            // Zero is returned for an element without text, which cannot be told apart from an
            // explicit "0".
            byte content = 0;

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
     * Byte.valueOf accepts only -128 to 127 in decimal, so "128" or "0x1F" throw
     * NumberFormatException, which the Tokenizer overload turns into a MessageProcessingException.
     */
    public static byte deserialize(final String content) {

        return Byte.valueOf(content);
    }

}
