/*
 * Writes an Annotations object as one XML element through a TokenWriter. serialize opens the
 * element, calls serializeAttribute and then serializeBody, and closes it, wrapping any
 * IOException from the writer in MessageCreatingException. serializeBody writes each annotation in
 * list order. For each one it looks up a serializer in the mapping, keyed by the annotation's
 * runtime class name and the unqualified name "annotation". A matching entry supplies both the
 * serializer and the qualified element name; without one, AnnotationSerializer writes an
 * unqualified "annotation" element.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Annotation;
import com.ixretia.tools.ct.sdm.client.struct.AnnotationArrayList;
import com.ixretia.tools.ct.sdm.client.struct.AnnotationArrayListIterator;
import com.ixretia.tools.ct.sdm.client.struct.Annotations;
import com.ixretia.tools.ct.sdm.client.util.Helper;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;

public class AnnotationsSerializer
      implements Serializer {

  /**
   * The class has no fields, so this one shared instance can serve every call.
   */
  public static final AnnotationsSerializer serializer = new AnnotationsSerializer();

  public static AnnotationsSerializer getInstance() {
    return serializer;
  }

  public void serialize(TokenWriter dataWriter, Object data,
      String namespace, String localName, Map mapping)
      throws MessageCreatingException {
    // data must be an Annotations; any other type fails here with a ClassCastException before
    // anything is written.
    Annotations uddiObject = (Annotations)data;
    try {
      dataWriter.enter (namespace, localName);
      serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
      serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
      dataWriter.leave ();
    } catch (IOException e) {
      throw new MessageCreatingException (e);
    } 
  } 

  /**
   * Writes nothing, so the element never gets attributes.
   */
  public void serializeAttribute(TokenWriter dataWriter,
      Annotations uddiObject, String namespace, String localName,
      Map mapping) throws MessageCreatingException {
  } 

  public void serializeBody(TokenWriter dataWriter, Annotations uddiObject,
      String namespace, String localName, Map mapping)
      throws MessageCreatingException, IOException {
    AnnotationArrayList annotationArrayList = uddiObject.getAnnotationArrayList();
    // A null or empty list produces an element with no children.
    if (!Helper.isNull(annotationArrayList) && annotationArrayList.size() > 0) {
      Serializer serializer = null;
      String namespaceURI = null;
      String localPart = null;
      SerializationMappingValue sm = null;
      AnnotationArrayListIterator iterator = annotationArrayList.
          annotationArrayListIterator();
      while (iterator.hasNext()) {
        Annotation next = iterator.next();
        // The key uses the runtime class name, so a subclass of Annotation can be mapped to its
        // own serializer and element name.
        if ( (sm
                = (SerializationMappingValue) mapping.
                get(new SerializationMappingKey(next.getClass().getName(),
                new QName("", "annotation")))) != null) {
          serializer = sm.getSerializer();
          namespaceURI = sm.getElement().getNamespaceURI();
          localPart = sm.getElement().getLocalPart();
          // The same mapping is passed down, so nested content can also use mapped serializers.
          serializer.serialize(dataWriter, next, namespaceURI, localPart, mapping);
        } else {
          AnnotationSerializer.getInstance().serialize(dataWriter, next, "",
              "annotation", mapping);
        }
      }
    }
  } 

}
