package com.idoox.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;

import org.idoox.xml.TokenWriter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stands in for the DOM-building token writer of the old XML toolkit. Elements are created in
 * the given document; top-level elements are collected in {@link #getRootElements()} and not
 * appended to the document. Names in a namespace get the prefix of an enclosing declaration
 * or a generated one declared on the element.
 */
public class Writer2Element implements TokenWriter {

    private Document document;

    private List rootElements = new ArrayList();

    private Element current;

    private int generatedPrefixes;

    public Writer2Element(Document document) {
        this.document = document;
    }

    public List getRootElements() {
        return rootElements;
    }

    public void enter(String namespace, String localName) {
        Element element;
        if (namespace == null || namespace.length() == 0) {
            element = document.createElementNS(null, localName);
        } else {
            String prefix = current == null ? null : current.lookupPrefix(namespace);
            if (prefix == null) {
                prefix = newPrefix();
                element = document.createElementNS(namespace, prefix + ":" + localName);
                element.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:" + prefix, namespace);
            } else {
                element = document.createElementNS(namespace, prefix + ":" + localName);
            }
        }
        if (current == null) {
            rootElements.add(element);
        } else {
            current.appendChild(element);
        }
        current = element;
    }

    public void writeAttribute(String namespace, String localName, String value) {
        if (namespace == null || namespace.length() == 0) {
            current.setAttributeNS(null, localName, value);
        } else {
            String prefix = XMLConstants.XML_NS_URI.equals(namespace) ? XMLConstants.XML_NS_PREFIX : current.lookupPrefix(namespace);
            if (prefix == null) {
                prefix = newPrefix();
                current.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:" + prefix, namespace);
            }
            current.setAttributeNS(namespace, prefix + ":" + localName, value);
        }
    }

    public void writeContent(String content) {
        if (content != null && content.length() != 0) {
            current.appendChild(document.createTextNode(content));
        }
    }

    public void leave() {
        Node parent = current.getParentNode();
        current = parent instanceof Element ? (Element) parent : null;
    }

    private String newPrefix() {
        return "ns" + generatedPrefixes++;
    }
}
