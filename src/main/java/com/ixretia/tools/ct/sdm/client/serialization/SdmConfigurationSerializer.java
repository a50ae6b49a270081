/*
 * Writes an SdmConfiguration as one XML element through a TokenWriter. serialize opens the element
 * under the caller's name, writes the version and readOnly attributes, then writes the body and
 * closes the element, so attributes come before any child content. The body writes its children in
 * a fixed order: a taxonomyDescriptors wrapper with one child per descriptor, then
 * propertyDescriptors, then artifactDescriptors, then a category nested inside artifactsTaxonomy
 * and categories. For each child, the mapping may supply another serializer and element name,
 * keyed by the child's runtime class and its default element name; otherwise the matching shared
 * serializer writes it under the default unqualified name. The same mapping is passed down, so
 * nested serializers follow the same rule.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.serialization.BooleanSerializer;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;
import org.ixretia.uddi.client.serialization.StringSerializer;

public class SdmConfigurationSerializer implements Serializer {

    /**
     * Created once in the static initializer. The class keeps no per-call state, so this one
     * instance serves all callers.
     */
    public static final com.ixretia.tools.ct.sdm.client.serialization.SdmConfigurationSerializer serializer;

    static {
        serializer = new com.ixretia.tools.ct.sdm.client.serialization.SdmConfigurationSerializer();
    }

    public static com.ixretia.tools.ct.sdm.client.serialization.SdmConfigurationSerializer getInstance() {
        return serializer;
    }

    /**
     * data must be an SdmConfiguration, or the cast throws ClassCastException. An IOException from
     * the writer is wrapped in a MessageCreatingException.
     */
    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping)
        throws MessageCreatingException {
        com.ixretia.tools.ct.sdm.client.struct.SdmConfiguration uddiObject = (com.ixretia.tools.ct.sdm.client.struct.SdmConfiguration)data;
        try {
            // Attributes are written right after enter and before any child element, so they
            // attach to the element opened here.
            dataWriter.enter(namespace, localName);
            serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
            serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
            dataWriter.leave();
        } catch (IOException ioe) {
            throw new MessageCreatingException(ioe);
        }
    }

    public void serializeAttribute(TokenWriter dataWriter, com.ixretia.tools.ct.sdm.client.struct.SdmConfiguration uddiObject, String namespace, String localName, Map mapping)
        throws MessageCreatingException {
        String version = uddiObject.getVersion();
        // Each attribute is written only when Helper.isNull does not report its value. Both
        // attributes go in the empty namespace.
        if (!com.ixretia.tools.ct.sdm.client.util.Helper.isNull(version)) {
            StringSerializer.serializeAttribute(dataWriter, version, "", "version");
        }
        Boolean readOnly = uddiObject.getReadOnly();
        if (!com.ixretia.tools.ct.sdm.client.util.Helper.isNull(readOnly)) {
            BooleanSerializer.serializeAttribute(dataWriter, readOnly, "", "readOnly");
        }
    }

    public void serializeBody(TokenWriter dataWriter, com.ixretia.tools.ct.sdm.client.struct.SdmConfiguration uddiObject, String namespace, String localName, Map mapping)
        throws MessageCreatingException, IOException {
        com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptorArrayList taxonomyDescriptorArrayList = uddiObject.getTaxonomyDescriptorArrayList();
        // The wrapper is written only for a non-null, non-empty list. An empty list produces no
        // taxonomyDescriptors element at all, not an empty one.
        if (!com.ixretia.tools.ct.sdm.client.util.Helper.isNull(taxonomyDescriptorArrayList) && taxonomyDescriptorArrayList.size()>0) {
            // Unlike the other children, this wrapper name is fixed and is not looked up in the
            // mapping.
            dataWriter.enter("", "taxonomyDescriptors");
            com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptorArrayListIterator taxonomyDescriptorArrayListIt = taxonomyDescriptorArrayList.taxonomyDescriptorArrayListIterator();
            Serializer serializer = null;
            SerializationMappingValue smv = null;
            String namespaceURI = null;
            String localPart = null;
            while (taxonomyDescriptorArrayListIt.hasNext()) {
                com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptor taxonomyDescriptorField = taxonomyDescriptorArrayListIt.next();
                // The key is the descriptor's runtime class name plus the default name
                // taxonomyDescriptor. A hit supplies both the serializer and the element's
                // namespace and local name, so a registered subclass can be written under its own
                // name.
                if ((smv = (SerializationMappingValue)mapping.get(new SerializationMappingKey(taxonomyDescriptorField.getClass().getName(), new QName("", "taxonomyDescriptor")))) != null) {
                    serializer = smv.getSerializer();
                    namespaceURI = smv.getElement().getNamespaceURI();
                    localPart = smv.getElement().getLocalPart();
                    serializer.serialize(dataWriter, taxonomyDescriptorField, namespaceURI, localPart, mapping);
                } else {
                    // With no mapping entry, the default TaxonomyDescriptorSerializer writes the
                    // descriptor as an unqualified taxonomyDescriptor element.
                    com.ixretia.tools.ct.sdm.client.serialization.TaxonomyDescriptorSerializer.getInstance().serialize(dataWriter, taxonomyDescriptorField, "", "taxonomyDescriptor", mapping);
                }
            }
            // Closes the taxonomyDescriptors wrapper opened above, after the last descriptor.
            dataWriter.leave();
        }
        com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptors propertyDescriptorsField = uddiObject.getPropertyDescriptors();
        if (!com.ixretia.tools.ct.sdm.client.util.Helper.isNull(propertyDescriptorsField)) {
            // Uses the same override rule as the descriptors, keyed by the runtime class name and
            // propertyDescriptors. containsKey and get each build their own equal key.
            if (mapping.containsKey(new SerializationMappingKey(propertyDescriptorsField.getClass().getName(), new QName("", "propertyDescriptors")))) {
                SerializationMappingValue smv = (SerializationMappingValue)mapping.get(new SerializationMappingKey(propertyDescriptorsField.getClass().getName(), new QName("", "propertyDescriptors")));
                Serializer serializer = smv.getSerializer();
                String namespaceURI = smv.getElement().getNamespaceURI();
                String localPart = smv.getElement().getLocalPart();
                serializer.serialize(dataWriter, propertyDescriptorsField, namespaceURI, localPart, mapping);
            } else {
                com.ixretia.tools.ct.sdm.client.serialization.PropertyDescriptorsSerializer.getInstance().serialize(dataWriter, propertyDescriptorsField, "", "propertyDescriptors", mapping);
            }
        }
        // Artifact descriptors follow the same lookup-then-default pattern. Because they come
        // after property descriptors, the order of these blocks fixes the order of the output.
        com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptors artifactDescriptorsField = uddiObject.getArtifactDescriptors();
        if (!com.ixretia.tools.ct.sdm.client.util.Helper.isNull(artifactDescriptorsField)) {
            if (mapping.containsKey(new SerializationMappingKey(artifactDescriptorsField.getClass().getName(), new QName("", "artifactDescriptors")))) {
                SerializationMappingValue smv = (SerializationMappingValue)mapping.get(new SerializationMappingKey(artifactDescriptorsField.getClass().getName(), new QName("", "artifactDescriptors")));
                Serializer serializer = smv.getSerializer();
                String namespaceURI = smv.getElement().getNamespaceURI();
                String localPart = smv.getElement().getLocalPart();
                serializer.serialize(dataWriter, artifactDescriptorsField, namespaceURI, localPart, mapping);
            } else {
                com.ixretia.tools.ct.sdm.client.serialization.ArtifactDescriptorsSerializer.getInstance().serialize(dataWriter, artifactDescriptorsField, "", "artifactDescriptors", mapping);
            }
        }
        com.ixretia.tools.ct.sdm.client.struct.Category categoryField = uddiObject.getCategory();
        if (!com.ixretia.tools.ct.sdm.client.util.Helper.isNull(categoryField)) {
            // A category sits inside two fixed wrappers, artifactsTaxonomy and then categories.
            // Only the inner category element's name can be changed through the mapping.
            dataWriter.enter("", "artifactsTaxonomy");
            dataWriter.enter("", "categories");
            if (mapping.containsKey(new SerializationMappingKey(categoryField.getClass().getName(), new QName("", "category")))) {
                SerializationMappingValue smv = (SerializationMappingValue)mapping.get(new SerializationMappingKey(categoryField.getClass().getName(), new QName("", "category")));
                Serializer serializer = smv.getSerializer();
                String namespaceURI = smv.getElement().getNamespaceURI();
                String localPart = smv.getElement().getLocalPart();
                serializer.serialize(dataWriter, categoryField, namespaceURI, localPart, mapping);
            } else {
                com.ixretia.tools.ct.sdm.client.serialization.CategorySerializer.getInstance().serialize(dataWriter, categoryField, "", "category", mapping);
            }
            // These two leave calls close categories and then artifactsTaxonomy, matching the two
            // enter calls. Dropping either would leave the writer one level too deep for the final
            // leave in serialize.
            dataWriter.leave();
            dataWriter.leave();
        }
    }
}
