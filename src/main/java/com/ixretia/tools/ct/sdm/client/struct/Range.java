/*
 * Holds a range reference made of an artifact string list, a property-group string list and a
 * taxonomy string, all optional, and converts it to and from XML through Helper under the element
 * name "range". None of the setters rejects null, and check runs only the superclass check. The
 * add methods create their lists on first use, normalize drops lists that report themselves empty,
 * and clone, equals and hashCode cover the same three fields.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.RangeDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.RangeSerializer;
import com.ixretia.tools.ct.sdm.client.util.Helper;

import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Map;

import org.idoox.util.WrappedException;
import org.idoox.xml.TokenWriter;
import org.idoox.xml.Tokenizer;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.StringArrayList;
import org.ixretia.uddi.client.base.UDDIObject;
import org.ixretia.uddi.client.util.StringHelper;
import org.w3c.dom.Document;

/**
 * Range - a class that implements the range object reference. 
 */


@SuppressWarnings("unchecked")
public class Range extends UDDIObject implements Cloneable,Serializable
{
	/**
	 * Null means no artifacts; addArtifact creates the list on first use, and normalize resets it
	 * to null when the list normalizes to empty.
	 */
	protected StringArrayList artifactArrayList;
	protected StringArrayList propertyGroupArrayList;
	/**
	 * Stored in the form returned by StringHelper.whitespaceCollapse; null is kept as null.
	 */
	protected String taxonomy;
	

		//* Constructors
	public Range(){super();}
	/**
	 * All three arguments may be null; the setters declare InvalidParameterException but contain
	 * no null checks.
	 */
	public Range(
		StringArrayList artifactArrayList,
		StringArrayList propertyGroupArrayList,
		String taxonomy
	) throws InvalidParameterException
	{

		super();
		setArtifactArrayList(artifactArrayList);
		setPropertyGroupArrayList(propertyGroupArrayList);
		setTaxonomy(taxonomy);

	}

		//* artifact accessors
	public void addArtifact(String item)
	{
		// Lazily creates the list, so the first added artifact turns a null field into a
		// one-element list.
		if (this.artifactArrayList == null)
		{
			this.artifactArrayList = new StringArrayList();
		}
		this.artifactArrayList.add(item);
	}

	public StringArrayList getArtifactArrayList()
	{
		return this.artifactArrayList;
	}

	/**
	 * Stores the caller's list by reference, so the caller's later changes to it are visible here;
	 * null clears the artifacts.
	 */
	public void setArtifactArrayList(StringArrayList artifactArrayList) throws InvalidParameterException
	{
		this.artifactArrayList = artifactArrayList;
	}


		//* propertygroup accessors


	public void addPropertyGroup(String item) 
	{
		// Same lazy creation as addArtifact, for property groups.
		if (this.propertyGroupArrayList == null)
		{
			this.propertyGroupArrayList = new StringArrayList();
		}
		this.propertyGroupArrayList.add(item);
	}
	
	public void setPropertyGroupArrayList(StringArrayList propertyGroupArrayList)	throws InvalidParameterException 
	{
		this.propertyGroupArrayList = propertyGroupArrayList;
	}
	
	
	public StringArrayList getPropertyGroupArrayList()
	{
		return this.propertyGroupArrayList;
	}

		//* taxonomy accessors
	public String getTaxonomy()
	{
		return this.taxonomy;
	}
	public void setTaxonomy(String taxonomy) throws InvalidParameterException
	{
	
		// Only non-null values are collapsed, so setTaxonomy(null) clears the taxonomy.
		if (taxonomy != null) taxonomy = StringHelper.whitespaceCollapse(taxonomy);
		this.taxonomy = taxonomy;
	}
		

		// access methods
	public String toXML()
	{
		// All toXML overloads share the element name "range" and the serializer singleton and
		// differ only in output target; the fromXML overloads mirror them with the deserializer.
		return Helper.serialize(this, "", "range", RangeSerializer.getInstance());
	}

	public void toXML(StringBuffer buffer)
	{
		Helper.serialize(this, "", "range", RangeSerializer.getInstance(), buffer);
	}

	public org.w3c.dom.Element toXML(Document document)
	{
		return Helper.serialize(this, "", "range", RangeSerializer.getInstance(), document);
	}

	public void toXML(Writer writer)
	{
		Helper.serialize(this, "", "range", RangeSerializer.getInstance(), writer);
	}

