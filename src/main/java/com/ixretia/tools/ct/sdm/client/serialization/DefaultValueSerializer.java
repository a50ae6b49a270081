/*
 * Writes a DefaultValue as an element under the caller's name whose only content is the DOM
 * Element held in its any property, the counterpart of DefaultValueDeserializer. serialize opens
 * the element, runs the attribute step (which writes nothing) and the body step, then closes it.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.DefaultValue;

import java.io.IOException;
import java.util.Map;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.serialization.Serializer;
import org.w3c.dom.Element;

public class DefaultValueSerializer implements Serializer {

    public static final DefaultValueSerializer serializer = new DefaultValueSerializer();

    public static DefaultValueSerializer getInstance() {
        return serializer;
    }


    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException {

        DefaultValue uddiObject = (DefaultValue) data;

        try {

            dataWriter.enter(namespace, localName);

            serializeAttribute(dataWriter, uddiObject, namespace, localName,mapping);
            serializeBody(dataWriter, uddiObject, namespace, localName,mapping);

            dataWriter.leave();

        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }

        return;
    }

    /**
     * DefaultValue has no attributes, so nothing is written here.
     */
    public void serializeAttribute(TokenWriter dataWriter, DefaultValue uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException {



        return;
    }

    public void serializeBody(TokenWriter dataWriter, DefaultValue uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException, IOException {

        Element any = uddiObject.getAny();
        // When Helper.isNull reports any absent, the element is written with no content. Otherwise
        // the DOM subtree is written through the library ElementSerializer.
        if (!com.ixretia.tools.ct.sdm.client.util.Helper.isNull(any)) {
            org.ixretia.uddi.client.serialization.ElementSerializer.serialize(dataWriter, any, "", "");
        }

        return;
    }

}
