/*
 * Describes one taxonomy by a required URI and an optional uddiV2Key, both stored after
 * StringHelper.whitespaceCollapse. It converts to and from a taxonomyDescriptor XML element
 * through Helper, with the matching serializer and deserializer singletons. The URI rule is
 * enforced twice: by setUri at assignment, and by check for objects built with the no-argument
 * constructor. normalize, equals, hashCode and clone all use just these two String fields.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.TaxonomyDescriptorDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.TaxonomyDescriptorSerializer;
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

public class TaxonomyDescriptor extends UDDIObject implements Cloneable, Serializable {
	/**
	 * Optional; a null key is accepted and stored unchanged.
	 */
	protected String uddiV2Key;
	/**
	 * Required; only setUri guards it, so check repeats the null test.
	 */
	protected String uri;

	/**
	 * Leaves uri null, so the object fails check until setUri is called.
	 */
	public TaxonomyDescriptor() {
		super();
	}

	public TaxonomyDescriptor(String uri)
		throws InvalidParameterException
	{
		super();
		setUri(uri);
	}

	/**
	 * uri is set first, so a null uri throws before the key is assigned.
	 */
	public TaxonomyDescriptor(String uri, String uddiV2Key)
		throws InvalidParameterException
	{
		super();
		setUri(uri);
		setUddiV2Key(uddiV2Key);
	}

	public String getUddiV2Key() {
		return uddiV2Key;
	}

	/**
	 * Null is stored as is; any other value is collapsed first, so getUddiV2Key and equals see the
	 * collapsed text.
	 */
	public void setUddiV2Key(String uddiV2Key)
		throws InvalidParameterException
	{
		if (uddiV2Key != null) {
			uddiV2Key = StringHelper.whitespaceCollapse(uddiV2Key);
		}
		this.uddiV2Key = uddiV2Key;
	}

	public String getUri() {
		return uri;
	}

	/**
	 * Rejects null with E_MISSING_REQUIRED_ELEMENT and leaves the old uri in place; otherwise it
	 * stores the collapsed value.
	 */
	public void setUri(String uri)
		throws InvalidParameterException
	{
		if (uri == null) {
			throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "TaxonomyDescriptor.uri"));
		}
		if (uri != null) {
			uri = StringHelper.whitespaceCollapse(uri);
		}
		this.uri = uri;
	}

	/**
	 * The toXML overloads all delegate to Helper.serialize with the element name
	 * taxonomyDescriptor and differ only in the output target: a returned String or Element, or
	 * the given buffer, writer or token writer.
	 */
	public String toXML() {
		return Helper.serialize(this, "", "taxonomyDescriptor", TaxonomyDescriptorSerializer.getInstance());
	}
	public void toXML(StringBuffer stringBuffer) {
		Helper.serialize(this, "", "taxonomyDescriptor", TaxonomyDescriptorSerializer.getInstance(), stringBuffer);
	}
	public org.w3c.dom.Element toXML(Document document) {
		return Helper.serialize(this, "", "taxonomyDescriptor", TaxonomyDescriptorSerializer.getInstance(), document);
	}
	public void toXML(Writer writer) {
		Helper.serialize(this, "", "taxonomyDescriptor", TaxonomyDescriptorSerializer.getInstance(), writer);
	}
	public void toXML(TokenWriter tokenWriter) {
		Helper.serialize(this, "", "taxonomyDescriptor", TaxonomyDescriptorSerializer.getInstance(), tokenWriter);
	}
	public void toXML(TokenWriter tokenWriter, Map mapping) {
		Helper.serialize(this, "", "taxonomyDescriptor", TaxonomyDescriptorSerializer.getInstance(), tokenWriter, mapping);
	}
	/**
	 * The fromXML overloads mirror toXML, reading a taxonomyDescriptor element with the
	 * deserializer singleton and casting what Helper returns.
	 */
	static public TaxonomyDescriptor fromXML(String xml)
		throws InvalidParameterException, WrappedException
	{
		return (TaxonomyDescriptor)Helper.deserialize("", "taxonomyDescriptor", TaxonomyDescriptorDeserializer.getInstance(), xml);
	}
	static public TaxonomyDescriptor fromXML(org.w3c.dom.Element element)
		throws InvalidParameterException, WrappedException
	{
		return (TaxonomyDescriptor)Helper.deserialize("", "taxonomyDescriptor", TaxonomyDescriptorDeserializer.getInstance(), element);
	}
	static public TaxonomyDescriptor fromXML(Reader reader)
		throws InvalidParameterException, WrappedException
	{
		return (TaxonomyDescriptor)Helper.deserialize("", "taxonomyDescriptor", TaxonomyDescriptorDeserializer.getInstance(), reader);
	}
	static public TaxonomyDescriptor fromXML(Tokenizer tokenizer)
		throws InvalidParameterException, WrappedException
	{
		return (TaxonomyDescriptor)Helper.deserialize("", "taxonomyDescriptor", TaxonomyDescriptorDeserializer.getInstance(), tokenizer);
	}
	static public TaxonomyDescriptor fromXML(Tokenizer tokenizer, Map mapping)
		throws InvalidParameterException, WrappedException
	{
		return (TaxonomyDescriptor)Helper.deserialize("", "taxonomyDescriptor", TaxonomyDescriptorDeserializer.getInstance(), tokenizer, mapping);
	}

	/**
	 * Catches the one state the setters cannot prevent: a uri left null by the no-argument
	 * constructor.
	 */
	public void check()
		throws InvalidParameterException
	{
		super.check();
		if (uri == null) {
			throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "TaxonomyDescriptor.uri"));
		}
	}

	/**
	 * Returns true only when both fields are null. Since setUri never stores null, that can happen
	 * only for an object whose uri was never set; any uri, or a non-null key, makes it false.
	 */
	public boolean normalize() {
		boolean result = true;

		if (uddiV2Key != null) result = false;

		if (uri != null) result = false;
		return result;
	}

	/**
	 * A shallow copy suffices because both fields are immutable Strings.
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
		if (!(o instanceof TaxonomyDescriptor)) {
			return false;
		}
		final TaxonomyDescriptor other = (TaxonomyDescriptor) o;

		if (uddiV2Key != null? !uddiV2Key.equals(other.uddiV2Key): other.uddiV2Key != null) return false;
		if (uri != null? !uri.equals(other.uri): other.uri != null) return false;
		return true;
	}

	/**
	 * Folds the parent hash, the key hash and the uri hash with multiplier 29. With parent hash h,
	 * a null key and a uri whose hash is u, the result is 29*(29h) + u = 841h + u.
	 */
	public int hashCode() {
		int result = super.hashCode();
		result = 29*result + (uddiV2Key != null? uddiV2Key.hashCode(): 0);
		result = 29*result + (uri != null? uri.hashCode(): 0);
		return result;
	}
}
