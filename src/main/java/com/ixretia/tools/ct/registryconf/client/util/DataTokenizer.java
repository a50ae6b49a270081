package com.ixretia.tools.ct.registryconf.client.util;

import com.idoox.xml.ReaderTokenizer;

import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.xml.DeclaredPrefixesStack;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * DataTokenizer class.
 * This class is used by deserializers to read data. The underlying implementation
 * comes from ReaderTokenizer pool. (Has nothing to do with UDDI spec. extension mapping).
 */
public class DataTokenizer implements Tokenizer {

    /**
     * Set only by the constructor; every method forwards to this tokenizer, so a null argument
     * fails on first use.
     */
    private ReaderTokenizer readerTokenizer = null;

    /**
     * Set input reader to start reading data from.
     */
    public void setInput(Reader data) {
        // Rebinds the pooled tokenizer to new input; call before next() so it reads this reader
        // rather than whatever it held from its last use.
        readerTokenizer.setInput(data);
    }

    /**
     * Constructor which prepares object with underlying ReaderTokenizer.
     */
    public DataTokenizer(ReaderTokenizer readerTokenizer) {
        this.readerTokenizer = readerTokenizer;
    }

    /**
     * Resolve element local name.
     */
    public String getLocalName() throws TokenizerException {
        return readerTokenizer.getLocalName();
    }

    /**
     * Resolve element namespace.
     */
    public String getNamespace() throws TokenizerException {
        // A missing namespace comes back as "" so callers can compare with equals() without a null
        // check.
        String namespace = readerTokenizer.getNamespace();
        if (namespace == null) {
            namespace = "";
        }
        return namespace;
    }

    /**
     * Resolve namespace for prefix.
     */
    public String getNamespaceForPrefix(String prefix) {
        return readerTokenizer.getNamespaceForPrefix(prefix);
    }

    /**
     * Build DOM representation of current element.
     */
    public Element getDOMRepresentation(Document document) throws TokenizerException {
        return readerTokenizer.getDOMRepresentation(document);
    }

    /**
     * Resolve element QName.
     */
    public QName parseQName(String name) {
        return readerTokenizer.parseQName(name);
    }

    /**
     * Move to the next token.
     */
    public byte next() throws TokenizerException, IOException {
        return readerTokenizer.next();
    }

    /**
     * Get the type of the current token i.e. START_TAG, END_TAG, TEXT etc.
     */
    public byte currentState() {
        return readerTokenizer.currentState();
    }

    /**
     * Read the textual content of an element.
     */
    public String readContent() throws TokenizerException {
        return readerTokenizer.readContent();
    }

    /**
     * Read entire element (start tag).
     */
    public void readToken(Token token) throws TokenizerException, IOException {
        readerTokenizer.readToken(token);
    }

    /**
     * Tells whether the current text token holds only whitespace; nextNonWhitespace() uses it to
     * skip such tokens.
     */
    public boolean whitespaceContent() throws TokenizerException {
        return readerTokenizer.whitespaceContent();
    }

    public Map getCurrentPrefixMap() {
        return readerTokenizer.getCurrentPrefixMap();
    }

    /**
     * Returns the delegate's result unchanged; the meaning of the int is defined by
     * ReaderTokenizer.
     */
    public int pushNewlyDeclaredPrefixes(DeclaredPrefixesStack declaredPrefixesStack) {
        return readerTokenizer.pushNewlyDeclaredPrefixes(declaredPrefixesStack);
    }
}
