/*
 * Writes an XmlSchema as an element with an optional type attribute and up to three children,
 * basedOnPropertyType, path and element, in the order XmlSchemaDeserializer reads them. serialize
 * opens the element, calls serializeAttribute before serializeBody so the attribute goes on the
 * open element, and then closes it with leave. Fields that Helper.isNull reports absent are
 * skipped. Nothing here requires path and element to be set, but the deserializer rejects output
 * that lacks them.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Element;
import com.ixretia.tools.ct.sdm.client.struct.XmlSchema;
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
 * XmlSchema serializer.
 */
public class XmlSchemaSerializer implements Serializer {
  /**
   * Shared instance returned by getInstance; it holds no per-call state.
   */
  public static final XmlSchemaSerializer serializer = new XmlSchemaSerializer();

  /**
   * Singleton access method.
   * @return  Instance of class.
   */
  public static XmlSchemaSerializer getInstance() {
    return serializer;
  }

  public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping)
      throws MessageCreatingException {
    XmlSchema uddiObject = (XmlSchema) data;
    try {
      dataWriter.enter(namespace, localName);
      this.serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
      this.serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
      dataWriter.leave();
    } catch (IOException e) {
      // An IOException during writing becomes a MessageCreatingException, and leave is then not
      // reached.
      throw new MessageCreatingException(e);
    }
  }

  /**
   * This method is called after <code>dataWriter.enter(namespace, localName)</code> is called.
   */
  public void serializeAttribute(TokenWriter dataWriter, XmlSchema uddiObject, String namespace, String localName, Map mapping)
      throws MessageCreatingException {
    String type = uddiObject.getType();
    // The type is written as an unqualified attribute on the open element, matching the one the
    // deserializer consumes.
    if (!Helper.isNull(type)) {
      StringSerializer.serializeAttribute(dataWriter, type, "", "type");
    }
  }

  /**
   * This method is called after <code>serializeAttribute</code> is called.
   */
  public void serializeBody(TokenWriter dataWriter, XmlSchema uddiObject, String namespace, String localName, Map mapping)
      throws MessageCreatingException, IOException {
    String basedOnPropertyTypeField = uddiObject.getBasedOnPropertyType();
    if (!Helper.isNull(basedOnPropertyTypeField)) {
      // Whether or not mapping has an entry for this String, the value is written as an
      // unqualified basedOnPropertyType element. The same holds for path below.
      if (mapping.containsKey(new SerializationMappingKey(basedOnPropertyTypeField.getClass().getName(), new QName("", "basedOnPropertyType")))) {
        SerializationMappingValue serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(basedOnPropertyTypeField.getClass().getName(), new QName("", "basedOnPropertyType")));
        StringSerializer.serialize(dataWriter, basedOnPropertyTypeField, "", "basedOnPropertyType");
      } else {
        StringSerializer.serialize(dataWriter, basedOnPropertyTypeField, "", "basedOnPropertyType");
      }
    }
    String pathField = uddiObject.getPath();
    if (!Helper.isNull(pathField)) {
      if (mapping.containsKey(new SerializationMappingKey(pathField.getClass().getName(), new QName("", "path")))) {
        SerializationMappingValue serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(pathField.getClass().getName(), new QName("", "path")));
        StringSerializer.serialize(dataWriter, pathField, "", "path");
      } else {
        StringSerializer.serialize(dataWriter, pathField, "", "path");
      }
    }
    Element elementField = uddiObject.getElement();
    if (!Helper.isNull(elementField)) {
      // The key uses the runtime class name of the Element object, so whatever class it has is
      // looked up. A registered class is written by its own serializer under the mapped element
      // name; otherwise ElementSerializer writes it as an unqualified element child.
      if (mapping.containsKey(new SerializationMappingKey(elementField.getClass().getName(), new QName("", "element")))) {
        SerializationMappingValue serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(elementField.getClass().getName(), new QName("", "element")));
         serializationMappingValue.getSerializer().serialize(dataWriter, elementField, serializationMappingValue.getElement().getNamespaceURI(), serializationMappingValue.getElement().getLocalPart(), mapping);
      } else {
        ElementSerializer.getInstance().serialize(dataWriter, elementField, "", "element", mapping);
      }
    }
  }
}
