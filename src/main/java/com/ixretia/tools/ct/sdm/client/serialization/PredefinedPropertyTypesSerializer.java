/*
 * Writes a PredefinedPropertyTypes object as one XML element whose children are its property
 * types, one element per item in list order. serialize opens the element under the caller's
 * namespace and name, calls serializeAttribute and then serializeBody, and closes it, so children
 * land between the open and close. For each item, serializeBody first asks the shared mapping for
 * a serializer registered for the item's runtime class in the "propertyType" slot. If there is
 * none, it falls back to PropertyTypeSerializer with an unqualified "propertyType" element. An
 * IOException from the writer surfaces as a MessageCreatingException.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.PredefinedPropertyTypes;
import com.ixretia.tools.ct.sdm.client.struct.PropertyType;
import com.ixretia.tools.ct.sdm.client.struct.PropertyTypeArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyTypeArrayListIterator;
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
 * Serializer for the complexType {@link PredefinedPropertyTypes}.
 */
public class PredefinedPropertyTypesSerializer implements Serializer {
    /**
     * Shared instance returned by getInstance; the class has no instance fields, so one object can
     * serve every call.
     */
    public final static PredefinedPropertyTypesSerializer serializer = new PredefinedPropertyTypesSerializer();

    public static PredefinedPropertyTypesSerializer getInstance() {
        return serializer;
    }

    /**
     * The caller picks the element name, so the same type can be written under different tags;
     * data must be a PredefinedPropertyTypes or the cast fails with ClassCastException before
     * anything is written.
     */
    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException {
        PredefinedPropertyTypes uddiObject = (PredefinedPropertyTypes) data;
        try {
            dataWriter.enter(namespace, localName);
            serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
            serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
            dataWriter.leave();
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }

    /**
     * Writes no attributes; it runs after enter and before serializeBody, which is where any
     * attribute output would have to go.
     */
    public void serializeAttribute(TokenWriter dataWriter, PredefinedPropertyTypes uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException {
    }

    public void serializeBody(TokenWriter dataWriter, PredefinedPropertyTypes uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException, IOException {
        PropertyTypeArrayList propertyTypeArrayList = uddiObject.getPropertyTypeArrayList();
        // When the list is absent by Helper.isNull or has size 0, the element is left with no
        // children rather than failing.
        if (!Helper.isNull(propertyTypeArrayList) && propertyTypeArrayList.size() > 0) {
            Serializer serializer = null;
            String namespaceURI = null;
            String localPart = null;
            SerializationMappingValue serializationMappingValue = null;
            PropertyType item = null;
            PropertyTypeArrayListIterator iterator = propertyTypeArrayList.propertyTypeArrayListIterator();
            while (iterator.hasNext()) {
                item = iterator.next();
                // The key is the item's runtime class name plus the unqualified "propertyType"
                // slot, so a subclass of PropertyType registered in the mapping is written by its
                // own serializer under the element name that mapping gives.
                serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(item.getClass().getName(), new QName("", "propertyType")));
                if (serializationMappingValue != null) {
                    serializer = serializationMappingValue.getSerializer();
                    namespaceURI = serializationMappingValue.getElement().getNamespaceURI();
                    localPart = serializationMappingValue.getElement().getLocalPart();
                    serializer.serialize(dataWriter, item, namespaceURI, localPart, mapping);
                } else {
                    // Without a mapping entry, the default serializer writes the item as an
                    // unqualified propertyType element.
                    PropertyTypeSerializer.getInstance().serialize(dataWriter, item, "", "propertyType", mapping);
                }
            }
        }
    }
}
