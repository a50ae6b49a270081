package org.ixretia.uddi.client.serialization;

import java.util.Map;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;

/**
 * Writes one object as one element: enter, attributes, body, leave.
 */
public interface Serializer {

    /**
     * Serializes the data as the element {namespace}localName.
     *
     * @param dataWriter the writer to write to
     * @param data the object to write
     * @param namespace the element namespace, "" for none
     * @param localName the element local name
     * @param mapping serialization mapping (SerializationMappingKey to SerializationMappingValue)
     */
    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException;
}
