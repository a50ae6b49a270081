/*
 * Wraps one required Category as an XML-mappable object under the element name categories.
 * setCategory and the one-argument constructor refuse null with a missing-element error naming
 * Categories.category. check repeats that test because the no-argument constructor leaves the
 * field unset. XML output and parsing pass through Helper with an empty namespace string and this
 * class's own serializer and deserializer, and normalize, clone, equals and hashCode each defer to
 * the category.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.CategoriesDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.CategoriesSerializer;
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

public class Categories extends UDDIObject
    implements Cloneable, Serializable {

    /**
     * Required. setCategory never stores null, so only an object from the no-argument constructor
     * can hold null here.
     */
    protected Category category;

    public Categories() {
    }

    /**
     * Delegates to setCategory, so passing null throws instead of creating an object without a
     * category.
     */
    public Categories(Category category)
        throws InvalidParameterException {
        setCategory(category);
    }

    public Category getCategory() {
        return category;
    }

    /**
     * A null argument throws with E_MISSING_REQUIRED_ELEMENT before the field is touched, so any
     * previous category stays in place.
     */
    public void setCategory(Category category)
        throws InvalidParameterException {
        if (category==null) throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "Categories.category"));
        this.category = category;
    }

    /**
     * Every toXML overload writes the categories element with the same serializer; only the target
     * differs.
     */
    public String toXML() {
        return Helper.serialize(this, "", "categories", CategoriesSerializer.getInstance());
    }

    public void toXML(StringBuffer stringBuffer) {
        Helper.serialize(this, "", "categories", CategoriesSerializer.getInstance(), stringBuffer);
    }

    public org.w3c.dom.Element toXML(org.w3c.dom.Document domDocument) {
        return Helper.serialize(this, "", "categories", CategoriesSerializer.getInstance(), domDocument);
    }

    public void toXML(Writer writer) {
        Helper.serialize(this, "", "categories", CategoriesSerializer.getInstance(), writer);
    }

    public void toXML(TokenWriter tokenWriter) {
        Helper.serialize(this, "", "categories", CategoriesSerializer.getInstance(), tokenWriter);
    }

    public void toXML(TokenWriter tokenWriter, Map mapping) {
        Helper.serialize(this, "", "categories", CategoriesSerializer.getInstance(), tokenWriter, mapping);
    }

    /**
     * Every fromXML overload casts the deserialized categories element; the sources are a string,
     * DOM element, Reader or Tokenizer.
     */
    public static Categories fromXML(String xmlDocument)
        throws InvalidParameterException, WrappedException {
        return ((Categories)Helper.deserialize("", "categories", CategoriesDeserializer.getInstance(), xmlDocument));
    }

    public static Categories fromXML(org.w3c.dom.Element domElement)
        throws InvalidParameterException, WrappedException {
        return ((Categories)Helper.deserialize("", "categories", CategoriesDeserializer.getInstance(), domElement));
    }

    public static Categories fromXML(Reader reader)
        throws InvalidParameterException, WrappedException {
        return ((Categories)Helper.deserialize("", "categories", CategoriesDeserializer.getInstance(), reader));
    }

    public static Categories fromXML(Tokenizer tokenizer)
        throws InvalidParameterException, WrappedException {
        return ((Categories)Helper.deserialize("", "categories", CategoriesDeserializer.getInstance(), tokenizer));
    }

    public static Categories fromXML(Tokenizer tokenizer, Map mapping)
        throws InvalidParameterException, WrappedException {
        return ((Categories)Helper.deserialize("", "categories", CategoriesDeserializer.getInstance(), tokenizer, mapping));
    }

    /**
     * Runs the base check, then the null test with the same message the setter uses, then the
     * nested category's own validation.
     */
    public void check() throws InvalidParameterException {
        super.check();
        if (category==null) throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "Categories.category"));
        category.check();
    }

    /**
     * Calls the category's normalize without using its result. It returns false whenever a
     * category is present and true only when it is null, so the field is never cleared.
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
     * The copy receives the category's own clone instead of the reference that super.clone copied.
     */
    public Object clone() throws CloneNotSupportedException {
        Categories theClone = (Categories)super.clone();
        if (category!=null)
            theClone.category = (Category)category.clone();
        return theClone;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Categories)) return false;

        final Categories categories = (Categories) o;

        if (category != null ? !category.equals(categories.category) : categories.category != null) return false;

        return true;
    }

    /**
     * Same factor-29 mix as the other classes: base hash h and category hash c give 29*h + c, with
     * 0 used for a null category.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 29 * result + (category != null ? category.hashCode() : 0);
        return result;
    }

}
