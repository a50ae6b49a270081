/*
 * Wraps a required, non-empty list of PropertyType entries under the XML element
 * predefinedPropertyTypes. Entries arrive either as a whole PropertyTypeArrayList through the
 * constructor or setter, or one at a time through addPropertyType, which creates the list on first
 * use. Every toXML and fromXML overload delegates to Helper with the
 * PredefinedPropertyTypesSerializer or PredefinedPropertyTypesDeserializer singleton. check
 * rejects both a missing list and an empty one, whereas the setter rejects only null. An empty
 * list can therefore be set but fails check later.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.PredefinedPropertyTypesDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.PredefinedPropertyTypesSerializer;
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

public class PredefinedPropertyTypes extends UDDIObject implements Cloneable, Serializable {
    /**
     * Null until it is set or until the first addPropertyType call. clone and normalize treat it
     * as a nested object rather than a plain value.
     */
    protected PropertyTypeArrayList propertyTypeArrayList;

    public PredefinedPropertyTypes() {
    }

    public PredefinedPropertyTypes(PropertyTypeArrayList propertyTypeArrayList) throws InvalidParameterException {
        setPropertyTypeArrayList(propertyTypeArrayList);
    }

    /**
     * Creates the list lazily so that an instance from the no-argument constructor can be filled
     * entry by entry. Each item is appended as given, with no check at this point.
     */
    public void addPropertyType(PropertyType item) {
        if (this.propertyTypeArrayList == null) {
            this.propertyTypeArrayList = new PropertyTypeArrayList();
        }

        this.propertyTypeArrayList.add(item);
    }

    public PropertyTypeArrayList getPropertyTypeArrayList() {
        return this.propertyTypeArrayList;
    }

    /**
     * Rejects only null; an empty list is stored here and caught later by check. The list is kept
     * by reference, so changes the caller makes to it afterwards are seen by this object.
     */
    public void setPropertyTypeArrayList(PropertyTypeArrayList propertyTypeArrayList) throws InvalidParameterException {
        if (propertyTypeArrayList == null) {
            throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "propertyTypeArrayList"));
        } else {
            this.propertyTypeArrayList = propertyTypeArrayList;
        }
    }

    public String toXML() {
        return Helper.serialize(this, "", "predefinedPropertyTypes", PredefinedPropertyTypesSerializer.getInstance());
    }

    public void toXML(StringBuffer buff) {
        Helper.serialize(this, "", "predefinedPropertyTypes", PredefinedPropertyTypesSerializer.getInstance(), buff);
    }

    public Element toXML(Document doc) {
        return Helper.serialize(this, "", "predefinedPropertyTypes", PredefinedPropertyTypesSerializer.getInstance(), doc);
    }

    public void toXML(Writer writer) {
        Helper.serialize(this, "", "predefinedPropertyTypes", PredefinedPropertyTypesSerializer.getInstance(), writer);
    }

    public void toXML(TokenWriter writer) {
        Helper.serialize(this, "", "predefinedPropertyTypes", PredefinedPropertyTypesSerializer.getInstance(), writer);
    }

    public void toXML(TokenWriter writer, Map mapping) {
        Helper.serialize(this, "", "predefinedPropertyTypes", PredefinedPropertyTypesSerializer.getInstance(), writer, mapping);
    }

    /**
     * Each overload casts the deserializer's result to PredefinedPropertyTypes and differs from
     * the others only in the input source.
     */
    public static PredefinedPropertyTypes fromXML(String xml) throws InvalidParameterException, WrappedException {
        return (PredefinedPropertyTypes) Helper.deserialize("", "predefinedPropertyTypes", PredefinedPropertyTypesDeserializer.getInstance(), xml);
    }

    public static PredefinedPropertyTypes fromXML(Element element) throws InvalidParameterException, WrappedException {
        return (PredefinedPropertyTypes) Helper.deserialize("", "predefinedPropertyTypes", PredefinedPropertyTypesDeserializer.getInstance(), element);
    }

    public static PredefinedPropertyTypes fromXML(Reader reader) throws InvalidParameterException, WrappedException {
        return (PredefinedPropertyTypes) Helper.deserialize("", "predefinedPropertyTypes", PredefinedPropertyTypesDeserializer.getInstance(), reader);
    }

    public static PredefinedPropertyTypes fromXML(Tokenizer t) throws InvalidParameterException, WrappedException {
        return (PredefinedPropertyTypes) Helper.deserialize("", "predefinedPropertyTypes", PredefinedPropertyTypesDeserializer.getInstance(), t);
    }

    public static PredefinedPropertyTypes fromXML(Tokenizer t, Map mapping) throws InvalidParameterException, WrappedException {
        return (PredefinedPropertyTypes) Helper.deserialize("", "predefinedPropertyTypes", PredefinedPropertyTypesDeserializer.getInstance(), t, mapping);
    }

    /**
     * The list must exist and hold at least one entry. A size of 0 throws the same
     * E_MISSING_REQUIRED_ELEMENT as null, naming PredefinedPropertyTypes.propertyTypeArrayList.
     * Only when that holds are the entries themselves validated through the list's own check.
     */
    public void check() throws InvalidParameterException {
        super.check();
        if (this.propertyTypeArrayList != null && this.propertyTypeArrayList.size() >= 1) {
            this.propertyTypeArrayList.check();
        } else {
            throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "PredefinedPropertyTypes.propertyTypeArrayList"));
        }
    }

    /**
     * Returns true when the list is absent, or when its own normalize reports it empty, in which
     * case the list is set to null. A later check then throws, because the list is gone.
     */
    public boolean normalize() {
        boolean wasNormalized = true;
        if (this.propertyTypeArrayList != null) {
            boolean wasNormalized1 = this.propertyTypeArrayList.normalize();
            if (wasNormalized1) {
                this.propertyTypeArrayList = null;
            } else {
                wasNormalized = false;
            }
        }

        return wasNormalized;
    }

    /**
     * Clones the list separately so that adding to the copy's list does not change this object's
     * list; super.clone alone would leave both sharing one list.
     */
    public Object clone() throws CloneNotSupportedException {
        PredefinedPropertyTypes theClone = (PredefinedPropertyTypes) super.clone();
        if (this.propertyTypeArrayList != null) {
            theClone.propertyTypeArrayList = (PropertyTypeArrayList) this.propertyTypeArrayList.clone();
        }

        return theClone;
    }

    /**
     * Equality depends only on the list's equals, and two null lists count as equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof PredefinedPropertyTypes)) {
            return false;
        } else {
            PredefinedPropertyTypes that = (PredefinedPropertyTypes) obj;
            if (this.propertyTypeArrayList != null ? !this.propertyTypeArrayList.equals(that.propertyTypeArrayList) : that.propertyTypeArrayList != null) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Folds the list's hash into the superclass hash with the multiplier 29. With a null list and
     * a superclass hash h, the result is 29*h, wrapping on int overflow.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 29 * result + (this.propertyTypeArrayList != null ? this.propertyTypeArrayList.hashCode() : 0);
        return result;
    }
}
