/*
 * Reads an XML element into a Multiple, taking up to four optional unqualified children in a fixed
 * order: label, minOccurs and maxOccurs as strings, and defaultValue as a nested structure. The
 * public three-argument deserialize copies the non-xsi attributes, moves to the first significant
 * token and calls the private worker with attribute checking on. The worker tests each child once,
 * in order, reads it if it matches, and returns the token code where it stopped. A final code
 * other than 3 is reported as an unexpected element. No child is required, so an empty element
 * yields a Multiple on which no setter was called.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.DefaultValue;
import com.ixretia.tools.ct.sdm.client.struct.Multiple;
import com.ixretia.tools.ct.sdm.client.util.Helper;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;
import org.ixretia.uddi.client.serialization.DeserializationMappingKey;
import org.ixretia.uddi.client.serialization.Deserializer;
import org.ixretia.uddi.client.serialization.StringDeserializer;

public class MultipleDeserializer
	implements Deserializer
{
	/**
	 * Shared instance returned by getInstance; nothing else is stored.
	 */
	public static final MultipleDeserializer deserializer = new MultipleDeserializer();

	public static MultipleDeserializer getInstance()
	{
		return deserializer;
	}

	public Object deserialize(
		Tokenizer dataTokenizer,
		Token token,
		Map mapping)
		throws MessageProcessingException
	{
		Multiple multiple = new Multiple();
		// Attributes are copied before readToken reuses the token; those in the XML Schema
		// instance namespace, such as xsi:type, are dropped so they never trip the attribute
		// check.
		Vector usedAttribute = new Vector();
		for (int i = 0; i < token.getAttributeCount(); i++)
		{
			Attribute attribute = token.getAttribute(i);
			if ("http://www.w3.org/2001/XMLSchema-instance"
			                    .equals(attribute.uri))
			{
				continue;
			}
			Attribute copiedAttribute = new Attribute();
			attribute.writeTo(copiedAttribute);
			usedAttribute.add(copiedAttribute);
		}
		try
		{
			int tok = Helper.nextNonWhitespace(dataTokenizer);
			tok = deserialize(
			                dataTokenizer, token, mapping, multiple,
			                usedAttribute, true, tok);
			// Each child is tried only once, in order, so out-of-order or repeated children stop
			// here. For example, with children maxOccurs then minOccurs: the label and minOccurs
			// tests fail on maxOccurs, the maxOccurs test matches, and the defaultValue test fails
			// on minOccurs. The returned code is not 3, so the message names {}minOccurs.
			if (tok != 3)
			{
				throw new MessageProcessingException(
				                "Unexpected input element {" + dataTokenizer
					                                             .getNamespace()
				                + "}" + dataTokenizer.getLocalName());
			}
		} catch (java.io.IOException e)
		{
			throw new MessageProcessingException(e);
		} catch (TokenizerException e)
		{
			throw new MessageProcessingException(e);
		} catch (Exception e)
		{
			throw new MessageProcessingException(e);
		}
		return multiple;
	}

	private int deserialize(
		Tokenizer dataTokenizer,
		Token token,
		Map mapping,
		Multiple multiple,
		Vector usedAttribute,
		boolean checkAttribute,
		int tok)
		throws MessageProcessingException
	{
		try
		{
			Deserializer deserializer = null;
			String label = null;
			String minOccurs = null;
			String maxOccurs = null;
			DefaultValue defaultValue = null;

			// Only the entry point checks attributes; the six-argument overload passes false. The
			// message joins the attributes' toString forms with ", ".
			if (checkAttribute && usedAttribute.size() != 0)
			{
				String attributes = "";
				for (Iterator iterator = usedAttribute.iterator();
					     iterator.hasNext();)
				{
					Attribute attribute = (Attribute)iterator.next();
					if (attributes.length() != 0)
					{
						attributes += (", " + attribute.toString());
						continue;
					}
					attributes += (attribute.toString());
				}
				throw new MessageProcessingException(
				                "Unexpected input attribute(s) " + attributes
				                + " in " + token.toString());
			}
			boolean isNotExtension = false;

			// Refreshes token from the tokenizer's position before the first name test.
			dataTokenizer.readToken(token);

			// Every child test has the same shape. An exact local-name match with the empty
			// namespace sets isNotExtension; otherwise a mapping entry keyed by the expected QName
			// and the actual element QName accepts a substitute name. Short-circuit || means the
			// mapping is consulted only on a name mismatch. The tok != 3 guard turns every later
			// test into a no-op once the code is 3.
			if (tok != 3
			    && ((isNotExtension =
					    ("label".equals(dataTokenizer.getLocalName())
			                    && "".equals(dataTokenizer.getNamespace())))
			                    || mapping.containsKey(
			                    new DeserializationMappingKey
			                                    (new javax.xml.namespace.QName(
				                                    "",
				                                    "label"),
			                                    new javax.xml.namespace.QName
					                                    (
					                                    dataTokenizer
						                                    .getNamespace(),
					                                    dataTokenizer
						                                    .getLocalName())
			                                    ))))
			{
				if (isNotExtension)
				{
					label = StringDeserializer
					                .deserialize(dataTokenizer, token);
					multiple.setLabel(label);
					// Advancing and reloading token after each child read leaves tok and token on
					// the next element for the following test.
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				}
				else
				{
					label = StringDeserializer
					                .deserialize(dataTokenizer, token);
					multiple.setLabel(label);
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				}
			}

			// minOccurs and maxOccurs are stored as the raw strings read; nothing here parses them
			// as numbers or compares the two.
			if (tok != 3
			    && ((isNotExtension =
					    ("minOccurs"
			                    .equals(dataTokenizer.getLocalName())
			                    && "".equals(dataTokenizer.getNamespace())))
			                    || mapping.containsKey(
			                    new DeserializationMappingKey
			                                    (
			                                    new javax.xml.namespace.QName(
				                                    "", "minOccurs"),
			                                    new javax.xml.namespace.QName
					                                    (
					                                    dataTokenizer
						                                    .getNamespace(),
					                                    dataTokenizer
						                                    .getLocalName())
			                                    ))))
			{
				if (isNotExtension)
				{
					minOccurs = StringDeserializer
					                .deserialize(dataTokenizer, token);
					multiple.setMinOccurs(minOccurs);
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				}
				else
				{
					minOccurs = StringDeserializer
					                .deserialize(dataTokenizer, token);
					multiple.setMinOccurs(minOccurs);
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				}
			}

			if (tok != 3
			    && ((isNotExtension =
					    ("maxOccurs"
			                    .equals(dataTokenizer.getLocalName())
			                    && "".equals(dataTokenizer.getNamespace())))
			                    || mapping.containsKey(
			                    new DeserializationMappingKey
			                                    (
			                                    new javax.xml.namespace.QName(
				                                    "", "maxOccurs"),
			                                    new javax.xml.namespace.QName
					                                    (
					                                    dataTokenizer
						                                    .getNamespace(),
					                                    dataTokenizer
						                                    .getLocalName())
			                                    ))))
			{
				if (isNotExtension)
				{
					maxOccurs = StringDeserializer
					                .deserialize(dataTokenizer, token);
					multiple.setMaxOccurs(maxOccurs);
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				}
				else
				{
					maxOccurs = StringDeserializer
					                .deserialize(dataTokenizer, token);
					multiple.setMaxOccurs(maxOccurs);
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				}
			}

			// defaultValue is the only child parsed as a structure rather than a string.
			if (tok != 3
			    && ((isNotExtension =
					    ("defaultValue"
			                    .equals(dataTokenizer.getLocalName())
			                    && "".equals(dataTokenizer.getNamespace())))
			                    || mapping.containsKey(
			                    new DeserializationMappingKey
			                                    (
			                                    new javax.xml.namespace.QName(
				                                    "", "defaultValue"),
			                                    new javax.xml.namespace.QName
					                                    (
					                                    dataTokenizer
						                                    .getNamespace(),
					                                    dataTokenizer
						                                    .getLocalName())
			                                    ))))
			{
				if (isNotExtension)
				{
					// For the exact name, DefaultValueDeserializer parses the child with the same
					// mapping, so nested substitutes resolve the same way.
					defaultValue = (DefaultValue)DefaultValueDeserializer
					                    .getInstance()
					                    .deserialize(dataTokenizer, token,
						                        mapping);
					multiple.setDefaultValue(defaultValue);
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				}
				else
				{
					// For a substitute name, the Deserializer stored in the mapping under the key
					// that just matched does the parsing. A result that is not a DefaultValue
					// throws on the cast, and the catch below wraps it.
					defaultValue = (DefaultValue)(
					                (Deserializer)mapping
					                                .get(new DeserializationMappingKey
					                                                (
					                                                new javax
					                                                .xml
					                                                .namespace
					                                                .QName("",
					                                                "defaultValue"),
					                                                new javax
						                                                .xml
						                                                .namespace
						                                                .QName
							                                (
							                                dataTokenizer
								                                .getNamespace(),
							                                dataTokenizer
								                                .getLocalName())
			                                ))).deserialize(dataTokenizer, token,
							mapping);
					multiple.setDefaultValue(defaultValue);
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				}
			}

			// Returns the code where parsing stopped; the entry point compares it with 3.
			return tok;
		} catch (TokenizerException e)
		{
			throw new MessageProcessingException(e);
		} catch (Exception e)
		{
			throw new MessageProcessingException(e);
		}
	}

	/**
	 * Continues parsing into an existing Multiple from a token code the caller already read,
	 * without the attribute check.
	 */
	public int deserialize(
		Tokenizer dataTokenizer,
		Token token,
		Map mapping,
		Multiple multiple,
		Vector usedAttribute,
		int tok)
		throws MessageProcessingException
	{
		return deserialize(
		                dataTokenizer, token, mapping, multiple,
		                usedAttribute, false, tok);
	}
}
