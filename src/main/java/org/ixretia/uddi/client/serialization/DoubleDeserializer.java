/*
 * Reads one element whose text is a double and returns it as a primitive double. The Tokenizer
 * overload validates the attributes of the start token, reads the text when next() returns 4,
 * converts it with the String overload, and then requires 3 to follow. An element with no text
 * gives 0.0.
 */
package org.ixretia.uddi.client.serialization;

import java.io.IOException;

import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;

public class DoubleDeserializer {

    public static double deserialize(final Tokenizer dataTokenizer, final Token token) throws MessageProcessingException {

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

            // Zero is returned for an element with no text, the same value as an explicit "0".
            double content = 0.0;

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
     * The special spellings "INF", "-INF" and "NaN" are matched exactly first; other text goes to
     * Double.valueOf, which trims surrounding whitespace and also accepts forms such as "1e3"
     * giving 1000.0 or Java's own "Infinity".
     */
    public static double deserialize(final String content) throws DeserializationException {

        if (content.equals("INF")) {

            return new Double(Double.POSITIVE_INFINITY).doubleValue();
        } else if (content.equals("-INF")) {

            return new Double(Double.NEGATIVE_INFINITY).doubleValue();
        } else if (content.equals("NaN")) {

            return new Double(Double.NaN).doubleValue();
        } else {

            try {

                return Double.valueOf(content).doubleValue();
            } catch (final NumberFormatException e) {

                // Keeps the NumberFormatException as the cause, so text like "abc" reports both
                // the rejected value and the parser's reason.
                throw new DeserializationException("Unexpected double value : " + content, e);
            }
        }
    }

}
