/*
 * Writes a Uri as an element whose body holds one child per string in its list. serialize opens
 * the element with enter, calls serializeAttribute and then serializeBody, and closes it with
 * leave, so both hooks write inside the open element. The attribute hook writes nothing, since Uri
 * carries only the list.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Uri;
import com.ixretia.tools.ct.sdm.client.util.Helper;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.base.StringArrayList;
import org.ixretia.uddi.client.base.StringArrayListIterator;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;
import org.ixretia.uddi.client.serialization.StringSerializer;

/**
 * Uri serializer.
 */
public class UriSerializer implements Serializer {


  /**
   * Shared instance handed out by getInstance; it holds no per-call state.
   */
  public static final UriSerializer serializer = new UriSerializer();

  /**
   * Singleton access method.
   * @return  Instance of class.
   */
  public static UriSerializer getInstance() {
    return serializer;
  }

  public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping)
      throws MessageCreatingException {
    Uri uddiObject = (Uri) data;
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
   * This method is called after <code>dataWriter.enter(namespace, localName)</code> is called.
   */
  public void serializeAttribute(TokenWriter dataWriter, Uri uddiObject, String namespace, String localName, Map mapping)
      throws MessageCreatingException {
  }

  /**
   * This method is called after <code>serializeAttribute</code> is called.
   */
  public void serializeBody(TokenWriter dataWriter, Uri uddiObject, String namespace, String localName, Map mapping)
      throws MessageCreatingException, IOException {
    StringArrayList uriArrayList = uddiObject.getUriArrayList();
    // A missing or empty list writes no children, which leaves an empty element.
    if (!Helper.isNull(uriArrayList)  && uriArrayList.size() > 0) {
      Serializer serializer = null;
      String namespaceURI = null;
      String localPart = null;
      SerializationMappingValue serializationMappingValue = null;
      for (StringArrayListIterator iterator = uriArrayList.stringArrayListIterator(); iterator.hasNext(); ) {
        String item = iterator.next();
        // Items are Strings, so the key is always the pair of "java.lang.String" and the uri slot.
        // When mapping registers that key, each item goes to the mapped serializer under the
        // mapped element name; otherwise it is written as an unqualified uri element.
        if ((serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(item.getClass().getName(), new QName("", "uri")))) != null) {
          serializer = serializationMappingValue.getSerializer();
          namespaceURI = serializationMappingValue.getElement().getNamespaceURI();
          localPart = serializationMappingValue.getElement().getLocalPart();
          serializer.serialize(dataWriter, item, namespaceURI, localPart, mapping);
        } else {
          StringSerializer.serialize(dataWriter, item, "", "uri");
        }
      }
    }
  }
}
