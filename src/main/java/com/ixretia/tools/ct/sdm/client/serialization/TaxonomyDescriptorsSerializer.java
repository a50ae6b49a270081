/*
 * Writes a TaxonomyDescriptors element under the caller's name. serialize opens the element, calls
 * serializeAttribute (which writes nothing), then serializeBody, and closes it. The body writes
 * each descriptor in list order, using a serializer and element name from the mapping when one is
 * registered for the descriptor's runtime class and taxonomyDescriptor, or else
 * TaxonomyDescriptorSerializer with the unqualified name. A null or empty list gives a wrapper
 * with no children, which TaxonomyDescriptorsDeserializer rejects when reading. An IOException
 * from the writer is wrapped in a MessageCreatingException.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;

public class TaxonomyDescriptorsSerializer implements Serializer {

    /**
     * Created once in the static initializer; no field holds per-call state.
     */
    public static final com.ixretia.tools.ct.sdm.client.serialization.TaxonomyDescriptorsSerializer serializer;

    static {
        serializer = new com.ixretia.tools.ct.sdm.client.serialization.TaxonomyDescriptorsSerializer();
    }

    public static com.ixretia.tools.ct.sdm.client.serialization.TaxonomyDescriptorsSerializer getInstance() {
        return serializer;
    }

    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping)
        throws MessageCreatingException {
        // data must be a TaxonomyDescriptors, or the cast throws ClassCastException.
        com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptors uddiObject = (com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptors)data;
        try {
            dataWriter.enter(namespace, localName);
            serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
            serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
            dataWriter.leave();
        } catch (IOException ioe) {
            throw new MessageCreatingException(ioe);
        }
    }

    /**
     * The element has no attributes, so this step writes nothing. It keeps the same enter,
     * attributes, body order as the other serializers.
     */
    public void serializeAttribute(TokenWriter dataWriter, com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptors uddiObject, String namespace, String localName, Map mapping)
        throws MessageCreatingException {
    }

    public void serializeBody(TokenWriter dataWriter, com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptors uddiObject, String namespace, String localName, Map mapping)
        throws MessageCreatingException, IOException {
        com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptorArrayList taxonomyDescriptorArrayList = uddiObject.getTaxonomyDescriptorArrayList();
        // No inner wrapper is opened here, unlike in SdmConfigurationSerializer. The element
        // opened by serialize is itself the wrapper.
        if (!com.ixretia.tools.ct.sdm.client.util.Helper.isNull(taxonomyDescriptorArrayList) && taxonomyDescriptorArrayList.size()>0) {
            com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptorArrayListIterator taxonomyDescriptorArrayListIt = taxonomyDescriptorArrayList.taxonomyDescriptorArrayListIterator();
            Serializer serializer = null;
            SerializationMappingValue smv = null;
            String namespaceURI = null;
            String localPart = null;
            while (taxonomyDescriptorArrayListIt.hasNext()) {
                com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptor taxonomyDescriptorField = taxonomyDescriptorArrayListIt.next();
                // The key is the descriptor's runtime class name with taxonomyDescriptor. A hit
                // gives the serializer plus the namespace and local name to write under, so, for
                // example, a registered subclass gets its own element name.
                if ((smv = (SerializationMappingValue)mapping.get(new SerializationMappingKey(taxonomyDescriptorField.getClass().getName(), new QName("", "taxonomyDescriptor")))) != null) {
                    serializer = smv.getSerializer();
                    namespaceURI = smv.getElement().getNamespaceURI();
                    localPart = smv.getElement().getLocalPart();
                    serializer.serialize(dataWriter, taxonomyDescriptorField, namespaceURI, localPart, mapping);
                } else {
                    // With no mapping entry, the default serializer writes the descriptor as an
                    // unqualified taxonomyDescriptor element.
                    com.ixretia.tools.ct.sdm.client.serialization.TaxonomyDescriptorSerializer.getInstance().serialize(dataWriter, taxonomyDescriptorField, "", "taxonomyDescriptor", mapping);
                }
            }
        }
    }
}
