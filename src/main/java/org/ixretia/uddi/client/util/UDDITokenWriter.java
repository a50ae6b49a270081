/*
 * Passes every TokenWriter call unchanged to the writer given at construction, so enter,
 * attribute, content and leave calls reach it in the caller's order. It keeps no state besides
 * that writer.
 */
package org.ixretia.uddi.client.util;

import java.io.IOException;

import org.idoox.xml.TokenWriter;

/**
 * Token writer handed to the registry configuration serializers; passes every call
 * to the wrapped writer.
 */
public class UDDITokenWriter implements TokenWriter {

    private TokenWriter tokenWriter;

    /**
     * The writer is stored as given, without a null check, and is used by every method.
     */
    public UDDITokenWriter(TokenWriter tokenWriter) {
        this.tokenWriter = tokenWriter;
    }

    public void enter(String namespace, String localName) throws IOException {
        tokenWriter.enter(namespace, localName);
    }

    public void writeAttribute(String namespace, String localName, String value) throws IOException {
        tokenWriter.writeAttribute(namespace, localName, value);
    }

    public void writeContent(String content) throws IOException {
        tokenWriter.writeContent(content);
    }

    public void leave() throws IOException {
        tokenWriter.leave();
    }
}
