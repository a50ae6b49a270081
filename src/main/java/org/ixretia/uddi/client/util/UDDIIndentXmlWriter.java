/*
 * Pretty-prints XML by indenting elements as they are written. The field tab holds the current
 * indent and grows by tabSize on each enter and shrinks on each leave. The flag text is true only
 * when the last call was enter, so an element with no child elements closes on its own line.
 * Whitespace content that contains newlines is dropped, so it does not disturb the added layout.
 */
package org.ixretia.uddi.client.util;

import com.idoox.xml.XmlWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Map;

public class UDDIIndentXmlWriter extends XmlWriter {

    String tab = "";
    String tabSize = "  ";            // indentation added per level
    boolean text;


    public UDDIIndentXmlWriter() {
    }


    public UDDIIndentXmlWriter(OutputStream os, boolean generateXmlHeader) throws IOException {
        super(os, generateXmlHeader);
    }


    public UDDIIndentXmlWriter(Writer wr, boolean generateXmlHeader) throws IOException {
        super(wr, generateXmlHeader);
    }


    public UDDIIndentXmlWriter(OutputStream os, Map initialPrefixToNamespaceMapping) throws IOException {
        super(os, initialPrefixToNamespaceMapping);
    }


    public UDDIIndentXmlWriter(Writer wr, Map initialPrefixToNamespaceMapping) throws IOException {
        super(wr, initialPrefixToNamespaceMapping);
    }


    public void leave() throws IOException, IllegalStateException {
        // Each leave must follow a matching enter; otherwise substring fails on an indent shorter
        // than tabSize.
        tab = tab.substring(tabSize.length());
        if (!text) {
            super.writeContent("\n");
            writeContent(tab);
        }
        super.leave();
        text = false;
    }


    public void enter(String namespace, String name) throws IOException, IllegalStateException {
        // At depth zero no newline is written, so the first element starts the output.
        if (tab.length() != 0) {
            super.writeContent("\n");
        }
        writeContent(tab);
        tab += tabSize;
        super.enter(namespace, name);
        text = true;
    }


    public void writeContent(String content) throws IOException {

        // skip whitespace-only content that contains newlines
        if (content != null && (content.trim().length() != 0 || content.indexOf("\n") == -1)) {
            super.writeContent(content);
        }
    }
}
