/*
 * Turns an XML element carrying name, type, multiple and direction attributes and one
 * keyedReference child into a MapProperty. The public three-argument deserialize collects the
 * element's attributes, reads ahead to the first child token and passes both to the private
 * worker. The worker takes the four known attributes from that list, rejects any that remain, and
 * deserializes the keyedReference child. That child is handled by KeyedReferenceDeserializer or by
 * a deserializer registered in the mapping. The six-argument overload runs the same worker but
 * leaves unmatched attributes in place.
 */
package com.ixretia.tools.ct.registryconf.client.serialization;

import com.ixretia.tools.ct.registryconf.client.struct.KeyedReference;
import com.ixretia.tools.ct.registryconf.client.struct.MapProperty;
import com.ixretia.tools.ct.registryconf.client.util.Helper;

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

public class MapPropertyDeserializer implements Deserializer
{
	/**
	 * Shared instance returned by getInstance; the class keeps no per-call state in fields, so
	 * this one instance can serve every call.
	 */
	public static final MapPropertyDeserializer deserializer = new MapPropertyDeserializer();


	
	public static MapPropertyDeserializer getInstance()
	{
		return deserializer;
	}

	
	
	/**
	 * Builds the result in three steps: collect the attributes, advance to the first
	 * non-whitespace token, then parse. A parse that ends with tok other than 3 is rejected as an
	 * unexpected element.
	 */
	public Object deserialize (Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException
	{
		MapProperty mapProperty = new MapProperty();
		Vector usedAttribute = new Vector();
		
		// take all attributes, except Schema Instance, from the main token
		for (int i = 0; i < token.getAttributeCount(); i++)
		{
			Attribute attribute = token.getAttribute(i);
			
			// ignore Schema Instance namespace
			if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri))
			{
				Attribute copy = new Attribute();
				attribute.writeTo(copy);
				usedAttribute.add(copy);
			}
		}
		
		
		try
		{
			int tok = Helper.nextNonWhitespace(dataTokenizer);
			
			tok = deserialize(dataTokenizer, token, mapping, mapProperty, usedAttribute, true, tok);
			// The worker consumes at most one keyedReference. If a second keyedReference follows
			// the first, tok is not 3 here and this exception names that element.
			if (tok != 3)
			{
				throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
			}
		}
		catch (IOException e)
		{
			throw new MessageProcessingException(e);
		}
		catch (TokenizerException e)
		{
			throw new MessageProcessingException(e);
		}
		catch (Exception e)
		{
			throw new MessageProcessingException(e);
		}
		
