/*
 * Writes a Categories object as an element named by the caller, with its category as the direct
 * child. serialize opens the element, calls serializeAttribute and then serializeBody, and closes
 * it, turning any IOException from the writer into a MessageCreatingException.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Categories;
import com.ixretia.tools.ct.sdm.client.struct.Category;
import com.ixretia.tools.ct.sdm.client.util.Helper;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;

public class CategoriesSerializer implements Serializer {
    /**
     * Shared instance; the class has no instance fields, so one object serves all calls.
     */
    public static final CategoriesSerializer serializer = new CategoriesSerializer();

    public static CategoriesSerializer getInstance() {
        return serializer;
    }

    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException {
        Categories uddiObject = (Categories) data;
        try {
            dataWriter.enter(namespace, localName);
            serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
            serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
            dataWriter.leave();
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }

    public void serializeAttribute(TokenWriter dataWriter, Categories uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException {
        // nothing to handle here
    }

    public void serializeBody(TokenWriter dataWriter, Categories uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException, IOException {
        Category categoryField = uddiObject.getCategory();
        // When Helper.isNull reports the category as null, the element is written empty.
        if (!Helper.isNull(categoryField)) {
            // The lookup key is the category's runtime class name plus the expected name
            // {}category. For a class registered under that key, the entry's serializer writes the
            // category under the entry's element name; otherwise CategorySerializer writes an
            // unqualified category.
            if (mapping.containsKey(new SerializationMappingKey(categoryField.getClass().getName(), new QName("", "category")))) {
                SerializationMappingValue serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(categoryField.getClass().getName(), new QName("", "category")));
                serializationMappingValue.getSerializer().serialize(dataWriter, categoryField, serializationMappingValue.getElement().getNamespaceURI(), serializationMappingValue.getElement().getLocalPart(), mapping);
            } else {
                CategorySerializer.getInstance().serialize(dataWriter, categoryField, "", "category", mapping);
            }
        }
    }
}
