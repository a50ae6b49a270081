/*
 * Writes a Multiple as an element named by the caller, emitting label, minOccurs, maxOccurs and
 * defaultValue in the order MultipleDeserializer reads them. serialize opens the element, runs the
 * attribute step, which writes nothing, then the body step, and closes it. The three strings go
 * out as unqualified elements through StringSerializer. defaultValue goes through a serializer and
 * element name taken from the mapping, or through DefaultValueSerializer when there is no entry.
 * Fields that Helper.isNull reports as null are skipped.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.DefaultValue;
import com.ixretia.tools.ct.sdm.client.struct.Multiple;
import com.ixretia.tools.ct.sdm.client.util.Helper;

import java.util.Map;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;
import org.ixretia.uddi.client.serialization.StringSerializer;

public class MultipleSerializer
	implements Serializer
{
	/**
	 * Shared instance returned by getInstance; the class holds no other state.
	 */
	public static final MultipleSerializer serializer =
		new MultipleSerializer();

	public static MultipleSerializer getInstance()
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
		Multiple uddiObject = (Multiple)data;
		try
		{
			// enter and leave bracket both steps; an IOException from the writer becomes
			// MessageCreatingException.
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

	/**
	 * No attributes are written, which matches the deserializer: it rejects non-xsi attributes on
	 * this element.
	 */
	public void serializeAttribute(
		TokenWriter dataWriter,
		Multiple uddiObject,
		String namespace,
		String localName,
		Map mapping)
		throws MessageCreatingException
	{
	}

	public void serializeBody(
		TokenWriter dataWriter,
		Multiple uddiObject,
		String namespace,
		String localName,
		Map mapping)
		throws MessageCreatingException, java.io.IOException
	{
		// The write order label, minOccurs, maxOccurs, defaultValue must match the deserializer's,
		// which tries each child once in that order and rejects anything out of place.
		String labelField = uddiObject.getLabel();
		if (
		                !Helper.isNull(labelField))
		{
			// For each string field, the same StringSerializer call writes the value under the
			// empty namespace whether or not the mapping has an entry for the value's class and
			// element name.
			if (mapping
			                    .containsKey(new SerializationMappingKey(
				                    labelField.getClass().getName(),
				                    new javax.xml.namespace.QName("", "label")
			                    )))
			{
				SerializationMappingValue serializationMappingValue =
					(SerializationMappingValue)mapping
					                    .get(new SerializationMappingKey(
						                    labelField.getClass().getName(),
						                    new javax.xml.namespace.QName("",
							                                    "label")));

				StringSerializer
				                .serialize(dataWriter, labelField,
				                                "", "label");
			}
			else
			{
				StringSerializer
				                .serialize(dataWriter, labelField,
				                                "", "label");

			}
		}

		String minOccursField = uddiObject.getMinOccurs();
		if (
		                !Helper.isNull(minOccursField))
		{
			if (mapping
			                    .containsKey(new SerializationMappingKey(
				                    minOccursField.getClass().getName(),
				                    new javax.xml.namespace.QName(
					                    "", "minOccurs"))))
			{
				SerializationMappingValue serializationMappingValue =
					(SerializationMappingValue)mapping
					                    .get(new SerializationMappingKey(
						                    minOccursField.getClass()
							                    .getName(),
						                    new javax.xml.namespace.QName(
							                                    "",
							                    "minOccurs")));

				StringSerializer
				                .serialize(dataWriter, minOccursField,
				                                "", "minOccurs");
			}
			else
			{
				StringSerializer
				                .serialize(dataWriter, minOccursField,
				                                "", "minOccurs");

			}
		}

		String maxOccursField = uddiObject.getMaxOccurs();
		if (
		                !Helper.isNull(maxOccursField))
		{
			if (mapping
			                    .containsKey(new SerializationMappingKey(
				                    maxOccursField.getClass().getName(),
				                    new javax.xml.namespace.QName(
					                    "", "maxOccurs"))))
			{
				SerializationMappingValue serializationMappingValue =
					(SerializationMappingValue)mapping
					                    .get(new SerializationMappingKey(
						                    maxOccursField.getClass()
							                    .getName(),
						                    new javax.xml.namespace.QName(
							                                    "",
							                    "maxOccurs")));

				StringSerializer
				                .serialize(dataWriter, maxOccursField,
				                                "", "maxOccurs");
			}
			else
			{
				StringSerializer
				                .serialize(dataWriter, maxOccursField,
				                                "", "maxOccurs");

			}
		}

		DefaultValue defaultValueField = uddiObject
		                    .getDefaultValue();
		if (
		                !Helper.isNull(defaultValueField))
		{
			// The key combines the value's runtime class name with the {}defaultValue QName.
			if (mapping
			                    .containsKey(new SerializationMappingKey(
				                    defaultValueField.getClass().getName(),
				                    new javax.xml.namespace.QName("",
					                                    "defaultValue"))))
			{
				SerializationMappingValue serializationMappingValue =
					(SerializationMappingValue)mapping
					                    .get(new SerializationMappingKey(
						                    defaultValueField.getClass()
							                    .getName(),
						                    new javax.xml.namespace.QName(
							                                    "",
							                    "defaultValue")));

				// A mapped entry supplies both the serializer and the element QName, so the child
				// may be written under a different namespace and local name. The mapping is passed
				// on for nested values.
				serializationMappingValue.getSerializer()
				                .serialize(dataWriter, defaultValueField,
				                                serializationMappingValue
					                                .getElement().getNamespaceURI(),
				                                serializationMappingValue
					                                .getElement().getLocalPart(),
				                                mapping);
			}
			else
			{
				// Without an entry, DefaultValueSerializer writes the child as an unqualified
				// defaultValue element.
				DefaultValueSerializer.getInstance().serialize(
				                dataWriter, defaultValueField, "",
				                "defaultValue",
				                mapping);
			}
		}
	}
}
