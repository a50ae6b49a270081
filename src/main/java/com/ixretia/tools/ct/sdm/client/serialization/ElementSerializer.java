/*
 * Writes the struct Element as an element under the caller's name, with unqualified localName and
 * namespace child elements in the order ElementDeserializer reads them. serialize opens the
 * element, runs the attribute step (which writes nothing) and the body step, then closes the
 * element. Writer IOExceptions surface as MessageCreatingException.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Element;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;
import org.ixretia.uddi.client.serialization.StringSerializer;

public class ElementSerializer implements Serializer {

    public static final ElementSerializer serializer = new ElementSerializer();

    public static ElementSerializer getInstance() {
        return serializer;
    }


    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException {

        Element uddiObject = (Element) data;

        try {

            dataWriter.enter(namespace, localName);

            serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
            serializeBody(dataWriter, uddiObject, namespace, localName, mapping);

            dataWriter.leave();

        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }

        return;
    }

    /**
     * The struct Element has no attributes, so nothing is written.
     */
    public void serializeAttribute(TokenWriter dataWriter, Element uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException {



        return;
    }

    public void serializeBody(TokenWriter dataWriter, Element uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException, IOException {

        String localNameField = uddiObject.getLocalName();
        // Skipped when Helper.isNull reports it absent. Otherwise either branch writes the string
        // through StringSerializer as an unqualified localName child.
        if (!com.ixretia.tools.ct.sdm.client.util.Helper.isNull(localNameField)) {
            if (mapping.containsKey(new SerializationMappingKey(localNameField.getClass().getName(), new QName("", "localName")))) {
                SerializationMappingValue serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(localNameField.getClass().getName(), new QName("", "localName")));
                StringSerializer.serialize(dataWriter, localNameField, "", "localName");
            } else {
                StringSerializer.serialize(dataWriter, localNameField, "", "localName");
            }
        }

        // namespace is written after localName, matching the fixed order in which
        // ElementDeserializer looks for them. Reversing the two would make reading fail, because
        // the localName test would see the namespace child and leave localName unread.
        String namespaceField = uddiObject.getNamespace();
        if (!com.ixretia.tools.ct.sdm.client.util.Helper.isNull(namespaceField)) {
            if (mapping.containsKey(new SerializationMappingKey(namespaceField.getClass().getName(), new QName("", "namespace")))) {
                SerializationMappingValue serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(namespaceField.getClass().getName(), new QName("", "namespace")));
                StringSerializer.serialize(dataWriter, namespaceField, "", "namespace");
            } else {
                StringSerializer.serialize(dataWriter, namespaceField, "", "namespace");
            }
        }

        return;
    }

}
