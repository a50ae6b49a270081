/*
 * Reads one XML element holding an xsd string from a token stream. The start tag's attributes are
 * checked first, and the first text token becomes the value. SerializationHelper then skips
 * trailing whitespace, and the end tag must follow.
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
 * Deserialization of string XML type
 */
public class StringDeserializer {

    /**
     * The tokenizer must be positioned on the start tag. An element with no character content
     * yields "" rather than null. No trimming is done here.
     */
    public static String deserialize(Tokenizer dataTokenizer, Token token) throws MessageProcessingException {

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

            String value = "";
            // 4 = character content
            if (tok == 4) {
                value = dataTokenizer.readContent();
                // Only the first character-content token becomes the value. Any later text token
                // must be whitespace, or the helper throws.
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
     * Returns the argument unchanged, null included.
     */
    public static String deserialize(String value) {
        return value;
    }

}
