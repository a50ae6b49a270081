/*
 * Writes a KeyedReference as an element that carries only attributes. serialize opens the element
 * under the given namespace and name, writes tModelKey, tModelKeyV2, keyName and keyValue as
 * unqualified attributes when present, and closes it. serializeBody writes nothing, so the element
 * never has children.
 */
package com.ixretia.tools.ct.registryconf.client.serialization;

import com.ixretia.tools.ct.registryconf.client.struct.KeyedReference;
import com.ixretia.tools.ct.registryconf.client.util.Helper;

import java.util.Map;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.serialization.Serializer;
import org.ixretia.uddi.client.serialization.StringSerializer;

public class KeyedReferenceSerializer implements Serializer {
  /**
   * Shared instance; EntitySerializer uses it when mapping has no serializer for an item's class.
   */
  public static final KeyedReferenceSerializer serializer = new KeyedReferenceSerializer();

  public static KeyedReferenceSerializer getInstance() {
    return serializer;
  }

  public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException {
    KeyedReference uddiObject = (KeyedReference) data;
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
   * Each value is skipped when Helper.isNull reports it null. A KeyedReference without a tModelKey
   * is still written, but KeyedReferenceDeserializer rejects it on reading.
   */
  public void serializeAttribute(TokenWriter dataWriter, KeyedReference uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException {
    String tModelKey = uddiObject.getTModelKey();
    if (!Helper.isNull(tModelKey)) {
      StringSerializer.serializeAttribute(dataWriter, tModelKey, "", "tModelKey");
    }
    String tModelKeyV2 = uddiObject.getTModelKeyV2();
    if (!Helper.isNull(tModelKeyV2)) {
      StringSerializer.serializeAttribute(dataWriter, tModelKeyV2, "", "tModelKeyV2");
    }
    String keyName = uddiObject.getKeyName();
    if (!Helper.isNull(keyName)) {
      StringSerializer.serializeAttribute(dataWriter, keyName, "", "keyName");
    }
    String keyValue = uddiObject.getKeyValue();
    if (!Helper.isNull(keyValue)) {
      StringSerializer.serializeAttribute(dataWriter, keyValue, "", "keyValue");
    }
  }

  /**
   * Writes nothing: keyedReference has no child content, which matches KeyedReferenceDeserializer
   * reading none.
   */
  public void serializeBody(TokenWriter dataWriter, KeyedReference uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException, java.io.IOException {
  }
}
