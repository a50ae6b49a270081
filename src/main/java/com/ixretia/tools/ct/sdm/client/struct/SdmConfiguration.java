/*
 * Models a configuration record whose only required part is a Category, with an optional taxonomy
 * descriptor list, property and artifact descriptors, a version string and a read-only flag. It
 * converts to and from an sdmConfiguration XML element through Helper. check validates recursively
 * by calling check on each nested part that is present. normalize prunes nested parts that report
 * themselves empty, and clone copies nested parts so the copy can change without touching the
 * source. equals and hashCode cover all six fields.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.SdmConfigurationDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.SdmConfigurationSerializer;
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

public class SdmConfiguration extends UDDIObject implements Cloneable, Serializable {
	/**
	 * Optional, but when present check requires at least one element; addTaxonomyDescriptor
	 * creates it on first use.
	 */
	protected TaxonomyDescriptorArrayList taxonomyDescriptorArrayList;
	protected PropertyDescriptors propertyDescriptors;
	protected ArtifactDescriptors artifactDescriptors;
	protected Category category;
	protected String version;
	/**
	 * A Boolean object rather than a primitive, so null stays distinct from false in normalize,
	 * equals and hashCode.
	 */
	protected Boolean readOnly;

	/**
	 * Leaves category null, which setCategory and the Category-taking constructors forbid, so
	 * check throws until a category is set.
	 */
	public SdmConfiguration() {
		super();
	}

	public SdmConfiguration(Category category)
		throws InvalidParameterException
	{
		super();
		setCategory(category);
	}

	/**
	 * category is assigned first, so a null category throws before any other field is set; the
	 * remaining arguments may be null.
	 */
	public SdmConfiguration(Category category, TaxonomyDescriptorArrayList taxonomyDescriptorArrayList, PropertyDescriptors propertyDescriptors, ArtifactDescriptors artifactDescriptors, String version, Boolean readOnly)
		throws InvalidParameterException
	{
		super();
		setCategory(category);
		setTaxonomyDescriptorArrayList(taxonomyDescriptorArrayList);
		setPropertyDescriptors(propertyDescriptors);
		setArtifactDescriptors(artifactDescriptors);
		setVersion(version);
		setReadOnly(readOnly);
	}

	/**
	 * Creates the list lazily on the first add. A configuration that never receives a descriptor
	 * therefore keeps a null list rather than an empty one, which check would reject.
	 */
	public void addTaxonomyDescriptor(TaxonomyDescriptor item) {
		if (taxonomyDescriptorArrayList == null) {
			taxonomyDescriptorArrayList = new TaxonomyDescriptorArrayList();
		}
		taxonomyDescriptorArrayList.add(item);
	}

	public TaxonomyDescriptorArrayList getTaxonomyDescriptorArrayList() {
		return taxonomyDescriptorArrayList;
	}

	/**
	 * Stores the list as given with no copy or size test. An empty list passes here but fails the
	 * size test in check.
	 */
	public void setTaxonomyDescriptorArrayList(TaxonomyDescriptorArrayList taxonomyDescriptorArrayList) {
		this.taxonomyDescriptorArrayList = taxonomyDescriptorArrayList;
	}

	public PropertyDescriptors getPropertyDescriptors() {
		return propertyDescriptors;
	}

	public void setPropertyDescriptors(PropertyDescriptors propertyDescriptors) {
		this.propertyDescriptors = propertyDescriptors;
	}

	public ArtifactDescriptors getArtifactDescriptors() {
		return artifactDescriptors;
	}

	public void setArtifactDescriptors(ArtifactDescriptors artifactDescriptors) {
		this.artifactDescriptors = artifactDescriptors;
	}

	public Category getCategory() {
		return category;
	}

	/**
	 * Throws E_MISSING_REQUIRED_ELEMENT on null and keeps the previous category, matching the rule
	 * check applies to the field.
	 */
	public void setCategory(Category category)
		throws InvalidParameterException
	{
		if (category == null) {
			throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "SdmConfiguration.category"));
		}
		this.category = category;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Boolean getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(Boolean readOnly) {
		this.readOnly = readOnly;
	}

	public String toXML() {
		return Helper.serialize(this, "", "sdmConfiguration", SdmConfigurationSerializer.getInstance());
	}
	public void toXML(StringBuffer stringBuffer) {
		Helper.serialize(this, "", "sdmConfiguration", SdmConfigurationSerializer.getInstance(), stringBuffer);
	}
	public org.w3c.dom.Element toXML(Document document) {
		return Helper.serialize(this, "", "sdmConfiguration", SdmConfigurationSerializer.getInstance(), document);
	}
	public void toXML(Writer writer) {
		Helper.serialize(this, "", "sdmConfiguration", SdmConfigurationSerializer.getInstance(), writer);
	}
	public void toXML(TokenWriter tokenWriter) {
		Helper.serialize(this, "", "sdmConfiguration", SdmConfigurationSerializer.getInstance(), tokenWriter);
	}
	public void toXML(TokenWriter tokenWriter, Map mapping) {
		Helper.serialize(this, "", "sdmConfiguration", SdmConfigurationSerializer.getInstance(), tokenWriter, mapping);
	}
	static public SdmConfiguration fromXML(String xml)
		throws InvalidParameterException, WrappedException
	{
		return (SdmConfiguration)Helper.deserialize("", "sdmConfiguration", SdmConfigurationDeserializer.getInstance(), xml);
	}
	static public SdmConfiguration fromXML(org.w3c.dom.Element element)
		throws InvalidParameterException, WrappedException
	{
		return (SdmConfiguration)Helper.deserialize("", "sdmConfiguration", SdmConfigurationDeserializer.getInstance(), element);
	}
	static public SdmConfiguration fromXML(Reader reader)
		throws InvalidParameterException, WrappedException
	{
		return (SdmConfiguration)Helper.deserialize("", "sdmConfiguration", SdmConfigurationDeserializer.getInstance(), reader);
	}
	static public SdmConfiguration fromXML(Tokenizer tokenizer)
		throws InvalidParameterException, WrappedException
	{
		return (SdmConfiguration)Helper.deserialize("", "sdmConfiguration", SdmConfigurationDeserializer.getInstance(), tokenizer);
	}
	static public SdmConfiguration fromXML(Tokenizer tokenizer, Map mapping)
		throws InvalidParameterException, WrappedException
	{
		return (SdmConfiguration)Helper.deserialize("", "sdmConfiguration", SdmConfigurationDeserializer.getInstance(), tokenizer, mapping);
	}

	/**
	 * Validates in a fixed order: the parent, then the taxonomy list, then property and artifact
	 * descriptors when present, and the required category last. A taxonomy list that is non-null
	 * but empty is rejected before its own check runs. The first failure stops the walk, so later
	 * parts go unchecked.
	 */
	public void check()
		throws InvalidParameterException
	{
		super.check();
		if (taxonomyDescriptorArrayList != null) {
			if (taxonomyDescriptorArrayList.size() < 1) {
				throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "SdmConfiguration.taxonomyDescriptorArrayList"));
			}
			taxonomyDescriptorArrayList.check();
		}
		if (propertyDescriptors != null) {
			propertyDescriptors.check();
		}
		if (artifactDescriptors != null) {
			artifactDescriptors.check();
		}
		if (category == null) {
			throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "SdmConfiguration.category"));
		}
		category.check();
	}

	/**
	 * Returns true only when every field ends up null. Each nested part whose normalize returns
	 * true is dropped to null. A part that stays non-empty, a category, a version or a readOnly
	 * flag makes the result false. For example, a configuration holding only a category returns
	 * false and keeps it, while a default-constructed one with nothing set returns true.
	 */
	public boolean normalize() {
		boolean result = true;
		if (taxonomyDescriptorArrayList != null) {
			if (taxonomyDescriptorArrayList.normalize()) {
				taxonomyDescriptorArrayList = null;
			} else {
				result = false;
			}
		}
		if (propertyDescriptors != null) {
			if (propertyDescriptors.normalize()) {
				propertyDescriptors = null;
			} else {
				result = false;
			}
		}
		if (artifactDescriptors != null) {
			if (artifactDescriptors.normalize()) {
				artifactDescriptors = null;
			} else {
				result = false;
			}
		}

		// category is required, so it is kept even when it normalizes to empty
		if (category != null) {
			category.normalize();
			result = false;
		}

		if (version != null) result = false;

		if (readOnly != null) result = false;
		return result;
	}

	/**
	 * super.clone copies references, so each nested mutable part is replaced with its own clone to
	 * keep the copy independent. version is a String and is shared, and readOnly gets a new
	 * Boolean with the same value.
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		SdmConfiguration theClone = (SdmConfiguration)super.clone();
		if (taxonomyDescriptorArrayList != null) {
			theClone.taxonomyDescriptorArrayList = (TaxonomyDescriptorArrayList)taxonomyDescriptorArrayList.clone();
		}
		if (propertyDescriptors != null) {
			theClone.propertyDescriptors = (PropertyDescriptors)propertyDescriptors.clone();
		}
		if (artifactDescriptors != null) {
			theClone.artifactDescriptors = (ArtifactDescriptors)artifactDescriptors.clone();
		}
		if (category != null) {
			theClone.category = (Category)category.clone();
		}
		if (readOnly != null) {
			theClone.readOnly = new Boolean(readOnly.booleanValue());
		}
		return theClone;
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof SdmConfiguration)) {
			return false;
		}
		final SdmConfiguration other = (SdmConfiguration) o;

		// Fields are compared null-safely in declaration order: two nulls match, but a null
		// against a value does not.
		if (taxonomyDescriptorArrayList != null? !taxonomyDescriptorArrayList.equals(other.taxonomyDescriptorArrayList): other.taxonomyDescriptorArrayList != null) return false;
		if (propertyDescriptors != null? !propertyDescriptors.equals(other.propertyDescriptors): other.propertyDescriptors != null) return false;
		if (artifactDescriptors != null? !artifactDescriptors.equals(other.artifactDescriptors): other.artifactDescriptors != null) return false;
		if (category != null? !category.equals(other.category): other.category != null) return false;
		if (version != null? !version.equals(other.version): other.version != null) return false;
		if (readOnly != null? !readOnly.equals(other.readOnly): other.readOnly != null) return false;
		return true;
	}

	/**
	 * Folds the parent hash and the six field hashes with multiplier 29, with nulls counting as 0.
	 * With parent hash h and all six fields null, the result is h*29^6 = 594823321h, wrapping on
	 * int overflow.
	 */
	public int hashCode() {
		int result = super.hashCode();
		result = 29*result + (taxonomyDescriptorArrayList != null? taxonomyDescriptorArrayList.hashCode(): 0);
		result = 29*result + (propertyDescriptors != null? propertyDescriptors.hashCode(): 0);
		result = 29*result + (artifactDescriptors != null? artifactDescriptors.hashCode(): 0);
		result = 29*result + (category != null? category.hashCode(): 0);
		result = 29*result + (version != null? version.hashCode(): 0);
		result = 29*result + (readOnly != null? readOnly.hashCode(): 0);
		return result;
	}
}
