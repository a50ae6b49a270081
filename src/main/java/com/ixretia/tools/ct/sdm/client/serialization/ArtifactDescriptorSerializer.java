package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Annotation;
import com.ixretia.tools.ct.sdm.client.struct.AnnotationArrayList;
import com.ixretia.tools.ct.sdm.client.struct.AnnotationArrayListIterator;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.Element;
import com.ixretia.tools.ct.sdm.client.struct.Multiple;
import com.ixretia.tools.ct.sdm.client.struct.Properties;
import com.ixretia.tools.ct.sdm.client.util.Helper;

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

/**
 * <code>ArtifactDescriptor</code> <code>Serializer</code>.
 */
public class ArtifactDescriptorSerializer implements Serializer {

    /**
     * Shared stateless instance. The class keeps no fields, so one object can serve every caller
     * and every thread.
     */
    public static final ArtifactDescriptorSerializer serializer
        = new ArtifactDescriptorSerializer();

    /**
     * Returns the shared instance of this class.
     *
     * @return instance of this class.
     */
    public static ArtifactDescriptorSerializer getInstance() {
        return serializer;
    }

    /**
     * Serializes the <code>ArtifactDescriptor</code> to the <code>TokenWriter</code>.
     *
     * @param dataWriter the <code>ArtifactDescriptor</code> tokenWriter reference.
     * @param data       the <code>ArtifactDescriptor</code> data to be serialized.
     * @param namespace  namespace 
     * @param localName  localName
     * @param mapping    mapping
     * @throws MessageCreatingException thrown when writing the artifactDescriptor fails
     */
    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException {

        // type cast data
        ArtifactDescriptor uddiObject = (ArtifactDescriptor) data;
        // Enter, attributes, body, leave must run in this order: attributes have to be written
        // while the element is still open and before any child content.
        try {
            dataWriter.enter(namespace, localName);
            serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
            serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
            dataWriter.leave();
        } catch (IOException e) {
            // IOException is wrapped so callers only have to handle the MessageCreatingException
            // that the Serializer contract declares.
            throw new MessageCreatingException(e);
        } 
    }

