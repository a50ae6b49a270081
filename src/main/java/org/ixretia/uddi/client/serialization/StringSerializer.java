package org.ixretia.uddi.client.serialization;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;

/**
 * @exclude
 *
 * Serialization of string XML type
 */
public class StringSerializer {

    /**
     * Writes the value as the text of the element {namespace}localName.
     */
    public static void serialize(TokenWriter dataWriter, String value, String namespace, String localName) throws MessageCreatingException {
        try {
            // enter, content and leave form one element. Any writer exception is wrapped, with its
            // cause, as MessageCreatingException.
            dataWriter.enter(namespace, localName);
            dataWriter.writeContent(value);
            dataWriter.leave();
        } catch (Exception e) {
            throw new MessageCreatingException(e);
        }
    }

    /**
     * Writes the value as an attribute of the element just entered.
     */
    public static void serializeAttribute(TokenWriter dataWriter, String value, String namespace, String localName) throws MessageCreatingException {
        try {
            // Failures are wrapped the same way as in serialize.
            dataWriter.writeAttribute(namespace, localName, value);
        } catch (Exception e) {
            throw new MessageCreatingException(e);
        }
    }
}
