package org.ixretia.uddi.client.taxonomy.v3.struct;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.idoox.util.WrappedException;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.v3.struct.Name;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Stands in for the UDDI taxonomy client library's taxonomyList, the answer of find_taxonomy and of
 * the platform's taxonomy listing:
 * <pre>
 * &lt;taxonomyList&gt;&lt;taxonomyInfos&gt;
 *   &lt;taxonomyInfo tModelKey="uddi:example.com:colors"&gt;&lt;name&gt;Colors&lt;/name&gt;&lt;/taxonomyInfo&gt;
 * &lt;/taxonomyInfos&gt;&lt;/taxonomyList&gt;
 * </pre>
 * Elements are matched by local name, in any namespace.
 */
public class TaxonomyList {

    private TaxonomyInfoArrayList taxonomyInfoArrayList;

    private TaxonomyList(TaxonomyInfoArrayList taxonomyInfoArrayList) {
        this.taxonomyInfoArrayList = taxonomyInfoArrayList;
    }

    public TaxonomyInfoArrayList getTaxonomyInfoArrayList() {
        return taxonomyInfoArrayList;
    }

    /**
     * @throws WrappedException the input cannot be read or is not well-formed XML
     * @throws InvalidParameterException it is not a taxonomyList, or a taxonomyInfo lacks its
     *         tModelKey or name
     */
    public static TaxonomyList fromXML(Reader reader) throws InvalidParameterException, WrappedException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return fromXML(factory.newDocumentBuilder().parse(new InputSource(reader)).getDocumentElement());
        } catch (SAXException e) {
            throw new WrappedException(e);
        } catch (IOException e) {
            throw new WrappedException(e);
        } catch (ParserConfigurationException e) {
            throw new WrappedException(e);
        }
    }

    /**
     * Reads a taxonomyList element, e.g. from the body of a SOAP answer.
     */
    public static TaxonomyList fromXML(Element element) throws InvalidParameterException {
        if (!"taxonomyList".equals(element.getLocalName())) {
            throw new InvalidParameterException("Expected taxonomyList, found " + element.getLocalName());
        }
        TaxonomyInfoArrayList infos = new TaxonomyInfoArrayList();
        NodeList infoElements = element.getElementsByTagNameNS("*", "taxonomyInfo");
        for (int i = 0; i < infoElements.getLength(); i++) {
            Element info = (Element) infoElements.item(i);
            NodeList names = info.getElementsByTagNameNS("*", "name");
            if (!info.hasAttribute("tModelKey") || names.getLength() == 0) {
                throw new InvalidParameterException("taxonomyInfo needs a tModelKey and a name");
            }
            infos.add(new TaxonomyInfo(info.getAttribute("tModelKey"), new Name(names.item(0).getTextContent())));
        }
        return new TaxonomyList(infos);
    }
}
