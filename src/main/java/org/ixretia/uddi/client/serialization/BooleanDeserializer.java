/*
 * Turns an element's text into a primitive boolean. The Tokenizer overload reads the start token,
 * refuses any attribute outside the XMLSchema-instance namespace, reads text if next() returns 4,
 * and passes it to the String overload for conversion. It then requires the token from
 * SerializationHelper.nextNonWhitespace, or from next() when there was no text, to be 3.
 */
package org.ixretia.uddi.client.serialization;

import java.io.IOException;

import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;

public class BooleanDeserializer {

    public static boolean deserialize(final Tokenizer dataTokenizer, final Token token) throws MessageProcessingException {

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

            // An element without text returns false, the same value as an explicit "false" or "0".
            boolean content = false;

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
     * Only the exact strings "true", "1", "false" and "0" are accepted, so "TRUE" or " true" throw
     * DeserializationException, which the Tokenizer overload's catch wraps again in a
     * MessageProcessingException.
     */
    public static boolean deserialize(final String content) throws DeserializationException {

        if ("true".equals(content) ||
                "1".equals(content)) {

            return true;
        } else {

            if ("false".equals(content) ||
                    "0".equals(content)) {

                return false;
            } else {

                throw new DeserializationException("Unexpected boolean value : " + content);
            }
        }
    }

}
