/*
 * Writes a TaxonomyDescriptor as one XML element. serialize opens the element under the caller's
 * name, adds the uri attribute, writes the body and closes the element. The body holds at most one
 * unqualified uddiV2Key text child. An IOException from the writer is wrapped in a
 * MessageCreatingException.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;
import org.ixretia.uddi.client.serialization.StringSerializer;

public class TaxonomyDescriptorSerializer implements Serializer {

    /**
     * Created once in the static initializer; no field holds per-call state.
     */
    public static final com.ixretia.tools.ct.sdm.client.serialization.TaxonomyDescriptorSerializer serializer;

    static {
        serializer = new com.ixretia.tools.ct.sdm.client.serialization.TaxonomyDescriptorSerializer();
    }

    public static com.ixretia.tools.ct.sdm.client.serialization.TaxonomyDescriptorSerializer getInstance() {
        return serializer;
    }

    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping)
        throws MessageCreatingException {
        // data must be a TaxonomyDescriptor, or the cast throws ClassCastException.
        com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptor uddiObject = (com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptor)data;
        try {
            dataWriter.enter(namespace, localName);
            serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
            serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
            dataWriter.leave();
        } catch (IOException ioe) {
            throw new MessageCreatingException(ioe);
        }
    }

    public void serializeAttribute(TokenWriter dataWriter, com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptor uddiObject, String namespace, String localName, Map mapping)
        throws MessageCreatingException {
        String uri = uddiObject.getUri();
        // uri is written only when Helper.isNull does not report it.
        // TaxonomyDescriptorDeserializer requires uri, so a descriptor whose uri is null produces
        // output that the reader rejects.
        if (!com.ixretia.tools.ct.sdm.client.util.Helper.isNull(uri)) {
            StringSerializer.serializeAttribute(dataWriter, uri, "", "uri");
        }
    }

    public void serializeBody(TokenWriter dataWriter, com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptor uddiObject, String namespace, String localName, Map mapping)
        throws MessageCreatingException, IOException {
        String uddiV2KeyField = uddiObject.getUddiV2Key();
        SerializationMappingValue smv;
        // Both branches write the value with StringSerializer as the unqualified uddiV2Key
        // element, so a mapping entry for the String class does not change the element name here.
        if (!com.ixretia.tools.ct.sdm.client.util.Helper.isNull(uddiV2KeyField)) {
            if (mapping.containsKey(new SerializationMappingKey(uddiV2KeyField.getClass().getName(), new QName("", "uddiV2Key")))) {
                smv = (SerializationMappingValue)mapping.get(new SerializationMappingKey(uddiV2KeyField.getClass().getName(), new QName("", "uddiV2Key")));
                StringSerializer.serialize(dataWriter, uddiV2KeyField, "", "uddiV2Key");
            } else {
                StringSerializer.serialize(dataWriter, uddiV2KeyField, "", "uddiV2Key");
            }
        }
    }
}
