/*
 * Writes an InverseRelationship as an element named by the caller, containing one unqualified
 * propertyUri child when that field is set. serialize opens the element, runs the attribute step,
 * which writes nothing, then the body step, and closes the element. I/O failures from the writer
 * are rethrown as MessageCreatingException.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.InverseRelationship;
import com.ixretia.tools.ct.sdm.client.util.Helper;

import java.util.Map;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;
import org.ixretia.uddi.client.serialization.StringSerializer;

public class InverseRelationshipSerializer
	implements Serializer
{
	/**
	 * Single shared instance; the class holds no other state.
	 */
	public static final InverseRelationshipSerializer serializer =
		new InverseRelationshipSerializer();

	public static InverseRelationshipSerializer getInstance()
	{
		return serializer;
	}

	public void serialize(
		TokenWriter dataWriter,
		Object data,
		String namespace,
		String localName,
		Map mapping)
		throws MessageCreatingException
	{
		InverseRelationship uddiObject = (InverseRelationship)data;
		try
		{
			// enter and leave bracket the attribute and body steps, so the child lands inside this
			// element.
			dataWriter.enter(namespace, localName);
			serializeAttribute(dataWriter, uddiObject, namespace, localName,
			                mapping);
			serializeBody(dataWriter, uddiObject, namespace, localName,
			                mapping);
			dataWriter.leave();
		} catch (java.io.IOException e)
		{
			throw new MessageCreatingException(e);
		}
	}

	public void serializeAttribute(
		TokenWriter dataWriter,
		InverseRelationship uddiObject,
		String namespace,
		String localName,
		Map mapping)
		throws MessageCreatingException
	{
	}

	public void serializeBody(
		TokenWriter dataWriter,
		InverseRelationship uddiObject,
		String namespace,
		String localName,
		Map mapping)
		throws MessageCreatingException, java.io.IOException
	{
		// If Helper.isNull reports the field as null, no child is written and the element comes
		// out empty; InverseRelationshipDeserializer rejects that as a missing propertyUri.
		String propertyUriField = uddiObject.getPropertyUri();
		if (
		                !Helper.isNull(propertyUriField))
		{
			// The mapping is checked with a key made of the value's runtime class name and the
			// {}propertyUri QName. Either way the string is written through StringSerializer under
			// the empty namespace, so the output is the same.
			if (mapping
			                    .containsKey(new SerializationMappingKey
			                                    (
			                                    propertyUriField.getClass()
				                                    .getName(),
			                                    new javax.xml.namespace
					                                    .QName("",
				                                    "propertyUri"))))
			{
				SerializationMappingValue serializationMappingValue =
					(SerializationMappingValue)mapping
					                    .get(new SerializationMappingKey
					                                    (
					                                    propertyUriField
						                                    .getClass()
						                                    .getName(),
					                                    new javax.xml.namespace
							                                    .QName("",
						                                    "propertyUri")));

				StringSerializer.serialize(dataWriter,
				                propertyUriField, "", "propertyUri");
			}
			else
			{
				StringSerializer.serialize(dataWriter,
				                propertyUriField, "", "propertyUri");

			}
		}
	}
}
