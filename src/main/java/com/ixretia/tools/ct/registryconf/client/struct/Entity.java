/*
 * Holds one entity element: a required type string, an optional cache flag, direction and label,
 * and two nested lists of keyed references and map properties that are created on first add. Every
 * toXML overload and static fromXML factory passes the element name "entity", an empty namespace
 * and the shared EntitySerializer or EntityDeserializer instance to Helper. check validates a
 * built or parsed object. normalize drops nested lists whose own normalize returns true. clone,
 * equals and hashCode each cover the same six fields.
 */
package com.ixretia.tools.ct.registryconf.client.struct;

import com.ixretia.tools.ct.registryconf.client.serialization.EntityDeserializer;
import com.ixretia.tools.ct.registryconf.client.serialization.EntitySerializer;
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

/** 
 * <p>
 * Java class mapped to the entity element.
 */
public class Entity extends UDDIObject implements Cloneable, Serializable {

    /**
     * Stays null until it is set or addKeyedReference runs; check rejects a non-null list with
     * zero items, so a null list is how the entity has no keyed references.
     */
    protected KeyedReferenceArrayList keyedReferenceArrayList;
    protected MapPropertyArrayList mapPropertyArrayList;
    protected String type;
    protected Boolean cacheContent;
    protected String direction;
    protected String label;

    /**
     * Leaves every field null, including the required type, so check throws until setType has been
     * called.
     */
    public Entity() {
    }

    public Entity(String type) throws InvalidParameterException {
        setType(type);
    }

    /**
     * Assigns through the setters in this order, so a null type throws before any other field is
     * stored; the list arguments are kept by reference, not copied.
     */
    public Entity(String type, KeyedReferenceArrayList keyedReferenceArrayList, MapPropertyArrayList mapPropertyArrayList, Boolean cacheContent, String direction, String label) throws InvalidParameterException {
        setType(type);
        setKeyedReferenceArrayList(keyedReferenceArrayList);
        setMapPropertyArrayList(mapPropertyArrayList);
        setCacheContent(cacheContent);
        setDirection(direction);
        setLabel(label);
    }

    /**
     * Creates the list on the first call, so callers need no null check before adding.
     */
    public void addKeyedReference(KeyedReference item) {
        if (this.keyedReferenceArrayList == null) {
            this.keyedReferenceArrayList = new KeyedReferenceArrayList();
        }
        this.keyedReferenceArrayList.add(item);
    }

    public KeyedReferenceArrayList getKeyedReferenceArrayList() {
        return this.keyedReferenceArrayList;
    }

    /**
     * Accepts null, which removes the list; an empty list is not rejected here and is only
     * reported later by check.
     */
    public void setKeyedReferenceArrayList(KeyedReferenceArrayList keyedReferenceArrayList) {
        this.keyedReferenceArrayList = keyedReferenceArrayList;
    }

    public void addMapProperty(MapProperty item) {
        if (this.mapPropertyArrayList == null) {
            this.mapPropertyArrayList = new MapPropertyArrayList();
        }
        this.mapPropertyArrayList.add(item);
    }

    public MapPropertyArrayList getMapPropertyArrayList() {
        return this.mapPropertyArrayList;
    }

    public void setMapPropertyArrayList(MapPropertyArrayList mapPropertyArrayList) throws InvalidParameterException {
        this.mapPropertyArrayList = mapPropertyArrayList;
    }

    public String getType() {
        return this.type;
    }

