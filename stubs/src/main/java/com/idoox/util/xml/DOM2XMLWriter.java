package com.idoox.util.xml;

import java.io.IOException;

import javax.xml.XMLConstants;

import org.idoox.xml.TokenWriter;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Stands in for the DOM-to-token-writer bridge of the old XML toolkit.
 */
public class DOM2XMLWriter {

    private DOM2XMLWriter() {
    }

    /**
     * Writes the element with its attributes (namespace declarations left to the writer),
     * text and child elements.
     */
    public static void writeElement(Element element, TokenWriter writer) throws IOException {
        writer.enter(namespaceOf(element), localNameOf(element));
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            String name = attribute.getNodeName();
            if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attribute.getNamespaceURI())
                    || "xmlns".equals(name) || name.startsWith("xmlns:")) {
                continue;
            }
            writer.writeAttribute(namespaceOf(attribute), localNameOf(attribute), attribute.getNodeValue());
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                writeElement((Element) child, writer);
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                writer.writeContent(child.getNodeValue());
            }
        }
        writer.leave();
    }

    private static String namespaceOf(Node node) {
        return node.getNamespaceURI() == null ? "" : node.getNamespaceURI();
    }

    private static String localNameOf(Node node) {
        return node.getLocalName() == null ? node.getNodeName() : node.getLocalName();
    }
}
