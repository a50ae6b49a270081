package org.idoox.xml;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stands in for the pull tokenizer of the old XML toolkit.
 * <p>
 * Token codes returned by {@link #next()} and {@link #currentState()}:
 * 0 = before the document, 1 = end of document, 2 = start tag, 3 = end tag,
 * 4 = character content (all adjacent text in one token).
 */
public interface Tokenizer {

    /**
     * Advances to the next token and returns its code.
     */
    byte next() throws TokenizerException, IOException;

    /**
     * Returns the code of the current token.
     */
    byte currentState();

    /**
     * Local name of the current start or end tag.
     */
    String getLocalName() throws TokenizerException;

    /**
     * Namespace of the current start or end tag, "" for none.
     */
    String getNamespace() throws TokenizerException;

    /**
     * Copies the current tag (name and attributes) into the token; does not advance.
     */
    void readToken(Token token) throws TokenizerException, IOException;

    /**
     * Text of the current character content token; does not advance.
     */
    String readContent() throws TokenizerException;

    /**
     * True if the current character content token holds only whitespace.
     */
    boolean whitespaceContent() throws TokenizerException;

    /**
     * Reads the subtree of the current start tag into an element owned by the document
     * (not appended to it); leaves the tokenizer on the matching end tag.
     */
    Element getDOMRepresentation(Document doc) throws TokenizerException;
}
