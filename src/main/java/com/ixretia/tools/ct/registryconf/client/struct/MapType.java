/*
 * Holds a list of keyed references and maps it to and from a mapType XML element, with validation,
 * normalization, cloning and comparison. Each toXML and fromXML overload hands the object to
 * Helper with an empty namespace, the element name mapType and the shared serializer or
 * deserializer instance. The overloads differ only in where the XML goes or comes from. The list
 * may stay null after the no-argument constructor: addKeyedReference creates it on demand, while
 * check demands at least one entry.
 */
package com.ixretia.tools.ct.registryconf.client.struct;

import com.ixretia.tools.ct.registryconf.client.serialization.MapTypeDeserializer;
import com.ixretia.tools.ct.registryconf.client.serialization.MapTypeSerializer;
import com.ixretia.tools.ct.registryconf.client.util.Helper;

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

public class MapType extends UDDIObject implements Cloneable, Serializable {
    /**
     * Null until it is set or until the first addKeyedReference call; check rejects it while it is
     * null or empty.
     */
    protected KeyedReferenceArrayList keyedReferenceArrayList;

    public MapType() {
    }

    /**
     * Goes through setKeyedReferenceArrayList, so an object built this way never starts with a
     * null list, though the list may still be empty.
     */
    public MapType(KeyedReferenceArrayList keyedReferenceArrayList) throws InvalidParameterException {
        setKeyedReferenceArrayList(keyedReferenceArrayList);
    }

    /**
     * Creates the list on the first call, so items can be added to an object made with the
     * no-argument constructor without setting a list first.
     */
    public void addKeyedReference(KeyedReference item) {
        if (keyedReferenceArrayList == null) {
            keyedReferenceArrayList = new KeyedReferenceArrayList();
        }
        keyedReferenceArrayList.add(item);
    }

    public KeyedReferenceArrayList getKeyedReferenceArrayList() {
        return keyedReferenceArrayList;
    }

    /**
     * Null is refused with E_MISSING_REQUIRED_ELEMENT; the given list is stored by reference, so
     * later changes to it show in this object.
     */
    public void setKeyedReferenceArrayList(KeyedReferenceArrayList keyedReferenceArrayList) throws InvalidParameterException {
        if (keyedReferenceArrayList == null) {
            throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
                    ResourceBundle.getString("EXC_IsNull_P1", "keyedReferenceArrayList"));
        }
        this.keyedReferenceArrayList = keyedReferenceArrayList;
    }

    /**
     * Returns the XML text; the other overloads write the same mapType element into a buffer, DOM
     * document, writer or token writer instead.
     */
    public String toXML() {
        return Helper.serialize(this, "", "mapType", MapTypeSerializer.getInstance());
    }

    public void toXML(StringBuffer stringBuffer) {
        Helper.serialize(this, "", "mapType", MapTypeSerializer.getInstance(), stringBuffer);
    }

    public Element toXML(Document document) {
        return Helper.serialize(this, "", "mapType", MapTypeSerializer.getInstance(), document);
    }

    public void toXML(Writer writer) {
        Helper.serialize(this, "", "mapType", MapTypeSerializer.getInstance(), writer);
    }

    public void toXML(TokenWriter tokenWriter) {
        Helper.serialize(this, "", "mapType", MapTypeSerializer.getInstance(), tokenWriter);
    }

    public void toXML(TokenWriter tokenWriter, Map mapping) {
        Helper.serialize(this, "", "mapType", MapTypeSerializer.getInstance(), tokenWriter, mapping);
    }

    public static MapType fromXML(String string) throws InvalidParameterException, WrappedException {
        return (MapType) Helper.deserialize("", "mapType", MapTypeDeserializer.getInstance(), string);
    }

    public static MapType fromXML(Element element) throws InvalidParameterException, WrappedException {
        return (MapType) Helper.deserialize("", "mapType", MapTypeDeserializer.getInstance(), element);
    }

    public static MapType fromXML(Reader reader) throws InvalidParameterException, WrappedException {
        return (MapType) Helper.deserialize("", "mapType", MapTypeDeserializer.getInstance(), reader);
    }

    public static MapType fromXML(Tokenizer tokenizer) throws InvalidParameterException, WrappedException {
        return (MapType) Helper.deserialize("", "mapType", MapTypeDeserializer.getInstance(), tokenizer);
    }

    /**
     * The mapping is passed to Helper unchanged.
     */
    public static MapType fromXML(Tokenizer tokenizer, Map mapping) throws InvalidParameterException, WrappedException {
        return (MapType) Helper.deserialize("", "mapType", MapTypeDeserializer.getInstance(), tokenizer, mapping);
    }


    /**
     * Runs the inherited checks first, then fails when the list is missing or empty, as after the
     * no-argument constructor with no addKeyedReference call, and only then lets the list check
     * its own entries.
     */
    public void check() throws InvalidParameterException {
        super.check();
        if (keyedReferenceArrayList == null || keyedReferenceArrayList.size() < 1) {
            throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
                    ResourceBundle.getString("EXC_IsNull_P1", "MapType.keyedReferenceArrayList"));

        }

        keyedReferenceArrayList.check();
    }

    /**
     * A null list gives true at once. Otherwise the list normalizes itself: if it reports true the
     * field is dropped to null and true is returned, else the result becomes false.
     */
    public boolean normalize() {
        boolean result = true;
        if (keyedReferenceArrayList != null) {
            if (keyedReferenceArrayList.normalize())
                keyedReferenceArrayList = null;
            else
                result = false;
        }

        return result;

    }

    /**
     * The inherited clone copies the field reference, so the clone's list is replaced with the
     * result of the list's own clone().
     */
    public Object clone() throws CloneNotSupportedException {
        MapType _theClone = (MapType) super.clone();
        if (keyedReferenceArrayList != null) {
            _theClone.keyedReferenceArrayList = (KeyedReferenceArrayList) _theClone.keyedReferenceArrayList.clone();
        }
        return _theClone;
    }

    /**
     * Two instances are equal when both lists are null or the lists compare equal; no other state
     * is compared.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MapType)) return false;

        MapType that = (MapType) o;

        if ((this.keyedReferenceArrayList != null ? !this.keyedReferenceArrayList.equals(that.keyedReferenceArrayList) : that.keyedReferenceArrayList != null))
            return false;

        return true;
    }

    /**
     * Mixes the inherited hash h with the list hash k as 29 * h + k, with 0 for a null list; h = 2
     * and k = 5 give 63, and large values wrap as int arithmetic.
     */
    public int hashCode() {
        int result;
        result = super.hashCode();
        result = 29 * result + (keyedReferenceArrayList != null ? keyedReferenceArrayList.hashCode() : 0);
        return result;
    }
}
