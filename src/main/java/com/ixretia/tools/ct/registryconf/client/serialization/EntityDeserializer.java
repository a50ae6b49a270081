/*
 * Reads an XML element into an Entity. It takes the element's unqualified type, cacheContent,
 * direction and label attributes, then an optional mapType element wrapping keyedReference
 * children, then any mapProperty children. The public three-argument deserialize copies the start
 * token's attributes, advances the tokenizer and hands off to the private worker. The worker
 * consumes matched attributes from the shared Vector, rejects leftovers and reads children in that
 * fixed order. Children go to KeyedReferenceDeserializer or MapPropertyDeserializer unless mapping
 * supplies a Deserializer for the child's qualified name; the six-argument overload reuses the
 * worker without the leftover-attribute check.
 */
package com.ixretia.tools.ct.registryconf.client.serialization;

import com.ixretia.tools.ct.registryconf.client.struct.Entity;
import com.ixretia.tools.ct.registryconf.client.struct.KeyedReference;
import com.ixretia.tools.ct.registryconf.client.struct.KeyedReferenceArrayList;
import com.ixretia.tools.ct.registryconf.client.struct.MapProperty;
import com.ixretia.tools.ct.registryconf.client.struct.MapPropertyArrayList;
import com.ixretia.tools.ct.registryconf.client.util.Helper;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;
import org.ixretia.uddi.client.serialization.DeserializationMappingKey;
import org.ixretia.uddi.client.serialization.Deserializer;
import org.ixretia.uddi.client.serialization.StringDeserializer;

public class EntityDeserializer implements Deserializer {
  /**
   * Single shared instance; the class has no instance fields, so all parsing state lives in the
   * locals of each call.
   */
  public static final EntityDeserializer deserializer = new EntityDeserializer();

  public static EntityDeserializer getInstance() {
    return deserializer;
  }

