package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.PropertiesDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.PropertiesSerializer;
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
import org.ixretia.uddi.client.base.StringArrayList;
import org.ixretia.uddi.client.base.StringArrayListIterator;
import org.ixretia.uddi.client.base.UDDIObject;
import org.ixretia.uddi.client.util.StringHelper;
import org.w3c.dom.Document;

/**
 * Holds the uris of properties and the definitions of properties. Either list may be null, meaning
 * that part is absent; normalize() sets an empty list back to null.
 */
public class Properties extends UDDIObject
  implements Cloneable,
             Serializable {

  /** Field uriArrayList */
  protected StringArrayList uriArrayList;

  /** Field propertyArrayList */
  protected PropertyArrayList propertyArrayList;


  /** Constructs an empty Properties. */
  public Properties() { }


  /**
   * Constructs an optionnaly initialized Properties. Parameters set directly are not cloned
   *
   * @param uriArrayList
   * @param propertyArrayList
   * @exception InvalidParameterException
   */
  public Properties(StringArrayList uriArrayList, PropertyArrayList propertyArrayList)
    throws InvalidParameterException {
    // The uri list is set first, so a failure there leaves the property list unset.
    setUriArrayList(uriArrayList);
    setPropertyArrayList(propertyArrayList);
  }


  /**
   * Adds a uri; its whitespace is collapsed.
   *
   * @param item uriArrayList item
   * @exception InvalidParameterException item is null
   */
  public void addUri(String item)
    throws InvalidParameterException {
    // A null uri is rejected before the list is created, so a failed call never leaves an empty
    // list behind.
    if (item == null) {
      // validate
      throw new InvalidParameterException(
          InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
          ResourceBundle.getString("EXC_IsNull_P1",
                                   "uriArrayList.item"));
    }
    // Uris added here are stored whitespace-collapsed, so equal uris that differ only in spacing
    // compare equal in equals().
    item = StringHelper.whitespaceCollapse(item);
    // The list is created lazily, so a Properties that never receives a uri keeps a null list.
    if ( uriArrayList == null ) {
      uriArrayList = new StringArrayList();
    }
    uriArrayList.add(item);
  }


  /** @return uriArrayList */
  public StringArrayList getUriArrayList() {
    return uriArrayList;
  }


  /**
   * @param uriArrayList list of property uris, may be null
   * @exception InvalidParameterException
   */
  public void setUriArrayList(StringArrayList uriArrayList)
    throws InvalidParameterException {
    if (uriArrayList != null) {
      // normalize
      StringArrayListIterator iterator =
        uriArrayList.stringArrayListIterator();
      
      while (iterator.hasNext()) {
        String item = iterator.next();
        item = StringHelper.whitespaceCollapse(item);
      }
    }
    // The caller's list is stored by reference, so later changes to it show in this object.
    this.uriArrayList = uriArrayList;
  }


  /** @param item property item */
  public void addProperty(Property item) {
    // Created lazily, as in addUri. The item is not checked for null here; check() on the list
    // covers the items.
    if ( propertyArrayList == null ) {
      propertyArrayList = new PropertyArrayList();
    }
    propertyArrayList.add(item);
  }


  /** @return propertyArrayList */
  public PropertyArrayList getPropertyArrayList() {
    return propertyArrayList;
  }


  /**
   * @param propertyArrayList list of property definitions, may be null
   * @exception InvalidParameterException
   */
  public void setPropertyArrayList(PropertyArrayList propertyArrayList)
    throws InvalidParameterException {
    // Stored by reference with no validation; call check() to validate the contents.
    this.propertyArrayList = propertyArrayList;
  }


  /** @return XML representation of the Properties. */
  public String toXML() {
	// Every toXML and fromXML overload uses an empty namespace and the element name "properties".
	// Keep them in step with each other.
	return Helper.serialize(this, "", "properties", PropertiesSerializer.getInstance());
  }


  /**
   * Generate XML representation of the Properties.
   *
   * @param stringBuffer StringBuffer
   */
  public void toXML(StringBuffer stringBuffer) {
	Helper.serialize(this, "", "properties", PropertiesSerializer.getInstance(), stringBuffer);
  }


  /**
   * Generate XML representation of the Properties.
   *
   * @param document Document
   * @return XML representation of the Properties in the specified <tt>document</tt>.
   */
  public org.w3c.dom.Element toXML(Document document) {
	return Helper.serialize(this, "", "properties", PropertiesSerializer.getInstance(), document);  
  }


  /**
   * Generate XML representation of the Properties.
   *
   * @param writer Writer
   */
  public void toXML(Writer writer) {
	Helper.serialize(this, "", "properties", PropertiesSerializer.getInstance(), writer);
  }


  /**
   * Generate XML representation of the Properties.
   *
   * @param tokenWriter TokenWriter
   */
  public void toXML(TokenWriter tokenWriter) {
	Helper.serialize(this, "", "properties", PropertiesSerializer.getInstance(), tokenWriter);	  
  }


  /**
   * Generate XML representation of the Properties with a token mapper applied to text values.
   *
   * @param tokenWriter TokenWriter
   * @param mapping special character mapping
   */
  public void toXML(TokenWriter tokenWriter, Map mapping) {
	Helper.serialize(this, "", "properties", PropertiesSerializer.getInstance(), tokenWriter, mapping);
  }


  /**
   * Construct a Properties from XML.
   *
   * @param xml XML representation of the Properties.
   * @return Properties generated from <tt>xml</tt>.
   * @exception InvalidParameterException XML representation could not be parsed
   * @exception WrappedException XML format error
   */
  public static Properties fromXML(String xml)
    throws InvalidParameterException, WrappedException {
    // The cast holds only while PropertiesDeserializer builds Properties instances.
    return (Properties) Helper.deserialize("", "properties", PropertiesDeserializer.getInstance(), xml);
  }


  /**
   * Construct a Properties from XML.
   *
   * @param element XML representation of the Properties.
   * @return Properties generated from the XML <tt>element</tt>.
   * @exception InvalidParameterException XML representation could not be parsed
   * @exception WrappedException XML format error
   */
  public static Properties fromXML(org.w3c.dom.Element element)
    throws InvalidParameterException, WrappedException {
    return (Properties) Helper.deserialize("", "properties", PropertiesDeserializer.getInstance(), element);
  }


  /**
   * Construct a Properties from XML.
   *
   * @param reader XML representation of the Properties.
   * @return Properties generated from the XML <tt>reader</tt>.
   * @exception InvalidParameterException XML representation could not be parsed
   * @exception WrappedException XML format error
   */
  public static Properties fromXML(Reader reader)
    throws InvalidParameterException, WrappedException {
    return (Properties) Helper.deserialize("", "properties", PropertiesDeserializer.getInstance(), reader);
  }


  /**
   * Construct a Properties from XML.
   *
   * @param tokenizer XML representation of the Properties.
   * @return Properties generated from the XML <tt>tokenizer</tt>.
   * @exception InvalidParameterException XML representation could not be parsed
   * @exception WrappedException XML format error
   */
  public static Properties fromXML(Tokenizer tokenizer)
    throws InvalidParameterException, WrappedException {
     return (Properties) Helper.deserialize("", "properties", PropertiesDeserializer.getInstance(), tokenizer);
  }
  

  /**
   * Construct a Properties from XML with a reference mapper.
   *
   * @param tokenizer  XML representation of the Properties.
   * @param mapping the (de)serialization mapping
   * @return Properties generated from the XML <tt>tokenizer</tt>.
   * @exception InvalidParameterException XML representation could not be parsed
   * @exception WrappedException XML format error
   */
  public static Properties fromXML(Tokenizer tokenizer, Map mapping)
    throws InvalidParameterException, WrappedException {
    return (Properties) Helper.deserialize("", "properties", PropertiesDeserializer.getInstance(), tokenizer, mapping);
  }


  /**
   * Check object state for validity.
   *
   * @exception InvalidParameterException contraint violated
   */
  public void check()
    throws InvalidParameterException {
    // Only the property definitions are validated; the uri list gets no check here.
    super.check();

    // validate
    if (propertyArrayList != null)
      propertyArrayList.check();
  }


  /**
   * Normalize all data referenced by this object; empty lists are dropped.
   *
   * @return true if the object holds no data
   */
  public boolean normalize() {
    // Starts as "empty" and becomes false as soon as either list still holds data after
    // normalizing.
    boolean result = true;

    // normalize
    if (uriArrayList != null) {
      if (uriArrayList.normalize()) {
        // The list normalized to nothing, so it is dropped. equals() and hashCode() then treat it
        // like an unset list.
        uriArrayList = null;
      } else {
        result = false;
      }
    }
    if (propertyArrayList != null) {
      if (propertyArrayList.normalize()) {
        propertyArrayList = null;
      } else {
        result = false;
      }
    }

    // Returns true only when both lists are null or were emptied, so a parent can drop this object
    // too.
    return result;
  }


  /**
   * Cloning.
   *
   * @return object clone (deep copy)
   * @exception CloneNotSupportedException
   */
  public Object clone() throws CloneNotSupportedException {
    // super.clone() copies the references; both lists are then cloned so the copy does not share
    // list objects with the original.
    Properties theClone = (Properties) super.clone();

    // clone
    if (uriArrayList != null)
      theClone.uriArrayList = (StringArrayList) uriArrayList.clone();
    if (propertyArrayList != null)
      theClone.propertyArrayList = (PropertyArrayList) propertyArrayList.clone();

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
    if (!(object instanceof Properties)) // check type
      return false;
    Properties comp = (Properties) object;

    // Null-safe comparison: two null lists are equal, and a null list never equals a non-null one,
    // even an empty one.
    if (uriArrayList != null ? !uriArrayList.equals(comp.uriArrayList)
                             : comp.uriArrayList != null)
      return false;
    if (propertyArrayList != null ?
        !propertyArrayList.equals(comp.propertyArrayList) :
        comp.propertyArrayList != null)
      return false;

    return true;
  }


  /**
   * HashCode.
   *
   * @return hash code
   */
  public int hashCode() {
    // Each step multiplies by 29 and adds the next field hash. For example, with super = 1, uris =
    // 2 and properties = 3, the result is 29*(29*1+2)+3 = 902. A null list counts as 0.
    int result = super.hashCode();

    // aggregate
    result = 29 * result + (uriArrayList != null ? uriArrayList.hashCode() : 0);
    result = 29 * result +
      (propertyArrayList != null ? propertyArrayList.hashCode() : 0);

    return result;
  }
}
