/*
 * Writes a Relationship as an XML element, producing the layout that RelationshipDeserializer
 * reads back. serialize opens the element under the given namespace and local name, writes
 * attributes and then the body, and closes it, so the body's child elements land inside it. The
 * body always writes an unqualified outgoing element, and writes an inverseRelationship wrapper
 * around propertyUri only when Helper.isNull does not report that value as null.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Relationship;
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

public class RelationshipSerializer implements Serializer {
  public final static RelationshipSerializer serializer = new RelationshipSerializer();

  public static RelationshipSerializer getInstance() {
    return serializer;
  }

    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException {
    Relationship uddiObject = (Relationship)data;
    try {
      dataWriter.enter(namespace, localName);
      // No attributes are written for a Relationship.
      serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
      // Must come after serializeAttribute and before leave so that the child elements are written
      // inside the element opened above.
      serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
      dataWriter.leave();
    } catch (IOException e) {
      throw new MessageCreatingException(e);
    }
  }

  public void serializeAttribute(TokenWriter dataWriter, Relationship uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException {

  }

  public void serializeBody(TokenWriter dataWriter, Relationship uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException, IOException {
      // outgoing is a primitive boolean, so the outgoing element is written on every call, whether
      // or not the mapping has an entry for it.
      boolean outgoingField = uddiObject.isOutgoing();
      if (mapping.containsKey(new SerializationMappingKey("boolean",new QName("","outgoing")))) {
        SerializationMappingValue serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey("boolean",new QName("","outgoing")));
        BooleanSerializer.serialize(dataWriter, outgoingField, "", "outgoing");
      }
      else {
        BooleanSerializer.serialize(dataWriter, outgoingField, "", "outgoing");
      }

      String propertyUriField = uddiObject.getPropertyUri();
      // When propertyUri counts as null the whole inverseRelationship wrapper is omitted, which
      // the deserializer accepts because that wrapper is optional there.
      if ((! Helper.isNull(propertyUriField))) {
        dataWriter.enter("","inverseRelationship"); //enter the parent element
        // The mapping key is built from the value's runtime class name, which for a String is
        // java.lang.String.
        if (mapping.containsKey(new SerializationMappingKey(propertyUriField.getClass().getName(),new QName("","propertyUri")))) {
          SerializationMappingValue serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(propertyUriField.getClass().getName(),new QName("","propertyUri")));
          StringSerializer.serialize(dataWriter, propertyUriField, "", "propertyUri");
        }
        else {
          StringSerializer.serialize(dataWriter, propertyUriField, "", "propertyUri");
        }
        dataWriter.leave();
      }
    }
}
