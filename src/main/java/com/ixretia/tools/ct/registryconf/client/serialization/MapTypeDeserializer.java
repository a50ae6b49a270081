/*
 * Turns an XML element with no attributes and one or more keyedReference children into a MapType
 * holding a KeyedReferenceArrayList. The public deserialize collects the element's
 * non-schema-instance attributes and advances to the first child token. It then hands off to the
 * private worker, which rejects any attributes and loops over recognised keyedReference children.
 * Each child is dispatched either to KeyedReferenceDeserializer or to a deserializer found in the
 * mapping. The six-argument overload runs the worker without the attribute check.
 */
package com.ixretia.tools.ct.registryconf.client.serialization;

import com.ixretia.tools.ct.registryconf.client.struct.KeyedReference;
import com.ixretia.tools.ct.registryconf.client.struct.KeyedReferenceArrayList;
import com.ixretia.tools.ct.registryconf.client.struct.MapType;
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

public class MapTypeDeserializer implements Deserializer
{
	/**
	 * Single shared instance handed out by getInstance.
	 */
	public static final MapTypeDeserializer deserializer = new MapTypeDeserializer();


	
	public static MapTypeDeserializer getInstance()
	{
		return deserializer;
	}

	
	
	/**
	 * After the worker returns, tok must be 3. A trailing element the loop did not recognise ends
	 * the loop early, and the exception below reports it.
	 */
	public Object deserialize (Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException
	{
		MapType mapType = new MapType();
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
			
			tok = deserialize(dataTokenizer, token, mapping, mapType, usedAttribute, true, tok);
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
		
		return mapType;
	}


	
	/**
	 * MapType defines no attributes of its own, so with checkAttribute set, any collected
	 * attribute makes the element invalid.
	 */
	private int deserialize (Tokenizer dataTokenizer, Token token, Map mapping, MapType mapType,
		Vector usedAttribute, boolean checkAttribute, int tok) throws MessageProcessingException
	{
		try
		{
			Deserializer deserializer = null;

			KeyedReferenceArrayList keyedReferenceArrayList = null;
			
			Attribute attribute;
			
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
				
				dataTokenizer.readToken(token);
				if (tok != 3 && (isNotExtension = ("keyedReference".equals(dataTokenizer.getLocalName())
					&& "".equals(dataTokenizer.getNamespace()))) 
					|| mapping.containsKey(new DeserializationMappingKey(new QName("", "keyedReference"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))
				{
					// The mapped deserializer is fetched inside the loop condition and kept in
					// deserializer for the else branch. When the child is an unqualified
					// keyedReference, the lookup is skipped and isNotExtension selects
					// KeyedReferenceDeserializer instead.
					while (tok != 3 && (isNotExtension = ("keyedReference".equals(dataTokenizer.getLocalName())
						&& "".equals(dataTokenizer.getNamespace())))
						|| ((deserializer = (Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "keyedReference"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) != null))
					{						
						// The list is created only when the first child matches. With no matching
						// child it stays null, and the check below rejects the element.
						if (keyedReferenceArrayList == null)
						{
							keyedReferenceArrayList = new KeyedReferenceArrayList();
						}
						
						if (isNotExtension)
						{
						keyedReferenceArrayList.add((KeyedReference) KeyedReferenceDeserializer.getInstance().deserialize(dataTokenizer, token, mapping));
						}
						else
						{
						keyedReferenceArrayList.add((KeyedReference) deserializer.deserialize(dataTokenizer, token, mapping));
						}
						
						// Advancing and reloading token after each child gives the loop condition
						// the next element's name. Example: two keyedReference children followed
						// by a tok of 3 leave a list of size 2.
						tok = Helper.nextNonWhitespace(dataTokenizer);
						dataTokenizer.readToken(token);
					}
					
				mapType.setKeyedReferenceArrayList(keyedReferenceArrayList);
				}
				
			if (keyedReferenceArrayList == null)
			{
				throw new MessageProcessingException("Missing required input element ({}keyedReferenceArrayList).");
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
	 * Same parse with checkAttribute false, so attributes in usedAttribute are ignored and left
	 * for the caller.
	 */
	public int deserialize (Tokenizer dataTokenizer, Token token,
		Map mapping, MapType mapType, Vector usedAttribute, int tok) throws MessageProcessingException
	{
		return deserialize(dataTokenizer, token, mapping, mapType, usedAttribute, false, tok);
	}
}
