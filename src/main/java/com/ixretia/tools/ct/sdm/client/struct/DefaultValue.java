package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.DefaultValueDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.DefaultValueSerializer;
import com.ixretia.tools.ct.sdm.client.util.Helper;

import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Map;

import org.idoox.util.WrappedException;
import org.idoox.xml.TokenWriter;
import org.idoox.xml.Tokenizer;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;
import org.w3c.dom.Document;

/**
 * Default value held as an arbitrary DOM element.
 */
public class DefaultValue extends UDDIObject implements Cloneable, Serializable {


  /**
   * Any element is accepted, including null; no validation is done on set or in check().
   */
  protected org.w3c.dom.Element any;
  

  public DefaultValue() {}

  
  /**
   * Alternate constructor
   */
  public DefaultValue(org.w3c.dom.Element any) throws InvalidParameterException {
    // setAny throws nothing, so this constructor never actually raises the declared exception.
    setAny(any);
  }

  
  public org.w3c.dom.Element getAny() {
    return any;
  }


  public void setAny(org.w3c.dom.Element any) {
    this.any = any;
  }
  
  
  // ----------------------------------------------------------------------
  // Serialization
  // ----------------------------------------------------------------------
  
  
  /**
   * Serializes the object into XML string.
   */
  public String toXML() {
    // All serialization overloads use the empty namespace and the element name "defaultValue"; the
    // deserializers expect the same pair.
    return Helper.serialize(this, "", "defaultValue", DefaultValueSerializer.getInstance());
  }


  /**
   * Serializes the object into an existing StringBuffer. Useful for large
   * objects, where using a String for an output of the serializer is 
   * inefficient.
   */
  public void toXML(StringBuffer stringBuffer) {
    Helper.serialize(this, "", "defaultValue", DefaultValueSerializer.getInstance(), stringBuffer);
  }


  /**
   * Serializes the object into a DOM document.
   */
  public org.w3c.dom.Element toXML(Document document) {
    return Helper.serialize(this, "", "defaultValue", DefaultValueSerializer.getInstance(), document);
  }


  /**
   * Serializes the object into a Writer.
   */
  public void toXML(Writer writer) {
    Helper.serialize(this, "", "defaultValue", DefaultValueSerializer.getInstance(), writer);
  }


  /**
   * Serializes the object into a TokenWriter.
   */
  public void toXML(TokenWriter tokenWriter) {
    Helper.serialize(this, "", "defaultValue", DefaultValueSerializer.getInstance(), tokenWriter);
  }
  

  /**
   * Serializes the object into a TokenWriter.
   */
  public void toXML(TokenWriter tokenWriter, Map mapping) {
    Helper.serialize(this, "", "defaultValue", DefaultValueSerializer.getInstance(), tokenWriter, mapping);
  }

    
  // ----------------------------------------------------------------------
  // Deserialization
  // ----------------------------------------------------------------------
  
  
  /**
   * Deserializes the object from XML string.
   */
  public static DefaultValue fromXML(String string) 
    throws InvalidParameterException, WrappedException
  {
    return (DefaultValue) Helper.deserialize(
      "", "defaultValue", DefaultValueDeserializer.getInstance(), string);
  }


  /**
   * Deserializes the object from a DOM element.
   */
  public static DefaultValue fromXML(org.w3c.dom.Element element) 
    throws InvalidParameterException, WrappedException
  {
    return (DefaultValue) Helper.deserialize(
      "", "defaultValue", DefaultValueDeserializer.getInstance(), element);
  }


  /**
   * Deserializes the object from a Reader.
   */
  public static DefaultValue fromXML(Reader reader) 
    throws InvalidParameterException, WrappedException
  {
    return (DefaultValue) Helper.deserialize(
      "", "defaultValue", DefaultValueDeserializer.getInstance(), reader);
  }


  /**
   * Deserializes the object from a Tokenizer.
   */
  public static DefaultValue fromXML(Tokenizer tokenizer) 
    throws InvalidParameterException, WrappedException
  {
    return (DefaultValue) Helper.deserialize(
      "", "defaultValue", DefaultValueDeserializer.getInstance(), tokenizer);
  }


  /**
   * Deserializes the object from a Tokenizer.
   */
  public static DefaultValue fromXML(Tokenizer tokenizer, Map mapping) 
    throws InvalidParameterException, WrappedException
  {
    return (DefaultValue) Helper.deserialize(
      "", "defaultValue", DefaultValueDeserializer.getInstance(), tokenizer, mapping);
  }

  
  // ----------------------------------------------------------------------
  // Misc
  // ----------------------------------------------------------------------
  
  
  public void check() throws InvalidParameterException {
    // Only the base checks run because the single field has no required value.
    super.check();
  }
  
  
  /**
   * Sets all empty collection fields to <code>null</code>.
   *
   * @return <code>true</code> if resulting object is empty
   */
  public boolean normalize() {
    // The object counts as empty exactly when no element is held; nothing is dropped here because
    // there is no collection field.
    boolean result = true;
    if (any != null) {
      result = false;
    }
    return result;
  }
  
  
  // ----------------------------------------------------------------------
  // Helper
  // ----------------------------------------------------------------------
  

  /**
   * Clones this object deeply.
   */
  public Object clone() 
    throws CloneNotSupportedException {
    
    DefaultValue theClone = (DefaultValue) super.clone();
    if (any != null) {
      // A deep DOM copy is made so changes to the clone's element tree do not reach this object's
      // element.
      theClone.any = (org.w3c.dom.Element) any.cloneNode(true);
    }
    return theClone;
  }
  
  
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    
    if (!(o instanceof DefaultValue)) {
      return false;
    }
    
    DefaultValue other = (DefaultValue) o;
    
    // Compares the DOM elements with their own equals, which is not a structural comparison of the
    // XML content.
    if (any != null ? !any.equals(other.any) : other.any != null) {
      return false;
    }
    
    return true;
  }


  /**
   * According to the {@link #equals equals} method, two equal objects
   * must have an equal hash code.
   */
  public int hashCode() {
    int result = super.hashCode();
    // Uses the same field as equals so equal objects keep equal hash codes.
    result = 29 * result + (any != null ? any.hashCode() : 0);
    return result;
  }
}
