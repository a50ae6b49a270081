/*
 * Reads a Uri from a tokenized XML element as a list of strings, one per child element. The public
 * three-argument deserialize collects the element's attributes outside the XML Schema instance
 * namespace and advances to the first non-whitespace token. It then hands off to the private
 * worker, which rejects any such attribute and loops over children that are either unqualified uri
 * elements or extensions registered in mapping. The worker returns the last token code, and the
 * caller reports anything other than 3 as an unexpected element.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Uri;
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
import org.ixretia.uddi.client.base.StringArrayList;
import org.ixretia.uddi.client.serialization.DeserializationMappingKey;
import org.ixretia.uddi.client.serialization.Deserializer;
import org.ixretia.uddi.client.serialization.StringDeserializer;

/**
 * Uri deserializer.
 */
public class UriDeserializer implements Deserializer {
  /**
   * Shared instance returned by getInstance; the class has no instance fields, so one object can
   * serve every call.
   */
  public static final UriDeserializer deserializer = new UriDeserializer();

  /**
   * Singleton access method.
   * @return  Instance of class.
   */
  public static UriDeserializer getInstance() {
    return deserializer;
  }

  public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping)
      throws MessageProcessingException {
    Uri uri = new Uri();
    Vector usedAttribute = new Vector();
    for (int i = 0; i < token.getAttributeCount(); i++) {
      Attribute attribute = token.getAttribute(i);
      // Attributes in the XML Schema instance namespace, such as xsi:type, are not counted. Each
      // other one is copied into a fresh Attribute because readToken later refills the same token
      // object.
      if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
        Attribute copy = new Attribute();
        attribute.writeTo(copy);
        usedAttribute.add(copy);
      }
    }
    try {
      int tok = Helper.nextNonWhitespace(dataTokenizer);
      tok = deserialize(dataTokenizer, token, mapping, uri, usedAttribute, true, tok);
      if (tok != 3) {
        throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
      }
      return uri;
    } catch (IOException e) {
      throw new MessageProcessingException(e);
    } catch (TokenizerException e) {
      throw new MessageProcessingException(e);
    } catch (Exception e) {
      // Every failure reaches the caller as a MessageProcessingException, including the messages
      // thrown inside this try.
      throw new MessageProcessingException(e);
    }
  }

  private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, Uri uri, Vector usedAttribute, boolean checkAttribute, int tok)
      throws MessageProcessingException {
    try {
      Deserializer deserializer = null;
      StringArrayList uriArrayList = null;
      // Uri defines no attributes, so with checking on, any leftover attribute fails. For example,
      // a uri element with a="1" produces "Unexpected input attribute(s)" with the attributes
      // listed comma-separated.
      if (checkAttribute && usedAttribute.size() != 0) {
        String attributes = "";
        Iterator iterator = usedAttribute.iterator();
        while (iterator.hasNext()) {
          Attribute attribute = (Attribute) iterator.next();
          if (attributes.length()!=0) {
            attributes += ", " + attribute.toString();
          } else {
            attributes += attribute.toString();
          }
        }
        throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in " + token.toString());
      }
      boolean isNotExtension = false;
      // The token is refilled with the current element before its name is tested. A child is taken
      // when it is the unqualified uri element, or when mapping has a key pairing the uri slot
      // with the child's qualified name; the while test repeats this and, for an extension, also
      // fetches its deserializer.
      dataTokenizer.readToken(token);
      /* traverse input and extension tokens and deserialize all of them */
      if ((tok != 3) && ((isNotExtension = "uri".equals(dataTokenizer.getLocalName()) &&
          "".equals(dataTokenizer.getNamespace())))
          || mapping.containsKey(new DeserializationMappingKey(new QName("", "uri"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
        /* traverse input and extension tokens and deserialize all of them */
        while ((tok != 3) && ((isNotExtension = "uri".equals(dataTokenizer.getLocalName()) &&
            "".equals(dataTokenizer.getNamespace()))) || ((deserializer = (Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "uri"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) != null)) {
          // The list is created only when a child matches, so a Uri with no accepted child never
          // has setUriArrayList called.
          if (uriArrayList == null) {
            uriArrayList = new StringArrayList();
          }
          if (isNotExtension) {
            uriArrayList.add(StringDeserializer.deserialize(dataTokenizer, token));
          } else {
            uriArrayList.add((String) deserializer.deserialize(dataTokenizer, token, mapping));
          }
          // After each item, the next non-whitespace token is read so the loop test sees the
          // following sibling, or stops when the code is 3.
          tok = Helper.nextNonWhitespace(dataTokenizer);
          dataTokenizer.readToken(token);
        }
        uri.setUriArrayList(uriArrayList);
      }
      return tok;
    } catch (TokenizerException e) {
      throw new MessageProcessingException(e);
    } catch (Exception e) {
      throw new MessageProcessingException(e);
    }
  }

  public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, Uri uri, Vector usedAttribute, int tok)
      throws MessageProcessingException {
      // Runs the same worker with the attribute check off, leaving any attributes in usedAttribute
      // for the caller to judge.
      return deserialize(dataTokenizer, token, mapping, uri, usedAttribute, false, tok);
    }
}
