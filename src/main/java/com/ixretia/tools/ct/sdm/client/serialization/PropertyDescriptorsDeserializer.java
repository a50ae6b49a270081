/*
 * Reads a PropertyDescriptors element from a token stream and builds the object. The public
 * three-argument deserialize copies the element's attributes, drops those in the XML Schema
 * instance namespace, and passes the rest to the private worker, which rejects the element if any
 * remain. The worker reads an optional predefinedPropertyTypes wrapper holding propertyType
 * entries, then a run of propertyDescriptor siblings. Each entry goes to PropertyTypeDeserializer
 * or PropertyDescriptorDeserializer when it has the plain default name, and otherwise to a
 * deserializer registered in mapping under the default name and the element's actual qualified
 * name. The worker returns the token code it stops on, and the public entry point requires that
 * code to be 3.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptorArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptors;
import com.ixretia.tools.ct.sdm.client.struct.PropertyType;
import com.ixretia.tools.ct.sdm.client.struct.PropertyTypeArrayList;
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

public class PropertyDescriptorsDeserializer implements Deserializer {

   /**
    * Shared instance returned by getInstance; the class declares no instance fields.
    */
   public static final PropertyDescriptorsDeserializer deserializer = new PropertyDescriptorsDeserializer();

   public static PropertyDescriptorsDeserializer getInstance() {
      return deserializer;
   }

   public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException {
      PropertyDescriptors propertyDescriptors = new PropertyDescriptors();
      // Collects copies of every attribute outside the XML Schema instance namespace; with the
      // check turned on, any entry left here makes the worker reject the element.
      Vector usedAttribute = new Vector();
      for (int i = 0; i < token.getAttributeCount(); i++) {
         Attribute attribute = token.getAttribute(i);
         if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
            Attribute copy = new Attribute();
            attribute.writeTo(copy);
            usedAttribute.add(copy);
         }
      }
      try {
         // Skips whitespace to the first real token; the worker must then stop on token code 3,
         // otherwise the element it reached is reported as unexpected.
         int tok = Helper.nextNonWhitespace(dataTokenizer);
         tok = deserialize(dataTokenizer, token, mapping, propertyDescriptors, usedAttribute, true, tok);
         if (tok != 3) {
            throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
         }
         return propertyDescriptors;
      } catch (IOException e) {
         throw new MessageProcessingException(e);
      } catch (TokenizerException e) {
         throw new MessageProcessingException(e);
      } catch (Exception e) {
         throw new MessageProcessingException(e);
      }
   }

   private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, PropertyDescriptors propertyDescriptors, Vector usedAttribute, boolean checkAttribute, int tok) throws MessageProcessingException {
      try {
         Deserializer deserializer = null;
         PropertyTypeArrayList propertyTypeArrayList = null;
         PropertyDescriptorArrayList propertyDescriptorArrayList = null;
         // With checkAttribute set, even one leftover attribute ends parsing, and all leftover
         // attributes are listed comma-separated in the message, e.g. "a=1, b=2".
         if (checkAttribute && usedAttribute.size() != 0) {
            String attributes = "";
            Iterator iterator = usedAttribute.iterator();
            while (iterator.hasNext()) {
               Attribute attribute = (Attribute)iterator.next();
               if (attributes.length() != 0) {
                  attributes = attributes + ", " + attribute.toString();
               } else {
                  attributes = attributes + attribute.toString();
               }
            }
            throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in " + token.toString());
         }
         boolean isNotExtension = false;
         dataTokenizer.readToken(token);
         // The wrapper is optional: only a predefinedPropertyTypes element with an empty namespace
         // enters this block; otherwise parsing goes straight to the descriptor check.
         if (tok != 3
             && "predefinedPropertyTypes".equals(dataTokenizer.getLocalName())
             && "".equals(dataTokenizer.getNamespace())) {
            dataTokenizer.readToken(token);
            // Any attribute on the wrapper outside the XML Schema instance namespace is an error.
            for (int i = 0; i < token.getAttributeCount(); i++) {
               Attribute attribute = token.getAttribute(i);
               if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
                  throw new MessageProcessingException("Unexpected input attribute {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
               }
            }
            tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
            // An element is taken when the code is not 3 and its name is the plain propertyType,
            // or when mapping has a deserializer for propertyType under the element's actual
            // qualified name.
            if (tok != 3 && (isNotExtension = "propertyType".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || mapping.containsKey(
               new DeserializationMappingKey(new QName("", "propertyType"),
                                             new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
               while (tok != 3 && (isNotExtension = "propertyType".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || (deserializer = (Deserializer)mapping.get(
                     new DeserializationMappingKey(new QName("", "propertyType"),
                                                   new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) != null) {
                  // The list is created only once a first entry matches, so it is never set as an
                  // empty list.
                  if (propertyTypeArrayList == null) {
                     propertyTypeArrayList = new PropertyTypeArrayList();
                  }
                  if (isNotExtension) {
                     propertyTypeArrayList.add((PropertyType)PropertyTypeDeserializer.getInstance().deserialize(dataTokenizer, token, mapping));
                  } else {
                     propertyTypeArrayList.add((PropertyType)deserializer.deserialize(dataTokenizer, token, mapping));
                  }
                  // Moves to the next sibling after each entry so the loop condition tests the
                  // following element.
                  tok = Helper.nextNonWhitespace(dataTokenizer);
                  dataTokenizer.readToken(token);
               }
               propertyDescriptors.setPropertyTypeArrayList(propertyTypeArrayList);
            }
            // Advances one more token after the type loop stops, before the descriptor check runs.
            tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
         }
         // Descriptor entries are matched the same way as type entries, with no wrapper around
         // them; if none match, the descriptor list is left unset.
         if (tok != 3 && (isNotExtension = "propertyDescriptor".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || mapping.containsKey(
               new DeserializationMappingKey(new QName("", "propertyDescriptor"),
                                             new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
            while (tok != 3 && (isNotExtension = "propertyDescriptor".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || (deserializer = (Deserializer)mapping.get(
                  new DeserializationMappingKey(new QName("", "propertyDescriptor"),
                                                new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) != null) {
               if (propertyDescriptorArrayList == null) {
                  propertyDescriptorArrayList = new PropertyDescriptorArrayList();
               }
               if (isNotExtension) {
                  propertyDescriptorArrayList.add((PropertyDescriptor)PropertyDescriptorDeserializer.getInstance().deserialize(dataTokenizer, token, mapping));
               } else {
                  propertyDescriptorArrayList.add((PropertyDescriptor)deserializer.deserialize(dataTokenizer, token, mapping));
               }
               tok = Helper.nextNonWhitespace(dataTokenizer);
               dataTokenizer.readToken(token);
            }
            propertyDescriptors.setPropertyDescriptorArrayList(propertyDescriptorArrayList);
         }
         // Returns the code the worker stopped on so the caller can check it or keep parsing from
         // there.
         return tok;
      } catch (TokenizerException e) {
         throw new MessageProcessingException(e);
      } catch (Exception e) {
         throw new MessageProcessingException(e);
      }
   }

   /**
    * Same worker with the attribute check turned off, returning the stop code for the caller to
    * handle.
    */
   public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, PropertyDescriptors propertyDescriptors, Vector usedAttribute, int tok) throws MessageProcessingException {
      return deserialize(dataTokenizer, token, mapping, propertyDescriptors, usedAttribute, false, tok);
   }
}
