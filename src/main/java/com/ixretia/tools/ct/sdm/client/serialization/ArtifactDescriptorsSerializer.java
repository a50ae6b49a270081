package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptorArrayList;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptorArrayListIterator;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptors;
import com.ixretia.tools.ct.sdm.client.struct.PropertyGroup;
import com.ixretia.tools.ct.sdm.client.struct.PropertyGroupArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyGroupArrayListIterator;
import com.ixretia.tools.ct.sdm.client.util.Helper;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;

/**
 * <code>ArtifactDescriptors</code> <code>Serializer</code>.
 */
public class ArtifactDescriptorsSerializer implements Serializer {

    /**
     * Shared stateless instance, reusable across calls and threads.
     */
    public static final ArtifactDescriptorsSerializer serializer = new ArtifactDescriptorsSerializer();

    /**
     * Returns the shared instance of this class.
     *
     * @return instance of this class.
     */
    public static ArtifactDescriptorsSerializer getInstance() {
        return serializer;
    }

    /**
     * Serializes the <code>ArtifactDescriptors</code> to the <code>TokenWriter</code>.
     *
     * @param dataWriter the <code>ArtifactDescriptors</code> tokenWriter reference.
     * @param data       the <code>ArtifactDescriptors</code> data to be serialized.
     */
    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException {

        // type cast data
        ArtifactDescriptors uddiObject = (ArtifactDescriptors) data;
        try {
            // The element is always emitted, even when both lists are empty, so the result is an
            // empty element rather than nothing.
            dataWriter.enter(namespace, localName);
            serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
            serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
            dataWriter.leave();
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        } 
    }

    /**
     * Serializes the attributes.
     *
     * @param dataWriter the tokenWriter that will be used to serialize.
     */
    public void serializeAttribute(TokenWriter dataWriter, ArtifactDescriptors uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException {
    }


    /**
     * Serializes the body.
     *
     * @param dataWriter the tokenWriter that will be used to serialize.
     */
    public void serializeBody(TokenWriter dataWriter, ArtifactDescriptors uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException, IOException {
        // get the propertyGroup element
        PropertyGroupArrayList propertyGroupArrayList = uddiObject.getPropertyGroupArrayList();

        // serialize using default serializer if not nill and element not completely overriden
        // NOTE: there is no support for namespace in serialization mapping currently
        if (!Helper.isNull(propertyGroupArrayList) && propertyGroupArrayList.size() > 0) 
        {
            // Per-item lookup by runtime class name and the unqualified name "propertyGroup".
            // Mapped items take the element name from the mapping.
            Serializer serializer = null;
            String namespaceURI = null;
            String localPart = null;
            SerializationMappingValue serializationMappingValue = null;
            PropertyGroupArrayListIterator iterator = propertyGroupArrayList.propertyGroupArrayListIterator();
            while( iterator.hasNext() ) 
            {
                PropertyGroup next = iterator.next();
                if ( (serializationMappingValue =
                        (SerializationMappingValue) mapping.get(new SerializationMappingKey(next.getClass().getName(),
                            new QName("", "propertyGroup")))) != null) 
                {
                    // serialize object -- use serializer from mapping
                    serializer = serializationMappingValue.getSerializer();
                    namespaceURI = serializationMappingValue.getElement().getNamespaceURI();
                    localPart = serializationMappingValue.getElement().getLocalPart();
                    serializer.serialize(dataWriter, next, namespaceURI, localPart, mapping);
                } else 
                {
                    
                    // Groups are written directly under the parent with no wrapper element. The
                    // deserializer expects them before any descriptors.
                    PropertyGroupSerializer.getInstance().serialize(dataWriter, next, "", "propertyGroup", mapping);
                }
            }
        }
        // get the artifactDescriptor element
        ArtifactDescriptorArrayList artifactDescriptorArrayList = uddiObject.getArtifactDescriptorArrayList();

        // serialize using default serializer if not nill and element not completely overriden
        // NOTE: there is no support for namespace in serialization mapping currently
        if (!Helper.isNull(artifactDescriptorArrayList) && artifactDescriptorArrayList.size() > 0) 
        {
            // Descriptors are written after all groups. This order is required by
            // ArtifactDescriptorsDeserializer, which reads groups first.
            Serializer serializer = null;
            String namespaceURI = null;
            String localPart = null;
            SerializationMappingValue serializationMappingValue = null;
            ArtifactDescriptorArrayListIterator iterator = artifactDescriptorArrayList.artifactDescriptorArrayListIterator();
            while( iterator.hasNext() ) 
            {
                ArtifactDescriptor next = iterator.next();
                if ( (serializationMappingValue =
                        (SerializationMappingValue) mapping.get(new SerializationMappingKey(next.getClass().getName(),
                            new QName("", "artifactDescriptor")))) != null) 
                {
                    // serialize object -- use serializer from mapping
                    serializer = serializationMappingValue.getSerializer();
                    namespaceURI = serializationMappingValue.getElement().getNamespaceURI();
                    localPart = serializationMappingValue.getElement().getLocalPart();
                    serializer.serialize(dataWriter, next, namespaceURI, localPart, mapping);
                } else 
                {
                    
                    ArtifactDescriptorSerializer.getInstance().serialize(dataWriter, next, "", "artifactDescriptor", mapping);
                }
            }
        }
    }
}
