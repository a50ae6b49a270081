package com.ixretia.tools.ct.registryconf.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;

import org.idoox.util.WrappedException;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import com.ixretia.tools.ct.registryconf.client.struct.MapProperty;
import com.ixretia.tools.ct.registryconf.client.struct.RegistryIntegration;

/**
 * registryconf.xml read and written back through the registryconf Helper.
 */
public class RegistryIntegrationXmlTest {

    private static final String CONF =
        "<registryIntegration>\n"
        + "  <registryInstance href=\"http://localhost/registry/uddi\">\n"
        + "    <entity type=\"urn:artifact:service\" cacheContent=\"true\" direction=\"both\" label=\"A &amp; B &quot;x&quot;\">\n"
        + "      <mapType>\n"
        + "        <keyedReference tModelKey=\"uddi:example.com:types\" tModelKeyV2=\"uuid:1234\" keyName=\"type\" keyValue=\"service\"/>\n"
        + "        <keyedReference tModelKey=\"uddi:example.com:kind\"/>\n"
        + "      </mapType>\n"
        + "      <mapProperty name=\"owner\" type=\"category\" multiple=\"false\" direction=\"in\">\n"
        + "        <keyedReference tModelKey=\"uddi:example.com:owner\" keyName=\"owner\"/>\n"
        + "      </mapProperty>\n"
        + "    </entity>\n"
        + "  </registryInstance>\n"
        + "</registryIntegration>";

    private static Document parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        dropWhitespace(document.getDocumentElement());
        return document;
    }

    private static void dropWhitespace(Node node) {
        for (Node child = node.getFirstChild(); child != null;) {
            Node next = child.getNextSibling();
            if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().length() == 0) {
                node.removeChild(child);
            } else {
                dropWhitespace(child);
            }
            child = next;
        }
    }

    @Test
    public void writesBackWhatItReads() throws Exception {
        RegistryIntegration conf = RegistryIntegration.fromXML(new StringReader(CONF));
        StringWriter out = new StringWriter();
        conf.toXML(out);

        MapProperty owner = conf.getRegistryInstanceArrayList().get(0).getEntityArrayList().get(0).getMapPropertyArrayList().get(0);
        assertEquals("uddi:example.com:owner", owner.getKeyedReference().getTModelKey());
        assertTrue(out.toString(), parse(CONF).getDocumentElement().isEqualNode(parse(out.toString()).getDocumentElement()));
    }

    @Test
    public void rejectsUnexpectedElement() throws Exception {
        try {
            RegistryIntegration.fromXML(new StringReader(CONF.replace("</mapType>", "</mapType><color/>")));
            fail();
        } catch (WrappedException e) {
            assertTrue(e.getRootException().getMessage(), e.getRootException().getMessage().indexOf("{}color") >= 0);
        }
    }
}
