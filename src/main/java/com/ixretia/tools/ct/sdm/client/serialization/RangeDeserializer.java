/*
 * Reads a Range element from a token stream into a Range object. The three-argument deserialize
 * copies the non-schema-instance attributes, looks ahead to the first non-whitespace token and
 * calls the private worker. The worker rejects any copied attribute because Range takes none, then
 * reads zero or more artifact elements, zero or more propertyGroup elements and at most one
 * taxonomy element, in that order. It returns the type of the token it stopped on, and the entry
 * point requires that to be the end tag. Nothing is required, so an empty Range element yields a
 * Range with every field unset.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Range;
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

public class RangeDeserializer implements Deserializer {

	public static final RangeDeserializer deserializer = new RangeDeserializer();

	public static RangeDeserializer getInstance() {

		return deserializer;
	}

	/** Deserialize data from the XML input.
	 	@param dataTokenizer Tokenizer of the oncoming data. Serializer stands behind the tokenizer, before the first token
		(the one passed in the @token parameter).
	 	@param token The first token to process.
	 	@param mapping Mapping metadata (naming formats for user-real elements, etc.).
	 	@return the deserialized Range
	 */
	public Object deserialize(Tokenizer dataTokenizer, Token token,
			Map mapping) throws MessageProcessingException {

		Range range = new Range();
		Vector usedAttribute = new Vector();
		Attribute attribute = null;
		for (int i = 0; i < token.getAttributeCount(); i++) {
			attribute = token.getAttribute(i);
			// Any attribute copied here makes the worker fail on this path, since the entry point
			// passes checkAttribute as true.
			if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
				// save used attribute
				Attribute copiedAttribute = new Attribute();
				attribute.writeTo(copiedAttribute);
				usedAttribute.add(copiedAttribute);
			}
		}

		try {
			// The type of this look-ahead token tells the worker whether the Range element is
			// empty.
			int tok = Helper.nextNonWhitespace(dataTokenizer);
			tok = deserialize(dataTokenizer, token, mapping, range,usedAttribute, true, tok);
			// token type 3 is the end tag
			if (tok != 3) {
				throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() +"}" + dataTokenizer.getLocalName());
			}

		} catch (IOException e) {
			throw new MessageProcessingException(e);
		} catch (org.idoox.xml.TokenizerException e) {
			throw new MessageProcessingException(e);
		} catch (Exception e) {
			// This also catches the MessageProcessingException thrown above for a leftover child,
			// so callers receive it wrapped.
			throw new MessageProcessingException(e);
		}

		return range;
	}

	/**
	 * @param tok current token type
	 * @return number of the following token
	 * @throws MessageProcessingException
	 */
	private int deserialize(Tokenizer dataTokenizer, Token token,
			Map mapping, Range range, Vector usedAttribute, boolean checkAttribute, int tok)
			throws MessageProcessingException {

		try {
			Deserializer deserializer = null; // for mapped array items

			boolean isNotExtension = false;
			String localName;
			String namespace;

         StringArrayList artifactArrayList = null;
         StringArrayList propertyGroupArrayList = null;
			String taxonomy = null;
			Attribute attribute = null;

			// none other atribute is expected
			if (checkAttribute && usedAttribute.size() != 0) {
				String attributes = "";
				Iterator iterator = usedAttribute.iterator();
				while (iterator.hasNext()) {
					attribute = (Attribute) iterator.next();
					if (attributes.length() != 0) {
						attributes += (", " + attribute.toString());
					} else {
						attributes += attribute.toString();

					}
				}
				throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in " + token.toString());
			}


			// deserialize element(s)
         // artifact
         // next token
         dataTokenizer.readToken(token);
         localName = dataTokenizer.getLocalName();
         namespace = dataTokenizer.getNamespace();
         // The first artifact is recognised as an unqualified artifact element or as an element
         // registered in mapping under the artifact name; the loop then collects every consecutive
         // artifact sibling.
         if (tok != 3
                 && (isNotExtension = "artifact".equals(localName) && "".equals(namespace))
                     || mapping.containsKey(new DeserializationMappingKey(new QName("", "artifact"), new QName(namespace, localName)))
                 ) {
					//collect array, deserialize all elements named artifact
                while (tok != 3
							&& (isNotExtension = "artifact".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || (deserializer = (Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "artifact"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) != null) {
						// Created on the first item only, so with no artifacts the Range's
						// artifact list is never set.
						if (artifactArrayList == null)
							artifactArrayList = new StringArrayList();
						if (isNotExtension) {
							artifactArrayList.add(StringDeserializer.deserialize(dataTokenizer, token));
						} else {
							// A mapped Deserializer must return a String; anything else fails the
							// cast and is rewrapped by the catch below.
							artifactArrayList.add((String) deserializer.deserialize(dataTokenizer, token, mapping));
						}
                  // next token
                  tok = Helper.nextNonWhitespace(dataTokenizer);
                  dataTokenizer.readToken(token);
					}
					range.setArtifactArrayList(artifactArrayList);
				}

         // propertyGroup
         localName = dataTokenizer.getLocalName();
         namespace = dataTokenizer.getNamespace();
         if (tok != 3
                 && (isNotExtension = "propertyGroup".equals(localName) && "".equals(namespace))
                     || mapping.containsKey(new DeserializationMappingKey(new QName("", "propertyGroup"), new QName(namespace, localName)))
                 ) {
                    // collect array, deserialize all elements named propertyGroup
                    while (tok != 3
                                && (isNotExtension = "propertyGroup".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace()))
                            || (deserializer = (Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "propertyGroup"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) != null) {
                        // Created lazily like the artifact list, so with no propertyGroup elements
                        // the Range's list stays unset.
                        if (propertyGroupArrayList == null)
                            propertyGroupArrayList = new StringArrayList();
                        if (isNotExtension) {
                            propertyGroupArrayList.add(StringDeserializer.deserialize(dataTokenizer, token));
                        } else {
                            propertyGroupArrayList.add((String) deserializer.deserialize(dataTokenizer, token, mapping));
                        }
                        // next token
                        tok = Helper.nextNonWhitespace(dataTokenizer);
                        dataTokenizer.readToken(token);
                    }
                    range.setPropertyGroupArrayList(propertyGroupArrayList);
                }

			// taxonomy
			localName = dataTokenizer.getLocalName();
			namespace = dataTokenizer.getNamespace();
			// At most one taxonomy is read; a second taxonomy or any other trailing element leaves
			// tok on a non-end token, which the entry point rejects.
			if (tok != 3
			        && ((isNotExtension = "taxonomy".equals(localName) && "".equals(namespace))
			            || mapping.containsKey(new DeserializationMappingKey(new QName("", "taxonomy"), new QName(namespace, localName))))
			        ) {
				// The unqualified and the mapped forms are both read as a plain string.
				if (isNotExtension) {
					taxonomy = StringDeserializer.deserialize(dataTokenizer, token);
					range.setTaxonomy(taxonomy);
               // next token
               tok = Helper.nextNonWhitespace(dataTokenizer);
               dataTokenizer.readToken(token);
				} else {
					taxonomy = StringDeserializer.deserialize(dataTokenizer, token);
					range.setTaxonomy(taxonomy);
               // next token
               tok = Helper.nextNonWhitespace(dataTokenizer);
               dataTokenizer.readToken(token);
				}
			}

			// Returns the token type after the last consumed child, for the caller to compare with
			// the end-tag type.
			return tok;
		} catch (org.idoox.xml.TokenizerException e) {
			throw new MessageProcessingException(e);
		} catch (Exception e) {
			throw new MessageProcessingException(e);
		}
	}
	/**
	 * @param tok current token type
	 * @return number of the following token
	 * @throws MessageProcessingException
	 */
	public int deserialize(Tokenizer dataTokenizer, Token token,
			Map mapping, Range range, Vector usedAttribute, int tok)
			throws MessageProcessingException {
		// Same parse with the attribute check off; attributes in usedAttribute are then ignored,
		// and the caller must check the returned token type itself.
		return deserialize(dataTokenizer, token, mapping, range, usedAttribute, false, tok);
	}

}
