/*
 * Holds a mapping property: a required KeyedReference, name, type and multiple, plus an optional
 * direction, and converts it to and from XML. The setters for the four required values throw
 * InvalidParameterException on null. The no-arg constructor leaves every field null, so check
 * re-verifies the required fields before use. Every toXML and fromXML overload hands off to Helper
 * with an empty namespace, the element name "mapProperty" and the singleton MapPropertySerializer
 * or MapPropertyDeserializer. clone, equals and hashCode all cover the five fields.
 */
package com.ixretia.tools.ct.registryconf.client.struct;

import com.ixretia.tools.ct.registryconf.client.serialization.MapPropertyDeserializer;
import com.ixretia.tools.ct.registryconf.client.serialization.MapPropertySerializer;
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
 * <code>MapProperty</code> describes a property of a mapping, bound to a
 * keyed reference, with its name, type, multiplicity and direction.
 */

public class MapProperty extends UDDIObject implements Cloneable, Serializable {

	/**
	 * Required. setKeyedReference refuses null, check validates it recursively, and clone gives
	 * the copy its own clone of it.
	 */
	protected KeyedReference keyedReference;

	protected String name;

	protected String type;

	protected String multiple;

	/**
	 * Optional. It is the only field whose setter accepts null and that check skips.
	 */
	protected String direction;

	/**
	 * Creates a blank ("All attributes are <code>null</code>") instance of <code>MapProperty</code>.
	 */
	public MapProperty() {
	}

	/**
	 * Leaves direction null. The setters run in order and the first null argument, checked as
	 * keyedReference, name, type, multiple, aborts construction.
	 */
	public MapProperty(KeyedReference keyedReference, String name, String type,
			String multiple) throws InvalidParameterException {
		this.setKeyedReference(keyedReference);
		this.setName(name);
		this.setType(type);
		this.setMultiple(multiple);
	}

	public MapProperty(KeyedReference keyedReference, String name, String type,
			String multiple, String direction) throws InvalidParameterException {
		this.setKeyedReference(keyedReference);
		this.setName(name);
		this.setType(type);
		this.setMultiple(multiple);
		this.setDirection(direction);
	}

	public KeyedReference getKeyedReference() {
		return this.keyedReference;
	}

	/**
	 * On null, throws E_MISSING_REQUIRED_ELEMENT with the "EXC_IsNull_P1" resource message, filled
	 * with the field path, and leaves the current value unchanged. setName, setType and
	 * setMultiple follow the same pattern.
	 */
	public void setKeyedReference(KeyedReference keyedReference)
			throws InvalidParameterException {
		if (keyedReference == null) {
			throw new InvalidParameterException(
					InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
					ResourceBundle.getString("EXC_IsNull_P1",
							"MapProperty.keyedReference"));
		} else {
			this.keyedReference = keyedReference;
		}
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) throws InvalidParameterException {
		if (name == null) {
			throw new InvalidParameterException(
					InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
					ResourceBundle.getString("EXC_IsNull_P1",
							"MapProperty.name"));
		} else {
			this.name = name;
		}
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) throws InvalidParameterException {
		if (type == null) {
			throw new InvalidParameterException(
					InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
					ResourceBundle.getString("EXC_IsNull_P1",
							"MapProperty.type"));
		} else {
			this.type = type;
		}
	}

	public String getMultiple() {
		return this.multiple;
	}

	public void setMultiple(String multiple) throws InvalidParameterException {
		if (multiple == null) {
			throw new InvalidParameterException(
					InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
					ResourceBundle.getString("EXC_IsNull_P1",
							"MapProperty.multiple"));
		} else {
			this.multiple = multiple;
		}
	}

	public String getDirection() {
		return this.direction;
	}

	/**
	 * Has no null check, so passing null clears the direction.
	 */
	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String toXML() {
		return Helper.serialize(this, "", "mapProperty",
				MapPropertySerializer.getInstance());
	}

	public void toXML(StringBuffer stringBuffer) {
		Helper.serialize(this, "", "mapProperty",
				MapPropertySerializer.getInstance(), stringBuffer);
	}

	public Element toXML(Document document) {
		return Helper.serialize(this, "", "mapProperty",
				MapPropertySerializer.getInstance(), document);
	}

	public void toXML(Writer writer) {
		Helper.serialize(this, "", "mapProperty",
				MapPropertySerializer.getInstance(), writer);
	}

	public void toXML(TokenWriter tokenWriter) {
		Helper.serialize(this, "", "mapProperty",
				MapPropertySerializer.getInstance(), tokenWriter);
	}

	/**
	 * The mapping map goes to Helper unchanged. The matching fromXML(Tokenizer, Map) takes the
	 * same kind of argument on the read side.
	 */
	public void toXML(TokenWriter tokenWriter, Map mapping) {
		Helper.serialize(this, "", "mapProperty",
				MapPropertySerializer.getInstance(), tokenWriter, mapping);
	}

