/*
 * Builds a DOM Element from the current position of a token stream. It uses one namespace-aware,
 * non-validating DocumentBuilderFactory, set up once when the class loads.
 */
package org.ixretia.uddi.client.serialization;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xmlrpc.MessageProcessingException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * @exclude
 * 
 * Deserialization of element XML structure (org.w3c.dom.Element)
 */
public class ElementDeserializer {

    private static DocumentBuilderFactory factory = null;

    static {
        factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setValidating(false);
    }

    /**
     * Each call gets a fresh builder from the shared factory and returns a new empty Document with
     * no root element.
     */
    public static Document createEmptyDocument() throws ParserConfigurationException {

        DocumentBuilder builder = factory.newDocumentBuilder();
        return builder.newDocument();
    }

    public static Element deserialize(Tokenizer dataTokenizer, Token token) throws MessageProcessingException {

        try {
            // Every failure surfaces as MessageProcessingException, including a builder
            // configuration error from createEmptyDocument.
            return dataTokenizer.getDOMRepresentation(createEmptyDocument());
        }
        catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }
}
