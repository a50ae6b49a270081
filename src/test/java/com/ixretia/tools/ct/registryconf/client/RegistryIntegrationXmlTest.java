/*
 * Checks that RegistryIntegration reads a registryconf document and writes it back with the same
 * content, and that an unexpected element is rejected. The written text is compared with the input
 * through SdmConfigurationXmlTest.parse, which drops whitespace-only text, so differences in
 * indentation do not count.
 */
package com.ixretia.tools.ct.registryconf.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.ixretia.tools.ct.sdm.client.SdmConfigurationXmlTest.parse;

import java.io.StringReader;
import java.io.StringWriter;

import org.idoox.util.WrappedException;
import org.junit.Test;

import com.ixretia.tools.ct.registryconf.client.struct.MapProperty;
import com.ixretia.tools.ct.registryconf.client.struct.RegistryIntegration;

/**
 * registryconf.xml read and written back through the registryconf Helper.
 */
public class RegistryIntegrationXmlTest {

    /**
     * The fixture has one keyedReference with all four attributes and one with tModelKey only,
     * plus a label with escaped ampersand and quotes, so the comparison covers optional attributes
     * and attribute escaping.
     */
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

    @Test
    public void writesBackWhatItReads() throws Exception {
        RegistryIntegration conf = RegistryIntegration.fromXML(new StringReader(CONF));
        StringWriter out = new StringWriter();
        conf.toXML(out);

        // Walks registry instance, entity and mapProperty, each at index 0, to check that the
        // keyedReference nested in mapProperty was read.
        MapProperty owner = conf.getRegistryInstanceArrayList().get(0).getEntityArrayList().get(0).getMapPropertyArrayList().get(0);
        assertEquals("uddi:example.com:owner", owner.getKeyedReference().getTModelKey());
        // isEqualNode compares names, attributes and children. The written text is the failure
        // message, so a mismatch shows what the writer produced.
        assertTrue(out.toString(), parse(CONF).getDocumentElement().isEqualNode(parse(out.toString()).getDocumentElement()));
    }

    @Test
    public void rejectsUnexpectedElement() throws Exception {
        try {
            // Inserts an empty color element right after mapType inside the entity.
            RegistryIntegration.fromXML(new StringReader(CONF.replace("</mapType>", "</mapType><color/>")));
            fail();
        } catch (WrappedException e) {
            // The root cause message is expected to contain {}color; the message is also the
            // assertion text, so a failure shows it.
            assertTrue(e.getRootException().getMessage(), e.getRootException().getMessage().indexOf("{}color") >= 0);
        }
    }
}
