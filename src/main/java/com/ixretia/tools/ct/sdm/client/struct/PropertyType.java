/*
 * Holds one SDM property type: a required description, XML schema and URI, plus an optional
 * annotation list, and converts it to and from XML. The value constructors go through the setters,
 * which reject null for the three required fields. The no-arg constructor leaves every field null,
 * so check is what verifies an object built that way. normalize prunes an annotation list that
 * reports itself empty, and clone, equals and hashCode cover the same four fields.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.PropertyTypeDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.PropertyTypeSerializer;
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

/**
 * PropertyType - indicates a single SDM property type.
 */


@SuppressWarnings("unchecked")
public class PropertyType extends UDDIObject implements Cloneable,Serializable
{
	protected String description;
	protected XmlSchema xmlSchema;
	/**
	 * Optional; stays null until addAnnotation or setAnnotationArrayList is called, and normalize
	 * sets it back to null when the list reports itself empty.
	 */
	protected AnnotationArrayList annotationArrayList;
	/**
	 * Stored in the form returned by StringHelper.whitespaceCollapse, not as passed in.
	 */
	protected String uri;
	

		//* Constructors
	public PropertyType(){super();}
	public PropertyType(String description, XmlSchema xmlSchema, String uri) throws InvalidParameterException
	{
		super();
		setDescription(description);
		setXmlSchema(xmlSchema);
		setUri(uri);
		
	}
	/**
	 * Also stores the annotation list, which may be null; because the setters run in this order, a
	 * null description is reported before a null schema or URI.
	 */
	public PropertyType(String description, XmlSchema xmlSchema, String uri, AnnotationArrayList annotationArrayList) throws InvalidParameterException
	{
		super();
		setDescription(description);
		setXmlSchema(xmlSchema);
		setUri(uri);
		setAnnotationArrayList(annotationArrayList);
		
	}
	
