/*
 * Reads one relationship element from the tokenizer into a new Relationship. The public entry
 * point copies the start tag's attributes, leaving out those in the XML Schema instance namespace,
 * then hands them and the first non-whitespace token code to the private worker. The worker
 * rejects leftover attributes when asked to, then reads an optional outgoing element and an
 * optional inverseRelationship wrapper holding an optional propertyUri, in that order, and returns
 * the current token code. The entry point treats any code other than 3 at the end as an unexpected
 * element.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Relationship;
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
import org.ixretia.uddi.client.serialization.BooleanDeserializer;
import org.ixretia.uddi.client.serialization.DeserializationMappingKey;
import org.ixretia.uddi.client.serialization.Deserializer;
import org.ixretia.uddi.client.serialization.StringDeserializer;

public class RelationshipDeserializer implements Deserializer {
  public static final RelationshipDeserializer deserializer = new RelationshipDeserializer();

  public static RelationshipDeserializer getInstance() {
    return deserializer;
  }


  public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException {
          Relationship relationship = new Relationship();
          Vector usedAttribute = new Vector();
        for (int i = 0; (i < token.getAttributeCount()); i++) {
        Attribute attribute = token.getAttribute(i);
        // Attributes in the XML Schema instance namespace are not kept, so they never trigger the
        // unexpected-attribute error in the worker.
        if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
          Attribute copy = new Attribute();
          attribute.writeTo(copy);
          usedAttribute.add(copy);
        }
      }
      try {
      //sequence
              int tok;
        // Moves to the first non-whitespace token inside the element; its code becomes the
        // worker's starting tok.
        tok = Helper.nextNonWhitespace(dataTokenizer);
        tok = deserialize(dataTokenizer,token,mapping,relationship,usedAttribute,true,tok);
    // Once every known child has been consumed the worker must have reached code 3; any other code
    // means a child was left over, and the message names it by namespace and local name.
    if (tok != 3)
        throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
      	} catch (IOException e) {
		// These handlers wrap every exception raised in the try, including the unexpected-element
		// one just above, in a MessageProcessingException.
		throw new MessageProcessingException(e);
	} catch (TokenizerException e) {
		throw new MessageProcessingException(e);
	} catch (Exception e) {
		throw new MessageProcessingException(e);
	}
      return relationship;
  }

  private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping,
    Relationship relationship, Vector usedAttribute, boolean checkAttribute, int tok)
    throws MessageProcessingException {
  try{


        Deserializer deserializer = null;
    boolean outgoing = false;
      String propertyUri = null;
  
    // This check runs before readToken below, so token still holds the enclosing start tag and the
    // message names it; the leftover attributes are joined with ", " in their stored order.
    if (checkAttribute && usedAttribute.size() != 0) {
      String attributes = "";
      for (Iterator iterator = usedAttribute.iterator(); iterator.hasNext();) {
        Attribute attribute = (Attribute) iterator.next();
        if (attributes.length() != 0) attributes += ", " + attribute.toString();
        else attributes += attribute.toString();
      }
      throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in " + token.toString());
    }

  boolean isNotExtension = false;
    // Loads the current token into the shared Token so that the attribute checks and nested
    // deserializers see the element just reached.
    dataTokenizer.readToken(token);
      // outgoing is optional and is read when the current element is the unqualified outgoing
      // element or when the mapping has a key pairing the expected name outgoing with the element
      // actually found; either way BooleanDeserializer reads it, and the tokenizer then advances
      // so tok and token describe the next sibling.
      if (tok != 3 &&
        (((isNotExtension = ("outgoing".equals(dataTokenizer.getLocalName()) &&
        "".equals(dataTokenizer.getNamespace()))) ||
        mapping.containsKey(new DeserializationMappingKey(
        new QName("", "outgoing"),
        new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))))
      {
        if (isNotExtension) {
          //standalone element
          outgoing = BooleanDeserializer.deserialize(dataTokenizer, token);
          relationship.setOutgoing(outgoing);
          tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
        } else {
          outgoing = BooleanDeserializer.deserialize(dataTokenizer, token);
          relationship.setOutgoing(outgoing);
          tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
        }
      }
	//sequence
	if (tok != 3 &&
  		"inverseRelationship".equals(dataTokenizer.getLocalName()) &&
		"".equals(dataTokenizer.getNamespace())) {
        	dataTokenizer.readToken(token);
        	if (token.getAttributeCount() != 0)
			throw new MessageProcessingException("Unexpected input attribute in :inverseRelationship.");
        	tok = Helper.nextNonWhitespace(dataTokenizer);
		dataTokenizer.readToken(token);
      if (tok != 3 &&
        (((isNotExtension = ("propertyUri".equals(dataTokenizer.getLocalName()) &&
        "".equals(dataTokenizer.getNamespace()))) ||
        mapping.containsKey(new DeserializationMappingKey(
        new QName("", "propertyUri"),
        new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))))
      {
        if (isNotExtension) {
          //standalone element
          propertyUri = StringDeserializer.deserialize(dataTokenizer, token);
          relationship.setPropertyUri(propertyUri);
          tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
        } else {
          propertyUri = StringDeserializer.deserialize(dataTokenizer, token);
          relationship.setPropertyUri(propertyUri);
          tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
        }
      }
      // Steps past the wrapper's closing token, so the returned tok describes whatever follows
      // inverseRelationship.
      tok = Helper.nextNonWhitespace(dataTokenizer);
	dataTokenizer.readToken(token);
        }
          } catch (TokenizerException e) {
      throw new MessageProcessingException(e);
    } catch (Exception e) {
      throw new MessageProcessingException(e);
      }
      return tok;
    }

  /**
   * Same as the worker but with the attribute check turned off, so attributes left in
   * usedAttribute are not reported.
   */
  public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, Relationship relationship,Vector usedAttribute,int tok)
          throws MessageProcessingException {
      return deserialize(dataTokenizer,token,mapping,relationship,usedAttribute,false,tok);
  }
}
