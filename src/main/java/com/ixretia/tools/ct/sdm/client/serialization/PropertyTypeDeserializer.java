/*
 * Reads one PropertyType element from a token stream into a PropertyType object. The
 * three-argument deserialize copies the element's attributes, skipping those in the
 * schema-instance namespace, and looks ahead to the first non-whitespace token. It hands both to
 * the private worker, which takes the uri attribute, then reads the description, xmlSchema and
 * annotations children in that order. The worker then insists that description, xmlSchema and uri
 * were all found, and returns the type of the token it stopped on. The outer method requires that
 * token to be the end tag, while the six-argument overload runs the same worker but lets leftover
 * attributes through.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Annotation;
import com.ixretia.tools.ct.sdm.client.struct.AnnotationArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyType;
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

public class PropertyTypeDeserializer implements Deserializer {

	/**
	 * One shared instance; the class has no fields of its own, so every call through getInstance
	 * starts from fresh local state.
	 */
	public static final PropertyTypeDeserializer deserializer = new PropertyTypeDeserializer();

	public static PropertyTypeDeserializer getInstance() {

		return deserializer;
	}

	/** Deserialize data from the XML input.
	 	@param dataTokenizer Tokenizer of the oncoming data. Serializer stands behind the tokenizer, before the first token
		(the one passed in the @token parameter).
	 	@param token The first token to process.
	 	@param mapping Mapping metadata (naming formats for user-real elements, etc.).
	 	@return the deserialized PropertyType
	 */
	public Object deserialize(Tokenizer dataTokenizer, Token token,
			Map mapping) throws MessageProcessingException {

		PropertyType propertyType = new PropertyType();
		Vector usedAttribute = new Vector();
		Attribute attribute = null;
		for (int i = 0; i < token.getAttributeCount(); i++) {
			attribute = token.getAttribute(i);
			// Schema-instance attributes such as type hints are dropped; every other attribute is
			// copied, because the same Token object is refilled by the readToken calls in the
			// worker and would lose the originals.
			if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
				// save used attribute
				Attribute copiedAttribute = new Attribute();
				attribute.writeTo(copiedAttribute);
				usedAttribute.add(copiedAttribute);
			}
		}

		try {
			// The type of this first non-whitespace token after the start tag is what the worker
			// compares with the end-tag type to tell an empty element from one with children.
			int tok = Helper.nextNonWhitespace(dataTokenizer);
			tok = deserialize(dataTokenizer, token, mapping, propertyType,usedAttribute, true, tok);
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
			// so callers receive it wrapped inside another MessageProcessingException.
			throw new MessageProcessingException(e);
		}

		return propertyType;
	}

	/**
	 * @param tok current token type
	 * @return number of the following token
	 * @throws MessageProcessingException
	 */
	private int deserialize(Tokenizer dataTokenizer, Token token,
			Map mapping, PropertyType propertyType, Vector usedAttribute, boolean checkAttribute, int tok)
			throws MessageProcessingException {

		try {
			Deserializer deserializer = null; // for annotations only

         String description = null;
         XmlSchema xmlSchema = null;
         AnnotationArrayList annotationArrayList = null;
			String uri = null;
			Attribute attribute = null;
			// deserialize attributes first

			Iterator iterator = usedAttribute.iterator();
			// Takes the first uri attribute with a non-null value whose namespace is null or
			// empty, decodes it, stores it and removes it from the list, so only the attributes
			// left afterwards count as unexpected.
			while (iterator.hasNext()) {
				attribute = (Attribute) iterator.next();
				if (attribute.value != null) {
					if ("uri".equals(attribute.localName)) {
						if (((attribute.uri == null || attribute.uri.length() == 0) && ("".length() == 0))
								|| (attribute.uri != null && attribute.uri.equals(""))) {
							uri = new String(StringDeserializer.deserialize(attribute.value));
							propertyType.setUri(uri);
							iterator.remove();
							break;
						}
					}
				}
			}

			// none other atribute is expected
			if (checkAttribute && usedAttribute.size() != 0) {
				String attributes = "";
				Iterator attributeIterator = usedAttribute.iterator();
				while (attributeIterator.hasNext()) {
					attribute = (Attribute) attributeIterator.next();
					if (attributes.length() != 0) {
						attributes += (", " + attribute.toString());
					} else {
						attributes += attribute.toString();

					}
				}
				throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in " + token.toString());
			}

			boolean isNotExtension = false;

			// deserialize element(s)
         // description
         // next token
         dataTokenizer.readToken(token);
         // A description is accepted either as an unqualified description element or as any
         // element that mapping registers under the description name; isNotExtension records
         // which, and both paths read it as a plain string.
         if (tok != 3
                 && ((isNotExtension = "description".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace()))
                     || mapping.containsKey(new DeserializationMappingKey(new QName("", "description"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))
                 ) {
				if (isNotExtension) {
					description = StringDeserializer.deserialize(dataTokenizer, token);
					propertyType.setDescription(description);
               // next token
               tok = Helper.nextNonWhitespace(dataTokenizer);
               dataTokenizer.readToken(token);
				} else {
					description = StringDeserializer.deserialize(dataTokenizer, token);
					propertyType.setDescription(description);
               // next token
               tok = Helper.nextNonWhitespace(dataTokenizer);
               dataTokenizer.readToken(token);
				}
			}

			// xmlSchema
         if (tok != 3
                 && ((isNotExtension = "xmlSchema".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace()))
                     || mapping.containsKey(new DeserializationMappingKey(new QName("", "xmlSchema"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))
                 ) {
				if (isNotExtension) {
					xmlSchema = (XmlSchema) XmlSchemaDeserializer.getInstance().deserialize(dataTokenizer, token, mapping);
					propertyType.setXmlSchema(xmlSchema);
               // next token
               tok = Helper.nextNonWhitespace(dataTokenizer);
               dataTokenizer.readToken(token);
				} else {
					// The mapping value is cast to Deserializer, so mapping must hold Deserializer
					// instances under these DeserializationMappingKey entries or a
					// ClassCastException is rewrapped below.
					xmlSchema = (XmlSchema) ((Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "xmlSchema"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))).deserialize(dataTokenizer, token, mapping);
					propertyType.setXmlSchema(xmlSchema);
               // next token
               tok = Helper.nextNonWhitespace(dataTokenizer);
               dataTokenizer.readToken(token);
				}
			}

			// annotations
         if (tok != 3 && "annotations".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) {
            // next token
            dataTokenizer.readToken(token);
				for (int i = 0; i < token.getAttributeCount(); i++) {
					attribute = token.getAttribute(i);
					if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
						throw new MessageProcessingException("Unexpected input attribute {" + dataTokenizer.getNamespace() +"}" + dataTokenizer.getLocalName() );
					}
				}

            // next token
            tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
            if (tok != 3
                    && (isNotExtension = "annotation".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace()))
                        || mapping.containsKey(new DeserializationMappingKey(new QName("", "annotation"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))
                    ) {
					//collect array, deserialize all elements named annotation
					while (tok != 3
							&& (isNotExtension = "annotation".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || (deserializer = (Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "annotation"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) != null) {
						// The list is created on the first annotation only, so a wrapper with no
						// recognised children leaves the PropertyType's annotation list unset.
						if (annotationArrayList == null)
							annotationArrayList = new AnnotationArrayList();
						if (isNotExtension) {
							annotationArrayList.add((Annotation) AnnotationDeserializer.getInstance().deserialize(dataTokenizer, token, mapping));
						} else {
							annotationArrayList.add((Annotation) deserializer.deserialize(dataTokenizer, token, mapping));
						}
                  // next token
                  tok = Helper.nextNonWhitespace(dataTokenizer);
                  dataTokenizer.readToken(token);
					}
					propertyType.setAnnotationArrayList(annotationArrayList);
				}
            // move past the annotations end tag
            tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
			}

			// check minimal cardinalities
			if (description == null) {
				throw new MessageProcessingException("Missing required input element ({}description).");
			}
			// check minimal cardinalities
			if (xmlSchema == null) {
				throw new MessageProcessingException("Missing required input element ({}xmlSchema).");
			}
			// check minimal cardinalities
			if (uri == null) {
				throw new MessageProcessingException("Missing required input attribute (uri).");
			}
			// Returns the type of the token after the last consumed child. An unrecognised child
			// stops parsing before it, then either trips a required-element check or leaves tok on
			// that child for the caller to reject.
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
			Map mapping, PropertyType propertyType, Vector usedAttribute, int tok)
			throws MessageProcessingException {
		// Same parse with the leftover-attribute check off; the caller supplies the attribute list
		// and the token type already read, and must check the returned token type itself.
		return deserialize(dataTokenizer, token, mapping, propertyType, usedAttribute, false, tok);
	}

}
