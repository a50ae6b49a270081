/*
 * Writes a PropertyGroup as an XML element through a TokenWriter. serialize opens the element,
 * writes the uri attribute, writes the body and closes the element. Attributes are written before
 * the body because they belong to the element just opened. The body writes an optional label
 * element and then one element per Property. Each Property uses a serializer from the mapping when
 * one is registered for the item's class, and PropertySerializer otherwise. The output follows the
 * order PropertyGroupDeserializer reads.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Property;
import com.ixretia.tools.ct.sdm.client.struct.PropertyArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyArrayListIterator;
import com.ixretia.tools.ct.sdm.client.struct.PropertyGroup;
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

/**
 * Implementation of the {@link Serializer} interface. It serializes the {@link PropertyGroup} object.
 * <p/>
 */
public class PropertyGroupSerializer implements Serializer {
    /**
     * Shared instance; the class keeps no per-call fields, so every write can use this one object.
     */
    public static final PropertyGroupSerializer serializer = new PropertyGroupSerializer();

    public static PropertyGroupSerializer getInstance() {
        return serializer;
    }

    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException {
        // The cast requires data to be a PropertyGroup; any other type fails with
        // ClassCastException.
        PropertyGroup uddiObject = (PropertyGroup) data;
        try {
            dataWriter.enter(namespace, localName);
            this.serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
            this.serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
            dataWriter.leave();
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }

    public void serializeAttribute(TokenWriter dataWriter, PropertyGroup uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException {
        String uri = uddiObject.getUri();
        // uri is written only when Helper.isNull does not reject it, and PropertyGroupDeserializer
        // requires this attribute when reading.
        if (!Helper.isNull(uri)) {
            StringSerializer.serializeAttribute(dataWriter, uri, "", "uri");
        }
    }

    public void serializeBody(TokenWriter dataWriter, PropertyGroup uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException, IOException {
        // Serialize the <label> element
        String labelField = uddiObject.getLabel();
        // label is written as an unqualified element only when present; reading treats it as
        // optional.
        if (!Helper.isNull(labelField)) {
            if (mapping.containsKey(new SerializationMappingKey(labelField.getClass().getName(), new QName("", "label")))) {
                SerializationMappingValue serializationMappingValue = (SerializationMappingValue)
                        mapping.get(new SerializationMappingKey(labelField.getClass().getName(), new QName("", "label")));
                StringSerializer.serialize(dataWriter, labelField, "", "label");
            } else {
                StringSerializer.serialize(dataWriter, labelField, "", "label");
            }
        }


        // Serialize the <property> elements
        PropertyArrayList propertyArrayList = uddiObject.getPropertyArrayList();
        // An absent or empty list writes no property elements, and PropertyGroupDeserializer then
        // rejects the group as missing its properties.
        if (!Helper.isNull(propertyArrayList) && propertyArrayList.size() > 0) {
            Serializer serializer = null;
            String namespaceURI = null;
            String localPart = null;
            SerializationMappingValue serializationMappingValue = null;
            for (PropertyArrayListIterator propertyArrayListIter = propertyArrayList.propertyArrayListIterator(); propertyArrayListIter.hasNext();) {
                Property item = propertyArrayListIter.next();
                // Looks up the item's runtime class under the property role; a hit supplies both
                // the serializer and the element name to write.
                if ((serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(item.getClass().getName(),
                        new QName("", "property")))) != null) {
                    serializer = serializationMappingValue.getSerializer();
                    namespaceURI = serializationMappingValue.getElement().getNamespaceURI();
                    localPart = serializationMappingValue.getElement().getLocalPart();
                    serializer.serialize(dataWriter, item, namespaceURI, localPart, mapping);
                } else {
                    // With no mapping entry, the item is written as an unqualified property
                    // element by the shared PropertySerializer.
                    PropertySerializer.getInstance().serialize(dataWriter, item, "", "property", mapping);
                }
            }

        }
    }
}
