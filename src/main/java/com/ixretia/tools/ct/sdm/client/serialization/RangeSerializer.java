/*
 * Writes a Range as an XML element. serialize opens the element, writes no attributes, then emits
 * every artifact string, every propertyGroup string and the taxonomy in that order, and closes it.
 * The two string lists share one loop that picks the list and element name by index. Each list
 * item can be redirected to a mapped serializer keyed by its class name and the default element
 * name, or is written as an unqualified string element. Lists become repeated sibling elements
 * with no wrapper, the shape RangeDeserializer reads back.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Range;
import com.ixretia.tools.ct.sdm.client.util.Helper;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.base.StringArrayList;
import org.ixretia.uddi.client.base.StringArrayListIterator;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;
import org.ixretia.uddi.client.serialization.StringSerializer;

/** Typed serializer, core element: Range, other elements: artifact and propertyGroup arrays, taxonomy.
 */
public class RangeSerializer implements Serializer {
    public static final RangeSerializer serializer = new RangeSerializer();
    public static RangeSerializer getInstance() {
        return serializer;
    }

    /** Serialize data to the XML output.
	 */
    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map  mapping )
    throws MessageCreatingException {
        // The cast throws ClassCastException for anything other than a Range; only IOException is
        // converted to MessageCreatingException.
        Range uddiObject = (Range)data;
        try {
            dataWriter.enter(namespace, localName);
            serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
            serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
            dataWriter.leave();
        } catch (java.io.IOException e) {
            throw new MessageCreatingException(e);
        }
    }

    /** Serialize attributes to the XML output.
	 */
    public void serializeAttribute(TokenWriter dataWriter, Range uddiObject, String namespace, String localName,  Map  mapping) throws MessageCreatingException {
    }

	/**
	 * Serialize body elements to the XML output.
	 * @throws IOException
	 */
    public void serializeBody(TokenWriter dataWriter, Range uddiObject, String namespace, String localName,  Map  mapping)
    throws MessageCreatingException, java.io.IOException {
		{
            //artifact & propertyGroup
            StringArrayList stringArrayList;
            String elemName;
            // Pass 0 writes artifacts and pass 1 writes propertyGroups. The deserializer reads
            // artifacts before propertyGroups, so swapping the passes would produce output it
            // rejects once both lists are non-empty.
            for (int i = 0; i < 2; i++) {
                if (i == 0) {
                    stringArrayList = uddiObject.getArtifactArrayList();
                    elemName = "artifact";
                } else {
                    stringArrayList = uddiObject.getPropertyGroupArrayList();
                    elemName = "propertyGroup";
                }

                // Lists that are null or empty emit nothing for that pass.
                if (!Helper.isNull(stringArrayList) && stringArrayList.size() > 0) {
                   Serializer serializer = null;
                   String namespaceURI = null;
                   String localPart = null;
                   SerializationMappingValue serializationMappingValue = null;
                   StringArrayListIterator stringArrayListIterator = stringArrayList.stringArrayListIterator();
                   while (stringArrayListIterator.hasNext()) {
                       String item = stringArrayListIterator.next();
                       // Items are Strings, a final class, so the key's class name is always that
                       // of String, paired with the current pass's element name.
                       if ((serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(item.getClass().getName(),  new QName("", elemName)))) != null) {
                           serializer = serializationMappingValue.getSerializer();
                           namespaceURI = serializationMappingValue.getElement().getNamespaceURI();
                           localPart = serializationMappingValue.getElement().getLocalPart();
                           serializer.serialize(dataWriter, item, namespaceURI, localPart, mapping);
                       } else {
                           StringSerializer.serialize(dataWriter, item, "", elemName);
                       }
                   }
                }
            }

		}
		{
            //taxonomy
            String taxonomyField = uddiObject.getTaxonomy();
            // Whether or not mapping has an entry for it, the taxonomy is written as an
            // unqualified taxonomy string element after both lists.
            if (!Helper.isNull(taxonomyField)) {
				if (mapping.containsKey(new SerializationMappingKey(taxonomyField.getClass().getName(),  new QName("", "taxonomy")))) {
 	                SerializationMappingValue serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(taxonomyField.getClass().getName(),  new QName("", "taxonomy")));
				    StringSerializer.serialize(dataWriter, taxonomyField, "", "taxonomy");					
				} else {
				    StringSerializer.serialize(dataWriter, taxonomyField, "", "taxonomy");					
				}
            }

		}
    }
}
