package org.idoox.xml;

import java.io.IOException;

/**
 * Stands in for the streaming token writer of the old XML toolkit.
 * Attributes are written right after {@link #enter}; "" means no namespace.
 */
public interface TokenWriter {

    void enter(String namespace, String localName) throws IOException;

    void writeAttribute(String namespace, String localName, String value) throws IOException;

    void writeContent(String content) throws IOException;

    void leave() throws IOException;
}
