/*
 * Writes a RegistryIntegration as an XML element holding one child for each RegistryInstance in
 * its list, the inverse of RegistryIntegrationDeserializer. serialize opens the element, calls
 * serializeAttribute and then serializeBody, and closes it; IOExceptions from the writer become
 * MessageCreatingException. Each child is written by the serializer the mapping picks for its
 * runtime class, or else by RegistryInstanceSerializer as an unqualified registryInstance element.
 */
package com.ixretia.tools.ct.registryconf.client.serialization;

import com.ixretia.tools.ct.registryconf.client.struct.RegistryInstance;
import com.ixretia.tools.ct.registryconf.client.struct.RegistryInstanceArrayList;
import com.ixretia.tools.ct.registryconf.client.struct.RegistryInstanceArrayListIterator;
import com.ixretia.tools.ct.registryconf.client.struct.RegistryIntegration;
import com.ixretia.tools.ct.registryconf.client.util.Helper;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;

public class RegistryIntegrationSerializer implements Serializer {
    public static final RegistryIntegrationSerializer serializer = new RegistryIntegrationSerializer();

    public static RegistryIntegrationSerializer getInstance() {
        return serializer;
    }

    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping)
            throws MessageCreatingException {
        // Any other type fails this cast with ClassCastException, which is not wrapped below.
        RegistryIntegration uddiObject = (RegistryIntegration) data;
        try {
            dataWriter.enter(namespace, localName);

            serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
            serializeBody(dataWriter, uddiObject, namespace, localName, mapping);

            dataWriter.leave();
        } catch (IOException ex) {
            throw new MessageCreatingException(ex);
        }
    }

    /**
     * Writes nothing, so the element carries no attributes, which matches the deserializer
     * rejecting any attribute outside the schema-instance namespace.
     */
    public void serializeAttribute(TokenWriter dataWriter, RegistryIntegration uddiObject, String namespace,
            String localName, Map mapping) throws MessageCreatingException {
    }

    public void serializeBody(TokenWriter dataWriter, RegistryIntegration uddiObject, String namespace, String localName,
            Map mapping) throws MessageCreatingException, IOException {
        RegistryInstanceArrayList registryInstanceArrayList = uddiObject.getRegistryInstanceArrayList();
        // A null or empty list writes no child elements, which the deserializer reads back as an
        // integration whose list was never set.
        if (!Helper.isNull(registryInstanceArrayList) && registryInstanceArrayList.size() > 0) {
            Serializer serializer = null;
            String namespaceURI = null;
            String localPart = null;
            SerializationMappingValue serializationMappingValue = null;
            RegistryInstanceArrayListIterator iterator = registryInstanceArrayList.registryInstanceArrayListIterator();
            while (iterator.hasNext()) {
                RegistryInstance item = iterator.next();
                // The key pairs the item's exact runtime class name with the registryInstance
                // role; a match supplies both the serializer and the element QName to write under.
                if ((serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(
                        item.getClass().getName(), new QName("", "registryInstance")))) != null) {
                    serializer = serializationMappingValue.getSerializer();
                    namespaceURI = serializationMappingValue.getElement().getNamespaceURI();
                    localPart = serializationMappingValue.getElement().getLocalPart();
                    serializer.serialize(dataWriter, item, namespaceURI, localPart, mapping);
                    continue;
                }
                // Fallback for unmapped items. Example: a plain RegistryInstance with href "a" and
                // no entities becomes an unqualified registryInstance element with href a and no
                // children.
                com.ixretia.tools.ct.registryconf.client.serialization.RegistryInstanceSerializer.getInstance()
                        .serialize(dataWriter, item, "", "registryInstance", mapping);
            }

        }
    }
}