    /**
     * Serializes the attributes.
     *
     * @param dataWriter the tokenWriter that will be used to serialize.
     * @param uddiObject the artifactDescriptor object
     * @param namespace  namespace 
     * @param localName  localName
     * @param mapping    mapping
     * @throws MessageCreatingException thrown when writing the artifactDescriptor fails
     */
    public void serializeAttribute(TokenWriter dataWriter, ArtifactDescriptor uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException {

        // get isAbstract
        Boolean isAbstract = uddiObject.getIsAbstract();

        // serialize isAbstract
        if (!Helper.isNull(isAbstract)) 
        {
           
           // Attributes are written with an empty namespace and are skipped when null, so a
           // missing value leaves no attribute at all.
           BooleanSerializer.serializeAttribute(dataWriter, isAbstract, "", "isAbstract");
        }

        // get uri
        String uri = uddiObject.getUri();

        // serialize uri
        if (!Helper.isNull(uri)) 
        {
           
           StringSerializer.serializeAttribute(dataWriter, uri, "", "uri");
        }

        // get extendsArtifact 
        String extendsArtifact = uddiObject.getExtendsArtifact();

        // serialize extendsArtifact 
        if (!Helper.isNull(extendsArtifact)) 
        {
           
           StringSerializer.serializeAttribute(dataWriter, extendsArtifact , "", "extendsArtifact");
        }
    }


    /**
     * Serializes the body.
     *
     * @param dataWriter the tokenWriter that will be used to serialize.
     * @param uddiObject the artifactDescriptor object
     * @param namespace  namespace 
     * @param localName  localName
     * @param mapping    mapping
     * @throws MessageCreatingException thrown when writing the artifactDescriptor fails
     */
    public void serializeBody(TokenWriter dataWriter, ArtifactDescriptor uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException, IOException {
        // Children are written in a fixed sequence: label, description, element, properties,
        // multiple, collection, annotations, renderer, deprecated. Reordering them changes the XML
        // that readers expect.
        String labelField;
        // get the label element 
        labelField = uddiObject.getLabel();

        // serialize using default serializer if not nill and element not completely overriden
        // NOTE: there is no support for namespace in serialization mapping currently
        if (!Helper.isNull(labelField)) 
        {
            // A mapping entry for a String label is looked up, but both branches write the same
            // default "label" element. A mapped serializer is never used for this field.
            if (mapping.containsKey(new SerializationMappingKey(labelField.getClass().getName(), new QName("", "label")))) 
            {
                // get the mapping
                SerializationMappingValue serializationMappingValue = (SerializationMappingValue) mapping.get(
                                                                            new SerializationMappingKey(labelField.getClass().getName(), 
                                                                                                        new QName("", "label")));

                
                StringSerializer.serialize(dataWriter, labelField, "", "label");
            } else 
            {
                
                StringSerializer.serialize(dataWriter, labelField, "", "label");
            }
        }
        String descriptionField;
        // get the description element 
        descriptionField = uddiObject.getDescription();

        // serialize using default serializer if not nill and element not completely overriden
        // NOTE: there is no support for namespace in serialization mapping currently
        if (!Helper.isNull(descriptionField)) 
        {
            // As with label, the mapped and unmapped branches write identical output for
            // description.
            if (mapping.containsKey(new SerializationMappingKey(descriptionField.getClass().getName(), new QName("", "description")))) 
            {
                // get the mapping
                SerializationMappingValue serializationMappingValue = (SerializationMappingValue) mapping.get(
                                                                            new SerializationMappingKey(descriptionField.getClass().getName(), 
                                                                                                        new QName("", "description")));

                
                StringSerializer.serialize(dataWriter, descriptionField, "", "description");
            } else 
            {
                
                StringSerializer.serialize(dataWriter, descriptionField, "", "description");
            }
        }
        Element elementField;
        // get the element element 
        elementField = uddiObject.getElement();

        // serialize using default serializer if not nill and element not completely overriden
        // NOTE: there is no support for namespace in serialization mapping currently
        if (!Helper.isNull(elementField)) 
        {
            // The key is the runtime class name plus the unqualified child name. A subclass of
            // Element therefore needs its own mapping entry to be matched.
            if (mapping.containsKey(new SerializationMappingKey(elementField.getClass().getName(), new QName("", "element")))) 
            {
                // get the mapping
                SerializationMappingValue serializationMappingValue = (SerializationMappingValue) mapping.get(
                                                                            new SerializationMappingKey(elementField.getClass().getName(), 
                                                                                                        new QName("", "element")));

                // serialize object -- use serializer from mapping
                serializationMappingValue.getSerializer().serialize(dataWriter, 
                                                                    elementField,
                                                                    serializationMappingValue.getElement().getNamespaceURI(),
                                                                    serializationMappingValue.getElement().getLocalPart(),
                                                                    mapping);
            } else 
            {
                
                // Default path writes an unqualified "element" child through ElementSerializer.
                ElementSerializer.getInstance().serialize(dataWriter, elementField, "", "element", mapping);
            }
        }
        Properties propertiesField;
        // get the properties element 
        propertiesField = uddiObject.getProperties();

        // serialize using default serializer if not nill and element not completely overriden
        // NOTE: there is no support for namespace in serialization mapping currently
        if (!Helper.isNull(propertiesField)) 
        {
            // Same lookup rule as element: the runtime class name plus the unqualified name
            // "properties".
            if (mapping.containsKey(new SerializationMappingKey(propertiesField.getClass().getName(), new QName("", "properties")))) 
            {
                // get the mapping
                SerializationMappingValue serializationMappingValue = (SerializationMappingValue) mapping.get(
                                                                            new SerializationMappingKey(propertiesField.getClass().getName(), 
                                                                                                        new QName("", "properties")));

                // serialize object -- use serializer from mapping
                serializationMappingValue.getSerializer().serialize(dataWriter, 
                                                                    propertiesField,
                                                                    serializationMappingValue.getElement().getNamespaceURI(),
                                                                    serializationMappingValue.getElement().getLocalPart(),
                                                                    mapping);
            } else 
            {
                
                PropertiesSerializer.getInstance().serialize(dataWriter, propertiesField, "", "properties", mapping);
            }
        }
        Multiple multipleField;
        // get the multiple element 
        multipleField = uddiObject.getMultiple();

        // serialize using default serializer if not nill and element not completely overriden
        // NOTE: there is no support for namespace in serialization mapping currently
        if (!Helper.isNull(multipleField)) 
        {
            // Same lookup rule as element: the runtime class name plus the unqualified name
            // "multiple".
            if (mapping.containsKey(new SerializationMappingKey(multipleField.getClass().getName(), new QName("", "multiple")))) 
            {
                // get the mapping
                SerializationMappingValue serializationMappingValue = (SerializationMappingValue) mapping.get(
                                                                            new SerializationMappingKey(multipleField.getClass().getName(), 
                                                                                                        new QName("", "multiple")));

                // serialize object -- use serializer from mapping
                serializationMappingValue.getSerializer().serialize(dataWriter, 
                                                                    multipleField,
                                                                    serializationMappingValue.getElement().getNamespaceURI(),
                                                                    serializationMappingValue.getElement().getLocalPart(),
                                                                    mapping);
            } else 
            {
                
                MultipleSerializer.getInstance().serialize(dataWriter, multipleField, "", "multiple", mapping);
            }
        }
        String collectionField;
        // get the collection element 
        collectionField = uddiObject.getCollection();

        // serialize using default serializer if not nill and element not completely overriden
        // NOTE: there is no support for namespace in serialization mapping currently
        if (!Helper.isNull(collectionField)) 
        {
            // Both branches write the same unqualified "collection" element.
            if (mapping.containsKey(new SerializationMappingKey(collectionField.getClass().getName(), new QName("", "collection")))) 
            {
                // get the mapping
                SerializationMappingValue serializationMappingValue = (SerializationMappingValue) mapping.get(
                                                                            new SerializationMappingKey(collectionField.getClass().getName(), 
                                                                                                        new QName("", "collection")));

                
                StringSerializer.serialize(dataWriter, collectionField, "", "collection");
            } else 
            {
                
                StringSerializer.serialize(dataWriter, collectionField, "", "collection");
            }
        }
        // get the annotations element 
        AnnotationArrayList annotationArrayList = uddiObject.getAnnotationArrayList();

        // serialize using default serializer if not nill and element not completely overriden
        // NOTE: there is no support for namespace in serialization mapping currently
        if (!Helper.isNull(annotationArrayList) && annotationArrayList.size() > 0) 
        {
            // The wrapper "annotations" element is written only when the list is non-empty. An
            // empty list produces no wrapper, just as a null list does.
            dataWriter.enter("", "annotations");
        
            Serializer serializer = null;
            String namespaceURI = null;
            String localPart = null;
            SerializationMappingValue serializationMappingValue = null;
            AnnotationArrayListIterator iterator = annotationArrayList.annotationArrayListIterator();
            while( iterator.hasNext() ) 
            {
                Annotation next = iterator.next();
                // The mapping is checked per item, so one list can mix mapped and default
                // serializers according to each annotation's runtime class.
                if ( (serializationMappingValue =
                        (SerializationMappingValue) mapping.get(new SerializationMappingKey(next.getClass().getName(),
                            new QName("", "annotation")))) != null) 
                {
                    // serialize object -- use serializer from mapping
                    serializer = serializationMappingValue.getSerializer();
                    namespaceURI = serializationMappingValue.getElement().getNamespaceURI();
                    localPart = serializationMappingValue.getElement().getLocalPart();
                    serializer.serialize(dataWriter, next, namespaceURI, localPart, mapping);
                } else 
                {
                    
                    AnnotationSerializer.getInstance().serialize(dataWriter, next, "", "annotation", mapping);
                }
            }
            // Closes the "annotations" wrapper that was opened above.
            dataWriter.leave();
        }
        String rendererField;
        // get the renderer element 
        rendererField = uddiObject.getRenderer();

        // serialize using default serializer if not nill and element not completely overriden
        // NOTE: there is no support for namespace in serialization mapping currently
        if (!Helper.isNull(rendererField)) 
        {
            // The renderer value is nested inside an "attachment" element that is opened here and
            // closed after it. The two writes must stay paired.
            dataWriter.enter("", "attachment");
            if (mapping.containsKey(new SerializationMappingKey(rendererField.getClass().getName(), new QName("", "renderer")))) 
            {
                // get the mapping
                SerializationMappingValue serializationMappingValue = (SerializationMappingValue) mapping.get(
                                                                            new SerializationMappingKey(rendererField.getClass().getName(), 
                                                                                                        new QName("", "renderer")));

                
                StringSerializer.serialize(dataWriter, rendererField, "", "renderer");
            } else 
            {
                
                StringSerializer.serialize(dataWriter, rendererField, "", "renderer");
            }
            dataWriter.leave();
        }
        Boolean deprecatedField;
        // get the deprecated element 
        deprecatedField = uddiObject.getDeprecated();

        // serialize using default serializer if not nill and element not completely overriden
        // NOTE: there is no support for namespace in serialization mapping currently
        if (!Helper.isNull(deprecatedField)) 
        {
            // Both branches write the same default "deprecated" boolean element.
            if (mapping.containsKey(new SerializationMappingKey(deprecatedField.getClass().getName(), new QName("", "deprecated")))) 
            {
                // get the mapping
                SerializationMappingValue serializationMappingValue = (SerializationMappingValue) mapping.get(
                                                                            new SerializationMappingKey(deprecatedField.getClass().getName(), 
                                                                                                        new QName("", "deprecated")));

                
                BooleanSerializer.serialize(dataWriter, deprecatedField, "", "deprecated");
            } else 
            {
                
                BooleanSerializer.serialize(dataWriter, deprecatedField, "", "deprecated");
            }
        }
    }
}
