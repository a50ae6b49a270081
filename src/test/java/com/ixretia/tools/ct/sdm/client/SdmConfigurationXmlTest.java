/*
 * Checks that SdmConfiguration reads sdmConfig.xml and writes back the same content, rejects an
 * unexpected attribute, and provides parse for other tests to compare XML by content. parse builds
 * a namespace-aware DOM with CDATA merged into text. dropWhitespace then strips whitespace-only
 * text nodes below the root. Two documents parsed this way have equal root elements under
 * isEqualNode even if they differ in indentation, CDATA sections or how entities are spelled.
 */
package com.ixretia.tools.ct.sdm.client;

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

import com.ixretia.tools.ct.sdm.client.struct.SdmConfiguration;

/**
 * sdmConfig.xml read and written back through the sdm Helper.
 */
public class SdmConfigurationXmlTest {

    /**
     * The fixture mixes &amp;/&lt; entities, a literal quote in label, a CDATA section, nested
     * descriptors and a comment before the root. The comment lies outside the document element and
     * so is not compared.
     */
    private static final String SDM =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<!-- extension model -->\n"
        + "<sdmConfiguration version=\"1.2\" readOnly=\"false\">\n"
        + "  <taxonomyDescriptors><taxonomyDescriptor uri=\"uddi:example.com:colors\"/></taxonomyDescriptors>\n"
        + "  <propertyDescriptors>\n"
        + "    <predefinedPropertyTypes>\n"
        + "      <propertyType uri=\"urn:type:text\"><description>Text &amp; &lt;more&gt;</description>\n"
        + "        <xmlSchema type=\"simple\"><path>text</path><element><localName>t</localName></element></xmlSchema>\n"
        + "      </propertyType>\n"
        + "    </predefinedPropertyTypes>\n"
        + "    <propertyDescriptor uri=\"urn:prop:name\" system=\"true\">\n"
        + "      <label>Name \"quoted\"</label><description><![CDATA[A <b>name</b>]]></description>\n"
        + "      <xmlSchema type=\"simple\"><basedOnPropertyType>urn:type:text</basedOnPropertyType><path>name</path>\n"
        + "        <element><localName>name</localName><namespace>urn:example</namespace></element></xmlSchema>\n"
        + "      <deprecated>false</deprecated>\n"
        + "    </propertyDescriptor>\n"
        + "  </propertyDescriptors>\n"
        + "  <artifactDescriptors>\n"
        + "    <propertyGroup uri=\"urn:group:basic\"><label>Basic</label>\n"
        + "      <property><uri>urn:prop:name</uri><cardinality>optional</cardinality></property></propertyGroup>\n"
        + "    <artifactDescriptor uri=\"urn:artifact:service\" isAbstract=\"false\">\n"
        + "      <label>Service</label>\n"
        + "      <element><localName>service</localName><namespace>urn:example</namespace></element>\n"
        + "      <properties><property><uri>urn:prop:name</uri><cardinality>required</cardinality></property></properties>\n"
        + "      <collection>services</collection>\n"
        + "    </artifactDescriptor>\n"
        + "  </artifactDescriptors>\n"
        + "  <artifactsTaxonomy><categories><category artifactUri=\"urn:artifact:service\"/></categories></artifactsTaxonomy>\n"
        + "</sdmConfiguration>\n";

    /** Parses XML and drops whitespace-only text, so that documents compare by content. */
    public static Document parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness keeps namespace URIs in the DOM, and isEqualNode compares them, so a
        // writer that changed the namespace of an element would fail.
        factory.setNamespaceAware(true);
        // Coalescing turns <![CDATA[A <b>name</b>]]> into the same text node as A
        // &lt;b&gt;name&lt;/b&gt;, so either form compares equal.
        factory.setCoalescing(true);
        Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        // Only the subtree of the root element is cleaned; nodes outside it, such as the leading
        // comment, stay untouched.
        dropWhitespace(document.getDocumentElement());
        return document;
    }

    /**
     * Depth-first removal of whitespace-only text nodes below node; elements and other nodes are
     * recursed into.
     */
    private static void dropWhitespace(Node node) {
        for (Node child = node.getFirstChild(); child != null;) {
            // The next sibling is read before any removal, because a detached child no longer has
            // siblings and the loop would stop early.
            Node next = child.getNextSibling();
            // Text with any non-blank character is kept whole, spaces included, so "Text & <more>"
            // still compares on its exact content.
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
        SdmConfiguration sdm = SdmConfiguration.fromXML(new StringReader(SDM));
        StringWriter out = new StringWriter();
        sdm.toXML(out);

        // The label is read from the first artifactDescriptor, showing the nested structure was
        // populated, not only written out.
        assertEquals("Service", sdm.getArtifactDescriptors().getArtifactDescriptorArrayList().get(0).getLabel());
        assertTrue(out.toString(), parse(SDM).getDocumentElement().isEqualNode(parse(out.toString()).getDocumentElement()));
    }

    @Test
    public void rejectsUnexpectedAttribute() throws Exception {
        try {
            // Adds color="red" to artifactDescriptor only; the root cause message is expected to
            // quote the attribute together with its value.
            SdmConfiguration.fromXML(new StringReader(SDM.replace("isAbstract=", "color=\"red\" isAbstract=")));
            fail();
        } catch (WrappedException e) {
            assertTrue(e.getRootException().getMessage(), e.getRootException().getMessage().indexOf("color=\"red\"") >= 0);
        }
    }
}
