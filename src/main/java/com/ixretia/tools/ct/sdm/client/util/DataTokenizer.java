/*
 * Implements Tokenizer by forwarding every call to a wrapped ReaderTokenizer, so Helper can use a
 * pooled reader tokenizer through the Tokenizer interface. The one change is getNamespace, which
 * reports an element without a namespace as an empty string instead of null. setInput must be
 * called before next(). This class never releases the wrapped tokenizer; whoever borrowed it
 * returns it to the pool.
 */
package com.ixretia.tools.ct.sdm.client.util;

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

public class DataTokenizer implements Tokenizer {

    public void setInput(Reader data) {
        readerTokenizer.setInput(data);
    }

    /**
     * Assigned only by the constructor and dereferenced by every method, so it must not be null.
     */
    private ReaderTokenizer readerTokenizer = null;

    public DataTokenizer(ReaderTokenizer readerTokenizer) {
        this.readerTokenizer = readerTokenizer;
    }

    public String getLocalName() throws TokenizerException {
        return readerTokenizer.getLocalName();
    }

    public String getNamespace() throws TokenizerException {
        String namespace = readerTokenizer.getNamespace();
        // A null namespace becomes an empty string, so callers can test an unqualified element
        // with equals instead of a null check.
        if (namespace == null) {
            namespace = "";
        }
        return namespace;
    }

    public String getNamespaceForPrefix(String prefix) {
        return readerTokenizer.getNamespaceForPrefix(prefix);
    }

    public Element getDOMRepresentation(Document doc) throws TokenizerException {
        return readerTokenizer.getDOMRepresentation(doc);
    }

    public QName parseQName(String qName) {
        return readerTokenizer.parseQName(qName);
    }

    public byte next() throws TokenizerException, IOException {
        return readerTokenizer.next();
    }

    public byte currentState() {
        return readerTokenizer.currentState();
    }

    public String readContent() throws TokenizerException {
        return readerTokenizer.readContent();
    }

    public void readToken(Token token) throws TokenizerException, IOException {
        readerTokenizer.readToken(token);
    }

    public boolean whitespaceContent() throws TokenizerException {
        return readerTokenizer.whitespaceContent();
    }

    public Map getCurrentPrefixMap() {
        return readerTokenizer.getCurrentPrefixMap();
    }

    public int pushNewlyDeclaredPrefixes(DeclaredPrefixesStack prefixesStack) {
        return readerTokenizer.pushNewlyDeclaredPrefixes(prefixesStack);
    }
}
