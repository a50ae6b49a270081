/*
 * Writes a RegistryInstance back as an XML element, the inverse of RegistryInstanceDeserializer.
 * serialize opens the element under the caller's namespace and local name, writes the href
 * attribute, writes the body and then closes the element, so the attribute comes before any child.
 * Each entity in the body is written by the serializer the mapping assigns to its runtime class,
 * or else by EntitySerializer as an unqualified entity element.
 */
package com.ixretia.tools.ct.registryconf.client.serialization;

import com.ixretia.tools.ct.registryconf.client.struct.Entity;
import com.ixretia.tools.ct.registryconf.client.struct.EntityArrayList;
import com.ixretia.tools.ct.registryconf.client.struct.EntityArrayListIterator;
import com.ixretia.tools.ct.registryconf.client.struct.RegistryInstance;
import com.ixretia.tools.ct.registryconf.client.util.Helper;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;
import org.ixretia.uddi.client.serialization.StringSerializer;

public class RegistryInstanceSerializer implements Serializer {
    public static final RegistryInstanceSerializer serializer = new RegistryInstanceSerializer();

    public static RegistryInstanceSerializer getInstance() {
        return serializer;
    }

    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping)
            throws MessageCreatingException {
        // Any other type fails this cast with ClassCastException, which the catch below does not
        // handle because only IOException is wrapped.
        RegistryInstance uddiObject = (RegistryInstance) data;
        try {
            dataWriter.enter(namespace, localName);

            serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
            serializeBody(dataWriter, uddiObject, namespace, localName, mapping);

            dataWriter.leave();
        } catch (IOException ex) {
            throw new MessageCreatingException(ex);
        }
    }

    public void serializeAttribute(TokenWriter dataWriter, RegistryInstance uddiObject, String namespace,
            String localName, Map mapping) throws MessageCreatingException {
        String href = uddiObject.getHref();
        // href is written unqualified, which is the only form the deserializer accepts; when
        // Helper.isNull reports it null, no attribute is written, and the deserializer will then
        // reject the element.
        if (!Helper.isNull(href))
            StringSerializer.serializeAttribute(dataWriter, href, "", "href");
    }

    public void serializeBody(TokenWriter dataWriter, RegistryInstance uddiObject, String namespace, String localName,
            Map mapping) throws MessageCreatingException, IOException {
        EntityArrayList entityArrayList = uddiObject.getEntityArrayList();
        // A null or empty list writes no child elements.
        if (!Helper.isNull(entityArrayList) && entityArrayList.size() > 0) {
            Serializer serializer = null;
            String namespaceURI = null;
            String localPart = null;
            SerializationMappingValue serializationMappingValue = null;
            EntityArrayListIterator iterator = entityArrayList.entityArrayListIterator();
            while (iterator.hasNext()) {
                Entity item = iterator.next();
                // The key is the item's exact runtime class name together with the entity role, so
                // each subclass needs its own entry. A match supplies both the serializer and the
                // element name, so a mapped subclass is written under its registered QName instead
                // of entity.
                if ((serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(
                        item.getClass().getName(), new QName("", "entity")))) != null) {
                    serializer = serializationMappingValue.getSerializer();
                    namespaceURI = serializationMappingValue.getElement().getNamespaceURI();
                    localPart = serializationMappingValue.getElement().getLocalPart();
                    serializer.serialize(dataWriter, item, namespaceURI, localPart, mapping);
                    continue;
                }
                // Unmapped items are written as unqualified entity elements, which the
                // deserializer reads back through EntityDeserializer.
                com.ixretia.tools.ct.registryconf.client.serialization.EntitySerializer.getInstance().serialize(
                        dataWriter, item, "", "entity", mapping);
            }

        }
    }
}
