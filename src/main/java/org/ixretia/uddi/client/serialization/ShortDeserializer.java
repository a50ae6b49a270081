/*
 * Reads one XML element holding an xsd short from a token stream. The start tag's attributes are
 * checked first, then any text is parsed by the string method. SerializationHelper skips trailing
 * whitespace, and the end tag must follow.
 */
package org.ixretia.uddi.client.serialization;

import java.io.IOException;

import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;

/**
 * @exclude
 * 
 * Deserialization of short XML type
 */
public class ShortDeserializer {

    /**
     * The tokenizer must be positioned on the start tag. An empty element yields 0. Every failure,
     * including an out-of-range number, leaves as MessageProcessingException.
     */
    public static short deserialize(Tokenizer dataTokenizer, Token token) throws MessageProcessingException {

        try {
            // read start tag and read token
            dataTokenizer.readToken(token);

            if (token.getAttributeCount() > 0) {
                String attributes = "";
                for (int i = 0; i < token.getAttributeCount(); i++) {
                    Attribute attribute = token.getAttribute(i);
                    // Only attributes in the XML Schema instance namespace are allowed; any other
                    // attribute fails the read.
                    if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
                        if (attributes.length() != 0) {
                            attributes += ", " + attribute.toString();
                        }
                        else {
                            attributes += attribute.toString();
                        }
                    }
                }

                if (attributes.length() != 0) {
                    throw new MessageProcessingException("Unexpected input attribute(s) " + attributes
                            + " in " + token.toString());
                }
            }

            // read content
            byte tok = dataTokenizer.next();

            short value = 0;
            // 4 = character content
            if (tok == 4) {
                value = deserialize(dataTokenizer.readContent());
                // A NumberFormatException from the parse above is caught by the last catch below
                // and wrapped.
                tok = SerializationHelper.nextNonWhitespace(dataTokenizer);
            }


            // 3 = end tag
            if (tok != 3) {
                throw new MessageProcessingException("Unexpected input element {" +
                                                     dataTokenizer.getNamespace() + "}" +
                                                     dataTokenizer.getLocalName());
            }
            return value;
        }
        catch (IOException e) {
            throw new MessageProcessingException(e);
        }
        catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        }
        catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /**
     * Short.valueOf takes an optional sign and decimal digits within -32768 to 32767. "40000"
     * throws an unchecked NumberFormatException, as does non-numeric text.
     */
    public static short deserialize(String value){
        return Short.valueOf(value).shortValue();
    }

}
