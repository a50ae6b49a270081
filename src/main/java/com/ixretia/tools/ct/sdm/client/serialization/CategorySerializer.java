/*
 * Writes a Category as an element with an optional artifactUri attribute and one child element for
 * each entry of its CategoryArrayList, matching what CategoryDeserializer reads. serialize opens
 * the element under the given name, writes the attribute and then the children, and closes it.
 * Each child is written either recursively or through a serializer registered in the mapping for
 * its runtime class.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Category;
import com.ixretia.tools.ct.sdm.client.struct.CategoryArrayList;
import com.ixretia.tools.ct.sdm.client.struct.CategoryArrayListIterator;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;
import org.ixretia.uddi.client.serialization.StringSerializer;

public class CategorySerializer implements Serializer {

    public static final CategorySerializer serializer = new CategorySerializer();

    public static CategorySerializer getInstance() {
        return serializer;
    }


    /**
     * namespace and localName name the element to open, so a Category can be written under a
     * mapped name. IOException from the writer is rethrown as MessageCreatingException.
     */
    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException {

        Category uddiObject = (Category) data;

        try {

            dataWriter.enter(namespace, localName);

            // Attributes go out before any child content of the element just entered.
            serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
            serializeBody(dataWriter, uddiObject, namespace, localName, mapping);

            dataWriter.leave();

        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }

        return;
    }

    public void serializeAttribute(TokenWriter dataWriter, Category uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException {

        String artifactUri = uddiObject.getArtifactUri();
        // artifactUri is written with no namespace, as the deserializer matches it. It is skipped
        // when Helper.isNull reports it absent.
        if (!com.ixretia.tools.ct.sdm.client.util.Helper.isNull(artifactUri)) {
            StringSerializer.serializeAttribute(dataWriter, artifactUri, "", "artifactUri");
        }

        return;
    }

    public void serializeBody(TokenWriter dataWriter, Category uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException, IOException {

        CategoryArrayList categoryArrayList = uddiObject.getCategoryArrayList();
        // A null or empty list writes no children.
        if (!com.ixretia.tools.ct.sdm.client.util.Helper.isNull(categoryArrayList) && categoryArrayList.size()>0) {
            Serializer serializer = null;
            String propertyNameUri = null;
            String propertyNameLocal = null;
            SerializationMappingValue serializationMappingValue = null;
            CategoryArrayListIterator it = categoryArrayList.categoryArrayListIterator();
            while (it.hasNext()) {
                Category child = it.next();
                // The lookup key is the child's runtime class name plus the category property. A
                // registered subclass is therefore written by its own serializer under the element
                // name stored in the mapping value. Every other child recurses here as an
                // unqualified category element.
                if ((serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(child.getClass().getName(), new QName("", "category")))) != null) {
                    serializer = serializationMappingValue.getSerializer();
                    propertyNameUri = serializationMappingValue.getElement().getNamespaceURI();
                    propertyNameLocal = serializationMappingValue.getElement().getLocalPart();
                    serializer.serialize(dataWriter, child, propertyNameUri, propertyNameLocal, mapping);
                } else {
                    CategorySerializer.getInstance().serialize(dataWriter, child, "", "category", mapping);
                }
            }
        }

        return;
    }

}
