/*
 * Reads one element whose text is a decimal number and returns it as a BigDecimal. The Tokenizer
 * overload reads the start token, rejects foreign attributes, reads any text, converts it with the
 * String overload and then requires a closing token code of 3.
 */
package org.ixretia.uddi.client.serialization;

import java.io.IOException;
import java.math.BigDecimal;

import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;

public class BigDecimalDeserializer {

    public static BigDecimal deserialize(final Tokenizer dataTokenizer, final Token token) throws MessageProcessingException {

        try {

            dataTokenizer.readToken(token);

            // Attributes in the XMLSchema-instance namespace are skipped; any others are joined
            // with commas into one error message, such as "a, b".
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

            BigDecimal content = null;

            // Text is read only when next() returns 4; otherwise content stays null and the check
            // below must see 3 at once.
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
     * new BigDecimal keeps the written scale, so "1.50" and "1.5" give values that differ under
     * equals; text that is not a number throws NumberFormatException.
     */
    public static BigDecimal deserialize(final String content) {

        return new BigDecimal(content);
    }

}
