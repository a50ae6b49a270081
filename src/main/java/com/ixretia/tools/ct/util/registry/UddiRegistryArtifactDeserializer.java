package com.ixretia.tools.ct.util.registry;

import java.io.IOException;
import java.io.InputStream;

import org.ixretia.uddi.InvalidParameterException;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Reads the descriptor of one UDDI registry artifact (the answer to <code>{artifactUrl}?desc</code>):
 * <pre>
 * &lt;r:meta&gt;
 *   &lt;r:path&gt;/serverArtifacts/uddi-local&lt;/r:path&gt;
 *   &lt;r:descriptor artifactType="urn:com:ixretia:soa:model:artifacts:system:registry:uddi"&gt;
 *     &lt;p:name&gt;Local UDDI&lt;/p:name&gt;
 *     &lt;p:taxonomyUrl&gt;http://host/uddi/uddi-local/taxonomy&lt;/p:taxonomyUrl&gt;
 *   &lt;/r:descriptor&gt;
 * &lt;/r:meta&gt;
 * </pre>
 * Elements are matched by local name. The path becomes the href.
 */
public class UddiRegistryArtifactDeserializer {

    private UddiRegistryArtifactDeserializer() {}

    /**
     * Never returns null; a value missing from the descriptor is null in the result.
     *
     * @throws InvalidParameterException the stream is not well-formed XML
     */
    public static UddiRegistryArtifact fromXML(InputStream in) throws InvalidParameterException, IOException {
        // Shares the namespace-aware parser with the listing reader; the wildcard lookup below
        // needs namespace-aware nodes.
        Document document = UddiRegistryArtifactsDeserializer.parse(in);
        return new UddiRegistryArtifact(getText(document, "path"), getText(document, "name"),
                getText(document, "taxonomyUrl"));
    }

    private static String getText(Document document, String localName) {
        // The namespace wildcard matches the name in any namespace, and the first in document
        // order wins, so an earlier "name" element elsewhere would be taken. Text is trimmed, so
        // an empty element gives "" rather than null.
        NodeList elements = document.getElementsByTagNameNS("*", localName);
        return elements.getLength() > 0 ? elements.item(0).getTextContent().trim() : null;
    }
}