		//* description accessors
	public String getDescription()
	{
		return this.description;
	}
	/**
	 * Only null is rejected; the value is stored unchanged, unlike uri.
	 */
	public void setDescription(String description) throws InvalidParameterException
	{
		if (description == null)
		{
			throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,ResourceBundle.getString("EXC_IsNull_P1","PropertyType.description"));
		}
		this.description = description;
	}
	
		//* xmlSchema accessors
	public XmlSchema getXmlSchema()
	{
		return this.xmlSchema;
	}
	public void setXmlSchema(XmlSchema xmlSchema) throws InvalidParameterException
	{
		if (xmlSchema == null)
		{
			throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,ResourceBundle.getString("EXC_IsNull_P1","PropertyType.xmlSchema"));
		}
		this.xmlSchema = xmlSchema;
	}
	
		//* annotation accessors
	public void addAnnotation(Annotation item)
	{
		// Creates the list lazily, so the first added annotation turns a null field into a
		// one-element list.
		if (this.annotationArrayList == null)
		{
			this.annotationArrayList = new AnnotationArrayList();
		}
		this.annotationArrayList.add(item);
	}
	public AnnotationArrayList getAnnotationArrayList()
	{
		return this.annotationArrayList;
	}
	/**
	 * Accepts null, which marks the annotations as absent; the caller's list is stored by
	 * reference, so the caller's later changes to it show up here.
	 */
	public void setAnnotationArrayList(AnnotationArrayList annotationArrayList)
	{
		this.annotationArrayList = annotationArrayList;
	}
	
		//* uri accessors
	public String getUri()
	{
		return this.uri;
	}
	public void setUri(String uri) throws InvalidParameterException
	{
		if (uri == null)
		{
			throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,ResourceBundle.getString("EXC_IsNull_P1","PropertyType.uri"));
		}

		// Because the collapsed form is what is stored, getUri can return a string that differs
		// from the argument, and equals compares collapsed forms.
		if (uri != null) uri = StringHelper.whitespaceCollapse(uri);
		this.uri = uri;
	}

	

		// access methods
	public String toXML()
	{
		// Every toXML overload passes the same element name and serializer singleton to Helper;
		// only the output target differs: string, buffer, DOM element, writer or token writer.
		return Helper.serialize(this, "", "propertyType", PropertyTypeSerializer.getInstance());
	}

	public void toXML(StringBuffer buffer)
	{
		Helper.serialize(this, "", "propertyType", PropertyTypeSerializer.getInstance(), buffer);
	}

	public org.w3c.dom.Element toXML(Document document)
	{
		return Helper.serialize(this, "", "propertyType", PropertyTypeSerializer.getInstance(), document);
	}

	public void toXML(Writer writer)
	{
		Helper.serialize(this, "", "propertyType", PropertyTypeSerializer.getInstance(), writer);
	}

	public void toXML(TokenWriter tokenWriter)
	{
		Helper.serialize(this, "", "propertyType", PropertyTypeSerializer.getInstance(), tokenWriter);
	}

	public void toXML(TokenWriter tokenWriter, Map mapping)
	{
		Helper.serialize(this, "", "propertyType", PropertyTypeSerializer.getInstance(), tokenWriter, mapping);
	}

	public static PropertyType fromXML(String xml) throws InvalidParameterException, WrappedException
	{
		// The deserializer's result is cast to PropertyType; the fromXML overloads differ only in
		// their input source.
		return (PropertyType) Helper.deserialize("", "propertyType", PropertyTypeDeserializer.getInstance(), xml);
	}

	public static PropertyType fromXML(org.w3c.dom.Element element) throws InvalidParameterException, WrappedException
	{
		return (PropertyType) Helper.deserialize("", "propertyType", PropertyTypeDeserializer.getInstance(), element);
	}
	
	public static PropertyType fromXML(Reader reader) throws InvalidParameterException, WrappedException
	{
		return (PropertyType) Helper.deserialize("", "propertyType", PropertyTypeDeserializer.getInstance(), reader);
	}

	public static PropertyType fromXML(Tokenizer tokenizer) throws InvalidParameterException, WrappedException
	{
		return (PropertyType) Helper.deserialize("", "propertyType", PropertyTypeDeserializer.getInstance(), tokenizer);
	}

	public static PropertyType fromXML(Tokenizer tokenizer, Map mapping) throws InvalidParameterException, WrappedException
	{
		return (PropertyType) Helper.deserialize("", "propertyType", PropertyTypeDeserializer.getInstance(), tokenizer, mapping);
	}

	
	/**
	 * Needed because the no-arg constructor leaves required fields unset. Checks run in field
	 * order, so with both description and uri null the description error is thrown, and the nested
	 * schema and annotation checks run before the uri check.
	 */
	public void check() throws InvalidParameterException
	{
		super.check();
		if (this.description == null)
		{
			throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,ResourceBundle.getString("EXC_IsNull_P1","PropertyType.description"));
		}
		
		if (this.xmlSchema == null)
		{
			throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,ResourceBundle.getString("EXC_IsNull_P1","PropertyType.xmlSchema"));
		}
		else
		{
			this.xmlSchema.check();
		}
		if (this.annotationArrayList != null)
		{
			this.annotationArrayList.check();
		}
		
		if (this.uri == null)
		{
			throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,ResourceBundle.getString("EXC_IsNull_P1","PropertyType.uri"));
		}
	}

	/**
	 * Returns true only when, after pruning, every field is null. A non-null xmlSchema always
	 * makes the result false, since its own normalize result is not used. Example: with
	 * description, schema and uri null, an annotation list whose normalize returns true is set to
	 * null and the method returns true; if that list's normalize returns false, the list is kept
	 * and the result is false.
	 */
	public boolean normalize()
	{
		boolean isEmpty = true;
 		if (this.description != null)
 		{
			isEmpty = false;
		}
		if (this.xmlSchema != null)
		{
			this.xmlSchema.normalize();
			isEmpty = false;
			
		}
		if (this.annotationArrayList != null)
		{
			if (this.annotationArrayList.normalize()==true)
				this.annotationArrayList = null;
			else isEmpty = false;
			
		}
		if (this.uri != null)
		{
			isEmpty = false;
		}
		return isEmpty;
	}

	/**
	 * Starts from the copy made by super.clone, then replaces the schema and annotation list with
	 * their own clones so that edits to the clone's nested objects do not reach this instance. The
	 * strings are shared, which is harmless because strings are immutable.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		PropertyType theClone = (PropertyType) super.clone();
		if ( this.xmlSchema != null)
		{
			theClone.xmlSchema = (XmlSchema) this.xmlSchema.clone();
		}
		if ( this.annotationArrayList != null)
		{
			theClone.annotationArrayList = (AnnotationArrayList) this.annotationArrayList.clone();
		}
		return theClone;
	}
	/**
	 * Compares the four fields pairwise, treating two nulls as equal; an instance of any subclass
	 * of PropertyType can also match.
	 */
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (!(obj instanceof PropertyType)) return false;
		final PropertyType that = (PropertyType)obj;
		
		if (this.description != null ? !this.description.equals(that.description) : that.description != null) return false;
		if (this.xmlSchema != null ? !this.xmlSchema.equals(that.xmlSchema) : that.xmlSchema != null) return false;
		if (this.annotationArrayList != null ? !this.annotationArrayList.equals(that.annotationArrayList) : that.annotationArrayList != null) return false;
		if (this.uri != null ? !this.uri.equals(that.uri) : that.uri != null) return false;
		return true;
	}
	
	/**
	 * Folds super.hashCode with each field's hash using multiplier 29, null fields adding 0. For
	 * example, with all fields null the result is 29^4 times the superclass hash, with int
	 * overflow wrapping.
	 */
	public int hashCode()
	{
		int result = super.hashCode();
		result = 29 * result + (this.description != null ? this.description.hashCode() : 0);
		result = 29 * result + (this.xmlSchema != null ? this.xmlSchema.hashCode() : 0);
		result = 29 * result + (this.annotationArrayList != null ? this.annotationArrayList.hashCode() : 0);
		result = 29 * result + (this.uri != null ? this.uri.hashCode() : 0);
		return result;
	}
}
