/*
 * Reads one XML element holding an xsd duration from a token stream and turns its text into a
 * Duration. The stream method checks the start tag's attributes, passes any text to the string
 * method, then uses SerializationHelper to skip trailing whitespace before it insists on the end
 * tag.
 */
package org.ixretia.uddi.client.serialization;

import java.io.IOException;

import org.idoox.wasp.serialization.xsdbuiltin.Duration;
import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;

/**
 * @exclude
 * 
 * Deserialization of duration XML type (org.idoox.wasp.serialization.xsdbuiltin.Duration instance)
 */
public class DurationDeserializer {

    /**
     * The tokenizer must be positioned on the start tag, because token is filled from it here.
     * Returns null when the element has no character content, as with an empty element. Tokenizer
     * and I/O failures leave as MessageProcessingException.
     */
    public static Duration deserialize(Tokenizer dataTokenizer, Token token) throws MessageProcessingException {

        try {
            // read start tag and read token
            dataTokenizer.readToken(token);

            if (token.getAttributeCount() > 0) {
                String attributes = "";
                for (int i = 0; i < token.getAttributeCount(); i++) {
                    Attribute attribute = token.getAttribute(i);
                    // Attributes in the XML Schema instance namespace, such as a type or nil
                    // marker, are let through; every other attribute is added to a comma-separated
                    // list for the error message.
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

            Duration value = null;
            // 4 = character content
            if (tok == 4) {
                value = deserialize(dataTokenizer.readContent());
                // Text after the value may only be whitespace; the helper throws otherwise, and
                // returns the kind of the next token for the end-tag check.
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

    public static Duration deserialize(String value) throws DeserializationException {

        try {
            // Any exception the Duration constructor throws on malformed text is wrapped in a
            // DeserializationException.
            return new Duration(value);
        }
        catch (Exception e) {
            throw new DeserializationException(e);
        }
    }

}