	public void toXML(TokenWriter tokenWriter)
	{
		Helper.serialize(this, "", "range", RangeSerializer.getInstance(), tokenWriter);
	}

	public void toXML(TokenWriter tokenWriter, Map mapping)
	{
		Helper.serialize(this, "", "range", RangeSerializer.getInstance(), tokenWriter, mapping);
	}

	public static Range fromXML(String xml) throws InvalidParameterException, WrappedException
	{
		return (Range) Helper.deserialize("", "range", RangeDeserializer.getInstance(), xml);
	}

	public static Range fromXML(org.w3c.dom.Element element) throws InvalidParameterException, WrappedException
	{
		return (Range) Helper.deserialize("", "range", RangeDeserializer.getInstance(), element);
	}
	
	public static Range fromXML(Reader reader) throws InvalidParameterException, WrappedException
	{
		return (Range) Helper.deserialize("", "range", RangeDeserializer.getInstance(), reader);
	}

	public static Range fromXML(Tokenizer tokenizer) throws InvalidParameterException, WrappedException
	{
		return (Range) Helper.deserialize("", "range", RangeDeserializer.getInstance(), tokenizer);
	}

	public static Range fromXML(Tokenizer tokenizer, Map mapping) throws InvalidParameterException, WrappedException
	{
		return (Range) Helper.deserialize("", "range", RangeDeserializer.getInstance(), tokenizer, mapping);
	}

	
	/**
	 * No field of Range is required, so apart from the superclass check nothing is validated here,
	 * and the lists' own check methods are not called.
	 */
	public void check() throws InvalidParameterException
	{
		super.check();
		
	}

	/**
	 * Returns true only when both lists are null or normalize to empty and taxonomy is null.
	 * Example: an artifact list whose normalize returns true, no property groups and a null
	 * taxonomy leave both lists null, and the result is true; any non-null taxonomy makes the
	 * result false.
	 */
	public boolean normalize()
	{
		boolean isEmpty = true;
		if (this.artifactArrayList != null)
		{
			if (this.artifactArrayList.normalize()==true)
				this.artifactArrayList = null;
			else isEmpty = false;
			
		}

		if (this.propertyGroupArrayList != null)
		{
			if (this.propertyGroupArrayList.normalize()==true)
				this.propertyGroupArrayList = null;
			else isEmpty = false;
			
		}

		if (this.taxonomy != null)
		{
			isEmpty = false;
		}
		return isEmpty;
	}

	public Object clone() throws CloneNotSupportedException
	{
		// The superclass copy shares the list objects, so each non-null list is replaced by its
		// clone; otherwise adds on the clone would change this instance.
		Range theClone = (Range) super.clone();
		
		if ( this.artifactArrayList != null)
		{
			theClone.artifactArrayList = (StringArrayList) this.artifactArrayList.clone();
		}
		if ( this.propertyGroupArrayList != null)
		{
			theClone.propertyGroupArrayList = (StringArrayList) this.propertyGroupArrayList.clone();
		}
				
		return theClone;
	}
	/**
	 * Compares the three fields pairwise, with two nulls counting as equal; an instance of any
	 * subclass of Range can also match.
	 */
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (!(obj instanceof Range)) return false;
		final Range that = (Range)obj;
		if (this.artifactArrayList != null ? !this.artifactArrayList.equals(that.artifactArrayList) : that.artifactArrayList != null) return false;
		if (this.propertyGroupArrayList != null ? !this.propertyGroupArrayList.equals(that.propertyGroupArrayList) : that.propertyGroupArrayList != null) return false;
		if (this.taxonomy != null ? !this.taxonomy.equals(that.taxonomy) : that.taxonomy != null) return false;
		return true;
	}
	
	/**
	 * Folds super.hashCode with the three field hashes using multiplier 29, null fields adding 0.
	 * For example, with only taxonomy set, the result is 29^3 times the superclass hash plus the
	 * taxonomy hash, in wrapping int arithmetic.
	 */
	public int hashCode()
	{
		int result = super.hashCode();
		result = 29 * result + (this.artifactArrayList != null ? this.artifactArrayList.hashCode() : 0);
		result = 29 * result + (this.propertyGroupArrayList != null ? this.propertyGroupArrayList.hashCode() : 0);
		result = 29 * result + (this.taxonomy != null ? this.taxonomy.hashCode() : 0);
		return result;
	}
}
