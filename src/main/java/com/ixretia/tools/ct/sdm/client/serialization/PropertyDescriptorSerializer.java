/*
 * Writes a PropertyDescriptor as one XML element whose namespace and name are chosen by the
 * caller. serialize opens the element, lets serializeAttribute add the optional system and uri
 * attributes, then lets serializeBody write the child elements in a fixed order: label,
 * description, xmlSchema, an annotations wrapper, range, relationship, defaultValue, multiple and
 * deprecated. A null field produces no output. For the nested values, the mapping table is looked
 * up by the value's runtime class name plus the default element name. A hit hands the value to the
 * registered serializer under that entry's element name; a miss falls back to the matching
 * serializer in this package under the default name.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Annotation;
import com.ixretia.tools.ct.sdm.client.struct.AnnotationArrayList;
import com.ixretia.tools.ct.sdm.client.struct.AnnotationArrayListIterator;
import com.ixretia.tools.ct.sdm.client.struct.DefaultValue;
import com.ixretia.tools.ct.sdm.client.struct.Multiple;
import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.Range;
import com.ixretia.tools.ct.sdm.client.struct.Relationship;
import com.ixretia.tools.ct.sdm.client.struct.XmlSchema;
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

public class PropertyDescriptorSerializer implements Serializer {

   /**
    * Shared instance returned by getInstance; the class declares no instance fields, so one object
    * can serve every call.
    */
   public static final PropertyDescriptorSerializer serializer = new PropertyDescriptorSerializer();

   public static PropertyDescriptorSerializer getInstance() {
      return serializer;
   }

   /**
    * The cast means any object that is not a PropertyDescriptor fails with ClassCastException
    * before anything is written; IOException from the writer is rethrown as
    * MessageCreatingException.
    */
   public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException {
      PropertyDescriptor uddiObject = (PropertyDescriptor)data;
      try {
         dataWriter.enter(namespace, localName);
         // Attributes are written right after enter and before serializeBody opens any child
         // element, since they must attach to the element just opened.
         serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
         serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
         dataWriter.leave();
      } catch (IOException e) {
         throw new MessageCreatingException(e);
      }
   }

   public void serializeAttribute(TokenWriter dataWriter, PropertyDescriptor uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException {
      // Each attribute is emitted only when its value is non-null, always with an empty namespace,
      // so a descriptor with neither value gets a bare element.
      Boolean system = uddiObject.getSystem();
      if (!Helper.isNull(system)) {
         BooleanSerializer.serializeAttribute(dataWriter, system, "", "system");
      }
      String uri = uddiObject.getUri();
      if (!Helper.isNull(uri)) {
         StringSerializer.serializeAttribute(dataWriter, uri, "", "uri");
      }
   }

   /**
    * Writes the children in the order the XML expects; a reader that consumes them in sequence
    * depends on this order, so moving a block changes the document shape.
    */
   public void serializeBody(TokenWriter dataWriter, PropertyDescriptor uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException, IOException {
      String labelField = uddiObject.getLabel();
      if (!Helper.isNull(labelField)) {
         // Both branches write label as a plain string element under the empty namespace, so a
         // mapping entry for String never changes the output here.
         if (mapping.containsKey(new SerializationMappingKey(labelField.getClass().getName(), new QName("", "label")))) {
            SerializationMappingValue serializationMappingValue = (SerializationMappingValue)mapping.get(new SerializationMappingKey(
               labelField.getClass().getName(), new QName("", "label")));
            StringSerializer.serialize(dataWriter, labelField, "", "label");
         } else {
            StringSerializer.serialize(dataWriter, labelField, "", "label");
         }
      }
      // Description follows the same rule as label: written as a string element whenever non-null,
      // whatever the mapping holds.
      String descriptionField = uddiObject.getDescription();
      if (!Helper.isNull(descriptionField)) {
         if (mapping.containsKey(new SerializationMappingKey(descriptionField.getClass().getName(), new QName("", "description")))) {
            SerializationMappingValue serializationMappingValue = (SerializationMappingValue)mapping.get(new SerializationMappingKey(
               descriptionField.getClass().getName(), new QName("", "description")));
            StringSerializer.serialize(dataWriter, descriptionField, "", "description");
         } else {
            StringSerializer.serialize(dataWriter, descriptionField, "", "description");
         }
      }
      XmlSchema xmlSchemaField = uddiObject.getXmlSchema();
      if (!Helper.isNull(xmlSchemaField)) {
         // The key pairs the runtime class name with the default element name; e.g. if an
         // XmlSchema subclass is registered for QName("", "xmlSchema") with element {ns}schema,
         // its serializer writes {ns}schema, otherwise XmlSchemaSerializer writes a plain
         // xmlSchema element.
         if (mapping.containsKey(new SerializationMappingKey(xmlSchemaField.getClass().getName(), new QName("", "xmlSchema")))) {
            SerializationMappingValue serializationMappingValue = (SerializationMappingValue)mapping.get(new SerializationMappingKey(
               xmlSchemaField.getClass().getName(), new QName("", "xmlSchema")));
            serializationMappingValue.getSerializer().serialize(dataWriter, xmlSchemaField, serializationMappingValue.getElement().getNamespaceURI(),
                                                               serializationMappingValue.getElement().getLocalPart(), mapping);
         } else {
            XmlSchemaSerializer.getInstance().serialize(dataWriter, xmlSchemaField, "", "xmlSchema", mapping);
         }
      }
      AnnotationArrayList annotationArrayList = uddiObject.getAnnotationArrayList();
      // The annotations wrapper is written only when the list is non-null and has at least one
      // entry, so null and empty lists give identical output with no empty wrapper.
      if (!Helper.isNull(annotationArrayList)
          && annotationArrayList.size() > 0) {
         dataWriter.enter("", "annotations");
         Serializer serializer = null;
         String namespaceURI = null;
         String localPart = null;
         SerializationMappingValue serializationMappingValue = null;
         AnnotationArrayListIterator iterator = annotationArrayList.annotationArrayListIterator();
         while (iterator.hasNext()) {
            Annotation item = iterator.next();
            // The lookup is repeated for each item by its own runtime class, so one list can mix
            // entries written by a registered serializer with entries written by
            // AnnotationSerializer.
            if ((serializationMappingValue = (SerializationMappingValue)mapping.get(
                  new SerializationMappingKey(item.getClass().getName(), new QName("", "annotation")))) != null) {
               serializer = serializationMappingValue.getSerializer();
               namespaceURI = serializationMappingValue.getElement().getNamespaceURI();
               localPart = serializationMappingValue.getElement().getLocalPart();
               serializer.serialize(dataWriter, item, namespaceURI, localPart, mapping);
            } else {
               AnnotationSerializer.getInstance().serialize(dataWriter, item, "", "annotation", mapping);
            }
         }
         // Closes the annotations wrapper; every annotation item is nested inside it.
         dataWriter.leave();
      }
      // Range, relationship, defaultValue and multiple each use the same lookup-then-fallback
      // pattern as xmlSchema, each keyed by its own default element name.
      Range rangeField = uddiObject.getRange();
      if (!Helper.isNull(rangeField)) {
         if (mapping.containsKey(new SerializationMappingKey(rangeField.getClass().getName(), new QName("", "range")))) {
            SerializationMappingValue serializationMappingValue = (SerializationMappingValue)mapping.get(new SerializationMappingKey(
               rangeField.getClass().getName(), new QName("", "range")));
            serializationMappingValue.getSerializer().serialize(dataWriter, rangeField, serializationMappingValue.getElement().getNamespaceURI(),
                                                               serializationMappingValue.getElement().getLocalPart(), mapping);
         } else {
            RangeSerializer.getInstance().serialize(dataWriter, rangeField, "", "range", mapping);
         }
      }
      Relationship relationshipField = uddiObject.getRelationship();
      if (!Helper.isNull(relationshipField)) {
         if (mapping.containsKey(new SerializationMappingKey(relationshipField.getClass().getName(), new QName("", "relationship")))) {
            SerializationMappingValue serializationMappingValue = (SerializationMappingValue)mapping.get(new SerializationMappingKey(
               relationshipField.getClass().getName(), new QName("", "relationship")));
            serializationMappingValue.getSerializer().serialize(dataWriter, relationshipField, serializationMappingValue.getElement().getNamespaceURI(),
                                                               serializationMappingValue.getElement().getLocalPart(), mapping);
         } else {
            RelationshipSerializer.getInstance().serialize(dataWriter, relationshipField, "", "relationship", mapping);
         }
      }
      DefaultValue defaultValueField = uddiObject.getDefaultValue();
      if (!Helper.isNull(defaultValueField)) {
         if (mapping.containsKey(new SerializationMappingKey(defaultValueField.getClass().getName(), new QName("", "defaultValue")))) {
            SerializationMappingValue serializationMappingValue = (SerializationMappingValue)mapping.get(new SerializationMappingKey(
               defaultValueField.getClass().getName(), new QName("", "defaultValue")));
            serializationMappingValue.getSerializer().serialize(dataWriter, defaultValueField, serializationMappingValue.getElement().getNamespaceURI(),
                                                               serializationMappingValue.getElement().getLocalPart(), mapping);
         } else {
            DefaultValueSerializer.getInstance().serialize(dataWriter, defaultValueField, "", "defaultValue", mapping);
         }
      }
      Multiple multipleField = uddiObject.getMultiple();
      if (!Helper.isNull(multipleField)) {
         if (mapping.containsKey(new SerializationMappingKey(multipleField.getClass().getName(), new QName("", "multiple")))) {
            SerializationMappingValue serializationMappingValue = (SerializationMappingValue)mapping.get(new SerializationMappingKey(
               multipleField.getClass().getName(), new QName("", "multiple")));
            serializationMappingValue.getSerializer().serialize(dataWriter, multipleField, serializationMappingValue.getElement().getNamespaceURI(),
                                                               serializationMappingValue.getElement().getLocalPart(), mapping);
         } else {
            MultipleSerializer.getInstance().serialize(dataWriter, multipleField, "", "multiple", mapping);
         }
      }
      // Deprecated is always written through BooleanSerializer as a deprecated element, whichever
      // branch is taken.
      Boolean deprecatedField = uddiObject.getDeprecated();
      if (!Helper.isNull(deprecatedField)) {
         if (mapping.containsKey(new SerializationMappingKey(deprecatedField.getClass().getName(), new QName("", "deprecated")))) {
            SerializationMappingValue serializationMappingValue = (SerializationMappingValue)mapping.get(new SerializationMappingKey(
               deprecatedField.getClass().getName(), new QName("", "deprecated")));
            BooleanSerializer.serialize(dataWriter, deprecatedField, "", "deprecated");
         } else {
            BooleanSerializer.serialize(dataWriter, deprecatedField, "", "deprecated");
         }
      }
   }

}
