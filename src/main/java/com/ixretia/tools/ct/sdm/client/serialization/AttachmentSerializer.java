/*
 * Writes an Attachment as an element named by the caller, holding its renderer string as an
 * unqualified renderer child. serialize opens the element, calls serializeAttribute and then
 * serializeBody, and closes it; any IOException from the writer becomes a
 * MessageCreatingException.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Attachment;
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

public class AttachmentSerializer implements Serializer {
    /**
     * Shared instance; the class keeps no instance fields, so one object serves every call.
     */
    public static final AttachmentSerializer serializer = new AttachmentSerializer();

    public static AttachmentSerializer getInstance() {
        return serializer;
    }

    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException {
        Attachment uddiObject = (Attachment) data;
        try {
            dataWriter.enter(namespace, localName);
            serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
            serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
            dataWriter.leave();
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }

    public void serializeAttribute(TokenWriter dataWriter, Attachment uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException {
        // nothing to handle here
    }

    /**
     * Writes only the renderer field; its text goes out through StringSerializer under the
     * unqualified name renderer.
     */
    public void serializeBody(TokenWriter dataWriter, Attachment uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException, IOException {
        String rendererField = uddiObject.getRenderer();
        // If Helper.isNull reports the renderer as null, nothing is written, so the element ends
        // up empty.
        if (!Helper.isNull(rendererField)) {
            if (mapping.containsKey(new SerializationMappingKey(rendererField.getClass().getName(), new QName("", "renderer")))) {
                SerializationMappingValue serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(rendererField.getClass().getName(), new QName("", "renderer")));
                StringSerializer.serialize(dataWriter, rendererField, "", "renderer");
            } else {
                StringSerializer.serialize(dataWriter, rendererField, "", "renderer");
            }
        }
    }
}
