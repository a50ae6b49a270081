/*
 * Writes a PropertyDescriptors object as one XML element named by the caller; serialize opens it,
 * writes no attributes, then lets serializeBody write the content. Property types go inside a
 * predefinedPropertyTypes wrapper, and descriptors follow as bare propertyDescriptor siblings with
 * no wrapper, the same layout PropertyDescriptorsDeserializer reads. For each item, mapping is
 * looked up by its runtime class name and the default element name; a hit uses the registered
 * serializer and element, a miss uses PropertyTypeSerializer or PropertyDescriptorSerializer under
 * the default name.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptorArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptorArrayListIterator;
import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptors;
import com.ixretia.tools.ct.sdm.client.struct.PropertyType;
import com.ixretia.tools.ct.sdm.client.struct.PropertyTypeArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyTypeArrayListIterator;
import com.ixretia.tools.ct.sdm.client.util.Helper;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;

public class PropertyDescriptorsSerializer implements Serializer {

   /**
    * Shared instance returned by getInstance; the class declares no instance fields.
    */
   public static final PropertyDescriptorsSerializer serializer = new PropertyDescriptorsSerializer();

   public static PropertyDescriptorsSerializer getInstance() {
      return serializer;
   }

   /**
    * The cast rejects any object that is not a PropertyDescriptors; IOException from the writer
    * becomes MessageCreatingException.
    */
   public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException {
      PropertyDescriptors uddiObject = (PropertyDescriptors)data;
      try {
         dataWriter.enter(namespace, localName);
         serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
         serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
         dataWriter.leave();
      } catch (IOException e) {
         throw new MessageCreatingException(e);
      }
   }

   /**
    * PropertyDescriptors has no attributes, so this writes nothing.
    */
   public void serializeAttribute(TokenWriter dataWriter, PropertyDescriptors uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException {
   }

   public void serializeBody(TokenWriter dataWriter, PropertyDescriptors uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException, IOException {
      PropertyTypeArrayList propertyTypeArrayList = uddiObject.getPropertyTypeArrayList();
      // A null or empty type list writes no wrapper at all, so readers see the descriptors first.
      if (!Helper.isNull(propertyTypeArrayList)
          && propertyTypeArrayList.size() > 0) {
         dataWriter.enter("", "predefinedPropertyTypes");
         Serializer serializer = null;
         String namespaceURI = null;
         String localPart = null;
         SerializationMappingValue serializationMappingValue = null;
         PropertyTypeArrayListIterator iterator = propertyTypeArrayList.propertyTypeArrayListIterator();
         while (iterator.hasNext()) {
            PropertyType item = iterator.next();
            // Looked up per item by runtime class, so a registered subclass is written under its
            // mapped element while other items fall back to propertyType.
            if ((serializationMappingValue = (SerializationMappingValue)mapping.get(
                  new SerializationMappingKey(item.getClass().getName(), new QName("", "propertyType")))) != null) {
               serializer = serializationMappingValue.getSerializer();
               namespaceURI = serializationMappingValue.getElement().getNamespaceURI();
               localPart = serializationMappingValue.getElement().getLocalPart();
               serializer.serialize(dataWriter, item, namespaceURI, localPart, mapping);
            } else {
               PropertyTypeSerializer.getInstance().serialize(dataWriter, item, "", "propertyType", mapping);
            }
         }
         dataWriter.leave();
      }
      PropertyDescriptorArrayList propertyDescriptorArrayList = uddiObject.getPropertyDescriptorArrayList();
      // Descriptors are written straight into the outer element after the wrapper; a null or empty
      // list adds nothing.
      if (!Helper.isNull(propertyDescriptorArrayList)
          && propertyDescriptorArrayList.size() > 0) {
         Serializer serializer = null;
         String namespaceURI = null;
         String localPart = null;
         SerializationMappingValue serializationMappingValue = null;
         PropertyDescriptorArrayListIterator iterator = propertyDescriptorArrayList.propertyDescriptorArrayListIterator();
         while (iterator.hasNext()) {
            PropertyDescriptor item = iterator.next();
            // Same per-item dispatch as for types, keyed on the default element name
            // propertyDescriptor.
            if ((serializationMappingValue = (SerializationMappingValue)mapping.get(
                  new SerializationMappingKey(item.getClass().getName(), new QName("", "propertyDescriptor")))) != null) {
               serializer = serializationMappingValue.getSerializer();
               namespaceURI = serializationMappingValue.getElement().getNamespaceURI();
               localPart = serializationMappingValue.getElement().getLocalPart();
               serializer.serialize(dataWriter, item, namespaceURI, localPart, mapping);
            } else {
               PropertyDescriptorSerializer.getInstance().serialize(dataWriter, item, "", "propertyDescriptor", mapping);
            }
         }
      }
   }

}
