/*
 * Holds one required property URI and converts it to and from XML under the element name
 * inverseRelationship. Every toXML and fromXML overload hands the object to Helper along with the
 * shared InverseRelationshipSerializer or InverseRelationshipDeserializer instance, so those
 * classes decide the XML layout. The setter and check both reject a null URI with
 * E_MISSING_REQUIRED_ELEMENT. The no-argument constructor leaves the URI null until it is set or
 * filled in during deserialization.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.InverseRelationshipDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.InverseRelationshipSerializer;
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
import org.ixretia.uddi.client.util.StringHelper;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class InverseRelationship extends UDDIObject implements Cloneable, Serializable {
    /**
     * The setter never stores null here, but the no-argument constructor leaves the field null,
     * and check reports that state.
     */
    protected String propertyUri;

    public InverseRelationship() {
    }

    /**
     * Goes through the setter, so a null argument throws and any other value is stored in its
     * whitespaceCollapse form.
     */
    public InverseRelationship(String propertyUri) throws InvalidParameterException {
        setPropertyUri(propertyUri);
    }

    public String getPropertyUri() {
        return this.propertyUri;
    }

    /**
     * Rejects null before storing anything. Any other value is replaced by the result of
     * StringHelper.whitespaceCollapse, so getPropertyUri may return a string that differs from the
     * one passed in.
     */
    public void setPropertyUri(String propertyUri) throws InvalidParameterException {
        if (propertyUri == null) {
            throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "InverseRelationship.propertyUri"));
        } else {
            if (propertyUri != null) {
                propertyUri = StringHelper.whitespaceCollapse(propertyUri);
            }

            this.propertyUri = propertyUri;
        }
    }

    public String toXML() {
        return Helper.serialize(this, "", "inverseRelationship", InverseRelationshipSerializer.getInstance());
    }

    public void toXML(StringBuffer buff) {
        Helper.serialize(this, "", "inverseRelationship", InverseRelationshipSerializer.getInstance(), buff);
    }

    public Element toXML(Document doc) {
        return Helper.serialize(this, "", "inverseRelationship", InverseRelationshipSerializer.getInstance(), doc);
    }

    public void toXML(Writer writer) {
        Helper.serialize(this, "", "inverseRelationship", InverseRelationshipSerializer.getInstance(), writer);
    }

    public void toXML(TokenWriter writer) {
        Helper.serialize(this, "", "inverseRelationship", InverseRelationshipSerializer.getInstance(), writer);
    }

    public void toXML(TokenWriter writer, Map mapping) {
        Helper.serialize(this, "", "inverseRelationship", InverseRelationshipSerializer.getInstance(), writer, mapping);
    }

    /**
     * The overloads differ only in the input source: a string, a DOM element, a Reader or a
     * Tokenizer, optionally with a Map handed on to Helper. Each casts the deserializer's result
     * to InverseRelationship.
     */
    public static InverseRelationship fromXML(String xml) throws InvalidParameterException, WrappedException {
        return (InverseRelationship) Helper.deserialize("", "inverseRelationship", InverseRelationshipDeserializer.getInstance(), xml);
    }

    public static InverseRelationship fromXML(Element element) throws InvalidParameterException, WrappedException {
        return (InverseRelationship) Helper.deserialize("", "inverseRelationship", InverseRelationshipDeserializer.getInstance(), element);
    }

    public static InverseRelationship fromXML(Reader reader) throws InvalidParameterException, WrappedException {
        return (InverseRelationship) Helper.deserialize("", "inverseRelationship", InverseRelationshipDeserializer.getInstance(), reader);
    }

    public static InverseRelationship fromXML(Tokenizer t) throws InvalidParameterException, WrappedException {
        return (InverseRelationship) Helper.deserialize("", "inverseRelationship", InverseRelationshipDeserializer.getInstance(), t);
    }

    public static InverseRelationship fromXML(Tokenizer t, Map mapping) throws InvalidParameterException, WrappedException {
        return (InverseRelationship) Helper.deserialize("", "inverseRelationship", InverseRelationshipDeserializer.getInstance(), t, mapping);
    }

    /**
     * Runs the superclass check first. It then fails when no URI was ever set, which is the one
     * state the setter cannot produce.
     */
    public void check() throws InvalidParameterException {
        super.check();
        if (this.propertyUri == null) {
            throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "InverseRelationship.propertyUri"));
        }
    }

    /**
     * Returns true only when propertyUri is null, meaning the object carries no content; a set URI
     * makes it return false. The field itself is never altered here.
     */
    public boolean normalize() {
        boolean wasNormalized = true;
        if (this.propertyUri != null) {
            wasNormalized = false;
        }
        
        return wasNormalized;
    }

    /**
     * A shallow copy from super.clone is enough because the only field is an immutable String.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Compares only propertyUri, and two nulls count as equal. The instanceof test lets a subclass
     * instance compare equal to this one.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof InverseRelationship)) {
            return false;
        } else {
            InverseRelationship that = (InverseRelationship) obj;
            if (this.propertyUri != null ? !this.propertyUri.equals(that.propertyUri) : that.propertyUri != null) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Folds the URI into the superclass hash with the multiplier 29. For example, if
     * super.hashCode() is 1 and the URI is null, the result is 29*1+0=29. The arithmetic wraps
     * silently on int overflow.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 29 * result + (this.propertyUri != null ? this.propertyUri.hashCode() : 0);
        return result;
    }
}
