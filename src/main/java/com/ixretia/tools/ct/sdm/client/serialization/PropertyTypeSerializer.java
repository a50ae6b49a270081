/*
 * Writes a PropertyType as an XML element. serialize opens the element under the caller's
 * namespace and local name, writes the uri attribute, then the description, xmlSchema and
 * annotations children in that order, and closes it. For xmlSchema and each annotation, mapping
 * can redirect the object to a registered serializer and element name, keyed by the object's
 * runtime class name and the default element name; otherwise the built-in serializers write
 * unqualified elements. Fields that Helper.isNull accepts are skipped, as are empty annotation
 * lists.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Annotation;
import com.ixretia.tools.ct.sdm.client.struct.AnnotationArrayList;
import com.ixretia.tools.ct.sdm.client.struct.AnnotationArrayListIterator;
import com.ixretia.tools.ct.sdm.client.struct.PropertyType;
import com.ixretia.tools.ct.sdm.client.struct.XmlSchema;
import com.ixretia.tools.ct.sdm.client.util.Helper;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;
import org.ixretia.uddi.client.serialization.StringSerializer;

/** Typed serializer, core element: PropertyType, other elements: description, xmlSchema, annotation.
 */
public class PropertyTypeSerializer implements Serializer {
    public static final PropertyTypeSerializer serializer = new PropertyTypeSerializer();
    public static PropertyTypeSerializer getInstance() {
        return serializer;
    }

    /** Serialize data to the XML output.
	 */
    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map  mapping )
    throws MessageCreatingException {
        // The cast throws ClassCastException for anything other than a PropertyType; only
        // IOException from the writer is converted to MessageCreatingException.
        PropertyType uddiObject = (PropertyType)data;
        try {
            dataWriter.enter(namespace, localName);
            // Attributes go out right after enter and before any child is written, so they attach
            // to the element just opened.
            serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
            serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
            dataWriter.leave();
        } catch (java.io.IOException e) {
            throw new MessageCreatingException(e);
        }
    }

    /** Serialize attributes to the XML output.
	 */
    public void serializeAttribute(TokenWriter dataWriter, PropertyType uddiObject, String namespace, String localName,  Map  mapping) throws MessageCreatingException {
        // required attributes
        String uri = uddiObject.getUri();
        // When Helper.isNull accepts the uri, no attribute is written, and the output then lacks
        // the attribute the deserializer requires.
        if (!Helper.isNull(uri))
            StringSerializer.serializeAttribute(dataWriter, uri, "", "uri");
    }

	/**
	 * Serialize body elements to the XML output.
	 * @throws IOException
	 */
    public void serializeBody(TokenWriter dataWriter, PropertyType uddiObject, String namespace, String localName,  Map  mapping)
    throws MessageCreatingException, java.io.IOException {
		{
            //description
            String descriptionField = uddiObject.getDescription();
            // Whether or not mapping has an entry for it, the description is written as an
            // unqualified description string element.
            if (!Helper.isNull(descriptionField)) {
				if (mapping.containsKey(new SerializationMappingKey(descriptionField.getClass().getName(),  new QName("", "description")))) {
 	                SerializationMappingValue serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(descriptionField.getClass().getName(),  new QName("", "description")));
				    StringSerializer.serialize(dataWriter, descriptionField, "", "description");					
				} else {
				    StringSerializer.serialize(dataWriter, descriptionField, "", "description");					
				}
            }

		}
		{
            //xmlSchema
            XmlSchema xmlSchemaField = uddiObject.getXmlSchema();
            if (!Helper.isNull(xmlSchemaField)) {
				// The key is the field's runtime class name plus the default element name, so a
				// subclass of XmlSchema needs its own entry; a hit writes through the mapped
				// serializer under the mapped element's namespace and local part.
				if (mapping.containsKey(new SerializationMappingKey(xmlSchemaField.getClass().getName(),  new QName("", "xmlSchema")))) {
 	                SerializationMappingValue serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(xmlSchemaField.getClass().getName(),  new QName("", "xmlSchema")));
				    serializationMappingValue.getSerializer().serialize(dataWriter, xmlSchemaField, serializationMappingValue.getElement().getNamespaceURI(), serializationMappingValue.getElement().getLocalPart(), mapping);
				} else {
				    XmlSchemaSerializer.getInstance().serialize(dataWriter, xmlSchemaField, "", "xmlSchema", mapping);
				}
            }

		}
		{
            //annotations
            AnnotationArrayList annotationArrayList = uddiObject.getAnnotationArrayList();
            // An empty list writes nothing, not even an empty annotations wrapper; the
            // deserializer accepts the wrapper being absent.
            if (!Helper.isNull(annotationArrayList) && annotationArrayList.size() > 0) {
               dataWriter.enter("", "annotations");
               Serializer serializer = null;
               String namespaceURI = null;
               String localPart = null;
               SerializationMappingValue serializationMappingValue = null;
               AnnotationArrayListIterator annotationArrayListIterator = annotationArrayList.annotationArrayListIterator();
                while (annotationArrayListIterator.hasNext()) {
                    Annotation item = annotationArrayListIterator.next();
				    // Each item is looked up by its own class name, so one list can mix mapped
				    // annotations with ones written by AnnotationSerializer.
				    if ((serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(item.getClass().getName(),  new QName("", "annotation")))) != null) {
				        serializer = serializationMappingValue.getSerializer();
						namespaceURI = serializationMappingValue.getElement().getNamespaceURI();	
						localPart = serializationMappingValue.getElement().getLocalPart();
					    serializer.serialize(dataWriter, item, namespaceURI, localPart, mapping);
					} else {
			            AnnotationSerializer.getInstance().serialize(dataWriter, item, "", "annotation", mapping);
					}
				}
               // Closes the annotations wrapper, which stays nested inside the PropertyType
               // element that serialize closes afterwards.
               dataWriter.leave();
				
            }

		}
    }
}
