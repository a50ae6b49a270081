/*
 * Writes a DOM tree into an outgoing token stream, accepting either a whole Document or a single
 * Element.
 */
package org.ixretia.uddi.client.serialization;

import com.idoox.util.xml.DOM2XMLWriter;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * @exclude
 * 
 * Serialization of element XML structure (org.w3c.dom.Element)
 */
public class ElementSerializer {

    public static void serialize(TokenWriter dataWriter, Object data, String namespace, String localName) throws MessageCreatingException {

        try {
            Element element;
            // For a Document, only its root element is written, so nodes outside the root, such as
            // top-level comments, are not emitted.
            if (data instanceof Document) {
                element = ((Document) data).getDocumentElement();
            }
            else if (data instanceof Element) {
                element = (Element) data;
            }
            else {
                // Any other type is refused here, including DOM nodes that are not elements, such
                // as Text.
                throw new MessageCreatingException("Serialization is not suported for a DOM class " + data.getClass().getName());
            }
            DOM2XMLWriter.writeElement(element, dataWriter);
        } catch (Exception ex) {
            throw new MessageCreatingException(ex);
        }
    }
}
