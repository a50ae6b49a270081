/*
 * Writes an Annotation as an element named by the caller, holding an unqualified name child and
 * then an unqualified value child, each written as a string and left out when its field is null.
 * serialize opens the element with enter, writes attributes and then the body, and closes it with
 * leave, turning IOException into MessageCreatingException.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Annotation;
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

/**
 * Serialization of Annotation objects.
 */
public class AnnotationSerializer implements Serializer
{
     /**
      * Shared instance with no state.
      */
     public static final AnnotationSerializer serializer
        = new AnnotationSerializer ();

     public static AnnotationSerializer getInstance ()
     {
         return serializer;
     }

    public void serialize (TokenWriter dataWriter, Object data,
                           String namespace, String localName, Map mapping)
        throws MessageCreatingException
    {
        // The cast throws ClassCastException for anything that is not an Annotation.
        Annotation uddiObject = (Annotation)data;
        try
        {
            dataWriter.enter (namespace, localName);
            serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
            serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
            dataWriter.leave ();
        }
        catch (IOException e)
        {
            throw new MessageCreatingException (e);
        }
        
    }

    public void serializeAttribute (TokenWriter dataWriter, Annotation  uddiObject,
                                    String namespace, String localName, Map mapping)
        throws MessageCreatingException {
        // An Annotation is written with no attributes, so this returns at once and the body
        // follows the opening tag directly.
        return;
    }

    public void serializeBody (TokenWriter dataWriter, Annotation  uddiObject,
                               String namespace, String localName, Map mapping)
        throws MessageCreatingException, IOException {
        // Name is written before value, matching the order AnnotationDeserializer requires when
        // reading it back.
        String nameField = uddiObject.getName();
        if (!Helper.isNull(nameField)) {
            // The mapping is read whenever a field is set, so it must not be null then. A matching
            // entry still produces the same StringSerializer output under {}name.
            if (mapping.containsKey(new SerializationMappingKey(nameField.getClass().getName(), new QName("", "name")))) {
                SerializationMappingValue smv = (SerializationMappingValue)mapping.get(new SerializationMappingKey(nameField.getClass().getName(), new QName("", "name")));
                StringSerializer.serialize(dataWriter, nameField, "", "name");
            } else {
                StringSerializer.serialize(dataWriter, nameField, "", "name");
            }
        }
        // A null value is skipped here, although AnnotationDeserializer rejects input that has no
        // value element.
        String valueField = uddiObject.getValue();
        if (!Helper.isNull(valueField)) {
            if (mapping.containsKey(new SerializationMappingKey(valueField.getClass().getName(), new QName("", "value")))) {
                SerializationMappingValue smv = (SerializationMappingValue)mapping.get(new SerializationMappingKey(valueField.getClass().getName(), new QName("", "value")));
                StringSerializer.serialize(dataWriter, valueField, "", "value");
            } else {
                StringSerializer.serialize(dataWriter, valueField, "", "value");
            }
        }
    }

}
