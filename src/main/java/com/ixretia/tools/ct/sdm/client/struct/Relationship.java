/*
 * Holds one relationship made of a direction flag and a required property URI. It converts to and
 * from a relationship XML element through Helper, using the RelationshipSerializer and
 * RelationshipDeserializer singletons. The setter keeps the stored URI in its whitespace-collapsed
 * form and rejects null, while the no-argument constructor leaves the URI null. equals, hashCode
 * and clone all work on the same two fields, so a clone compares equal to its source.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.RelationshipDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.RelationshipSerializer;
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

public class Relationship extends UDDIObject implements Cloneable, Serializable {
	protected boolean outgoing;
	protected String propertyUri;

	/**
	 * Leaves outgoing at the Java default of false and propertyUri null, since no setter runs.
	 */
	public Relationship() {
		super();
	}

	/**
	 * Sets only the direction, so propertyUri stays null until setPropertyUri is called.
	 */
	public Relationship(boolean outgoing)
		throws InvalidParameterException
	{
		super();
		setOutgoing(outgoing);
	}

	public Relationship(boolean outgoing, String propertyUri)
		throws InvalidParameterException
	{
		super();
		setOutgoing(outgoing);
		setPropertyUri(propertyUri);
	}

	public boolean isOutgoing() {
		return outgoing;
	}

	public void setOutgoing(boolean outgoing) {
		this.outgoing = outgoing;
	}

	public String getPropertyUri() {
		return propertyUri;
	}

	/**
	 * Null is rejected with E_MISSING_REQUIRED_ELEMENT before anything is stored, so a failed call
	 * leaves the previous value in place. Any other value passes through
	 * StringHelper.whitespaceCollapse, and the collapsed form is what getPropertyUri returns and
	 * what equals compares.
	 */
	public void setPropertyUri(String propertyUri)
		throws InvalidParameterException
	{
		if (propertyUri == null) {
			throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "Relationship.propertyUri"));
		}
		if (propertyUri != null) {
			propertyUri = StringHelper.whitespaceCollapse(propertyUri);
		}
		this.propertyUri = propertyUri;
	}

	/**
	 * Every toXML overload delegates to Helper.serialize with the element name relationship and
	 * the RelationshipSerializer singleton. The overloads differ only in the target: they return a
	 * String or a DOM Element, or write into the given buffer, writer or token writer, optionally
	 * with a mapping.
	 */
	public String toXML() {
		return Helper.serialize(this, "", "relationship", RelationshipSerializer.getInstance());
	}
	public void toXML(StringBuffer stringBuffer) {
		Helper.serialize(this, "", "relationship", RelationshipSerializer.getInstance(), stringBuffer);
	}
	public org.w3c.dom.Element toXML(Document document) {
		return Helper.serialize(this, "", "relationship", RelationshipSerializer.getInstance(), document);
	}
	public void toXML(Writer writer) {
		Helper.serialize(this, "", "relationship", RelationshipSerializer.getInstance(), writer);
	}
	public void toXML(TokenWriter tokenWriter) {
		Helper.serialize(this, "", "relationship", RelationshipSerializer.getInstance(), tokenWriter);
	}
	public void toXML(TokenWriter tokenWriter, Map mapping) {
		Helper.serialize(this, "", "relationship", RelationshipSerializer.getInstance(), tokenWriter, mapping);
	}
	/**
	 * Each fromXML overload reads a relationship element with the RelationshipDeserializer
	 * singleton and casts what Helper returns. InvalidParameterException and WrappedException are
	 * the declared checked failures.
	 */
	static public Relationship fromXML(String xml)
		throws InvalidParameterException, WrappedException
	{
		return (Relationship)Helper.deserialize("", "relationship", RelationshipDeserializer.getInstance(), xml);
	}
	static public Relationship fromXML(org.w3c.dom.Element element)
		throws InvalidParameterException, WrappedException
	{
		return (Relationship)Helper.deserialize("", "relationship", RelationshipDeserializer.getInstance(), element);
	}
	static public Relationship fromXML(Reader reader)
		throws InvalidParameterException, WrappedException
	{
		return (Relationship)Helper.deserialize("", "relationship", RelationshipDeserializer.getInstance(), reader);
	}
	static public Relationship fromXML(Tokenizer tokenizer)
		throws InvalidParameterException, WrappedException
	{
		return (Relationship)Helper.deserialize("", "relationship", RelationshipDeserializer.getInstance(), tokenizer);
	}
	static public Relationship fromXML(Tokenizer tokenizer, Map mapping)
		throws InvalidParameterException, WrappedException
	{
		return (Relationship)Helper.deserialize("", "relationship", RelationshipDeserializer.getInstance(), tokenizer, mapping);
	}

	public void check()
		throws InvalidParameterException
	{
		super.check();
		if (propertyUri != null) {};
	}

	/**
	 * Always returns false, because result is set to false before the propertyUri test, so
	 * normalize never reports a Relationship as empty.
	 */
	public boolean normalize() {
		boolean result = true;
		result = false;

		if (propertyUri != null) result = false;
		return result;
	}

	/**
	 * The shallow copy from super.clone is enough because the fields are a primitive and an
	 * immutable String.
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		return super.clone();
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Relationship)) {
			return false;
		}
		final Relationship other = (Relationship) o;

		// Two relationships are equal only when both direction and property URI match, and two
		// null URIs count as a match.
		if (outgoing != other.outgoing) return false;
		if (propertyUri != null? !propertyUri.equals(other.propertyUri): other.propertyUri != null) return false;
		return true;
	}

	/**
	 * Folds the parent hash, the direction as 1 or 0, and the URI hash with multiplier 29. For a
	 * parent hash h, outgoing true and a null URI, the result is (29h+1)*29 = 841h+29.
	 */
	public int hashCode() {
		int result = super.hashCode();
		result = 29*result + (outgoing? 1: 0);
		result = 29*result + (propertyUri != null? propertyUri.hashCode(): 0);
		return result;
	}
}
