/*
 * Writes an Entity as an XML element. serialize opens the element, writes the type, cacheContent,
 * direction and label attributes, writes the body and then closes the element. The body puts
 * keyedReferences inside a mapType wrapper and places mapProperties directly under the element,
 * the same layout EntityDeserializer reads. Each child is written by a Serializer found in mapping
 * under the child's runtime class name and default element name. When mapping has no such entry,
 * KeyedReferenceSerializer or MapPropertySerializer writes it with an unqualified default name.
 */
package com.ixretia.tools.ct.registryconf.client.serialization;

import com.ixretia.tools.ct.registryconf.client.struct.Entity;
import com.ixretia.tools.ct.registryconf.client.struct.KeyedReference;
import com.ixretia.tools.ct.registryconf.client.struct.KeyedReferenceArrayList;
import com.ixretia.tools.ct.registryconf.client.struct.KeyedReferenceArrayListIterator;
import com.ixretia.tools.ct.registryconf.client.struct.MapProperty;
import com.ixretia.tools.ct.registryconf.client.struct.MapPropertyArrayList;
import com.ixretia.tools.ct.registryconf.client.struct.MapPropertyArrayListIterator;
import com.ixretia.tools.ct.registryconf.client.util.Helper;

import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.serialization.BooleanSerializer;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;
import org.ixretia.uddi.client.serialization.StringSerializer;

public class EntitySerializer implements Serializer {
  /**
   * Shared instance; the class has no instance fields, so one object serves every call.
   */
  public static final EntitySerializer serializer = new EntitySerializer();

  public static EntitySerializer getInstance() {
    return serializer;
  }

  /**
   * Attributes are written between enter and the body so that they belong to the element just
   * entered.
   */
  public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException {
    Entity uddiObject = (Entity) data;
    try {
      dataWriter.enter(namespace, localName);
      serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
      serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
      dataWriter.leave();
    } catch (java.io.IOException ex) {
      throw new MessageCreatingException(ex);
    }
  }

  /**
   * Each attribute is written unqualified and only when Helper.isNull does not report it null. An
   * Entity without a type therefore produces output that EntityDeserializer rejects.
   */
  public void serializeAttribute(TokenWriter dataWriter, Entity uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException {
    String type = uddiObject.getType();
    if (!Helper.isNull(type)) {
      StringSerializer.serializeAttribute(dataWriter, type, "", "type");
    }
    Boolean cacheContent = uddiObject.getCacheContent();
    if (!Helper.isNull(cacheContent)) {
      BooleanSerializer.serializeAttribute(dataWriter, cacheContent, "", "cacheContent");
    }
    String direction = uddiObject.getDirection();
    if (!Helper.isNull(direction)) {
      StringSerializer.serializeAttribute(dataWriter, direction, "", "direction");
    }
    String label = uddiObject.getLabel();
    if (!Helper.isNull(label)) {
      StringSerializer.serializeAttribute(dataWriter, label, "", "label");
    }
  }

  /**
   * An absent or empty keyedReference list writes no mapType at all, so reading the output back
   * leaves that list unset.
   */
  public void serializeBody(TokenWriter dataWriter, Entity uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException, java.io.IOException {
    KeyedReferenceArrayList keyedReferenceArrayList = uddiObject.getKeyedReferenceArrayList();
    if (!Helper.isNull(keyedReferenceArrayList)) {
      if (keyedReferenceArrayList.size() > 0) {
        dataWriter.enter("", "mapType");
        Serializer serializer = null;
        String namespaceURI = null;
        String localPart = null;
        SerializationMappingValue serializationMappingValue = null;
        KeyedReferenceArrayListIterator it = keyedReferenceArrayList.keyedReferenceArrayListIterator();
        KeyedReference item;
        while (it.hasNext()) {
          item = it.next();
          // The lookup key pairs the item's runtime class with the default keyedReference name. A
          // registered class is written with the serializer, namespace and local name that the
          // mapping value supplies.
          if ((serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(item.getClass().getName(), new QName("", "keyedReference")))) != null) {
            serializer = serializationMappingValue.getSerializer();
            namespaceURI = serializationMappingValue.getElement().getNamespaceURI();
            localPart = serializationMappingValue.getElement().getLocalPart();
            serializer.serialize(dataWriter, item, namespaceURI, localPart, mapping);
          } else {
            // Classes with no mapping entry fall back to an unqualified keyedReference element.
            KeyedReferenceSerializer.getInstance().serialize(dataWriter, item, "", "keyedReference", mapping);
          }
        }
        dataWriter.leave();
      }
    }
    MapPropertyArrayList mapPropertyArrayList = uddiObject.getMapPropertyArrayList();
    if (!Helper.isNull(mapPropertyArrayList)) {
      // Unlike keyedReferences, mapProperties get no wrapper element, which matches the
      // deserializer reading them as direct children.
      if (mapPropertyArrayList.size() > 0) {
        Serializer serializer = null;
        String namespaceURI = null;
        String localPart = null;
        SerializationMappingValue serializationMappingValue = null;
        MapPropertyArrayListIterator it = mapPropertyArrayList.mapPropertyArrayListIterator();
        MapProperty item;
        while (it.hasNext()) {
          item = it.next();
          if ((serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(item.getClass().getName(), new QName("", "mapProperty")))) != null) {
            serializer = serializationMappingValue.getSerializer();
            namespaceURI = serializationMappingValue.getElement().getNamespaceURI();
            localPart = serializationMappingValue.getElement().getLocalPart();
            serializer.serialize(dataWriter, item, namespaceURI, localPart, mapping);
          } else {
            MapPropertySerializer.getInstance().serialize(dataWriter, item, "", "mapProperty", mapping);
          }
        }
      }
    }
  }
}
