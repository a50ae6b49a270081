/*
 * Builds an XmlSchema from a tokenized XML element: an optional type attribute, then up to three
 * children read in fixed order, basedOnPropertyType, path and element. The public three-argument
 * deserialize gathers the attributes outside the XML Schema instance namespace and passes them,
 * with the first non-whitespace token code, to the private worker. The worker consumes type,
 * rejects any other attribute, reads each child once if it matches its slot, and raises an error
 * when path or element is absent. Because each slot is tested only once, out-of-order children
 * fail: element placed before path leaves path null and gives "Missing required input element
 * ({}path)".
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Element;
import com.ixretia.tools.ct.sdm.client.struct.XmlSchema;
import com.ixretia.tools.ct.sdm.client.util.Helper;

import java.io.IOException;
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

/**
 * XmlSchema deserializer.
 */
public class XmlSchemaDeserializer implements Deserializer {
  /**
   * Shared instance returned by getInstance; it holds no per-call state.
   */
  public static final XmlSchemaDeserializer deserializer = new XmlSchemaDeserializer();

  /**
   * Singleton access method.
   * @return  Instance of class.
   */
  public static XmlSchemaDeserializer getInstance() {
    return deserializer;
  }

  public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping)
      throws MessageProcessingException {
    XmlSchema xmlSchema = new XmlSchema();
    Vector usedAttribute = new Vector();
    for (int i = 0; i < token.getAttributeCount(); i++) {
      Attribute attribute = token.getAttribute(i);
      // Attributes in the XML Schema instance namespace are skipped. Each other one is copied into
      // a fresh Attribute because readToken later refills the same token object.
      if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
        Attribute copy = new Attribute();
        attribute.writeTo(copy);
        usedAttribute.add(copy);
      }
    }
    try {
      int tok = Helper.nextNonWhitespace(dataTokenizer);
      tok = deserialize(dataTokenizer, token, mapping, xmlSchema, usedAttribute, true, tok);
      // Anything left after the element child, such as a second path, leaves a code other than 3
      // and is reported as an unexpected element.
      if (tok != 3) {
        throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
      }
      return xmlSchema;
    } catch (IOException e) {
      throw new MessageProcessingException(e);
    } catch (TokenizerException e) {
      throw new MessageProcessingException(e);
    } catch (Exception e) {
      throw new MessageProcessingException(e);
    }
  }

  private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, XmlSchema xmlSchema, Vector usedAttribute, boolean checkAttribute, int tok)
      throws MessageProcessingException {
    try {
      Deserializer deserializer = null;
      String basedOnPropertyType = null;
      String path = null;
      Element element = null;
      String type = null;
      // Only the first unqualified type attribute with a value is consumed and removed, so it is
      // not counted as unexpected. A second type attribute stays in the list and fails the check
      // below.
      for (Iterator iterator = usedAttribute.iterator(); iterator.hasNext();) {
        Attribute attribute = (Attribute) iterator.next();
        if (attribute.value != null
            &&
            ("type".equals(attribute.localName) && ((attribute.uri == null || attribute.uri.length() == 0) && "".length() == 0 || (attribute.uri != null && attribute.uri.equals(""))))) {
          type = new String(StringDeserializer.deserialize(attribute.value));
          xmlSchema.setType(type);
          iterator.remove();
          break;
        }
      }
      // With checking on, every remaining attribute is an error, listed comma-separated in the
      // message together with the element token.
      if (checkAttribute && usedAttribute.size() != 0) {
        String attributes = "";
        Iterator iterator = usedAttribute.iterator();
        while (iterator.hasNext()) {
          Attribute attribute = (Attribute) iterator.next();
          if (attributes.length() != 0) {
            attributes += ", " + attribute.toString();
          } else {
            attributes += attribute.toString();
          }
        }
        throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in " + token.toString());
      }
      boolean isNotExtension = false;
      // The token is refilled with the current element before the slot tests read its name and
      // namespace.
      dataTokenizer.readToken(token);
      /* traverse input and extension tokens and deserialize all of them */
      if ((tok != 3)
          && 
        (((isNotExtension = "basedOnPropertyType".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())))
          || mapping.containsKey(new DeserializationMappingKey(new QName("", "basedOnPropertyType"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {
        // The extension branch also reads the content as a plain string, so a registered extension
        // here changes only which element names are accepted.
        if (isNotExtension) {
          basedOnPropertyType = StringDeserializer.deserialize(dataTokenizer, token);
          xmlSchema.setBasedOnPropertyType(basedOnPropertyType);
          // Each matched child advances to the next non-whitespace token so the following slot
          // test sees the next sibling.
          tok = Helper.nextNonWhitespace(dataTokenizer);
          dataTokenizer.readToken(token);
        } else {
          basedOnPropertyType = StringDeserializer.deserialize(dataTokenizer, token);
          xmlSchema.setBasedOnPropertyType(basedOnPropertyType);
          tok = Helper.nextNonWhitespace(dataTokenizer);
          dataTokenizer.readToken(token);
        }
      }
      if ((tok != 3)
          && (((isNotExtension = "path".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())))
          || mapping.containsKey(new DeserializationMappingKey(new QName("", "path"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {
        if (isNotExtension) {
          path = StringDeserializer.deserialize(dataTokenizer, token);
          xmlSchema.setPath(path);
          tok = Helper.nextNonWhitespace(dataTokenizer);
          dataTokenizer.readToken(token);
        } else {
          path = StringDeserializer.deserialize(dataTokenizer, token);
          xmlSchema.setPath(path);
          tok = Helper.nextNonWhitespace(dataTokenizer);
          dataTokenizer.readToken(token);
        }
      }
      if ((tok != 3)
          && (((isNotExtension = "element".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())))
          || mapping.containsKey(new DeserializationMappingKey(new QName("", "element"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {
        // An unqualified element child goes to ElementDeserializer. An extension uses the
        // deserializer mapped to its qualified name, and its result must be an Element or the cast
        // fails.
        if (isNotExtension) {
          element = (Element) ((ElementDeserializer.getInstance()).deserialize(dataTokenizer, token, mapping));
          xmlSchema.setElement(element);
          tok = Helper.nextNonWhitespace(dataTokenizer);
          dataTokenizer.readToken(token);
        } else {
          element = (Element) ((Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "element"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))).deserialize(dataTokenizer, token, mapping);
          xmlSchema.setElement(element);
          tok = Helper.nextNonWhitespace(dataTokenizer);
          dataTokenizer.readToken(token);
        }
      }
      // The required checks run after all three slots, so they apply even when the public
      // six-argument overload turns the attribute check off.
      if (path == null) {
        throw new MessageProcessingException("Missing required input element (" + "{}" + "path)." );
      }
      if (element == null) {
        throw new MessageProcessingException("Missing required input element (" + "{}" + "element)." );
      }
      return tok;
    } catch (TokenizerException e) {
      throw new MessageProcessingException(e);
    } catch (Exception e) {
      throw new MessageProcessingException(e);
    }
  }
  
  public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, XmlSchema xmlSchema, Vector usedAttribute, int tok)
    throws MessageProcessingException {
      // With the attribute check off, unconsumed attributes stay in usedAttribute for the caller,
      // while type is still consumed.
      return deserialize(dataTokenizer, token, mapping, xmlSchema, usedAttribute, false, tok);
    }
}
