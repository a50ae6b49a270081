package com.idoox.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;

import org.idoox.xml.TokenWriter;

/**
 * Stands in for the streaming XML writer of the old XML toolkit.
 * <p>
 * Writes straight through to its output (flushed whenever the root element is closed). A start
 * tag stays open after {@link #enter} so attributes can follow. Names in a namespace get a
 * prefix: one from the initial mapping, one declared by an enclosing element, or a generated
 * one declared on the element. The public methods never call each other, so subclasses may
 * override them.
 */
public class XmlWriter implements TokenWriter {

    private Writer out;

    private boolean startTagOpen;

    /** Qualified names of the open elements. */
    private List openNames = new ArrayList();

    /** Namespace to prefix maps in scope, one per open element; the last one is the innermost. */
    private List scopes = new ArrayList();

    /** Prefix to namespace declarations written on the root element. */
    private Map initialMapping = new HashMap();

    private int generatedPrefixes;

    /**
     * A writer into an internal buffer, returned by {@link #toString()}.
     */
    public XmlWriter() {
        out = new StringWriter();
    }

    public XmlWriter(OutputStream os, boolean generateXmlHeader) throws IOException {
        this(new OutputStreamWriter(os, "UTF-8"), generateXmlHeader);
    }

    public XmlWriter(Writer wr, boolean generateXmlHeader) throws IOException {
        out = wr;
        if (generateXmlHeader) {
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            out.flush();
        }
    }

    public XmlWriter(OutputStream os, Map initialPrefixToNamespaceMapping) throws IOException {
        this(new OutputStreamWriter(os, "UTF-8"), initialPrefixToNamespaceMapping);
    }

    public XmlWriter(Writer wr, Map initialPrefixToNamespaceMapping) throws IOException {
        out = wr;
        if (initialPrefixToNamespaceMapping != null) {
            initialMapping.putAll(initialPrefixToNamespaceMapping);
        }
    }

    public void enter(String namespace, String localName) throws IOException {
        closeStartTag();
        Map scope = scopes.isEmpty() ? new HashMap() : new HashMap((Map) scopes.get(scopes.size() - 1));
        scopes.add(scope);
        StringBuffer declarations = new StringBuffer();
        if (openNames.isEmpty()) {
            for (Iterator it = initialMapping.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                String prefix = (String) entry.getKey();
                String uri = (String) entry.getValue();
                if (prefix == null || prefix.length() == 0) {
                    continue;
                }
                scope.put(uri, prefix);
                declarations.append(" xmlns:").append(prefix).append("=\"").append(escape(uri, true)).append('"');
            }
        }
        String name = localName;
        if (namespace != null && namespace.length() != 0) {
            name = prefixFor(namespace, declarations) + ":" + localName;
        }
        out.write("<" + name + declarations);
        openNames.add(name);
        startTagOpen = true;
    }

    public void writeAttribute(String namespace, String localName, String value) throws IOException {
        if (!startTagOpen) {
            throw new IllegalStateException("Attribute " + localName + " outside a start tag");
        }
        StringBuffer declarations = new StringBuffer();
        String name = localName;
        if (namespace != null && namespace.length() != 0) {
            name = prefixFor(namespace, declarations) + ":" + localName;
        }
        out.write(declarations + " " + name + "=\"" + escape(value, true) + "\"");
    }

    public void writeContent(String content) throws IOException {
        if (content == null || content.length() == 0) {
            return;
        }
        closeStartTag();
        out.write(escape(content, false));
    }

    public void leave() throws IOException {
        if (openNames.isEmpty()) {
            throw new IllegalStateException("No open element");
        }
        String name = (String) openNames.remove(openNames.size() - 1);
        scopes.remove(scopes.size() - 1);
        if (startTagOpen) {
            out.write("/>");
            startTagOpen = false;
        } else {
            out.write("</" + name + ">");
        }
        if (openNames.isEmpty()) {
            out.flush();
        }
    }

    /**
     * The text written so far, for a writer made with the no-argument constructor.
     */
    public String toString() {
        return out instanceof StringWriter ? out.toString() : super.toString();
    }

    private void closeStartTag() throws IOException {
        if (startTagOpen) {
            out.write(">");
            startTagOpen = false;
        }
    }

    /**
     * The prefix bound to the namespace in the innermost scope; a new one is declared if none is.
     */
    private String prefixFor(String namespace, StringBuffer declarations) {
        if (XMLConstants.XML_NS_URI.equals(namespace)) {
            return XMLConstants.XML_NS_PREFIX;
        }
        Map scope = (Map) scopes.get(scopes.size() - 1);
        String prefix = (String) scope.get(namespace);
        if (prefix == null) {
            do {
                prefix = "ns" + generatedPrefixes++;
            } while (scope.containsValue(prefix) || initialMapping.containsKey(prefix));
            scope.put(namespace, prefix);
            declarations.append(" xmlns:").append(prefix).append("=\"").append(escape(namespace, true)).append('"');
        }
        return prefix;
    }

    private static String escape(String s, boolean attribute) {
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':
                    buf.append("&amp;");
                    break;
                case '<':
                    buf.append("&lt;");
                    break;
                case '>':
                    buf.append(attribute ? ">" : "&gt;");
                    break;
                case '"':
                    buf.append(attribute ? "&quot;" : "\"");
                    break;
                case '\t':
                    buf.append(attribute ? "&#9;" : "\t");
                    break;
                case '\n':
                    buf.append(attribute ? "&#10;" : "\n");
                    break;
                case '\r':
                    buf.append("&#13;");
                    break;
                default:
                    buf.append(c);
            }
        }
        return buf.toString();
    }
}