    /**
     * The only setter that validates: null throws E_MISSING_REQUIRED_ELEMENT with a message naming
     * Entity.type, the same error check raises, so both paths report alike.
     */
    public void setType(String type) throws InvalidParameterException {
        if (type == null) {
            throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "Entity.type"));
        }
        this.type = type;
    }

    public Boolean getCacheContent() {
        return this.cacheContent;
    }

    public void setCacheContent(Boolean cacheContent) {
        this.cacheContent = cacheContent;
    }

    public String getDirection() {
        return this.direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns the XML text of an "entity" element with an empty namespace; the overloads below
     * write the same element into a buffer, a DOM document, a writer or a token writer.
     */
    public String toXML() {
        return Helper.serialize(this, "", "entity", EntitySerializer.getInstance());
    }

    public void toXML(StringBuffer stringBuffer) {
        Helper.serialize(this, "", "entity", EntitySerializer.getInstance(), stringBuffer);
    }

    public Element toXML(Document document) {
        return Helper.serialize(this, "", "entity", EntitySerializer.getInstance(), document);
    }

    public void toXML(Writer writer) {
        Helper.serialize(this, "", "entity", EntitySerializer.getInstance(), writer);
    }

    public void toXML(TokenWriter tokenWriter) {
        Helper.serialize(this, "", "entity", EntitySerializer.getInstance(), tokenWriter);
    }

    /**
     * The mapping map is handed to Helper unchanged together with the token writer.
     */
    public void toXML(TokenWriter tokenWriter, Map mapping) {
        Helper.serialize(this, "", "entity", EntitySerializer.getInstance(), tokenWriter, mapping);
    }

    /**
     * The object from Helper is cast to Entity; the other fromXML overloads differ only in their
     * input source.
     */
    public static Entity fromXML(String string) throws InvalidParameterException, WrappedException {
        return (Entity)Helper.deserialize("", "entity", EntityDeserializer.getInstance(), string);
    }

    public static Entity fromXML(Element element) throws InvalidParameterException, WrappedException {
        return (Entity)Helper.deserialize("", "entity", EntityDeserializer.getInstance(), element);
    }

    public static Entity fromXML(Reader reader) throws InvalidParameterException, WrappedException {
        return (Entity)Helper.deserialize("", "entity", EntityDeserializer.getInstance(), reader);
    }

    public static Entity fromXML(Tokenizer tokenizer) throws InvalidParameterException, WrappedException {
        return (Entity)Helper.deserialize("", "entity", EntityDeserializer.getInstance(), tokenizer);
    }

    public static Entity fromXML(Tokenizer tokenizer, Map mapping) throws InvalidParameterException, WrappedException {
        return (Entity)Helper.deserialize("", "entity", EntityDeserializer.getInstance(), tokenizer, mapping);
    }

    /**
     * Runs the parent check first, then the lists, then type, so an entity with an empty keyed
     * reference list and a null type fails on Entity.keyedReferenceArrayList, not on Entity.type.
     */
    public void check() throws InvalidParameterException {
        super.check();
        if (this.keyedReferenceArrayList != null) {
            // A size below one means the list exists but holds no items, which is treated as a
            // missing required element.
            if (this.keyedReferenceArrayList.size() < 1) {
                throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "Entity.keyedReferenceArrayList"));
            }
            this.keyedReferenceArrayList.check();
        }
        // The map property list may hold zero items; only its own check is run.
        if (this.mapPropertyArrayList != null) this.mapPropertyArrayList.check();
        if (this.type == null) {
            throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "Entity.type"));
        }
    }

    /**
     * Returns true only when nothing is left: each nested list is normalized and set to null when
     * its normalize returns true, otherwise the result becomes false, and any non-null scalar also
     * makes it false. Example: type "x" and a keyed list whose normalize returns true leave the
     * list null and return false, so the object changes even when the result is false.
     */
    public boolean normalize() {
        boolean result = true;
        if (this.keyedReferenceArrayList != null) {
            if (this.keyedReferenceArrayList.normalize()) this.keyedReferenceArrayList = null;
            else result = false;
        }
        if (this.mapPropertyArrayList != null) {
            if (this.mapPropertyArrayList.normalize()) this.mapPropertyArrayList = null;
            else result = false;
        }
        if (this.type != null) result = false;
        if (this.cacheContent != null) result = false;
        if (this.direction != null) result = false;
        if (this.label != null) result = false;
        return result;
    }

    /**
     * super.clone copies field references, so the lists are cloned to let the copy change without
     * touching the original; the Strings are immutable and shared, and the Boolean is rebuilt from
     * its value.
     */
    public Object clone() throws CloneNotSupportedException {
        Entity theClone = (Entity)super.clone();
        if (this.keyedReferenceArrayList != null) {
            theClone.keyedReferenceArrayList = (KeyedReferenceArrayList)this.keyedReferenceArrayList.clone();
        }
        if (this.mapPropertyArrayList != null) {
            theClone.mapPropertyArrayList = (MapPropertyArrayList)this.mapPropertyArrayList.clone();
        }
        if (this.cacheContent != null) theClone.cacheContent = new Boolean(this.cacheContent.booleanValue());
        return theClone;
    }

    /**
     * Compares all six fields with null-safe checks, so a field that is null on both sides counts
     * as equal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (! (o instanceof Entity)) return false;
        final Entity other = (Entity)o;
        if (this.keyedReferenceArrayList != null ? !this.keyedReferenceArrayList.equals(other.keyedReferenceArrayList) : other.keyedReferenceArrayList != null) return false;
        if (this.mapPropertyArrayList != null ? !this.mapPropertyArrayList.equals(other.mapPropertyArrayList) : other.mapPropertyArrayList != null) return false;
        if (this.type != null ? !this.type.equals(other.type) : other.type != null) return false;
        if (this.cacheContent != null ? !this.cacheContent.equals(other.cacheContent) : other.cacheContent != null) return false;
        if (this.direction != null ? !this.direction.equals(other.direction) : other.direction != null) return false;
        if (this.label != null ? !this.label.equals(other.label) : other.label != null) return false;
        return true;
    }

    /**
     * Seeds with the parent's hash and folds in each field with multiplier 29, a null field adding
     * 0; with all fields null and parent hash h the result is h times 29 to the sixth power,
     * wrapping on int overflow.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 29 * result + (this.keyedReferenceArrayList != null ? this.keyedReferenceArrayList.hashCode() : 0);
        result = 29 * result + (this.mapPropertyArrayList != null ? this.mapPropertyArrayList.hashCode() : 0);
        result = 29 * result + (this.type != null ? this.type.hashCode() : 0);
        result = 29 * result + (this.cacheContent != null ? this.cacheContent.hashCode() : 0);
        result = 29 * result + (this.direction != null ? this.direction.hashCode() : 0);
        result = 29 * result + (this.label != null ? this.label.hashCode() : 0);
        return result;
    }

}
