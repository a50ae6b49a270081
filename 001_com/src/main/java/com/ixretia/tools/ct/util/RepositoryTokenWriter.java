package com.ixretia.tools.ct.util;

import java.io.IOException;

import org.idoox.xml.TokenWriter;

/**
 * Token writer handed to the SDM serializers; passes every call
 * to the wrapped writer.
 */
public class RepositoryTokenWriter implements TokenWriter {

    private TokenWriter tokenWriter;

    public RepositoryTokenWriter(TokenWriter tokenWriter) {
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