  /**
   * Expects token to hold the element's start, with dataTokenizer positioned on it, and returns a
   * populated Entity or throws MessageProcessingException.
   */
  public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException {
    Entity entity = new Entity();
    // Attributes outside the XMLSchema-instance namespace are copied out because the same Token is
    // refilled by later readToken calls. The copies form the worklist that the worker drains.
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
      tok = deserialize(dataTokenizer, token, mapping, entity, usedAttribute, true, tok);
      // The worker returns the tok it stopped on; any value other than 3 makes this throw, naming
      // the current element by namespace and local name.
      if (tok != 3) {
        throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
      }
      return entity;
    } catch (java.io.IOException ex) {
      throw new MessageProcessingException(ex);
    } catch (TokenizerException ex) {
      throw new MessageProcessingException(ex);
    } catch (Exception ex) {
      throw new MessageProcessingException(ex);
    }
  }

  /**
   * Each attribute pass removes the first match from usedAttribute, so whatever remains afterwards
   * is the unrecognised set. Children are read in a fixed order: once parsing moves past mapType,
   * a later keyedReference is not picked up.
   */
  private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, Entity entity, Vector usedAttribute, boolean checkAttribute, int tok) throws MessageProcessingException {
    try {
      Deserializer deserializer = null;
      KeyedReferenceArrayList keyedReferenceArrayList = null;
      MapPropertyArrayList mapPropertyArrayList = null;
      String type = null;
      Boolean cacheContent = null;
      String direction = null;
      String label = null;

      {
        Iterator it = usedAttribute.iterator();
        while (it.hasNext()) {
          Attribute attribute = (Attribute) it.next();
          // Matches only an attribute with a non-null value, local name type and a null or empty
          // namespace; its value becomes the entity's type and it leaves the worklist.
          if ((attribute.value != null) && ("type".equals(attribute.localName)) && (((attribute.uri == null) || (attribute.uri.length() == 0)) && ("".length() == 0) || ((attribute.uri != null) && (attribute.uri.equals(""))))) {
            type = new String(StringDeserializer.deserialize(attribute.value));
            entity.setType(type);
            it.remove();
            break;
          }
        }
      }

      {
        Iterator it = usedAttribute.iterator();
        while (it.hasNext()) {
          Attribute attribute = (Attribute) it.next();
          if ((attribute.value != null) && ("cacheContent".equals(attribute.localName)) && (((attribute.uri == null) || (attribute.uri.length() == 0)) && ("".length() == 0) || ((attribute.uri != null) && (attribute.uri.equals(""))))) {
            // The Boolean(String) constructor turns any text other than a case-insensitive true
            // into false rather than raising an error.
            cacheContent = new Boolean(StringDeserializer.deserialize(attribute.value));
            entity.setCacheContent(cacheContent);
            it.remove();
            break;
          }
        }
      }

      {
        Iterator it = usedAttribute.iterator();
        while (it.hasNext()) {
          Attribute attribute = (Attribute) it.next();
          if ((attribute.value != null) && ("direction".equals(attribute.localName)) && (((attribute.uri == null) || (attribute.uri.length() == 0)) && ("".length() == 0) || ((attribute.uri != null) && (attribute.uri.equals(""))))) {
            direction = new String(StringDeserializer.deserialize(attribute.value));
            entity.setDirection(direction);
            it.remove();
            break;
          }
        }
      }

      {
        Iterator it = usedAttribute.iterator();
        while (it.hasNext()) {
          Attribute attribute = (Attribute) it.next();
          if ((attribute.value != null) && ("label".equals(attribute.localName)) && (((attribute.uri == null) || (attribute.uri.length() == 0)) && ("".length() == 0) || ((attribute.uri != null) && (attribute.uri.equals(""))))) {
            label = new String(StringDeserializer.deserialize(attribute.value));
            entity.setLabel(label);
            it.remove();
            break;
          }
        }
      }

      // Example: attributes type="a" and foo="b" leave foo in the worklist, so with checkAttribute
      // true the call throws naming foo and the start token.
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


      // Refreshes token from the tokenizer's current position before the child-name checks below
      // read it.
      dataTokenizer.readToken(token);

      // mapType is optional; when present, its only allowed attributes are XMLSchema-instance
      // ones, and it wraps the keyedReference run.
      if (tok != 3 && "mapType".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) {
        dataTokenizer.readToken(token);

        for (int i = 0; i < token.getAttributeCount(); i++) {
          Attribute attribute = token.getAttribute(i);
          if (!("http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri))) {
            throw new MessageProcessingException("Unexpected input attribute {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
          }
        }

        tok = Helper.nextNonWhitespace(dataTokenizer);
        dataTokenizer.readToken(token);

        // An unqualified keyedReference goes to KeyedReferenceDeserializer, and any other name
        // registered in mapping under the keyedReference key goes to the mapped Deserializer. The
        // list is created lazily and set on the entity only when at least one child was read.
        if (tok != 3 && (isNotExtension = "keyedReference".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || mapping.containsKey(new DeserializationMappingKey(new QName("", "keyedReference"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
          while (tok != 3 && (isNotExtension = "keyedReference".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || (deserializer = (Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "keyedReference"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) != null) {
            if (keyedReferenceArrayList == null) {
              keyedReferenceArrayList = new KeyedReferenceArrayList();
            }
            if (isNotExtension) {
              keyedReferenceArrayList.add((KeyedReference) KeyedReferenceDeserializer.getInstance().deserialize(dataTokenizer, token, mapping));
            } else {
              keyedReferenceArrayList.add((KeyedReference) deserializer.deserialize(dataTokenizer, token, mapping));
            }
            tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
          }
          entity.setKeyedReferenceArrayList(keyedReferenceArrayList);
        }
        // Steps past the token that stopped the keyedReference run, so the mapProperty test below
        // sees the following element.
        tok = Helper.nextNonWhitespace(dataTokenizer);
        dataTokenizer.readToken(token);
      }

      // mapProperty children sit directly in the entity with no wrapper; the same
      // built-in-or-mapped dispatch applies, and the list is set only if one was read.
      if (tok != 3 && (isNotExtension = "mapProperty".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || mapping.containsKey(new DeserializationMappingKey(new QName("", "mapProperty"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
        while (tok != 3 && (isNotExtension = "mapProperty".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || (deserializer = (Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "mapProperty"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) != null) {
          if (mapPropertyArrayList == null) {
            mapPropertyArrayList = new MapPropertyArrayList();
          }
          if (isNotExtension) {
            mapPropertyArrayList.add((MapProperty) MapPropertyDeserializer.getInstance().deserialize(dataTokenizer, token, mapping));
          } else {
            mapPropertyArrayList.add((MapProperty) deserializer.deserialize(dataTokenizer, token, mapping));
          }
          tok = Helper.nextNonWhitespace(dataTokenizer);
          dataTokenizer.readToken(token);
        }
        entity.setMapPropertyArrayList(mapPropertyArrayList);
      }


      // type is checked only after the body has been consumed, so a missing type is reported after
      // all children are read.
      if (type == null) {
        throw new MessageProcessingException("Missing required input attribute (type).");
      }
      return tok;
    } catch (TokenizerException ex) {
      throw new MessageProcessingException(ex);
    } catch (Exception ex) {
      throw new MessageProcessingException(ex);
    }
  }

  /**
   * Passes checkAttribute false, so attributes left in usedAttribute stay there for the caller
   * instead of raising an error; tok must already be the token after the start element.
   */
  public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, Entity entity, Vector usedAttribute, int tok) throws MessageProcessingException {
    return deserialize(dataTokenizer, token, mapping, entity, usedAttribute, false, tok);
  }
}
