/*
 * Writes a MapProperty as an XML element, the counterpart of MapPropertyDeserializer. serialize
 * opens the element, writes the four string attributes through serializeAttribute, writes the
 * keyedReference child through serializeBody, and then closes the element. The child's serializer
 * is looked up in the mapping by the runtime class name, and KeyedReferenceSerializer is used when
 * no mapping entry is found.
 */
package com.ixretia.tools.ct.registryconf.client.serialization;

import com.ixretia.tools.ct.registryconf.client.struct.KeyedReference;
import com.ixretia.tools.ct.registryconf.client.struct.MapProperty;
import com.ixretia.tools.ct.registryconf.client.util.Helper;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;
import org.ixretia.uddi.client.serialization.StringSerializer;

public class MapPropertySerializer implements Serializer
{
	/**
	 * Single shared instance; no per-call state is kept in fields.
	 */
	public static final MapPropertySerializer serializer = new MapPropertySerializer();


	
	public static MapPropertySerializer getInstance()
	{
		return serializer;
	}


	
	/**
	 * The element is entered before serializeAttribute and serializeBody run and is left after
	 * both. An IOException from either step is rethrown as MessageCreatingException.
	 */
	public void serialize (TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException
	{
		MapProperty uddiObject = (MapProperty) data;
		
		try
		{
			dataWriter.enter(namespace, localName);
			
			serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
			serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
			
			dataWriter.leave();
		}
		catch (IOException e)
		{
			throw new MessageCreatingException(e);
		}
	}
	
	/**
	 * Writes name, type, multiple and direction as unqualified attributes, in that order. Any
	 * value that Helper.isNull reports as null is omitted. The omission is not checked against the
	 * deserializer's requirement for name, type and multiple.
	 */
	public void serializeAttribute (TokenWriter dataWriter, MapProperty uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException
	{
				String name = uddiObject.getName();
				
				if (!Helper.isNull(name))
				{
					StringSerializer.serializeAttribute(dataWriter, name, "", "name");
				}

				String type = uddiObject.getType();
				
				if (!Helper.isNull(type))
				{
					StringSerializer.serializeAttribute(dataWriter, type, "", "type");
				}

				String multiple = uddiObject.getMultiple();
				
				if (!Helper.isNull(multiple))
				{
					StringSerializer.serializeAttribute(dataWriter, multiple, "", "multiple");
				}

				String direction = uddiObject.getDirection();
				
				if (!Helper.isNull(direction))
				{
					StringSerializer.serializeAttribute(dataWriter, direction, "", "direction");
				}

	}
	
	/**
	 * Writes nothing when the MapProperty has no keyedReference.
	 */
	public void serializeBody (TokenWriter dataWriter, MapProperty uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException, IOException
	{
				KeyedReference keyedReferenceField = uddiObject.getKeyedReference();
				
				if (!Helper.isNull(keyedReferenceField))
				{
					SerializationMappingValue serializationMappingValue = null;
					
					// The mapping key pairs the reference's runtime class name with the
					// keyedReference slot. A matching entry supplies both the serializer and the
					// element name to write; otherwise the child is written as an unqualified
					// keyedReference element by the default serializer.
					if (mapping.containsKey(new SerializationMappingKey(keyedReferenceField.getClass().getName(), new QName("", "keyedReference"))))
					{
						serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(keyedReferenceField.getClass().getName(), new QName("", "keyedReference")));
						serializationMappingValue.getSerializer().serialize(dataWriter, keyedReferenceField, serializationMappingValue.getElement().getNamespaceURI(), serializationMappingValue.getElement().getLocalPart(), mapping);
					}
					else
					{
						KeyedReferenceSerializer.getInstance().serialize(dataWriter, keyedReferenceField, "", "keyedReference", mapping);
					}
				}

	}

}
