/*
 * Writes an ArtifactsTaxonomy as an element named by the caller, containing an unqualified
 * categories wrapper around its category. serialize opens the element, calls serializeAttribute
 * and then serializeBody, and closes it; any IOException from the writer is wrapped in
 * MessageCreatingException.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.ArtifactsTaxonomy;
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

public class ArtifactsTaxonomySerializer implements Serializer {
    /**
     * Shared instance; with no instance fields, one object serves all calls.
     */
    public static final ArtifactsTaxonomySerializer serializer = new ArtifactsTaxonomySerializer();

    public static ArtifactsTaxonomySerializer getInstance() {
        return serializer;
    }

    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException {
        ArtifactsTaxonomy uddiObject = (ArtifactsTaxonomy) data;
        try {
            dataWriter.enter(namespace, localName);
            serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
            serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
            dataWriter.leave();
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }

    public void serializeAttribute(TokenWriter dataWriter, ArtifactsTaxonomy uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException {
        // nothing to handle here
    }

    public void serializeBody(TokenWriter dataWriter, ArtifactsTaxonomy uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException, IOException {
        Category categoryField = uddiObject.getCategory();
        // When Helper.isNull reports the category as null, neither the wrapper nor a category is
        // written, and the outer element stays empty.
        if (!Helper.isNull(categoryField)) {
            { // local mustWrap
                dataWriter.enter("", "categories");
                // The mapping is keyed by the category's runtime class name and the expected name
                // {}category. A registered entry supplies both the serializer and the element name
                // to write; otherwise CategorySerializer writes an unqualified category.
                if (mapping.containsKey(new SerializationMappingKey(categoryField.getClass().getName(), new QName("", "category")))) {
                    SerializationMappingValue serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(categoryField.getClass().getName(), new QName("", "category")));
                    serializationMappingValue.getSerializer().serialize(dataWriter, categoryField, serializationMappingValue.getElement().getNamespaceURI(), serializationMappingValue.getElement().getLocalPart(), mapping);
                } else {
                    CategorySerializer.getInstance().serialize(dataWriter, categoryField, "", "category", mapping);
                }
                // Closes the categories wrapper; each enter must be matched by exactly one leave
                // so the outer element closes correctly in serialize.
                dataWriter.leave();
            }
        }
    }
}
