/*
 * Writes a Property as an XML element through a TokenWriter. serialize opens the element, writes
 * attributes, writes the body and closes the element. The body writes uri, cardinality and
 * deprecated as unqualified child elements in that order and skips any that are null. This matches
 * the fixed order PropertyDeserializer reads.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Property;
import com.ixretia.tools.ct.sdm.client.util.Helper;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.serialization.BooleanSerializer;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;
import org.ixretia.uddi.client.serialization.StringSerializer;

/**
 * Implementation of the {@link Serializer} interface. It serializes the {@link Property} object.
 * <p/>
 */
public class PropertySerializer implements Serializer {
    /**
     * Shared instance; the class keeps no per-call fields, so every write can use this one object.
     */
    public static final PropertySerializer serializer = new PropertySerializer();

    public static PropertySerializer getInstance() {
        return serializer;
    }

    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException {
        // The cast requires data to be a Property; any other type fails with ClassCastException.
        Property uddiObject = (Property) data;
        try {
            dataWriter.enter(namespace, localName);
            this.serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
            this.serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
            dataWriter.leave();
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }

    /**
     * Property has no attributes, so nothing is written, and PropertyDeserializer likewise rejects
     * every attribute outside the XML Schema instance namespace.
     */
    public void serializeAttribute(TokenWriter dataWriter, Property uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException {

    }

    public void serializeBody(TokenWriter dataWriter, Property uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException, IOException {
        // Serialize the <uri> element
        String uriField = uddiObject.getUri();
        // uri is skipped when null, but PropertyDeserializer requires it, so such output does not
        // read back.
        if (!Helper.isNull(uriField)) {
            if (mapping.containsKey(new SerializationMappingKey(uriField.getClass().getName(), new QName("", "uri")))) {
                SerializationMappingValue serializationMappingValue = (SerializationMappingValue)
                        mapping.get(new SerializationMappingKey(uriField.getClass().getName(), new QName("", "uri")));
                StringSerializer.serialize(dataWriter, uriField, "", "uri");
            } else {
                StringSerializer.serialize(dataWriter, uriField, "", "uri");
            }
        }

        // Serialize the <cardinality> element
        String cardinalityField = uddiObject.getCardinality();
        // cardinality is also required by PropertyDeserializer and must follow uri in the output.
        if (!Helper.isNull(cardinalityField)) {
            if (mapping.containsKey(new SerializationMappingKey(cardinalityField.getClass().getName(), new QName("", "cardinality")))) {
                SerializationMappingValue serializationMappingValue = (SerializationMappingValue)
                        mapping.get(new SerializationMappingKey(cardinalityField.getClass().getName(), new QName("", "cardinality")));
                StringSerializer.serialize(dataWriter, cardinalityField, "", "cardinality");
            } else {
                StringSerializer.serialize(dataWriter, cardinalityField, "", "cardinality");
            }
        }

        // Serialize the <deprecated> element
        java.lang.Boolean deprecatedField = uddiObject.getDeprecated();
        // deprecated is optional on both sides and is written last, after cardinality.
        if (!Helper.isNull(deprecatedField)) {
            if (mapping.containsKey(new SerializationMappingKey(deprecatedField.getClass().getName(), new QName("", "deprecated")))) {
                SerializationMappingValue serializationMappingValue = (SerializationMappingValue)
                        mapping.get(new SerializationMappingKey(deprecatedField.getClass().getName(), new QName("", "deprecated")));
                BooleanSerializer.serialize(dataWriter, deprecatedField, "", "deprecated");
            } else {
                BooleanSerializer.serialize(dataWriter, deprecatedField, "", "deprecated");
            }
        }
    }
}
