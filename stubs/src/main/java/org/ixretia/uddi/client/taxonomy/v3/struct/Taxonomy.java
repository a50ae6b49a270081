package org.ixretia.uddi.client.taxonomy.v3.struct;

import java.io.IOException;
import java.io.Writer;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.v3.struct.Name;
import org.ixretia.uddi.client.v3.struct.TModel;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSSerializer;

/**
 * Stands in for the UDDI taxonomy client library's taxonomy structure. It keeps the taxonomy
 * element as read, so that it is written back as it was, and exposes the tModel's key and name:
 * <pre>
 * &lt;taxonomy&gt;&lt;tModel tModelKey="uddi:example.com:colors"&gt;&lt;name&gt;Colors&lt;/name&gt;...&lt;/tModel&gt;...&lt;/taxonomy&gt;
 * </pre>
 */
public class Taxonomy {

    private Element element;
    private TModel tModel;

    /**
     * @throws InvalidParameterException the element has no tModel with a tModelKey and a name
     */
    public Taxonomy(Element element) throws InvalidParameterException {
        this.element = element;
        NodeList tModels = element.getElementsByTagNameNS("*", "tModel");
        Element tModelElement = tModels.getLength() > 0 ? (Element) tModels.item(0) : null;
        NodeList names = tModelElement != null ? tModelElement.getElementsByTagNameNS("*", "name") : null;
        if (tModelElement == null || !tModelElement.hasAttribute("tModelKey") || names.getLength() == 0) {
            throw new InvalidParameterException("taxonomy needs a tModel with a tModelKey and a name");
        }
        tModel = new TModel(tModelElement.getAttribute("tModelKey"), new Name(names.item(0).getTextContent()));
    }

    public TModel getTModel() {
        return tModel;
    }

    /**
     * Writes the taxonomy element on a line of its own, as it follows the XML declaration in a
     * taxonomy file. The element carries its namespace declarations as read, so no namespace
     * fixup is done.
     */
    public void toXML(Writer writer) throws IOException {
        DOMImplementationLS ls = (DOMImplementationLS) element.getOwnerDocument().getImplementation().getFeature("LS", "3.0");
        LSSerializer serializer = ls.createLSSerializer();
        serializer.getDomConfig().setParameter("xml-declaration", Boolean.FALSE);
        serializer.getDomConfig().setParameter("namespaces", Boolean.FALSE);
        LSOutput output = ls.createLSOutput();
        output.setCharacterStream(writer);
        writer.write("\n");
        serializer.write(element, output);
        writer.write("\n");
    }
}
