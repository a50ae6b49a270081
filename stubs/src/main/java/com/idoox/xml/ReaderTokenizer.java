package com.idoox.xml;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.idoox.xml.Attribute;
import org.idoox.xml.DeclaredPrefixesStack;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stands in for the reader-based pull tokenizer of the old XML toolkit, over the JDK's StAX.
 * <p>
 * Codes: 0 before the document, 1 end of document, 2 start tag, 3 end tag, 4 character
 * content. All character data between two tags (text, CDATA, predefined entities, across comments
 * and processing instructions) forms one code-4 token. Comments, processing instructions, the
 * DTD and whitespace outside the root element are skipped. Namespace declarations are not
 * reported as attributes.
 */
public class ReaderTokenizer implements Tokenizer {

    private static final XMLInputFactory FACTORY = XMLInputFactory.newInstance();

    static {
        FACTORY.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.TRUE);
        FACTORY.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
        FACTORY.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        FACTORY.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
    }

    private XMLStreamReader reader;

    /** Failure to open the input, reported by the first call of next(). */
    private XMLStreamException inputError;

    private byte state;

    /** True when the reader already stands on the event the next call of next() reports. */
    private boolean pending;

    private int depth;

    private String namespace;

    private String localName;

    private List attributes = new ArrayList();

    private String content;

    /** In-scope prefix maps, one per open element; the last one is the innermost. */
    private List prefixMaps = new ArrayList();

    /** Prefixes declared on the current start tag. */
    private Map declaredPrefixes = new HashMap();

    public ReaderTokenizer() {
    }

    public ReaderTokenizer(Reader input) {
        setInput(input);
    }

    /**
     * Starts reading a new input; the tokenizer is before the document again.
     */
    public void setInput(Reader input) {
        inputError = null;
        try {
            reader = FACTORY.createXMLStreamReader(input);
        } catch (XMLStreamException e) {
            inputError = e;
        }
        state = 0;
        pending = false;
        depth = 0;
        namespace = null;
        localName = null;
        attributes = new ArrayList();
        content = null;
        prefixMaps.clear();
        declaredPrefixes = new HashMap();
    }

    public byte next() throws TokenizerException, IOException {
        if (inputError != null) {
            throw new TokenizerException(inputError);
        }
        if (state == 3) {
            prefixMaps.remove(prefixMaps.size() - 1);
        }
        try {
            while (true) {
                if (state == 1) {
                    return state;
                }
                int event = pending ? reader.getEventType() : reader.next();
                pending = false;
                switch (event) {
                    case XMLStreamConstants.START_ELEMENT:
                        startTag();
                        return state;
                    case XMLStreamConstants.END_ELEMENT:
                        depth--;
                        state = 3;
                        setName();
                        attributes = new ArrayList();
                        return state;
                    case XMLStreamConstants.END_DOCUMENT:
                        state = 1;
                        namespace = null;
                        localName = null;
                        return state;
                    case XMLStreamConstants.CHARACTERS:
                    case XMLStreamConstants.CDATA:
                    case XMLStreamConstants.SPACE:
                        if (depth > 0) {
                            readText();
                            return state;
                        }
                        break;
                    default:
                        // comments, processing instructions, DTD, start of document
                        break;
                }
            }
        } catch (XMLStreamException e) {
            throw new TokenizerException(e);
        }
    }

    private void startTag() {
        depth++;
        state = 2;
        setName();
        attributes = new ArrayList();
        for (int i = 0; i < reader.getAttributeCount(); i++) {
            Attribute attribute = new Attribute();
            attribute.uri = emptyIfNull(reader.getAttributeNamespace(i));
            attribute.localName = reader.getAttributeLocalName(i);
            attribute.value = reader.getAttributeValue(i);
            attributes.add(attribute);
        }
        declaredPrefixes = new HashMap();
        for (int i = 0; i < reader.getNamespaceCount(); i++) {
            declaredPrefixes.put(emptyIfNull(reader.getNamespacePrefix(i)), emptyIfNull(reader.getNamespaceURI(i)));
        }
        Map scope = prefixMaps.isEmpty() ? new HashMap() : new HashMap((Map) prefixMaps.get(prefixMaps.size() - 1));
        scope.putAll(declaredPrefixes);
        prefixMaps.add(scope);
    }

    private void setName() {
        namespace = emptyIfNull(reader.getNamespaceURI());
        localName = reader.getLocalName();
    }

    /**
     * Collects character data up to the next tag or end of document, which stays pending.
     */
    private void readText() throws XMLStreamException {
        StringBuffer buf = new StringBuffer();
        int event = reader.getEventType();
        while (true) {
            if (event == XMLStreamConstants.CHARACTERS || event == XMLStreamConstants.CDATA
                    || event == XMLStreamConstants.SPACE) {
                buf.append(reader.getTextCharacters(), reader.getTextStart(), reader.getTextLength());
            } else if (event != XMLStreamConstants.COMMENT && event != XMLStreamConstants.PROCESSING_INSTRUCTION) {
                break;
            }
            event = reader.next();
        }
        pending = true;
        state = 4;
        content = buf.toString();
    }

    public byte currentState() {
        return state;
    }

    public String getLocalName() throws TokenizerException {
        return localName;
    }

    public String getNamespace() throws TokenizerException {
        return namespace;
    }

    /**
     * Fills the token with the current tag; after anything but a start tag it has no attributes.
     */
    public void readToken(Token token) throws TokenizerException, IOException {
        token.set(namespace, localName, state == 2 ? attributes : new ArrayList());
    }

    public String readContent() throws TokenizerException {
        if (state != 4) {
            throw new TokenizerException("No character content at the current position");
        }
        return content;
    }

    public boolean whitespaceContent() throws TokenizerException {
        String text = readContent();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    public Element getDOMRepresentation(Document doc) throws TokenizerException {
        if (state != 2) {
            throw new TokenizerException("Not on a start tag");
        }
        try {
            Element root = null;
            Node parent = null;
            int event = XMLStreamConstants.START_ELEMENT;
            int level = 0;
            while (true) {
                if (event == XMLStreamConstants.START_ELEMENT) {
                    Element element = doc.createElementNS(nullIfEmpty(reader.getNamespaceURI()), qualifiedName(reader.getPrefix(), reader.getLocalName()));
                    for (int i = 0; i < reader.getNamespaceCount(); i++) {
                        String prefix = reader.getNamespacePrefix(i);
                        String name = prefix == null || prefix.length() == 0 ? "xmlns" : "xmlns:" + prefix;
                        element.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, name, emptyIfNull(reader.getNamespaceURI(i)));
                    }
                    for (int i = 0; i < reader.getAttributeCount(); i++) {
                        element.setAttributeNS(nullIfEmpty(reader.getAttributeNamespace(i)), qualifiedName(reader.getAttributePrefix(i), reader.getAttributeLocalName(i)), reader.getAttributeValue(i));
                    }
                    if (root == null) {
                        root = element;
                    } else {
                        parent.appendChild(element);
                    }
                    parent = element;
                    level++;
                } else if (event == XMLStreamConstants.END_ELEMENT) {
                    level--;
                    if (level == 0) {
                        break;
                    }
                    parent = parent.getParentNode();
                } else if (event == XMLStreamConstants.CHARACTERS || event == XMLStreamConstants.CDATA
                        || event == XMLStreamConstants.SPACE) {
                    parent.appendChild(doc.createTextNode(reader.getText()));
                }
                event = reader.next();
            }
            root.normalize();
            // now on the end tag of the element read
            depth--;
            state = 3;
            setName();
            attributes = new ArrayList();
            return root;
        } catch (XMLStreamException e) {
            throw new TokenizerException(e);
        }
    }

    public String getNamespaceForPrefix(String prefix) {
        return (String) getCurrentPrefixMap().get(prefix == null ? "" : prefix);
    }

    /**
     * Resolves a prefixed name against the prefixes in scope; an unprefixed name takes the
     * default namespace.
     */
    public QName parseQName(String qName) {
        int colon = qName.indexOf(':');
        String prefix = colon < 0 ? "" : qName.substring(0, colon);
        String ns = getNamespaceForPrefix(prefix);
        return new QName(ns == null ? "" : ns, qName.substring(colon + 1), prefix);
    }

    /**
     * Prefix to namespace map of the declarations in scope ("" is the default namespace).
     */
    public Map getCurrentPrefixMap() {
        return prefixMaps.isEmpty() ? new HashMap() : new HashMap((Map) prefixMaps.get(prefixMaps.size() - 1));
    }

    /**
     * Pushes the prefixes declared on the current start tag; returns how many there are.
     */
    public int pushNewlyDeclaredPrefixes(DeclaredPrefixesStack prefixesStack) {
        prefixesStack.push(new HashMap(declaredPrefixes));
        return declaredPrefixes.size();
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    private static String nullIfEmpty(String s) {
        return s == null || s.length() == 0 ? null : s;
    }

    private static String qualifiedName(String prefix, String local) {
        return prefix == null || prefix.length() == 0 ? local : prefix + ":" + local;
    }
}
