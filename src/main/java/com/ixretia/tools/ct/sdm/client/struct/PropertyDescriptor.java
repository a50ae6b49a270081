/*
 * Holds the metadata for one property: a required URI plus an optional label, description, flags
 * and nested structures (schema, annotations, range, relationship, default value, multiplicity).
 * Values come in through the constructors and setters or the fromXML overloads, and go out through
 * the toXML overloads. Both directions hand the object to Helper with the element name
 * "propertyDescriptor", an empty namespace and the singleton serializer or deserializer. check
 * validates the nested structures and then requires a URI, and normalize drops nested structures
 * that report themselves empty. clone, equals and hashCode each walk the same set of fields, so a
 * new field must be added to all three.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.PropertyDescriptorDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.PropertyDescriptorSerializer;
import com.ixretia.tools.ct.sdm.client.util.Helper;

import java.io.Serializable;

import org.ixretia.uddi.InvalidParameterErrorCodes;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.ResourceBundle;
import org.ixretia.uddi.client.util.StringHelper;

public class PropertyDescriptor extends org.ixretia.uddi.client.base.UDDIObject implements Cloneable, Serializable{

	
	/**
	 * Every field may be null except uri, which setUri refuses to take as null. The Boolean flags
	 * are tri-state, with null meaning unset, and normalize counts any non-null flag as content.
	 */
	protected String label;
	protected String description;
	protected XmlSchema xmlSchema;
	protected AnnotationArrayList annotationArrayList;
	protected Range range;
	protected Relationship relationship;
    protected DefaultValue defaultValue;
    protected Multiple multiple;
    protected Boolean deprecated;
    protected Boolean system;
    protected String uri;
    
	
	/**
	 * Leaves uri null, so check fails until setUri is called.
	 */
	public PropertyDescriptor() {
	}
	
	/**
	 * Applies the same null rejection and whitespace collapse as setUri.
	 */
	public PropertyDescriptor(String uri) throws InvalidParameterException{
		setUri(uri);
	}
	
	/**
	 * Each argument goes through its setter with uri first, so a null uri throws before any other
	 * field is assigned. setUri is the only setter here that can throw.
	 */
	public PropertyDescriptor(
						String uri,
						String label, 
						String description, 
						XmlSchema xmlSchema, 
						AnnotationArrayList annotationArrayList, 
						Range range,
						Relationship relationship,
						DefaultValue defaultValue,
						Multiple multiple,
						Boolean deprecated,
						Boolean system) throws InvalidParameterException{
		
		setUri(uri);
		setLabel(label);
		setDescription(description);
		setXmlSchema(xmlSchema);
		setAnnotationArrayList(annotationArrayList);
		setRange(range);
		setRelationship(relationship);
		setDefaultValue(defaultValue);
		setMultiple(multiple);
		setDeprecated(deprecated);
		setSystem(system);
	}
	
	public String getLabel(){
		return label;
	}

	public void setLabel(String label){
		this.label = label;
	}
	
	public String getDescription(){
		return description;
	}

	public void setDescription(String description){
		this.description = description;
	}
	
	public XmlSchema getXmlSchema(){
		return xmlSchema;
	}
	
	public void setXmlSchema(XmlSchema xmlSchema){
		this.xmlSchema = xmlSchema;
	}
	
	/**
	 * Creates the annotation list on first use, so callers can add annotations without setting a
	 * list first.
	 */
	public void addAnnotation(Annotation item){
		if(annotationArrayList == null) 
			annotationArrayList = new AnnotationArrayList();
		
		annotationArrayList.add(item);
	}
	
	public AnnotationArrayList getAnnotationArrayList(){
		return annotationArrayList;
	}
	
	/**
	 * Stores the given list itself, so later addAnnotation calls append to the caller's object.
	 */
	public void setAnnotationArrayList(AnnotationArrayList annotationArrayList){
		this.annotationArrayList = annotationArrayList;
	}
	
	public Range getRange(){
		return range;
	}
	
	public void setRange(Range range){
		this.range = range;
	}
	
	public Relationship getRelationship() {
		return relationship;
	}

	public void setRelationship(Relationship relationship) {
		this.relationship = relationship;
	}

	public DefaultValue getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(DefaultValue defaultValue) {
		this.defaultValue = defaultValue;
	}

	public Multiple getMultiple() {
		return multiple;
	}

	public void setMultiple(Multiple multiple) {
		this.multiple = multiple;
	}

	public Boolean getDeprecated() {
		return deprecated;
	}

	public void setDeprecated(Boolean deprecated) {
		this.deprecated = deprecated;
	}

	public Boolean getSystem() {
		return system;
	}

	public void setSystem(Boolean system) {
		this.system = system;
	}

	

	public String getUri()  {
		return uri;
	}

	/**
	 * Null is rejected with E_MISSING_REQUIRED_ELEMENT before the field is touched, so a failed
	 * call keeps the previous URI. Accepted values are stored after
	 * StringHelper.whitespaceCollapse, so equals and hashCode compare the collapsed form.
	 */
	public void setUri(String uri) throws InvalidParameterException  {
		if(uri == null)
			throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "PropertyDescriptor.uri"));
	
    	if(uri != null)
            uri = StringHelper.whitespaceCollapse(uri);
		
		this.uri = uri;
	}

    /**
     * Serialize struct into a XML-stream string.
     */
    public String toXML() {      
        // The toXML overloads differ only in their target: a returned string, an appended
        // StringBuffer, a DOM element created in doc, a Writer, or a TokenWriter, the last
        // optionally with a mapping passed through to Helper.
        return Helper.serialize(this, "", "propertyDescriptor", PropertyDescriptorSerializer.getInstance());
    }

    public void toXML(java.lang.StringBuffer str) {
        Helper.serialize(this, "", "propertyDescriptor", PropertyDescriptorSerializer.getInstance(), str);
    }

    public org.w3c.dom.Element toXML(org.w3c.dom.Document doc) {
        return Helper.serialize(this, "", "propertyDescriptor", PropertyDescriptorSerializer.getInstance(), doc);
    }

    public void toXML(java.io.Writer w) {
        Helper.serialize(this, "", "propertyDescriptor", PropertyDescriptorSerializer.getInstance(), w);
    }

    public void toXML(org.idoox.xml.TokenWriter w) {
        Helper.serialize(this, "", "propertyDescriptor", PropertyDescriptorSerializer.getInstance(), w);
    }

    public void toXML(org.idoox.xml.TokenWriter w, java.util.Map mapping) {
        Helper.serialize(this, "", "propertyDescriptor", PropertyDescriptorSerializer.getInstance(), w, mapping);
    }

    /**
     * Each fromXML overload reads its source with the same empty namespace and element name that
     * toXML writes, then casts what Helper returns.
     */
    public static PropertyDescriptor fromXML(String xml) throws InvalidParameterException, org.idoox.util.WrappedException {
        return (PropertyDescriptor)Helper.deserialize(
            "", "propertyDescriptor"
            , PropertyDescriptorDeserializer.getInstance(), xml);
    }

    public static PropertyDescriptor fromXML(org.w3c.dom.Element el) throws InvalidParameterException, org.idoox.util.WrappedException {
        return (PropertyDescriptor)Helper.deserialize(
            "", "propertyDescriptor"
            , PropertyDescriptorDeserializer.getInstance(), el);
    }

    public static PropertyDescriptor fromXML(java.io.Reader r) throws InvalidParameterException, org.idoox.util.WrappedException {
        return (PropertyDescriptor)Helper.deserialize(
            "", "propertyDescriptor"
            , PropertyDescriptorDeserializer.getInstance(), r);
    }


    public static PropertyDescriptor fromXML(org.idoox.xml.Tokenizer tokenizer) throws InvalidParameterException, org.idoox.util.WrappedException {
        return (PropertyDescriptor)Helper.deserialize(
            "", "propertyDescriptor"
            , PropertyDescriptorDeserializer.getInstance(), tokenizer);
    }

    public static PropertyDescriptor fromXML(org.idoox.xml.Tokenizer tokenizer, java.util.Map mapping) throws InvalidParameterException, org.idoox.util.WrappedException {
        return (PropertyDescriptor)Helper.deserialize(
            "", "propertyDescriptor"
            , PropertyDescriptorDeserializer.getInstance(), tokenizer, mapping);
    }



    @Override
	public void check() throws InvalidParameterException {
    	super.check();
  
    	if(xmlSchema != null)
    		xmlSchema.check();
            
    	if(annotationArrayList != null)
    		annotationArrayList.check();
    	
    	if(range != null)
    		range.check();
    	
    	if(relationship != null)
    		relationship.check();
        
        if(defaultValue != null)
            defaultValue.check();

        if(multiple != null)
            multiple.check();
           	
    	// This test is still needed although setUri rejects null, because the no-argument
    	// constructor leaves uri unset.
    	if(uri == null)
    		throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
    				ResourceBundle.getString("EXC_IsNull_P1", "PropertyDescriptor.uri"));
	}



	@Override
	public boolean normalize() {
    	boolean isEmpty = true;

    	if(label != null)
            isEmpty = false;

    	if(description != null)
            isEmpty = false;

    	if(xmlSchema != null) {
    		if(xmlSchema.normalize())
                xmlSchema = null;
            else
                isEmpty = false;
    	}

    	if(annotationArrayList != null) {
    		if(annotationArrayList.normalize())
                annotationArrayList = null;
            else
                isEmpty = false;
    	}

    	if(range != null) {
    		if(range.normalize())
                range = null;
            else
                isEmpty = false;
    	}

    	if(relationship != null) {
    		if(relationship.normalize())
                relationship = null;
            else
                isEmpty = false;
    	}

        if(defaultValue != null) {
            if(defaultValue.normalize())
                defaultValue = null;
            else
                isEmpty = false;
        }

        if(multiple != null) {
            if(multiple.normalize())
                multiple = null;
            else
                isEmpty = false;
        }

        if(deprecated != null)
            isEmpty = false;

        if(system != null)
            isEmpty = false;

        if(uri != null)
            isEmpty = false;
    	return isEmpty;
	}
   
 	
    /**
     * super.clone copies the fields shallowly, and the nested structures are then cloned so the
     * copy can be edited without touching the original. Strings stay shared, and the flags get new
     * Boolean objects holding the same value.
     */
    public Object clone() throws CloneNotSupportedException {
		PropertyDescriptor clone = (PropertyDescriptor) super.clone();
    	if(xmlSchema != null)
    		clone.xmlSchema = (XmlSchema) xmlSchema.clone();
        
    	if(annotationArrayList != null)
    		clone.annotationArrayList = (AnnotationArrayList) annotationArrayList.clone();
  
    	if(range != null)
    		clone.range = (Range) range.clone();
    	
    	if(relationship != null)
    		clone.relationship = (Relationship) relationship.clone();
        
        if(defaultValue != null)
            clone.defaultValue = (DefaultValue) defaultValue.clone();

        if(multiple != null)
            clone.multiple = (Multiple) multiple.clone();

        if(deprecated != null)
            clone.deprecated = new Boolean(deprecated.booleanValue());

        if(system != null)
            clone.system = new Boolean(system.booleanValue());
     	return clone;
    }
    
    
    /**
     * Compares all eleven fields null-safely: two nulls match, while a null against a value does
     * not.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
    
        if (!(object instanceof PropertyDescriptor)) {
            return false;
        }
    
        PropertyDescriptor testObject = (PropertyDescriptor)object;
        if(((label != null)?!label.equals(testObject.label):testObject.label != null))
            return false;

        if(((description != null)?!description.equals(testObject.description):testObject.description != null))
            return false;
      
        if(((xmlSchema != null)?!xmlSchema.equals(testObject.xmlSchema):testObject.xmlSchema != null))
            return false;
 
        if(((annotationArrayList != null)?!annotationArrayList.equals(testObject.annotationArrayList):testObject.annotationArrayList != null))
            return false;

        if(((range != null)?!range.equals(testObject.range):testObject.range != null))
            return false;
        
        if(((relationship != null)?!relationship.equals(testObject.relationship):testObject.relationship != null))
            return false;
        
        if(((defaultValue != null)?!defaultValue.equals(testObject.defaultValue):testObject.defaultValue != null))
            return false;
        
        if(((multiple != null)?!multiple.equals(testObject.multiple):testObject.multiple != null))
            return false;
       
        if(((deprecated != null)?!deprecated.equals(testObject.deprecated):testObject.deprecated != null))
            return false;
 
        if(((system != null)?!system.equals(testObject.system):testObject.system != null))
            return false;

        if(((uri != null)?!uri.equals(testObject.uri):testObject.uri != null))
            return false;
    
        return true;
    }

    
    /**
     * Folds the fields into the base hash in the same order that equals lists them, multiplying by
     * 29 at each step and counting null as 0. Example: with only uri set and a base hash h, the
     * ten null fields leave 29^10·h. The last step then gives 29^11·h plus uri.hashCode(),
     * wrapping on int overflow.
     */
    public int hashCode() {
        int result = super.hashCode();

        result = 29 * result + ((label != null)?label.hashCode():0);
        result = 29 * result + ((description != null)?description.hashCode():0);
        
        result = 29 * result + ((xmlSchema != null)?xmlSchema.hashCode():0);
        result = 29 * result + ((annotationArrayList != null)?annotationArrayList.hashCode():0);
        result = 29 * result + ((range != null)?range.hashCode():0);
        result = 29 * result + ((relationship != null)?relationship.hashCode():0);
        result = 29 * result + ((defaultValue != null)?defaultValue.hashCode():0);
        result = 29 * result + ((multiple != null)?multiple.hashCode():0);
        result = 29 * result + ((deprecated != null)?deprecated.hashCode():0);
        result = 29 * result + ((system != null)?system.hashCode():0);
        result = 29 * result + ((uri != null)?uri.hashCode():0);
           
        return result;
    }


}
