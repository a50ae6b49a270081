package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.ElementDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.ElementSerializer;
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
 * An XML name given as a required local name and an optional namespace.
 */
public class Element extends UDDIObject implements Cloneable, Serializable {


  protected String localName;
  protected String namespace;
  

  public Element() {}

  
  /**
   * Alternate constructor
   */
  public Element(String localName) throws InvalidParameterException {
    // A null local name throws here, so this constructor never builds an object without one.
    setLocalName(localName);
  }

  
  /**
   * Alternate constructor
   */
  public Element(String localName, String namespace) throws InvalidParameterException {
    // The local name is set first, so a null local name throws before the namespace is touched.
    setLocalName(localName);
    setNamespace(namespace);
  }

  
  public String getLocalName() {
    return localName;
  }


  /**
   * Unlike the namespace, the local name is stored without whitespace collapsing, so surrounding
   * spaces are kept and count in equals.
   */
  public void setLocalName(String localName) throws InvalidParameterException {
    // MUST not be null
    if (localName == null) {
      throw new InvalidParameterException(
        InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
        ResourceBundle.getString("EXC_IsNull_P1", "Element.localName")
      );
    }
    
    this.localName = localName;
  }
  

  public String getNamespace() {
    return namespace;
  }


  public void setNamespace(String namespace) throws InvalidParameterException {
    // A null namespace is stored as null; any other value has its whitespace collapsed before it
    // is stored.
    if (namespace != null) {
      namespace = StringHelper.whitespaceCollapse(namespace);
    }
    
    this.namespace = namespace;
  }
  
  
  // ----------------------------------------------------------------------
  // Serialization
  // ----------------------------------------------------------------------
  
  
  /**
   * Serializes the object into XML string.
   */
  public String toXML() {
    // All serialization overloads use the empty namespace and the element name "element"; the
    // deserializers expect the same pair.
    return Helper.serialize(this, "", "element", ElementSerializer.getInstance());
  }


  /**
   * Serializes the object into an existing StringBuffer. Useful for large
   * objects, where using a String for an output of the serializer is 
   * inefficient.
   */
  public void toXML(StringBuffer stringBuffer) {
    Helper.serialize(this, "", "element", ElementSerializer.getInstance(), stringBuffer);
  }


  /**
   * Serializes the object into a DOM document.
   */
  public org.w3c.dom.Element toXML(Document document) {
    return Helper.serialize(this, "", "element", ElementSerializer.getInstance(), document);
  }


  /**
   * Serializes the object into a Writer.
   */
  public void toXML(Writer writer) {
    Helper.serialize(this, "", "element", ElementSerializer.getInstance(), writer);
  }


  /**
   * Serializes the object into a TokenWriter.
   */
  public void toXML(TokenWriter tokenWriter) {
    Helper.serialize(this, "", "element", ElementSerializer.getInstance(), tokenWriter);
  }
  

  /**
   * Serializes the object into a TokenWriter.
   */
  public void toXML(TokenWriter tokenWriter, Map mapping) {
    Helper.serialize(this, "", "element", ElementSerializer.getInstance(), tokenWriter, mapping);
  }

    
  // ----------------------------------------------------------------------
  // Deserialization
  // ----------------------------------------------------------------------
  
  
  /**
   * Deserializes the object from XML string.
   */
  public static Element fromXML(String string) 
    throws InvalidParameterException, WrappedException
  {
    return (Element) Helper.deserialize(
      "", "element", ElementDeserializer.getInstance(), string);
  }


  /**
   * Deserializes the object from a DOM element.
   */
  public static Element fromXML(org.w3c.dom.Element element) 
    throws InvalidParameterException, WrappedException
  {
    return (Element) Helper.deserialize(
      "", "element", ElementDeserializer.getInstance(), element);
  }


  /**
   * Deserializes the object from a Reader.
   */
  public static Element fromXML(Reader reader) 
    throws InvalidParameterException, WrappedException
  {
    return (Element) Helper.deserialize(
      "", "element", ElementDeserializer.getInstance(), reader);
  }


  /**
   * Deserializes the object from a Tokenizer.
   */
  public static Element fromXML(Tokenizer tokenizer) 
    throws InvalidParameterException, WrappedException
  {
    return (Element) Helper.deserialize(
      "", "element", ElementDeserializer.getInstance(), tokenizer);
  }


  /**
   * Deserializes the object from a Tokenizer.
   */
  public static Element fromXML(Tokenizer tokenizer, Map mapping) 
    throws InvalidParameterException, WrappedException
  {
    return (Element) Helper.deserialize(
      "", "element", ElementDeserializer.getInstance(), tokenizer, mapping);
  }

  
  // ----------------------------------------------------------------------
  // Misc
  // ----------------------------------------------------------------------
  
  
  public void check() throws InvalidParameterException {
    // The local name is checked again because the default constructor and deserialization can
    // leave it null.
    super.check();
    // MUST not be null
    if (localName == null) {
      throw new InvalidParameterException(
        InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
        ResourceBundle.getString("EXC_IsNull_P1", "Element.localName")
      );
    }
  }
  
  
  /**
   * Sets all empty collection fields to <code>null</code>.
   *
   * @return <code>true</code> if resulting object is empty
   */
  public boolean normalize() {
    // Returns true only when both local name and namespace are null.
    boolean result = true;
    if (localName != null) {
      result = false;
    }
    if (namespace != null) {
      result = false;
    }
    return result;
  }
  
  
  // ----------------------------------------------------------------------
  // Helper
  // ----------------------------------------------------------------------
  

  /**
   * Clones this object.
   */
  public Object clone() 
    throws CloneNotSupportedException {
    
    // A shallow copy is enough because both fields are immutable strings.
    return super.clone();
  }
  
  
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    
    if (!(o instanceof Element)) {
      return false;
    }
    
    Element other = (Element) o;
    
    // Equal objects need the same local name and the same namespace; a null namespace matches only
    // a null namespace.
    if (localName != null ? !localName.equals(other.localName) : other.localName != null) {
      return false;
    }
    
    if (namespace != null ? !namespace.equals(other.namespace) : other.namespace != null) {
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
    // Uses the same fields as equals so equal objects keep equal hash codes.
    result = 29 * result + (localName != null ? localName.hashCode() : 0);
    result = 29 * result + (namespace != null ? namespace.hashCode() : 0);
    return result;
  }
}