	/**
	 * Every fromXML overload is a static factory that reads a "mapProperty" element and casts
	 * Helper's result to MapProperty.
	 */
	public static MapProperty fromXML(String string)
			throws InvalidParameterException, WrappedException {
		return (MapProperty) Helper.deserialize("", "mapProperty",
				MapPropertyDeserializer.getInstance(), string);
	}

	public static MapProperty fromXML(Element element)
			throws InvalidParameterException, WrappedException {
		return (MapProperty) Helper.deserialize("", "mapProperty",
				MapPropertyDeserializer.getInstance(), element);
	}

	public static MapProperty fromXML(Reader reader)
			throws InvalidParameterException, WrappedException {
		return (MapProperty) Helper.deserialize("", "mapProperty",
				MapPropertyDeserializer.getInstance(), reader);
	}

	public static MapProperty fromXML(Tokenizer tokenizer)
			throws InvalidParameterException, WrappedException {
		return (MapProperty) Helper.deserialize("", "mapProperty",
				MapPropertyDeserializer.getInstance(), tokenizer);
	}

	public static MapProperty fromXML(Tokenizer tokenizer, Map mapping)
			throws InvalidParameterException, WrappedException {
		return (MapProperty) Helper.deserialize("", "mapProperty",
				MapPropertyDeserializer.getInstance(), tokenizer, mapping);
	}

	/**
	 * Runs the superclass check first, then checks keyedReference for null and calls its own
	 * check, then checks name, type and multiple. Only the first failure is thrown.
	 */
	public void check() throws InvalidParameterException {

		super.check();

		if (this.keyedReference == null) {
			throw new InvalidParameterException(
					InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
					ResourceBundle.getString("EXC_IsNull_P1",
							"MapProperty.keyedReference"));
		} else {
			this.keyedReference.check();
		}

		if (this.name == null) {
			throw new InvalidParameterException(
					InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
					ResourceBundle.getString("EXC_IsNull_P1",
							"MapProperty.name"));
		}
		if (this.type == null) {
			throw new InvalidParameterException(
					InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
					ResourceBundle.getString("EXC_IsNull_P1",
							"MapProperty.type"));
		}
		if (this.multiple == null) {
			throw new InvalidParameterException(
					InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
					ResourceBundle.getString("EXC_IsNull_P1",
							"MapProperty.multiple"));
		}

	}

	/**
	 * Returns true only when all five fields are null. For example, an object with only direction
	 * set returns false. Only keyedReference is normalized; the string fields are left as they
	 * are.
	 */
	public boolean normalize() {

		boolean result = true;

		if (keyedReference != null) {
			keyedReference.normalize();
			result = false;
		}

		if (name != null) {
			result = false;
		}

		if (type != null) {
			result = false;
		}

		if (multiple != null) {
			result = false;
		}

		if (direction != null) {
			result = false;
		}

		return result;

	}

	/**
	 * Clones this object's attributes and collections.
	 */
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies fields shallowly, so keyedReference is cloned separately to keep the
		// copy's reference independent of the original.
		MapProperty theClone = (MapProperty) super.clone();
		if (keyedReference != null) {
			theClone.keyedReference = (KeyedReference) keyedReference.clone();
		}
		return theClone;
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof MapProperty)) {
			return false;
		}

		MapProperty other = (MapProperty) o;

		// Each field comparison is null-safe: two nulls count as equal, while one null and one
		// non-null do not.
		if (this.keyedReference != null ? !this.keyedReference
				.equals(other.keyedReference) : other.keyedReference != null) {
			return false;
		}

		if (this.name != null ? !this.name.equals(other.name) : other.name != null) {
			return false;
		}

		if (this.type != null ? !this.type.equals(other.type) : other.type != null) {
			return false;
		}

		if (this.multiple != null ? !this.multiple
				.equals(other.multiple) : other.multiple != null) {
			return false;
		}

		if (this.direction != null ? !this.direction
				.equals(other.direction) : other.direction != null) {
			return false;
		}

		return true;
	}

	public int hashCode() {
		// Starts from the superclass hash h and folds in each field with a factor of 29, with null
		// fields adding 0. With all fields null the result is h·29⁵, wrapping on int overflow.
		int result = super.hashCode();
		result = 29
				* result
				+ (this.keyedReference != null ? this.keyedReference.hashCode()
						: 0);
		result = 29 * result
				+ (this.name != null ? this.name.hashCode() : 0);
		result = 29 * result
				+ (this.type != null ? this.type.hashCode() : 0);
		result = 29 * result
				+ (this.multiple != null ? this.multiple.hashCode() : 0);
		result = 29 * result
				+ (this.direction != null ? this.direction.hashCode() : 0);
		return result;
	}

}
