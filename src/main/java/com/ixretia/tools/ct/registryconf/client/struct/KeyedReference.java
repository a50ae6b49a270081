/*
 * Holds one keyedReference element: a required tModelKey string plus optional tModelKeyV2, keyName
 * and keyValue strings. The toXML overloads and static fromXML factories go through Helper with
 * the element name "keyedReference", an empty namespace and the KeyedReferenceSerializer or
 * KeyedReferenceDeserializer instance. setTModelKey and check both reject a null tModelKey, while
 * normalize, equals and hashCode treat all four fields alike.
 */
package com.ixretia.tools.ct.registryconf.client.struct;

import com.ixretia.tools.ct.registryconf.client.serialization.KeyedReferenceDeserializer;
import com.ixretia.tools.ct.registryconf.client.serialization.KeyedReferenceSerializer;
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
 * Java class mapped to the keyedReference element.
 */
public class KeyedReference extends UDDIObject implements Cloneable, Serializable {

    /**
     * Required; the setter rejects null, so it is only null after the no-arg constructor or a
     * direct field write, and check then throws.
     */
    protected String tModelKey;
    protected String tModelKeyV2;
    protected String keyName;
    protected String keyValue;

    /**
     * Leaves tModelKey null, so check throws until setTModelKey has been called.
     */
    public KeyedReference() {
    }

    public KeyedReference(String tModelKey) throws InvalidParameterException {
        setTModelKey(tModelKey);
    }

    /**
     * tModelKey is set first, so null throws before the optional fields are assigned; the optional
     * fields accept null.
     */
    public KeyedReference(String tModelKey, String tModelKeyV2, String keyName, String keyValue) throws InvalidParameterException {
        setTModelKey(tModelKey);
        setTModelKeyV2(tModelKeyV2);
        setKeyName(keyName);
        setKeyValue(keyValue);
    }

    public String getTModelKey() {
        return this.tModelKey;
    }

    /**
     * Null throws E_MISSING_REQUIRED_ELEMENT with a message naming KeyedReference.tModelKey, the
     * same error check raises.
     */
    public void setTModelKey(String tModelKey) throws InvalidParameterException {
        if (tModelKey == null) {
            throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "KeyedReference.tModelKey"));
        }
        this.tModelKey = tModelKey;
    }

    public String getTModelKeyV2() {
        return this.tModelKeyV2;
    }

    public void setTModelKeyV2(String tModelKeyV2) {
        this.tModelKeyV2 = tModelKeyV2;
    }

    public String getKeyName() {
        return this.keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyValue() {
        return this.keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    /**
     * Returns the XML text of a "keyedReference" element with an empty namespace; the overloads
     * below write it into a buffer, a DOM document, a writer or a token writer.
     */
    public String toXML() {
        return Helper.serialize(this, "", "keyedReference", KeyedReferenceSerializer.getInstance());
    }

    public void toXML(StringBuffer stringBuffer) {
        Helper.serialize(this, "", "keyedReference", KeyedReferenceSerializer.getInstance(), stringBuffer);
    }

    public Element toXML(Document document) {
        return Helper.serialize(this, "", "keyedReference", KeyedReferenceSerializer.getInstance(), document);
    }

    public void toXML(Writer writer) {
        Helper.serialize(this, "", "keyedReference", KeyedReferenceSerializer.getInstance(), writer);
    }

    public void toXML(TokenWriter tokenWriter) {
        Helper.serialize(this, "", "keyedReference", KeyedReferenceSerializer.getInstance(), tokenWriter);
    }

    /**
     * The mapping map is handed to Helper unchanged together with the token writer.
     */
    public void toXML(TokenWriter tokenWriter, Map mapping) {
        Helper.serialize(this, "", "keyedReference", KeyedReferenceSerializer.getInstance(), tokenWriter, mapping);
    }

    /**
     * The object from Helper is cast to KeyedReference; the other fromXML overloads differ only in
     * their input source.
     */
    public static KeyedReference fromXML(String string) throws InvalidParameterException, WrappedException {
        return (KeyedReference)Helper.deserialize("", "keyedReference", KeyedReferenceDeserializer.getInstance(), string);
    }

    public static KeyedReference fromXML(Element element) throws InvalidParameterException, WrappedException {
        return (KeyedReference)Helper.deserialize("", "keyedReference", KeyedReferenceDeserializer.getInstance(), element);
    }

    public static KeyedReference fromXML(Reader reader) throws InvalidParameterException, WrappedException {
        return (KeyedReference)Helper.deserialize("", "keyedReference", KeyedReferenceDeserializer.getInstance(), reader);
    }

    public static KeyedReference fromXML(Tokenizer tokenizer) throws InvalidParameterException, WrappedException {
        return (KeyedReference)Helper.deserialize("", "keyedReference", KeyedReferenceDeserializer.getInstance(), tokenizer);
    }

    public static KeyedReference fromXML(Tokenizer tokenizer, Map mapping) throws InvalidParameterException, WrappedException {
        return (KeyedReference)Helper.deserialize("", "keyedReference", KeyedReferenceDeserializer.getInstance(), tokenizer, mapping);
    }

    /**
     * The parent check runs first; after that only a null tModelKey fails, and the three optional
     * fields are not validated.
     */
    public void check() throws InvalidParameterException {
        super.check();
        if (this.tModelKey == null) {
            throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "KeyedReference.tModelKey"));
        }
    }

    /**
     * Returns true only when all four fields are null; with only keyName set it returns false. No
     * field is changed, unlike Entity.normalize, which nulls its nested lists.
     */
    public boolean normalize() {
        boolean result = true;
        if (this.tModelKey != null) result = false;
        if (this.tModelKeyV2 != null) result = false;
        if (this.keyName != null) result = false;
        if (this.keyValue != null) result = false;
        return result;
    }

    /**
     * Every field is an immutable String, so the shallow copy from super.clone shares nothing that
     * can change.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Compares the four fields with null-safe checks; two references with equal keys and both
     * keyValue null are equal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (! (o instanceof KeyedReference)) return false;
        final KeyedReference other = (KeyedReference)o;
        if (this.tModelKey != null ? !this.tModelKey.equals(other.tModelKey) : other.tModelKey != null) return false;
        if (this.tModelKeyV2 != null ? !this.tModelKeyV2.equals(other.tModelKeyV2) : other.tModelKeyV2 != null) return false;
        if (this.keyName != null ? !this.keyName.equals(other.keyName) : other.keyName != null) return false;
        if (this.keyValue != null ? !this.keyValue.equals(other.keyValue) : other.keyValue != null) return false;
        return true;
    }

    /**
     * Seeds with the parent's hash and folds in each field with multiplier 29, a null field adding
     * 0, so all four fields null give the parent hash times 29 to the fourth power, wrapping on
     * int overflow.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 29 * result + (this.tModelKey != null ? this.tModelKey.hashCode() : 0);
        result = 29 * result + (this.tModelKeyV2 != null ? this.tModelKeyV2.hashCode() : 0);
        result = 29 * result + (this.keyName != null ? this.keyName.hashCode() : 0);
        result = 29 * result + (this.keyValue != null ? this.keyValue.hashCode() : 0);
        return result;
    }

}
