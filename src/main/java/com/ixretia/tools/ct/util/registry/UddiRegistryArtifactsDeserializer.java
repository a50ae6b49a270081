package com.ixretia.tools.ct.util.registry;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.StringArrayList;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads an artifact listing of the platform's REST API into the artifact URLs it holds.
 * <p>
 * The listing is an r:collection whose entries carry the artifact URL in an
 * <code>xlink:href</code> (or plain <code>href</code>) attribute:
 * <pre>
 * &lt;r:collection&gt;&lt;r:resource xlink:href="http://host/ixretia/platform/restBasic/repository/serverArtifacts/uddi-local"/&gt;&lt;/r:collection&gt;
 * </pre>
 */
public class UddiRegistryArtifactsDeserializer {

    private UddiRegistryArtifactsDeserializer() {}

    /**
     * Returns every href of the listing in document order; an empty listing gives an empty list.
     *
     * @throws InvalidParameterException the stream is not well-formed XML
     */
    public static StringArrayList fromXML(InputStream in) throws InvalidParameterException, IOException {
        Document document = parse(in);
        StringArrayList hrefs = new StringArrayList();
        // Walks every element in document order, the root included, so an href on any element
        // counts, not only on r:resource.
        NodeList elements = document.getElementsByTagName("*");
        for (int i = 0; i < elements.getLength(); i++) {
            NamedNodeMap attributes = elements.item(i).getAttributes();
            // Attributes of one element come in NamedNodeMap order, which need not be their order
            // in the source.
            for (int j = 0; j < attributes.getLength(); j++) {
                Attr attribute = (Attr) attributes.item(j);
                // Matching the local name accepts xlink:href and a plain href alike; every href is
                // kept, duplicates included.
                if ("href".equals(attribute.getLocalName())) {
                    hrefs.add(attribute.getValue());
                }
            }
        }
        return hrefs;
    }

    /**
     * Parses namespace-aware, so that getLocalName works.
     */
    static Document parse(InputStream in) throws InvalidParameterException, IOException {
        try {
            // A new factory on each call; no parser state is shared between parses.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().parse(in);
        } catch (SAXException e) {
            // Malformed input and a parser that cannot be configured both surface as
            // InvalidParameterException; read errors stay IOException.
            throw new InvalidParameterException(e);
        } catch (ParserConfigurationException e) {
            throw new InvalidParameterException(e);
        }
    }
}
