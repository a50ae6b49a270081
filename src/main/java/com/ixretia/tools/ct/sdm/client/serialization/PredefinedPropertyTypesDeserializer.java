/*
 * Reads an XML element into a PredefinedPropertyTypes whose content is a run of propertyType
 * children gathered into a PropertyTypeArrayList. The public three-argument deserialize copies the
 * non-xsi attributes, moves to the first significant token and runs the private worker with
 * attribute checking on. The worker loops over consecutive matching children, parsing each with
 * PropertyTypeDeserializer or with a deserializer found in the mapping. It then stores the list
 * and returns the token code it stopped on. A code other than 3 is reported as an unexpected
 * element, and an element with no matching child fails as missing.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.PredefinedPropertyTypes;
import com.ixretia.tools.ct.sdm.client.struct.PropertyType;
import com.ixretia.tools.ct.sdm.client.struct.PropertyTypeArrayList;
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

public class PredefinedPropertyTypesDeserializer
	implements Deserializer
{
	/**
	 * Shared instance returned by getInstance; the class holds no other state.
	 */
	public static final PredefinedPropertyTypesDeserializer deserializer = new PredefinedPropertyTypesDeserializer();

	public static PredefinedPropertyTypesDeserializer getInstance()
	{
		return deserializer;
	}

	public Object deserialize(
		Tokenizer dataTokenizer,
		Token token,
		Map mapping)
		throws MessageProcessingException
	{
		PredefinedPropertyTypes predefinedPropertyTypes = new PredefinedPropertyTypes();
		// Attributes are copied before readToken reuses the token; those in the XML Schema
		// instance namespace are skipped.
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
			                dataTokenizer, token, mapping,
			                predefinedPropertyTypes, usedAttribute, true,
			                tok);
			// A code other than 3 after the run of children means the current element ended the
			// loop without matching, and its {namespace}localName is reported.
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
		return predefinedPropertyTypes;
	}

	private int deserialize(
		Tokenizer dataTokenizer,
		Token token,
		Map mapping,
		PredefinedPropertyTypes predefinedPropertyTypes,
		Vector usedAttribute,
		boolean checkAttribute,
		int tok)
		throws MessageProcessingException
	{
		try
		{
			Deserializer deserializer = null;
			// The list is created on the first matching child, so it stays null when none match;
			// the required-element check below relies on that.
			PropertyTypeArrayList propertyTypeArrayList = null;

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

			// Refreshes token from the tokenizer before the name tests.
			dataTokenizer.readToken(token);

			// Decides whether the list section is entered at all, either by exact name or by a
			// mapping entry for the {}propertyType key; the loop below repeats a test for every
			// child.
			if (tok != 3
			    && (isNotExtension =
					    (
					    "propertyType"
					                    .equals(dataTokenizer.getLocalName())
					    && "".equals(dataTokenizer.getNamespace())))
			                    || mapping.containsKey(
			                    new DeserializationMappingKey
			                                    (
			                                    new javax.xml.namespace.QName(
				                                    "",
				                                    "propertyType"),
			                                    new javax.xml.namespace.QName
					                                    (
					                                    dataTokenizer
						                                    .getNamespace(),
					                                    dataTokenizer
						                                    .getLocalName())
			                                    )))
			{
				// The loop's mapping test fetches the deserializer itself, ready for the
				// substitute branch, and runs only when the exact-name test fails. For example,
				// three propertyType children run the body three times and leave a list of three;
				// the next non-matching element ends the loop with its code in tok.
				while (tok != 3
				       && (isNotExtension =
						       (
						       "propertyType"
						                       .equals(dataTokenizer
								                       .getLocalName())
						       && "".equals(dataTokenizer.getNamespace())))
				                       || (deserializer = (Deserializer)
				       mapping
				                                       .get(new DeserializationMappingKey
				                                                       (new
						                                                       javax
						                                                       .xml
						                                                       .namespace
						                                                       .QName
						                                                       (
						                                                       "",
						                                                       "propertyType"),
						                                                       new
								                                                       javax
								                                                       .xml
								                                                       .namespace
								                                                       .QName
								                                                       (
								                                                       dataTokenizer
									                                                       .getNamespace(),
								                                                       dataTokenizer
									                                                       .getLocalName())
			                                                       ))) != null)
				{
					if (propertyTypeArrayList == null)
					{
						propertyTypeArrayList =
							new PropertyTypeArrayList();
					}

					if (isNotExtension)
					{
						// Exact-name children are parsed by PropertyTypeDeserializer with the same
						// mapping.
						propertyTypeArrayList
						                .add((PropertyType)PropertyTypeDeserializer
						                                .getInstance()
						                                .deserialize(dataTokenizer,
							                                    token, mapping));
					}
					else
					{
						// Substitute names use the deserializer captured in the loop condition. A
						// result that is not a PropertyType throws on the cast, and the catch
						// below wraps it.
						propertyTypeArrayList.add(
						                (PropertyType)deserializer
							                .deserialize(dataTokenizer, token,
							                                mapping));
					}

					// Moves to the next significant token and reloads token so the loop condition
					// tests the following element.
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				}
				// The list is stored once the loop ends.
				predefinedPropertyTypes
				                .setPropertyTypeArrayList(propertyTypeArrayList);
			}


			// At least one propertyType is required. An empty element, or one whose first child
			// does not match, throws here, and the catch below wraps that exception again.
			if (propertyTypeArrayList == null)
			{
				throw new MessageProcessingException(
				                "Missing required input element ({}propertyTypeArrayList).");
			}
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
	 * Continues parsing into an existing PredefinedPropertyTypes from a token code the caller
	 * already read, without the attribute check.
	 */
	public int deserialize(
		Tokenizer dataTokenizer,
		Token token,
		Map mapping,
		PredefinedPropertyTypes predefinedPropertyTypes,
		Vector usedAttribute,
		int tok)
		throws MessageProcessingException
	{
		return deserialize(
		                dataTokenizer, token, mapping,
		                predefinedPropertyTypes, usedAttribute, false, tok);
	}
}
