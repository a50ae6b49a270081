/*
 * Describes a repeated element by a label, textual minimum and maximum occurrence counts and an
 * optional DefaultValue, with XML conversion under the element name multiple. The toXML and
 * fromXML overloads all delegate to Helper with the MultipleSerializer or MultipleDeserializer
 * singleton. No field is required: the setters store values as given, and check validates only the
 * nested DefaultValue. normalize prunes an empty DefaultValue and reports whether anything
 * remains. clone deep-copies that nested object while sharing the strings.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.MultipleDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.MultipleSerializer;
import com.ixretia.tools.ct.sdm.client.util.Helper;

import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Map;

import org.idoox.util.WrappedException;
import org.idoox.xml.TokenWriter;
import org.idoox.xml.Tokenizer;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Multiple extends UDDIObject implements Cloneable, Serializable {
    /**
     * minOccurs and maxOccurs are kept as strings. Nothing in this class parses or compares them,
     * so any text, including null, is accepted.
     */
    protected String label;
    protected String minOccurs;
    protected String maxOccurs;
    protected DefaultValue defaultValue;

    public Multiple() {
    }

    /**
     * Assigns through the four setters in order. None of them validates, so null arguments are
     * stored as null.
     */
    public Multiple(String label, String minOccurs, String maxOccurs, DefaultValue defaultValue) throws InvalidParameterException {
        setLabel(label);
        setMinOccurs(minOccurs);
        setMaxOccurs(maxOccurs);
        setDefaultValue(defaultValue);
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMinOccurs() {
        return this.minOccurs;
    }

    public void setMinOccurs(String minOccurs) {
        this.minOccurs = minOccurs;
    }

    public String getMaxOccurs() {
        return this.maxOccurs;
    }

    public void setMaxOccurs(String maxOccurs) {
        this.maxOccurs = maxOccurs;
    }

    public DefaultValue getDefaultValue() {
        return this.defaultValue;
    }

    public void setDefaultValue(DefaultValue defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String toXML() {
        return Helper.serialize(this, "", "multiple", MultipleSerializer.getInstance());
    }

    public void toXML(StringBuffer buff) {
        Helper.serialize(this, "", "multiple", MultipleSerializer.getInstance(), buff);
    }

    public Element toXML(Document doc) {
        return Helper.serialize(this, "", "multiple", MultipleSerializer.getInstance(), doc);
    }

    public void toXML(Writer writer) {
        Helper.serialize(this, "", "multiple", MultipleSerializer.getInstance(), writer);
    }

    public void toXML(TokenWriter writer) {
        Helper.serialize(this, "", "multiple", MultipleSerializer.getInstance(), writer);
    }

    public void toXML(TokenWriter writer, Map mapping) {
        Helper.serialize(this, "", "multiple", MultipleSerializer.getInstance(), writer, mapping);
    }

    /**
     * All overloads cast the deserializer's result to Multiple. The mapping form hands its Map on
     * to Helper together with the Tokenizer.
     */
    public static Multiple fromXML(String xml) throws InvalidParameterException, WrappedException {
        return (Multiple) Helper.deserialize("", "multiple", MultipleDeserializer.getInstance(), xml);
    }

    public static Multiple fromXML(Element element) throws InvalidParameterException, WrappedException {
        return (Multiple) Helper.deserialize("", "multiple", MultipleDeserializer.getInstance(), element);
    }

    public static Multiple fromXML(Reader reader) throws InvalidParameterException, WrappedException {
        return (Multiple) Helper.deserialize("", "multiple", MultipleDeserializer.getInstance(), reader);
    }

    public static Multiple fromXML(Tokenizer t) throws InvalidParameterException, WrappedException {
        return (Multiple) Helper.deserialize("", "multiple", MultipleDeserializer.getInstance(), t);
    }

    public static Multiple fromXML(Tokenizer t, Map mapping) throws InvalidParameterException, WrappedException {
        return (Multiple) Helper.deserialize("", "multiple", MultipleDeserializer.getInstance(), t, mapping);
    }

    /**
     * After the superclass check, only a DefaultValue that is present is checked. The label and
     * the occurrence strings may be null or any text.
     */
    public void check() throws InvalidParameterException {
        super.check();
        if (this.defaultValue != null) {
            this.defaultValue.check();
        }

    }

    /**
     * Returns true only when label, minOccurs and maxOccurs are null and the DefaultValue is
     * either absent or reports itself empty. Worked case: with label "x" and a defaultValue whose
     * normalize returns true, defaultValue becomes null and the result is false.
     */
    public boolean normalize() {
        boolean wasNormalized = true;
        if (this.label != null) {
            wasNormalized = false;
        }

        if (this.minOccurs != null) {
            wasNormalized = false;
        }

        if (this.maxOccurs != null) {
            wasNormalized = false;
        }

        // An empty DefaultValue is dropped so the object does not keep a child with no content. A
        // non-empty one forces the result to false.
        if (this.defaultValue != null) {
            boolean wasNormalized1 = this.defaultValue.normalize();
            if (wasNormalized1) {
                this.defaultValue = null;
            } else {
                wasNormalized = false;
            }
        }

        return wasNormalized;
    }

    /**
     * super.clone copies references, so the DefaultValue is cloned separately; later changes to
     * this object's nested value then do not reach the copy. The Strings are immutable and can be
     * shared.
     */
    public Object clone() throws CloneNotSupportedException {
        Multiple theClone = (Multiple) super.clone();
        if (this.defaultValue != null) {
            theClone.defaultValue = (DefaultValue) this.defaultValue.clone();
        }

        return theClone;
    }

    /**
     * Compares the four fields in declaration order and stops at the first difference. Null equals
     * only null, and the DefaultValue comparison uses that class's own equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Multiple)) {
            return false;
        } else {
            Multiple that = (Multiple) obj;
            if (this.label != null ? !this.label.equals(that.label) : that.label != null) {
                return false;
            } else if (this.minOccurs != null ? !this.minOccurs.equals(that.minOccurs) : that.minOccurs != null) {
                return false;
            } else if (this.maxOccurs != null ? !this.maxOccurs.equals(that.maxOccurs) : that.maxOccurs != null) {
                return false;
            } else if (this.defaultValue != null ? !this.defaultValue.equals(that.defaultValue) : that.defaultValue != null) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Each field step multiplies by 29 and then adds the field's hash, or 0 for null. With all
     * fields null and a superclass hash h, the result is h*29^4 = h*707281, wrapping on int
     * overflow.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 29 * result + (this.label != null ? this.label.hashCode() : 0);
        result = 29 * result + (this.minOccurs != null ? this.minOccurs.hashCode() : 0);
        result = 29 * result + (this.maxOccurs != null ? this.maxOccurs.hashCode() : 0);
        result = 29 * result + (this.defaultValue != null ? this.defaultValue.hashCode() : 0);
        return result;
    }
}
