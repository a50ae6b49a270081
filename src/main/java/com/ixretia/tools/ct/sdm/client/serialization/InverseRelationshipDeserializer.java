/*
 * Reads an XML element into an InverseRelationship whose one required child is an unqualified
 * propertyUri string. The public three-argument deserialize copies the element's non-xsi
 * attributes, moves to the first non-whitespace token and hands off to the private worker. The
 * worker rejects leftover attributes, reads the propertyUri child and returns the token code it
 * stopped on. Back in the entry point, a code other than 3 is reported as an unexpected element,
 * and every exception on the way comes out as MessageProcessingException.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.InverseRelationship;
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

public class InverseRelationshipDeserializer
	implements Deserializer
{
	/**
	 * Shared instance returned by getInstance; the class holds no other state, so one object
	 * serves every call.
	 */
	public static final InverseRelationshipDeserializer deserializer = new InverseRelationshipDeserializer();

	public static InverseRelationshipDeserializer getInstance()
	{
		return deserializer;
	}

	public Object deserialize(
		Tokenizer dataTokenizer,
		Token token,
		Map mapping)
		throws MessageProcessingException
	{
		InverseRelationship inverseRelationship = new InverseRelationship();
		// Attributes are copied into new Attribute objects because readToken later overwrites the
		// same token; those in the XML Schema instance namespace are skipped and never count as
		// unexpected.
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
			// The worker runs with attribute checking on, so any remaining attribute on this
			// element fails the parse.
			tok = deserialize(
			                dataTokenizer, token, mapping, inverseRelationship,
			                usedAttribute, true, tok);
			// Any returned code other than 3 means the tokenizer sits on an element that no rule
			// matched, and that element's {namespace}localName goes into the message.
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
		return inverseRelationship;
	}

	private int deserialize(
		Tokenizer dataTokenizer,
		Token token,
		Map mapping,
		InverseRelationship inverseRelationship,
		Vector usedAttribute,
		boolean checkAttribute,
		int tok)
		throws MessageProcessingException
	{
		try
		{
			Deserializer deserializer = null;
			String propertyUri = null;

			// Only the entry point sets checkAttribute; the six-argument overload passes false, so
			// attributes are not checked on that path. The message joins the attributes' toString
			// forms with ", ".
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

			// Fills token from the tokenizer's current position before the name tests below, which
			// read the name from the tokenizer itself.
			dataTokenizer.readToken(token);

			// A child matches either by exact name (propertyUri, empty namespace) or through a
			// mapping entry keyed on the expected QName plus the actual one. isNotExtension is
			// assigned inside the condition, and short-circuit || means the mapping is looked up
			// only when the exact name fails. Both branches read the value the same way.
			if (tok != 3
			    && ((isNotExtension =
					    ("propertyUri"
			                    .equals(dataTokenizer.getLocalName())
			                    && "".equals(dataTokenizer.getNamespace())))
			                    || mapping.containsKey(
			                    new DeserializationMappingKey
			                                    (new javax.xml.namespace.QName(
				                                    "",
				                                    "propertyUri"),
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
					propertyUri = StringDeserializer
					                .deserialize(dataTokenizer, token);
					inverseRelationship.setPropertyUri(propertyUri);
					// Moves to the next significant token and reloads token, so tok and token
					// describe the element that follows.
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				}
				else
				{
					propertyUri = StringDeserializer
					                .deserialize(dataTokenizer, token);
					inverseRelationship.setPropertyUri(propertyUri);
					tok = Helper.nextNonWhitespace(dataTokenizer);
					dataTokenizer.readToken(token);
				}
			}


			// propertyUri is required. For example, <x/> arrives with tok already 3, skips the
			// match, and fails here, as does any element whose first child is something else.
			if (propertyUri == null)
			{
				throw new MessageProcessingException(
				                "Missing required input element ({}propertyUri).");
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
	 * Continues parsing into an existing InverseRelationship from a token code the caller already
	 * read with Helper.nextNonWhitespace. Attributes are not checked on this path.
	 */
	public int deserialize(
		Tokenizer dataTokenizer,
		Token token,
		Map mapping,
		InverseRelationship inverseRelationship,
		Vector usedAttribute,
		int tok)
		throws MessageProcessingException
	{
		return deserialize(
		                dataTokenizer, token, mapping, inverseRelationship,
		                usedAttribute, false, tok);
	}
}
