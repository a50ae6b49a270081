/*
 * Wraps a single Category as an XML-mappable object under the element name artifactsTaxonomy. The
 * category is required: the one-argument constructor and setCategory reject null. check rejects
 * null too, which matters because the no-argument constructor leaves the field unset.
 * Serialization and parsing go through Helper with an empty namespace string and this class's own
 * serializer and deserializer, while normalize, clone, equals and hashCode defer to the category.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.ArtifactsTaxonomyDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.ArtifactsTaxonomySerializer;
import com.ixretia.tools.ct.sdm.client.util.Helper;

import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Map;

import org.idoox.util.WrappedException;
import org.idoox.xml.TokenWriter;
import org.idoox.xml.Tokenizer;
import org.ixretia.uddi.InvalidParameterErrorCodes;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.ResourceBundle;
import org.ixretia.uddi.client.base.UDDIObject;

public class ArtifactsTaxonomy extends UDDIObject
    implements Cloneable, Serializable {

    /**
     * setCategory never stores null, so the field is null only on an object from the no-argument
     * constructor that has not been given a category.
     */
    protected Category category;

    public ArtifactsTaxonomy() {
    }

    /**
     * Routes through setCategory, so a null argument fails here with the same missing-element
     * error.
     */
    public ArtifactsTaxonomy(Category category)
        throws InvalidParameterException {
        setCategory(category);
    }

    public Category getCategory() {
        return category;
    }

    /**
     * On null, throws InvalidParameterException with code E_MISSING_REQUIRED_ELEMENT and the
     * localized EXC_IsNull_P1 message naming ArtifactsTaxonomy.category. The field is left
     * unchanged in that case.
     */
    public void setCategory(Category category)
        throws InvalidParameterException {
        if (category==null) throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "ArtifactsTaxonomy.category"));
        this.category = category;
    }

    /**
     * Every toXML overload uses the same element name and serializer; only the output target
     * changes.
     */
    public String toXML() {
        return Helper.serialize(this, "", "artifactsTaxonomy", ArtifactsTaxonomySerializer.getInstance());
    }

    public void toXML(StringBuffer stringBuffer) {
        Helper.serialize(this, "", "artifactsTaxonomy", ArtifactsTaxonomySerializer.getInstance(), stringBuffer);
    }

    public org.w3c.dom.Element toXML(org.w3c.dom.Document domDocument) {
        return Helper.serialize(this, "", "artifactsTaxonomy", ArtifactsTaxonomySerializer.getInstance(), domDocument);
    }

    public void toXML(Writer writer) {
        Helper.serialize(this, "", "artifactsTaxonomy", ArtifactsTaxonomySerializer.getInstance(), writer);
    }

    public void toXML(TokenWriter tokenWriter) {
        Helper.serialize(this, "", "artifactsTaxonomy", ArtifactsTaxonomySerializer.getInstance(), tokenWriter);
    }

    public void toXML(TokenWriter tokenWriter, Map mapping) {
        Helper.serialize(this, "", "artifactsTaxonomy", ArtifactsTaxonomySerializer.getInstance(), tokenWriter, mapping);
    }

    /**
     * Every fromXML overload casts the value Helper.deserialize returns for the artifactsTaxonomy
     * element.
     */
    public static ArtifactsTaxonomy fromXML(String xmlDocument)
        throws InvalidParameterException, WrappedException {
        return ((ArtifactsTaxonomy)Helper.deserialize("", "artifactsTaxonomy", ArtifactsTaxonomyDeserializer.getInstance(), xmlDocument));
    }

    public static ArtifactsTaxonomy fromXML(org.w3c.dom.Element domElement)
        throws InvalidParameterException, WrappedException {
        return ((ArtifactsTaxonomy)Helper.deserialize("", "artifactsTaxonomy", ArtifactsTaxonomyDeserializer.getInstance(), domElement));
    }

    public static ArtifactsTaxonomy fromXML(Reader reader)
        throws InvalidParameterException, WrappedException {
        return ((ArtifactsTaxonomy)Helper.deserialize("", "artifactsTaxonomy", ArtifactsTaxonomyDeserializer.getInstance(), reader));
    }

    public static ArtifactsTaxonomy fromXML(Tokenizer tokenizer)
        throws InvalidParameterException, WrappedException {
        return ((ArtifactsTaxonomy)Helper.deserialize("", "artifactsTaxonomy", ArtifactsTaxonomyDeserializer.getInstance(), tokenizer));
    }

    public static ArtifactsTaxonomy fromXML(Tokenizer tokenizer, Map mapping)
        throws InvalidParameterException, WrappedException {
        return ((ArtifactsTaxonomy)Helper.deserialize("", "artifactsTaxonomy", ArtifactsTaxonomyDeserializer.getInstance(), tokenizer, mapping));
    }

    /**
     * Runs the base check, then the required-category test, then the category's own check. This
     * order reports a missing category before any nested fault.
     */
    public void check() throws InvalidParameterException {
        super.check();
        if (category==null) throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "ArtifactsTaxonomy.category"));
        category.check();
    }

    /**
     * Normalizes a present category but ignores its result. It returns false whenever a category
     * exists and true only when it is null, and the category is never dropped.
     */
    public boolean normalize() {
        boolean result = true;
        if (category!=null) {
            category.normalize();
            result=false;
        }
        return result;
    }

    /**
     * Replaces the reference that super.clone copied with the category's own clone.
     */
    public Object clone() throws CloneNotSupportedException {
        ArtifactsTaxonomy theClone = (ArtifactsTaxonomy)super.clone();
        if (category!=null)
            theClone.category = (Category)category.clone();
        return theClone;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArtifactsTaxonomy)) return false;

        final ArtifactsTaxonomy artifactsTaxonomy = (ArtifactsTaxonomy) o;

        // Only the category decides equality; two objects whose category is null are equal.
        if (category != null ? !category.equals(artifactsTaxonomy.category) : artifactsTaxonomy.category != null) return false;

        return true;
    }

    /**
     * Base hash h and category hash c give 29*h + c, or 29*h when the category is null. For
     * example, h = 2 and c = 5 give 63.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 29 * result + (category != null ? category.hashCode() : 0);
        return result;
    }

}
