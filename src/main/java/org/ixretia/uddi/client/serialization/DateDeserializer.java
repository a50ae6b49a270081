/*
 * Reads one element whose text is a date-time and returns it as a java.util.Date. The Tokenizer
 * overload checks the attributes of the start token, reads text when next() returns 4, and passes
 * it to the String overload, which parses it with DateTime. It then requires 3 to follow, and an
 * element with no text yields null.
 */
package org.ixretia.uddi.client.serialization;

import java.io.IOException;
import java.util.Date;

import org.idoox.wasp.serialization.xsdbuiltin.DateTime;
import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;

public class DateDeserializer {

    public static Date deserialize(final Tokenizer dataTokenizer, final Token token) throws MessageProcessingException {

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

            // Remains null for an element with no text, so callers must handle a missing date.
            Date content = null;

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
     * Any exception from DateTime parsing or conversion is wrapped in DeserializationException
     * with the original as its cause.
     */
    public static Date deserialize(final String content) throws DeserializationException {

        try {

            return new DateTime(content).toJavaUtilDate();
        } catch (final Exception e) {

            throw new DeserializationException(e);
        }
    }

}
