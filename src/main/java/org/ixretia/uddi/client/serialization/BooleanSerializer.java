/*
 * Writes a boolean as its String.valueOf text, "true" or "false", by passing it to
 * StringSerializer, either as the text of a new element or as an attribute.
 */
package org.ixretia.uddi.client.serialization;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;

/**
 * @exclude
 *
 * Serialization of boolean XML type ("true" or "false")
 */
public class BooleanSerializer {

    public static void serialize(TokenWriter dataWriter, boolean value, String namespace, String localName) throws MessageCreatingException {
        StringSerializer.serialize(dataWriter, String.valueOf(value), namespace, localName);
    }

    /**
     * An element must already be entered on the writer, since the attribute is written to the
     * element entered last.
     */
    public static void serializeAttribute(TokenWriter dataWriter, boolean value, String namespace, String localName) throws MessageCreatingException {
        StringSerializer.serializeAttribute(dataWriter, String.valueOf(value), namespace, localName);
    }
}
