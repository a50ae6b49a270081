package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.PropertyDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.PropertySerializer;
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
 * A single property definition. Uri and cardinality are required and non-null once set through the
 * setters; deprecated is optional.
 */
public class Property extends UDDIObject
  implements Cloneable,
             Serializable {

  /** Field uri */
  protected String uri;

  /** Field cardinality */
  protected String cardinality;

  /** Field deprecated */
  protected Boolean deprecated;


  /** Constructs an empty Property. */
  public Property() { }


  /**
   * Constructs an optionnaly initialized Property. Parameters set directly are not cloned
   *
   * @param uri
   * @param cardinality
   * @exception InvalidParameterException
   */
  public Property(String uri, String cardinality)
    throws InvalidParameterException {
    // The uri is validated before cardinality, so when both are null the error reports the uri.
    setUri(uri);
    setCardinality(cardinality);
  }


  /**
   * Constructs an optionnaly initialized Property. Parameters set directly are not cloned
   *
   * @param uri
   * @param cardinality
   * @param deprecated
   * @exception InvalidParameterException
   */
  public Property(String uri, String cardinality, Boolean deprecated)
    throws InvalidParameterException {
    setUri(uri);
    setCardinality(cardinality);
    setDeprecated(deprecated);
  }


  /** @return uri */
  public String getUri() {
    return uri;
  }


  /**
   * @param uri required property uri; its whitespace is collapsed
   * @exception InvalidParameterException uri is null
   */
  public void setUri(String uri)
    throws InvalidParameterException {
    // A null uri is rejected with E_MISSING_REQUIRED_ELEMENT. The default constructor skips the
    // setters, so check() tests for null again.
    if (uri == null) {
      // validate
      throw new InvalidParameterException(
          InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
          ResourceBundle.getString("EXC_IsNull_P1",
                                   "Property.uri"));
    }
    if (uri != null)
      // normalize
      uri = StringHelper.whitespaceCollapse(uri);
    // The uri is stored whitespace-collapsed, which equals() and hashCode() depend on.
    this.uri = uri;
  }


  /** @return cardinality */
  public String getCardinality() {
    return cardinality;
  }


  /**
   * @param cardinality required cardinality of the property
   * @exception InvalidParameterException cardinality is null
   */
  public void setCardinality(String cardinality)
    throws InvalidParameterException {
    // Only null is rejected here. Any non-null text is kept exactly as given, without collapsing.
    if (cardinality == null) {
      // validate
      throw new InvalidParameterException(
          InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
          ResourceBundle.getString("EXC_IsNull_P1",
                                   "Property.cardinality"));
    }
    // Unlike the uri, cardinality is stored without whitespace normalization.
    this.cardinality = cardinality;
  }


  /** @return deprecated */
  public Boolean getDeprecated() {
    return deprecated;
  }


  /** @param deprecated optional deprecation flag, may be null */
  public void setDeprecated(Boolean deprecated) {
    this.deprecated = deprecated;
  }


  /** @return XML representation of the Property. */
  public String toXML() {
	// Every toXML and fromXML overload uses an empty namespace and the element name "property".
	return Helper.serialize(this, "", "property", PropertySerializer.getInstance());
  }


  /**
   * Generate XML representation of the Property.
   *
   * @param stringBuffer StringBuffer
   */
  public void toXML(StringBuffer stringBuffer) {
	Helper.serialize(this, "", "property", PropertySerializer.getInstance(), stringBuffer);  
  }


  /**
   * Generate XML representation of the Property.
   *
   * @param document Document
   * @return XML representation of the Property in the specified <tt>document</tt>.
   */
  public org.w3c.dom.Element toXML(Document document) {  
	return Helper.serialize(this, "", "property", PropertySerializer.getInstance(), document);
  }


  /**
   * Generate XML representation of the Property.
   *
   * @param writer Writer
   */
  public void toXML(Writer writer) {
	Helper.serialize(this, "", "property", PropertySerializer.getInstance(), writer);  
  }


  /**
   * Generate XML representation of the Property.
   *
   * @param tokenWriter TokenWriter
   */
  public void toXML(TokenWriter tokenWriter) {
	Helper.serialize(this, "", "property", PropertySerializer.getInstance(), tokenWriter);
  }


  /**
   * Generate XML representation of the Property with a token mapper applied to text values.
   *
   * @param tokenWriter TokenWriter
   * @param mapping special character mapping
   */
  public void toXML(TokenWriter tokenWriter, Map mapping) {
	Helper.serialize(this, "", "property", PropertySerializer.getInstance(), tokenWriter, mapping);
  }


  /**
   * Construct a Property from XML.
   *
   * @param xml XML representation of the Property.
   * @return Property generated from <tt>xml</tt>.
   * @exception InvalidParameterException XML representation could not be parsed
   * @exception WrappedException XML format error
   */
  public static Property fromXML(String xml)
    throws InvalidParameterException, WrappedException {
	return (Property) Helper.deserialize("", "property", PropertyDeserializer.getInstance(), xml);         
  }


  /**
   * Construct a Property from XML.
   *
   * @param element XML representation of the Property.
   * @return Property generated from the XML <tt>element</tt>.
   * @exception InvalidParameterException XML representation could not be parsed
   * @exception WrappedException XML format error
   */
  public static Property fromXML(org.w3c.dom.Element element)
    throws InvalidParameterException, WrappedException {
	return (Property) Helper.deserialize("", "property", PropertyDeserializer.getInstance(), element);   
  }


  /**
   * Construct a Property from XML.
   *
   * @param reader XML representation of the Property.
   * @return Property generated from the XML <tt>reader</tt>.
   * @exception InvalidParameterException XML representation could not be parsed
   * @exception WrappedException XML format error
   */
  public static Property fromXML(Reader reader)
    throws InvalidParameterException, WrappedException {
	return (Property) Helper.deserialize("", "property", PropertyDeserializer.getInstance(), reader);  	  
  }


  /**
   * Construct a Property from XML.
   *
   * @param tokenizer XML representation of the Property.
   * @return Property generated from the XML <tt>tokenizer</tt>.
   * @exception InvalidParameterException XML representation could not be parsed
   * @exception WrappedException XML format error
   */
  public static Property fromXML(Tokenizer tokenizer)
    throws InvalidParameterException, WrappedException {    
	return (Property) Helper.deserialize("", "property", PropertyDeserializer.getInstance(), tokenizer);  
  }
  

  /**
   * Construct a Property from XML with a reference mapper.
   *
   * @param tokenizer  XML representation of the Property.
   * @param mapping the (de)serialization mapping
   * @return Property generated from the XML <tt>tokenizer</tt>.
   * @exception InvalidParameterException XML representation could not be parsed
   * @exception WrappedException XML format error
   */
  public static Property fromXML(Tokenizer tokenizer, Map mapping)
    throws InvalidParameterException, WrappedException {	  
	return (Property) Helper.deserialize("", "property", PropertyDeserializer.getInstance(), tokenizer, mapping);
  }


  /**
   * Check object state for validity.
   *
   * @exception InvalidParameterException contraint violated
   */
  public void check()
    throws InvalidParameterException {
    // Repeats the setter checks for objects built empty or by deserialization. Deprecated may stay
    // null.
    super.check();

    // validate
    if (uri == null)
      throw new InvalidParameterException(
          InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
          ResourceBundle.getString("EXC_IsNull_P1",
                                   "Property.uri"));
    if (cardinality == null)
      throw new InvalidParameterException(
          InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
          ResourceBundle.getString("EXC_IsNull_P1",
                                   "Property.cardinality"));
  }


  /**
   * Normalize all data referenced by this object.
   *
   * @return true if the object holds no data
   */
  public boolean normalize() {
    // Fields are never cleared here; this only reports whether all three fields are null.
    boolean result = true;

    // normalize
    if (uri != null)
      result = false;
    if (cardinality != null)
      result = false;
    if (deprecated != null)
      result = false;

    return result;
  }


  /**
   * Cloning.
   *
   * @return object clone (deep copy)
   * @exception CloneNotSupportedException
   */
  public Object clone() throws CloneNotSupportedException {
    // The strings are shared with the original, while deprecated gets its own Boolean holding the
    // same value.
    Property theClone = (Property) super.clone();

    // clone
    if (deprecated != null)
      theClone.deprecated = new Boolean(deprecated.booleanValue());

    return theClone;
  }


  /**
   * Check if the Object is the same.
   *
   * @param object
   * @return true if is equal, false if not
   */
  public boolean equals(Object object) {
    if (this == object) // quick
      return true;
    if (!(object instanceof Property)) // check type
      return false;
    Property comp = (Property) object;

    // Null-safe comparison of each field; two nulls count as equal.
    if (uri != null ? !uri.equals(comp.uri) : comp.uri != null)
      return false;
    if (cardinality != null ? !cardinality.equals(comp.cardinality) :
        comp.cardinality != null)
      return false;
    if (deprecated != null ? !deprecated.equals(comp.deprecated) :
        comp.deprecated != null)
      return false;

    return true;
  }


  /**
   * HashCode.
   *
   * @return hash code
   */
  public int hashCode() {
    int result = super.hashCode();

    // aggregate
    result = 29 * result + (uri != null ? uri.hashCode() : 0);
    result = 29 * result + (cardinality != null ? cardinality.hashCode() : 0);
    result = 29 * result + (deprecated != null ? deprecated.hashCode() : 0);

    return result;
  }
}
