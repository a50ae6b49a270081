/*
 * Writes a Properties object as one XML element, mirroring what PropertiesDeserializer reads. The
 * uri strings come first, inside a single unqualified includePropertyGroups wrapper, followed by
 * one element per property. serialize opens the caller-named element, calls serializeAttribute
 * (which writes nothing) and serializeBody, and closes it. For each uri or property, serializeBody
 * tries a serializer registered in the mapping for the item's runtime class and slot name, and
 * otherwise falls back to the default StringSerializer or PropertySerializer with an unqualified
 * tag. Writer IOExceptions become MessageCreatingException.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Properties;
import com.ixretia.tools.ct.sdm.client.struct.Property;
import com.ixretia.tools.ct.sdm.client.struct.PropertyArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyArrayListIterator;
import com.ixretia.tools.ct.sdm.client.util.Helper;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.base.StringArrayList;
import org.ixretia.uddi.client.base.StringArrayListIterator;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;
import org.ixretia.uddi.client.serialization.StringSerializer;

/**
 * Serializer for the complexType {@link Properties}.
 */
public class PropertiesSerializer implements Serializer {
    /**
     * Shared instance; there are no instance fields, so reuse across calls is possible.
     */
    public final static PropertiesSerializer serializer = new PropertiesSerializer();

    public static PropertiesSerializer getInstance() {
        return serializer;
    }

    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException {
        Properties uddiObject = (Properties) data;
        try {
            // enter and leave must pair; everything serializeBody writes falls between them, so
            // the children nest inside this element.
            dataWriter.enter(namespace, localName);
            serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
            serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
            dataWriter.leave();
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }

    /**
     * No attributes are written; any attribute output would have to happen here, before the body.
     */
    public void serializeAttribute(TokenWriter dataWriter, Properties uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException {
    }

    public void serializeBody(TokenWriter dataWriter, Properties uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException, IOException {
        StringArrayList uriArrayList = uddiObject.getUriArrayList();
        // The wrapper is emitted only for a present, non-empty uri list, so an empty list produces
        // no includePropertyGroups element at all, which the deserializer treats as optional.
        if (!Helper.isNull(uriArrayList) && uriArrayList.size() > 0) {
            dataWriter.enter("", "includePropertyGroups");
            Serializer serializer = null;
            String namespaceURI = null;
            String localPart = null;
            SerializationMappingValue serializationMappingValue = null;
            String item = null;
            StringArrayListIterator iterator = uriArrayList.stringArrayListIterator();
            while (iterator.hasNext()) {
                item = iterator.next();
                // Items are Strings, so the key is the String class name with the unqualified uri
                // slot; a mapping entry overrides both the serializer and the element name for
                // every uri.
                serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(item.getClass().getName(), new QName("", "uri")));
                if (serializationMappingValue != null) {
                    serializer = serializationMappingValue.getSerializer();
                    namespaceURI = serializationMappingValue.getElement().getNamespaceURI();
                    localPart = serializationMappingValue.getElement().getLocalPart();
                    serializer.serialize(dataWriter, item, namespaceURI, localPart, mapping);
                } else {
                    StringSerializer.serialize(dataWriter, item, "", "uri");
                }
            }
            // Closes includePropertyGroups before any property is written, keeping the order the
            // deserializer reads.
            dataWriter.leave();
        }
        PropertyArrayList propertyArrayList = uddiObject.getPropertyArrayList();
        // Properties are written as siblings directly under the outer element, with no wrapper,
        // one element per item in list order.
        if (!Helper.isNull(propertyArrayList) && propertyArrayList.size() > 0) {
            Serializer serializer = null;
            String namespaceURI = null;
            String localPart = null;
            SerializationMappingValue serializationMappingValue = null;
            Property item = null;
            PropertyArrayListIterator iterator = propertyArrayList.propertyArrayListIterator();
            while (iterator.hasNext()) {
                item = iterator.next();
                // A mapping entry for the property's runtime class in the "property" slot picks
                // both the serializer and the tag; otherwise PropertySerializer writes an
                // unqualified property element.
                serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(item.getClass().getName(), new QName("", "property")));
                if (serializationMappingValue != null) {
                    serializer = serializationMappingValue.getSerializer();
                    namespaceURI = serializationMappingValue.getElement().getNamespaceURI();
                    localPart = serializationMappingValue.getElement().getLocalPart();
                    serializer.serialize(dataWriter, item, namespaceURI, localPart, mapping);
                } else {
                    PropertySerializer.getInstance().serialize(dataWriter, item, "", "property", mapping);
                }
            }
        }
    }
}