		return mapProperty;
	}


	
	/**
	 * Reads the attributes first and then the child element. It returns the tok value that follows
	 * the last element it consumed, and the caller decides whether that value is acceptable.
	 */
	private int deserialize (Tokenizer dataTokenizer, Token token, Map mapping, MapProperty mapProperty,
		Vector usedAttribute, boolean checkAttribute, int tok) throws MessageProcessingException
	{
		try
		{
			Deserializer deserializer = null;

			KeyedReference keyedReference = null;
			
			String name = null;
			String type = null;
			String multiple = null;
			String direction = null;
			
			Attribute attribute;
			Iterator it;
			
			// attribute name
			it = usedAttribute.iterator();
			while (it.hasNext())
			{
				attribute = (Attribute) it.next();
				
				if (attribute.value != null && "name".equals(attribute.localName) && 
					(((attribute.uri == null || attribute.uri.length() == 0) && "".length() == 0) ||
					 (attribute.uri != null && attribute.uri.equals(""))))
				{
					name = new String(StringDeserializer.deserialize(attribute.value));
					mapProperty.setName(name);
					it.remove();
					break;
				}
			}
			
			
			// attribute type
			it = usedAttribute.iterator();
			while (it.hasNext())
			{
				attribute = (Attribute) it.next();
				
				if (attribute.value != null && "type".equals(attribute.localName) && 
					(((attribute.uri == null || attribute.uri.length() == 0) && "".length() == 0) ||
					 (attribute.uri != null && attribute.uri.equals(""))))
				{
					type = new String(StringDeserializer.deserialize(attribute.value));
					mapProperty.setType(type);
					it.remove();
					break;
				}
			}
			
			
			// attribute multiple
			it = usedAttribute.iterator();
			while (it.hasNext())
			{
				attribute = (Attribute) it.next();
				
				if (attribute.value != null && "multiple".equals(attribute.localName) && 
					(((attribute.uri == null || attribute.uri.length() == 0) && "".length() == 0) ||
					 (attribute.uri != null && attribute.uri.equals(""))))
				{
					multiple = new String(StringDeserializer.deserialize(attribute.value));
					mapProperty.setMultiple(multiple);
					it.remove();
					break;
				}
			}
			
			
			// attribute direction
			it = usedAttribute.iterator();
			while (it.hasNext())
			{
				attribute = (Attribute) it.next();
				
				if (attribute.value != null && "direction".equals(attribute.localName) && 
					(((attribute.uri == null || attribute.uri.length() == 0) && "".length() == 0) ||
					 (attribute.uri != null && attribute.uri.equals(""))))
				{
					direction = new String(StringDeserializer.deserialize(attribute.value));
					mapProperty.setDirection(direction);
					it.remove();
					break;
				}
			}

			// Example: name="a" type="b" multiple="x" foo="y" leaves only foo in usedAttribute, so
			// with checkAttribute set the element is rejected and the message lists foo.
			if (checkAttribute)
			{
				if (usedAttribute.size() != 0)
				{
					String attributes = "";
					
					for (Iterator i = usedAttribute.iterator(); i.hasNext();)
					{
						attribute = (Attribute) i.next();
						
						if (attributes.length() != 0)
							attributes += ", " + attribute.toString();
						else
							attributes += attribute.toString();
					}
					
					throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in " + token.toString());
				}
			}
			
				boolean isNotExtension = false;
				
				// Refreshes token from the tokenizer's current position before the child is tested
				// and handed on.
				dataTokenizer.readToken(token);
				// A child is accepted when it is an unqualified keyedReference, or when the
				// mapping holds a deserializer for its qualified name under the keyedReference
				// slot. isNotExtension records which of the two cases matched.
				if (tok != 3 && ((isNotExtension = ("keyedReference".equals(dataTokenizer.getLocalName())
					&& "".equals(dataTokenizer.getNamespace())))
					|| mapping.containsKey(new DeserializationMappingKey(new QName("", "keyedReference"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))))
				{
					if (isNotExtension)
					{
						keyedReference = (KeyedReference) KeyedReferenceDeserializer.getInstance().deserialize(dataTokenizer, token, mapping);
						mapProperty.setKeyedReference(keyedReference);
						// After the child, the tokenizer moves to the next non-whitespace token
						// and token is reloaded, so the returned tok reflects what follows the
						// child.
						tok = Helper.nextNonWhitespace(dataTokenizer);
						dataTokenizer.readToken(token);
					}
					else
					{
						keyedReference = (KeyedReference) ((Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "keyedReference"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))).deserialize(dataTokenizer, token, mapping);
						mapProperty.setKeyedReference(keyedReference);
						tok = Helper.nextNonWhitespace(dataTokenizer);
						dataTokenizer.readToken(token);
					}
				}
				
			// The keyedReference child and the name, type and multiple attributes are required;
			// direction may be absent and stays unset on mapProperty.
			if (keyedReference == null)
			{
				throw new MessageProcessingException("Missing required input element ({}keyedReference).");
			}

			if (name == null)
			{
				throw new MessageProcessingException("Missing required input attribute (name).");
			}

			if (type == null)
			{
				throw new MessageProcessingException("Missing required input attribute (type).");
			}

			if (multiple == null)
			{
				throw new MessageProcessingException("Missing required input attribute (multiple).");
			}

			return tok;
		}
		catch (TokenizerException e)
		{
			throw new MessageProcessingException(e);
		}
		catch (Exception e)
		{
			throw new MessageProcessingException(e);
		}
	}


	
	/**
	 * Runs the worker with checkAttribute false. Any attributes other than the four it knows stay
	 * in usedAttribute for the caller instead of raising an error.
	 */
	public int deserialize (Tokenizer dataTokenizer, Token token,
		Map mapping, MapProperty mapProperty, Vector usedAttribute, int tok) throws MessageProcessingException
	{
		return deserialize(dataTokenizer, token, mapping, mapProperty, usedAttribute, false, tok);
	}
}
