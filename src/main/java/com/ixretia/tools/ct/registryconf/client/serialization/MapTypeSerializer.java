/*
 * Writes a MapType as an XML element whose children are the entries of its
 * KeyedReferenceArrayList. The element has no attributes. serializeBody writes each entry,
 * choosing per entry between a serializer registered in the mapping for that entry's runtime class
 * and the default KeyedReferenceSerializer.
 */
package com.ixretia.tools.ct.registryconf.client.serialization;

import com.ixretia.tools.ct.registryconf.client.struct.KeyedReference;
import com.ixretia.tools.ct.registryconf.client.struct.KeyedReferenceArrayList;
import com.ixretia.tools.ct.registryconf.client.struct.KeyedReferenceArrayListIterator;
import com.ixretia.tools.ct.registryconf.client.struct.MapType;
import com.ixretia.tools.ct.registryconf.client.util.Helper;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;

public class MapTypeSerializer implements Serializer
{
	/**
	 * Single shared instance; no per-call state is kept in fields.
	 */
	public static final MapTypeSerializer serializer = new MapTypeSerializer();


	
	public static MapTypeSerializer getInstance()
	{
		return serializer;
	}


	
	/**
	 * Opens the element, writes attributes (none) and then the children, and closes it. An
	 * IOException is rethrown as MessageCreatingException.
	 */
	public void serialize (TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException
	{
		MapType uddiObject = (MapType) data;
		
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
	 * Empty because MapType carries no attributes; it mirrors the deserializer, which rejects any
	 * attribute.
	 */
	public void serializeAttribute (TokenWriter dataWriter, MapType uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException
	{
	}
	
	public void serializeBody (TokenWriter dataWriter, MapType uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException, IOException
	{
				KeyedReferenceArrayList keyedReferenceArrayList = uddiObject.getKeyedReferenceArrayList();
				
				// A null or empty list writes no children. Example: a MapType with an empty list
				// serializes to a bare element, which MapTypeDeserializer then rejects as missing
				// its required keyedReference children.
				if (!Helper.isNull(keyedReferenceArrayList) && keyedReferenceArrayList.size() > 0)
				{
					Serializer serializer = null;
					String namespaceURI = null;
					String localPart = null;
					SerializationMappingValue serializationMappingValue = null;
					
					KeyedReference keyedReference;
					KeyedReferenceArrayListIterator it = keyedReferenceArrayList.keyedReferenceArrayListIterator();
					while (it.hasNext())
					{
						keyedReference = it.next();
						
						// The lookup is repeated for every entry because entries of different
						// runtime classes can map to different serializers and element names. An
						// entry with no mapping entry is written as an unqualified keyedReference
						// element.
						if ((serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(keyedReference.getClass().getName(), new QName("", "keyedReference")))) != null)
						{
							serializer = serializationMappingValue.getSerializer();
							namespaceURI = serializationMappingValue.getElement().getNamespaceURI();
							localPart = serializationMappingValue.getElement().getLocalPart();
							serializer.serialize(dataWriter, keyedReference, namespaceURI, localPart, mapping);
						}
						else
						{
							KeyedReferenceSerializer.getInstance().serialize(dataWriter, keyedReference, "", "keyedReference", mapping);
						}
					}
				}

	}

}
