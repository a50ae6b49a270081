/*
 * Reads one XML element holding an xsd float from a token stream. The stream method rejects
 * unexpected attributes and sends the element text to the string method, which maps the XML Schema
 * special values. SerializationHelper then skips trailing whitespace, and the end tag must follow.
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
 * Deserialization of float XML type
 */
public class FloatDeserializer {


    /**
     * The tokenizer must be positioned on the start tag. An element with no character content
     * yields 0 instead of an error. Parse failures and tokenizer failures both leave as
     * MessageProcessingException.
     */
    public static float deserialize(Tokenizer dataTokenizer, Token token) throws MessageProcessingException {

        try {
            // read start tag and read token
            dataTokenizer.readToken(token);

            if (token.getAttributeCount() > 0) {
                String attributes = "";
                for (int i = 0; i < token.getAttributeCount(); i++) {
                    Attribute attribute = token.getAttribute(i);
                    // Attributes in the XML Schema instance namespace are allowed; all others are
                    // collected and rejected together.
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

            float value = 0;
            // 4 = character content
            if (tok == 4) {
                value = deserialize(dataTokenizer.readContent());
                // Anything after the number must be whitespace; the helper throws on other text.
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
     * INF, -INF and NaN are the XML Schema spellings and are matched exactly, because
     * Float.valueOf does not accept them. Any other text goes to Float.valueOf, so "1.5E3" gives
     * 1500.0.
     */
    public static float deserialize(String value) throws DeserializationException {
        
        if (value.equals("INF")) {
            return new Float(Float.POSITIVE_INFINITY);
        }
        else if (value.equals("-INF")) {
            return new Float(Float.NEGATIVE_INFINITY);
        }
        else if (value.equals("NaN")) {
            return new Float(Float.NaN);
        }
        else {
            try {
                return Float.valueOf(value).floatValue();
            } catch (NumberFormatException e) {
                // The message includes the rejected text, and the NumberFormatException is kept as
                // the cause.
                throw new DeserializationException("Unexpected float value : " + value,e);        
            }
        }
    }

}
