/*
 * Turns a property-descriptor XML element, read from a token stream, into a PropertyDescriptor
 * object. The public entry method copies the element's non-xsi attributes and passes them, with
 * the first child token code, to a private worker. The worker takes the unqualified system and uri
 * attributes, then reads the optional child elements in one fixed order. Nested types go to their
 * own singleton deserializers, or to ones registered in the mapping for extension elements. The
 * worker returns the current token code so the entry method can require that the element ends
 * there, and a second public overload runs the same worker without rejecting leftover attributes.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Annotation;
import com.ixretia.tools.ct.sdm.client.struct.AnnotationArrayList;
import com.ixretia.tools.ct.sdm.client.struct.DefaultValue;
import com.ixretia.tools.ct.sdm.client.struct.Multiple;
import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.Range;
import com.ixretia.tools.ct.sdm.client.struct.Relationship;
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

public class PropertyDescriptorDeserializer implements Deserializer {

	public static final PropertyDescriptorDeserializer deserializer = new PropertyDescriptorDeserializer();

	public static PropertyDescriptorDeserializer getInstance() {
		return deserializer;
	}

	/**
	 * Entry point, called with token on the property descriptor's start tag. It returns a filled
	 * PropertyDescriptor, or throws MessageProcessingException when an attribute or child element
	 * is not accepted or uri is missing.
	 */
	public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException {
		PropertyDescriptor propertyDescriptor = new PropertyDescriptor();
		// store with deserializer also its attribute for deserialize method
		Vector usedAttribute = new Vector();
		// copy use attribute
		for (int i = 0; i < token.getAttributeCount(); i++) {
			Attribute attribute = token.getAttribute(i);
			// Attributes in the XML Schema instance namespace are dropped here, so they never
			// count as unexpected attributes later.
			if ("http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
				continue;
			}
			// Each kept attribute is copied into a fresh Attribute because the worker removes
			// entries from this vector and readToken later overwrites the same token while parsing
			// children.
			Attribute copy = new Attribute();
			attribute.writeTo(copy);
			usedAttribute.add(copy);
		}

		try {
			// The worker expects the first non-whitespace token code inside the element, not the
			// start tag, so an empty element is seen at once as the end-tag code.
			int tok = Helper.nextNonWhitespace(dataTokenizer);
			tok = deserialize(dataTokenizer, token, mapping, propertyDescriptor, usedAttribute, true,
					tok);

			// 3 is the end tag token
			if(tok != 3){
				// A child left unconsumed stops the worker early and lands here, for example label
				// placed after range, since each child is tried only once in fixed order.
				throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
			}

			return propertyDescriptor;

		} catch (java.io.IOException e) {
			// This catch also receives the end-tag error thrown inside the try, so every failure
			// leaves the method as a MessageProcessingException wrapping the cause.
			throw new MessageProcessingException(e);
		} catch (TokenizerException e) {
			throw new MessageProcessingException(e);
		} catch (Exception e) {
			throw new MessageProcessingException(e);
		}
	}

	
	/**
	 * Worker shared by both public overloads. checkAttribute decides whether attributes other than
	 * system and uri are an error. tok is the current token code, and the return value is the code
	 * after the last child consumed, which callers compare with the end-tag code.
	 */
	private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, PropertyDescriptor propertyDescriptor, Vector usedAttribute, boolean checkAttribute, int tok ) throws MessageProcessingException {

		try {
			Deserializer deserializer = null;

			String label =null; 
			String description =null; 
			XmlSchema xmlSchema =null; 
			AnnotationArrayList annotationArrayList =null; 
			Range range =null; 
			Relationship relationship =null; 
			DefaultValue defaultValue =null; 
			Multiple multiple =null; 
			Boolean deprecated =null; 


			Boolean system = null;
			String uri = null;
	

			// Only the first unqualified system attribute with a non-null value is taken. Removing
			// it through the iterator keeps the vector consistent, and the break ends the scan.
			for (Iterator i = usedAttribute.iterator(); i.hasNext();) {
				Attribute attribute = (Attribute) i.next();
				// leave null value untouched
				if (attribute.value == null) {
					continue;
				}
				// Matches only an attribute named system with no namespace, whether the namespace
				// is null or empty.
				if ("system".equals(attribute.localName) && ((attribute.uri == null || attribute.uri.length() == 0) && "".length() == 0 || attribute.uri != null && attribute.uri.equals(""))) {
					// primitive xsd type
					system = new Boolean(StringDeserializer.deserialize(attribute.value));
					// Boolean(String) gives true only for "true" in any letter case, so
					// system="yes" is stored as false.
					propertyDescriptor.setSystem(system);
					// remove from other used attributes
					i.remove();
					break;
				}
			}
			// Same scan for uri; finding it is what later satisfies the required-attribute check,
			// while a uri attribute with a null value stays in the vector.
			for (Iterator i = usedAttribute.iterator(); i.hasNext();) {
				Attribute attribute = (Attribute) i.next();
				// leave null value untouched
				if (attribute.value == null) {
					continue;
				}
				if ("uri".equals(attribute.localName) && ((attribute.uri == null || attribute.uri.length() == 0) && "".length() == 0 || attribute.uri != null && attribute.uri.equals(""))) {
					// primitive xsd type
					uri = new String(StringDeserializer.deserialize(attribute.value));
					propertyDescriptor.setUri(uri);
					// remove from other used attributes
					i.remove();
					break;
				}
			}
			// In checked mode any remaining attribute is an error, including one skipped for a
			// null value. Example: system="true" uri="u" foo="x" leaves only foo, so the message
			// lists foo and the token. The unchecked overload leaves such entries in the vector
			// for the caller.
			if (checkAttribute && usedAttribute.size() != 0) {
				String attributes = "";
				for (Iterator i = usedAttribute.iterator(); i.hasNext();) {
					Attribute attribute = (Attribute) i.next();
					if (attributes.length() != 0) {
						attributes = attributes + ", " + attribute.toString();
					} else {
						attributes = attributes + attribute.toString();
					}
				}
				throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in " + token.toString());
			}
			boolean isNotExtension = false;

			// Loads the current element's name and attributes into token, so each child test below
			// and the nested deserializer see that child's start tag; every branch repeats this
			// after advancing.
			dataTokenizer.readToken(token);
			// try to read element label if localName name equals
			if (!(tok == 3)
				&& ((isNotExtension = "label".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())  ) 
				||  mapping.containsKey(new DeserializationMappingKey(new QName("", "label"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {
				// An unqualified label and a mapped extension element are read the same way, as
				// plain text; the mapping only decides whether the element name is accepted.
				if (isNotExtension) {
					label =StringDeserializer.deserialize(dataTokenizer , token );
					propertyDescriptor.setLabel(label);
					// read next
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				} else {
					label =StringDeserializer.deserialize(dataTokenizer , token );
					propertyDescriptor.setLabel(label);
					// read next
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				}
			}

			// try to read element description if localName name equals
			if (!(tok == 3)
				&& ((isNotExtension = "description".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())  ) 
				||  mapping.containsKey(new DeserializationMappingKey(new QName("", "description"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {
				// As with label, both branches read text, so no registered deserializer is called
				// for description.
				if (isNotExtension) {
					description =StringDeserializer.deserialize(dataTokenizer , token );
					propertyDescriptor.setDescription(description);
					// read next
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				} else {
					description =StringDeserializer.deserialize(dataTokenizer , token );
					propertyDescriptor.setDescription(description);
					// read next
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				}
			}

			// try to read element xmlSchema if localName name equals
			if (!(tok == 3)
				&& ((isNotExtension = "xmlSchema".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())  ) 
				||  mapping.containsKey(new DeserializationMappingKey(new QName("", "xmlSchema"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {
				// A plain xmlSchema goes to XmlSchemaDeserializer; an element registered in the
				// mapping against xmlSchema uses that registered deserializer instead. Either one
				// must leave the tokenizer at the child's end so nextNonWhitespace moves to the
				// next sibling.
				if (isNotExtension) {
					xmlSchema = (XmlSchema) XmlSchemaDeserializer.getInstance().deserialize(dataTokenizer, token, mapping );
					propertyDescriptor.setXmlSchema(xmlSchema);
					// read next
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				} else {
					xmlSchema = (XmlSchema) ((Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "xmlSchema"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))).deserialize(dataTokenizer,
						token, mapping );
					propertyDescriptor.setXmlSchema(xmlSchema);
					// read next
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				}
			}

			// try to read element annotations if localName name equals
			if (!(tok == 3)
				&& "annotations".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) {
				// only xsi attributes are allowed on the container element
				dataTokenizer.readToken(token);

				// The annotations container may carry only xsi attributes; any other attribute
				// stops parsing with an error.
				for (int i = 0; i < token.getAttributeCount(); i++) {
					Attribute attribute = token.getAttribute(i);
					if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
						throw new MessageProcessingException("Unexpected input attribute {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
					}
				}

				// Moves to the container's first child; an empty container yields the end-tag code
				// here and the loop is skipped.
				tok = Helper.nextNonWhitespace(dataTokenizer);
				dataTokenizer.readToken(token);
				// read till localName name is end_tag or localName name is other
				// than mapped
				if ((!(tok == 3)
					&& (isNotExtension = "annotation".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())))
					|| 
					mapping.containsKey(new DeserializationMappingKey(new QName("", "annotation"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))){

					// Each pass adds one annotation, using AnnotationDeserializer for plain
					// annotation elements or the deserializer the loop condition fetches from the
					// mapping. Example: two annotation children give a list of two, and the loop
					// stops at the container's end tag.
					while ((!(tok == 3)
						&& (isNotExtension = "annotation".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())))
						|| 
						(deserializer = (Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "annotation"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) != null){

						// initialize element only once at first run
						if (annotationArrayList == null) {
							// Created lazily, so a container with no annotation children leaves
							// the descriptor's annotation list unset.
							annotationArrayList = new AnnotationArrayList();
						}
						if (isNotExtension) {
							annotationArrayList.add( (Annotation) AnnotationDeserializer.getInstance().deserialize(dataTokenizer, token, mapping ));
						} else {
							annotationArrayList.add( (Annotation) deserializer.deserialize(dataTokenizer, token, mapping ));
						}
						tok = Helper.nextNonWhitespace(dataTokenizer);
						dataTokenizer.readToken(token);
					}
					// Set once, after the loop, when the list holds every annotation read.
					propertyDescriptor.setAnnotationArrayList(annotationArrayList);
				}
				// read next
				tok = Helper.nextNonWhitespace(dataTokenizer);
				// Together with the advance just above, this moves past the annotations end tag to
				// the element after the container, which is why this child needs two reads.
				dataTokenizer.readToken(token);

			}

			// try to read element range if localName name equals
			if (!(tok == 3)
				&& ((isNotExtension = "range".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())  ) 
				||  mapping.containsKey(new DeserializationMappingKey(new QName("", "range"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {
				// range, relationship, defaultValue and multiple follow the xmlSchema pattern: the
				// built-in deserializer for the plain name, the registered one for a mapped name.
				if (isNotExtension) {
					range = (Range) RangeDeserializer.getInstance().deserialize(dataTokenizer, token, mapping );
					propertyDescriptor.setRange(range);
					// read next
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				} else {
					range = (Range) ((Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "range"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))).deserialize(dataTokenizer,
						token, mapping );
					propertyDescriptor.setRange(range);
					// read next
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				}
			}

			// try to read element relationship if localName name equals
			if (!(tok == 3)
				&& ((isNotExtension = "relationship".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())  ) 
				||  mapping.containsKey(new DeserializationMappingKey(new QName("", "relationship"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {
				if (isNotExtension) {
					relationship = (Relationship) RelationshipDeserializer.getInstance().deserialize(dataTokenizer, token, mapping );
					propertyDescriptor.setRelationship(relationship);
					// read next
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				} else {
					relationship = (Relationship) ((Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "relationship"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))).deserialize(dataTokenizer,
						token, mapping );
					propertyDescriptor.setRelationship(relationship);
					// read next
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				}
			}

			// try to read element defaultValue if localName name equals
			if (!(tok == 3)
				&& ((isNotExtension = "defaultValue".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())  ) 
				||  mapping.containsKey(new DeserializationMappingKey(new QName("", "defaultValue"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {
				if (isNotExtension) {
					defaultValue = (DefaultValue) DefaultValueDeserializer.getInstance().deserialize(dataTokenizer, token, mapping );
					propertyDescriptor.setDefaultValue(defaultValue);
					// read next
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				} else {
					defaultValue = (DefaultValue) ((Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "defaultValue"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))).deserialize(dataTokenizer,
						token, mapping );
					propertyDescriptor.setDefaultValue(defaultValue);
					// read next
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				}
			}

			// try to read element multiple if localName name equals
			if (!(tok == 3)
				&& ((isNotExtension = "multiple".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())  ) 
				||  mapping.containsKey(new DeserializationMappingKey(new QName("", "multiple"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {
				if (isNotExtension) {
					multiple = (Multiple) MultipleDeserializer.getInstance().deserialize(dataTokenizer, token, mapping );
					propertyDescriptor.setMultiple(multiple);
					// read next
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				} else {
					multiple = (Multiple) ((Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "multiple"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))).deserialize(dataTokenizer, token,
						mapping );
					propertyDescriptor.setMultiple(multiple);
					// read next
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				}
			}

			// try to read element deprecated if localName name equals
			if (!(tok == 3)
				&& ((isNotExtension = "deprecated".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())  ) 
				||  mapping.containsKey(new DeserializationMappingKey(new QName("", "deprecated"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {
				if (isNotExtension) {
					// deprecated is read as text and converted with Boolean(String), so only
					// "true" in any case gives true; both branches read it the same way.
					deprecated =new Boolean( StringDeserializer.deserialize(dataTokenizer , token ));
					propertyDescriptor.setDeprecated(deprecated);
					// read next
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				} else {
					deprecated =new Boolean( StringDeserializer.deserialize(dataTokenizer , token ));
					propertyDescriptor.setDeprecated(deprecated);
					// read next
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				}
			}


			// error
			if (uri == null) {
				// uri is checked only after every child is read, so for an element without uri the
				// whole body is consumed before this error.
				throw new MessageProcessingException("Missing required input attribute (uri).");
			}

			return tok;
			
		} catch (TokenizerException e) {
			// Tokenizer failures and any other exception, including the errors thrown inside this
			// try, are wrapped in a new MessageProcessingException.
			throw new MessageProcessingException(e);
		} catch (Exception e) {
			throw new MessageProcessingException(e);
		}

	
	}

	/**
	 * Unchecked variant: attributes other than system and uri stay in usedAttribute instead of
	 * raising an error. The caller supplies the first token code after nextNonWhitespace and
	 * checks the returned code itself.
	 */
	public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, PropertyDescriptor propertyDescriptor, Vector usedAttribute, int tok  ) throws MessageProcessingException{
		return deserialize(dataTokenizer, token, mapping, propertyDescriptor, usedAttribute, false, tok);
	}

}
