/*
 * Represents one annotation as a required name and value string, each rejected when null by its
 * setter, and converts it to and from an XML element named annotation in the empty namespace.
 * Every toXML overload passes this object, the element name and the shared AnnotationSerializer
 * instance to Helper.serialize, differing only in the output target, and every fromXML overload
 * mirrors that with AnnotationDeserializer and a cast of the result. Equality and hashing use the
 * name and value.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.AnnotationDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.AnnotationSerializer;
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
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Annotation extends UDDIObject implements Cloneable, Serializable {

    protected String name;

    protected String value;

    /**
     * Leaves name and value null; only the setters and check() enforce both being present, so an
     * instance built this way fails check() until both setters have been called.
     */
    public Annotation() {
    }

    /**
     * Sets name before value, so a null name throws before the value is looked at.
     */
    public Annotation(String name, String value) throws InvalidParameterException {
        setName(name);
        setValue(value);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) throws InvalidParameterException {
        if (name == null)
            throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "Annotation.name"));
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) throws InvalidParameterException {
        if (value == null)
            throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "Annotation.value"));
        this.value = value;
    }

    /**
     * Returns the serialized element as a string; the other overloads write the same element into
     * a buffer, DOM document, writer or token writer instead.
     */
    public String toXML() {
        return Helper.serialize(this, "", "annotation", AnnotationSerializer.getInstance());
    }

    public void toXML(StringBuffer stringBuffer) {
        Helper.serialize(this, "", "annotation", AnnotationSerializer.getInstance(), stringBuffer);
    }

    public Element toXML(Document document) {
        return Helper.serialize(this, "", "annotation", AnnotationSerializer.getInstance(), document);
    }

    public void toXML(Writer writer) {
        Helper.serialize(this, "", "annotation", AnnotationSerializer.getInstance(), writer);
    }

    public void toXML(TokenWriter tokenWriter) {
        Helper.serialize(this, "", "annotation", AnnotationSerializer.getInstance(), tokenWriter);
    }

    public void toXML(TokenWriter tokenWriter, Map mapping) {
        Helper.serialize(this, "", "annotation", AnnotationSerializer.getInstance(), tokenWriter, mapping);
    }


    /**
     * The result is cast to Annotation, so the deserializer must produce an Annotation for the
     * annotation element.
     */
    public static Annotation fromXML(String string) throws InvalidParameterException, WrappedException {
        return (Annotation) Helper.deserialize("", "annotation", AnnotationDeserializer.getInstance(), string);
    }

    public static Annotation fromXML(Element element) throws InvalidParameterException, WrappedException {
        return (Annotation) Helper.deserialize("", "annotation", AnnotationDeserializer.getInstance(), element);
    }

    public static Annotation fromXML(Reader reader) throws InvalidParameterException, WrappedException {
        return (Annotation) Helper.deserialize("", "annotation", AnnotationDeserializer.getInstance(), reader);
    }

    public static Annotation fromXML(Tokenizer tokenizer) throws InvalidParameterException, WrappedException {
        return (Annotation) Helper.deserialize("", "annotation", AnnotationDeserializer.getInstance(), tokenizer);
    }

    public static Annotation fromXML(Tokenizer tokenizer, Map mapping) throws InvalidParameterException, WrappedException {
        return (Annotation) Helper.deserialize("", "annotation", AnnotationDeserializer.getInstance(), tokenizer, mapping);
    }


    /**
     * Runs the superclass checks first, then tests the name before the value, so when both are
     * missing the error names Annotation.name.
     */
    public void check() throws InvalidParameterException {
        super.check();
        if (name == null)
            throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "Annotation.name"));
        if (value == null)
            throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "Annotation.value"));
    }

    /**
     * Changes nothing and returns true only when both name and value are null; a single non-null
     * field makes the result false.
     */
    public boolean normalize() {
        boolean result = true;
        if (name != null)
            result = false;
        if (value != null)
            result = false;
        return result;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Annotation))
            return false;

        final Annotation annotation = (Annotation) o;

        // Null-safe comparison: two null names match, while a null name against a non-null one
        // does not; the value is compared the same way.
        if (name != null ? !name.equals(annotation.name) : annotation.name != null)
            return false;
        if (value != null ? !value.equals(annotation.value) : annotation.value != null)
            return false;

        return true;
    }

    public int hashCode() {
        int result = super.hashCode();
        // Each step multiplies by 29 and adds a field hash, with 0 for null, so the result is 29 *
        // (29 * h + nameHash) + valueHash where h is the superclass hash.
        result = 29 * result + (name != null ? name.hashCode() : 0);
        result = 29 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
