/*
 * Reads a keyedReference element into a KeyedReference from four unqualified attributes:
 * tModelKey, tModelKeyV2, keyName and keyValue. No child elements are read. The public
 * three-argument deserialize copies the non-XMLSchema-instance attributes off the start token,
 * advances the tokenizer and hands off to the private worker. The worker consumes each recognised
 * attribute from the shared list, rejects any that are left over and insists on tModelKey. The
 * six-argument overload runs the same worker but leaves unrecognised attributes to the caller.
 */
package com.ixretia.tools.ct.registryconf.client.serialization;

import com.ixretia.tools.ct.registryconf.client.struct.KeyedReference;
import com.ixretia.tools.ct.registryconf.client.util.Helper;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;
import org.ixretia.uddi.client.serialization.Deserializer;
import org.ixretia.uddi.client.serialization.StringDeserializer;

public class KeyedReferenceDeserializer implements Deserializer {
  /**
   * Shared instance; EntityDeserializer uses it for unqualified keyedReference children.
   */
  public static final KeyedReferenceDeserializer deserializer = new KeyedReferenceDeserializer();

  public static KeyedReferenceDeserializer getInstance() {
    return deserializer;
  }

  public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException {
    KeyedReference keyedReference = new KeyedReference();
    // Copies are kept because token is refilled by a later readToken. XMLSchema-instance
    // attributes are left out, so they never count as unexpected.
    Vector usedAttribute = new Vector();
    for (int i = 0; i < token.getAttributeCount(); i++) {
      Attribute attribute = token.getAttribute(i);
      if (!("http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri))) {
        Attribute copy = new Attribute();
        attribute.writeTo(copy);
        usedAttribute.add(copy);
      }
    }
    try {
      int tok = Helper.nextNonWhitespace(dataTokenizer);
      tok = deserialize(dataTokenizer, token, mapping, keyedReference, usedAttribute, true, tok);
      // The worker reads no child elements, so the first non-whitespace token after the start must
      // be 3; otherwise this throws, naming the current element.
      if (tok != 3) {
        throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
      }
      return keyedReference;
    } catch (java.io.IOException ex) {
      throw new MessageProcessingException(ex);
    } catch (TokenizerException ex) {
      throw new MessageProcessingException(ex);
    } catch (Exception ex) {
      throw new MessageProcessingException(ex);
    }
  }

  /**
   * Each block removes only the first matching attribute from usedAttribute. A second attribute
   * with the same name stays behind and, with checkAttribute true, is reported as unexpected.
   */
  private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, KeyedReference keyedReference, Vector usedAttribute, boolean checkAttribute, int tok) throws MessageProcessingException {
    try {
      Deserializer deserializer = null;
      String tModelKey = null;
      String tModelKeyV2 = null;
      String keyName = null;
      String keyValue = null;

      {
        Iterator it = usedAttribute.iterator();
        while (it.hasNext()) {
          Attribute attribute = (Attribute) it.next();
          // Only an attribute with a non-null value and a null or empty namespace matches.
          if ((attribute.value != null) && ("tModelKey".equals(attribute.localName)) && (((attribute.uri == null) || (attribute.uri.length() == 0)) && ("".length() == 0) || ((attribute.uri != null) && (attribute.uri.equals(""))))) {
            tModelKey = new String(StringDeserializer.deserialize(attribute.value));
            keyedReference.setTModelKey(tModelKey);
            it.remove();
            break;
          }
        }
      }

      {
        Iterator it = usedAttribute.iterator();
        while (it.hasNext()) {
          Attribute attribute = (Attribute) it.next();
          if ((attribute.value != null) && ("tModelKeyV2".equals(attribute.localName)) && (((attribute.uri == null) || (attribute.uri.length() == 0)) && ("".length() == 0) || ((attribute.uri != null) && (attribute.uri.equals(""))))) {
            tModelKeyV2 = new String(StringDeserializer.deserialize(attribute.value));
            keyedReference.setTModelKeyV2(tModelKeyV2);
            it.remove();
            break;
          }
        }
      }

      {
        Iterator it = usedAttribute.iterator();
        while (it.hasNext()) {
          Attribute attribute = (Attribute) it.next();
          if ((attribute.value != null) && ("keyName".equals(attribute.localName)) && (((attribute.uri == null) || (attribute.uri.length() == 0)) && ("".length() == 0) || ((attribute.uri != null) && (attribute.uri.equals(""))))) {
            keyName = new String(StringDeserializer.deserialize(attribute.value));
            keyedReference.setKeyName(keyName);
            it.remove();
            break;
          }
        }
      }

      {
        Iterator it = usedAttribute.iterator();
        while (it.hasNext()) {
          Attribute attribute = (Attribute) it.next();
          if ((attribute.value != null) && ("keyValue".equals(attribute.localName)) && (((attribute.uri == null) || (attribute.uri.length() == 0)) && ("".length() == 0) || ((attribute.uri != null) && (attribute.uri.equals(""))))) {
            keyValue = new String(StringDeserializer.deserialize(attribute.value));
            keyedReference.setKeyValue(keyValue);
            it.remove();
            break;
          }
        }
      }

      // Example: tModelKey="k" and keyValue="v" empty the list; an extra other="x" would remain,
      // and the call throws listing it with the start token.
      if ((checkAttribute) && (usedAttribute.size() != 0)) {
        String attributes = "";
        Iterator it = usedAttribute.iterator();
        while (it.hasNext()) {
          Attribute attribute = (Attribute) it.next();
          if (attributes.length() != 0) {
            attributes += (", " + attribute.toString());
          } else {
            attributes += attribute.toString();
          }
        }
        throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in " + token.toString());
      }
      boolean isNotExtension = false;


      // Refreshes token from the tokenizer's current position, so after return token no longer
      // describes the start element.
      dataTokenizer.readToken(token);


      // tModelKey is the only required attribute; tModelKeyV2, keyName and keyValue may be absent
      // and stay unset.
      if (tModelKey == null) {
        throw new MessageProcessingException("Missing required input attribute (tModelKey).");
      }
      return tok;
    } catch (TokenizerException ex) {
      throw new MessageProcessingException(ex);
    } catch (Exception ex) {
      throw new MessageProcessingException(ex);
    }
  }

  /**
   * With checkAttribute false, unmatched attributes remain in usedAttribute for the caller instead
   * of raising an error.
   */
  public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, KeyedReference keyedReference, Vector usedAttribute, int tok) throws MessageProcessingException {
    return deserialize(dataTokenizer, token, mapping, keyedReference, usedAttribute, false, tok);
  }
}
