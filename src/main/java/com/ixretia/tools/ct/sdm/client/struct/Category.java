package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.CategoryDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.CategorySerializer;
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
 * A category identified by its artifact URI, optionally holding nested categories.
 */
public class Category extends UDDIObject implements Cloneable, Serializable {

  protected CategoryArrayList categoryArrayList;
  protected String artifactUri;
  

  /**
   * Leaves artifactUri null; check() fails until setArtifactUri is called, which is the state a
   * deserializer starts from.
   */
  public Category() {}

  
  /**
   * Alternate constructor
   */
  public Category(String artifactUri) throws InvalidParameterException {
    setArtifactUri(artifactUri);
  }

  
  /**
   * Alternate constructor
   */
  public Category(
    String artifactUri, 
    CategoryArrayList categoryArrayList)
    throws InvalidParameterException
  {
    // The URI is validated first, so a null URI throws before the nested list is assigned.
    setArtifactUri(artifactUri);
    setCategoryArrayList(categoryArrayList);
  }


  public void addCategory(Category item) {
    // The nested list is created lazily; after normalize() it may be null again, and the next add
    // recreates it.
    if (categoryArrayList == null) {
      categoryArrayList = new CategoryArrayList();
    }
    categoryArrayList.add(item);
  }

  
  public CategoryArrayList getCategoryArrayList() {
    return categoryArrayList;
  }


  public void setCategoryArrayList(CategoryArrayList categoryArrayList) throws InvalidParameterException {
    this.categoryArrayList = categoryArrayList;
  }
  

  public String getArtifactUri() {
    return artifactUri;
  }


  public void setArtifactUri(String artifactUri) throws InvalidParameterException {
    // MUST not be null
    if (artifactUri == null) {
      // A null artifact URI is rejected at set time as well as in check(), so no constructor or
      // setter can leave it null.
      throw new InvalidParameterException(
        InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
        ResourceBundle.getString("EXC_IsNull_P1", "Category.artifactUri")
      );
    }
    
    // Always true here because null was rejected above; the collapse normalizes whitespace before
    // the value is stored, so equals and hashCode compare the collapsed form.
    if (artifactUri != null) {
      artifactUri = StringHelper.whitespaceCollapse(artifactUri);
    }
    
    this.artifactUri = artifactUri;
  }
  
  
  // ----------------------------------------------------------------------
  // Serialization
  // ----------------------------------------------------------------------
  
  
  /**
   * Serializes the object into XML string.
   */
  public String toXML() {
    // All serialization overloads use the empty namespace and the element name "category"; the
    // deserializers expect the same pair.
    return Helper.serialize(this, "", "category", CategorySerializer.getInstance());
  }


  /**
   * Serializes the object into an existing StringBuffer. Useful for large
   * objects, where using a String for an output of the serializer is 
   * inefficient.
   */
  public void toXML(StringBuffer stringBuffer) {
    Helper.serialize(this, "", "category", CategorySerializer.getInstance(), stringBuffer);
  }


  /**
   * Serializes the object into a DOM document.
   */
  public org.w3c.dom.Element toXML(Document document) {
    return Helper.serialize(this, "", "category", CategorySerializer.getInstance(), document);
  }


  /**
   * Serializes the object into a Writer.
   */
  public void toXML(Writer writer) {
    Helper.serialize(this, "", "category", CategorySerializer.getInstance(), writer);
  }


  /**
   * Serializes the object into a TokenWriter.
   */
  public void toXML(TokenWriter tokenWriter) {
    Helper.serialize(this, "", "category", CategorySerializer.getInstance(), tokenWriter);
  }
  

  /**
   * Serializes the object into a TokenWriter.
   */
  public void toXML(TokenWriter tokenWriter, Map mapping) {
    Helper.serialize(this, "", "category", CategorySerializer.getInstance(), tokenWriter, mapping);
  }

    
  // ----------------------------------------------------------------------
  // Deserialization
  // ----------------------------------------------------------------------
  
  
  /**
   * Deserializes the object from XML string.
   */
  public static Category fromXML(String string) 
    throws InvalidParameterException, WrappedException
  {
    return (Category) Helper.deserialize(
      "", "category", CategoryDeserializer.getInstance(), string);
  }


  /**
   * Deserializes the object from a DOM element.
   */
  public static Category fromXML(org.w3c.dom.Element element) 
    throws InvalidParameterException, WrappedException
  {
    return (Category) Helper.deserialize(
      "", "category", CategoryDeserializer.getInstance(), element);
  }


  /**
   * Deserializes the object from a Reader.
   */
  public static Category fromXML(Reader reader) 
    throws InvalidParameterException, WrappedException
  {
    return (Category) Helper.deserialize(
      "", "category", CategoryDeserializer.getInstance(), reader);
  }


  /**
   * Deserializes the object from a Tokenizer.
   */
  public static Category fromXML(Tokenizer tokenizer) 
    throws InvalidParameterException, WrappedException
  {
    return (Category) Helper.deserialize(
      "", "category", CategoryDeserializer.getInstance(), tokenizer);
  }


  /**
   * Deserializes the object from a Tokenizer.
   */
  public static Category fromXML(Tokenizer tokenizer, Map mapping) 
    throws InvalidParameterException, WrappedException
  {
    return (Category) Helper.deserialize(
      "", "category", CategoryDeserializer.getInstance(), tokenizer, mapping);
  }

  
  // ----------------------------------------------------------------------
  // Misc
  // ----------------------------------------------------------------------
  
  
  public void check() throws InvalidParameterException {
    // Validation runs the base checks, then the nested categories, then the URI, so a bad nested
    // entry is reported before a missing URI.
    super.check();
    if (categoryArrayList != null) {
      categoryArrayList.check();
    }
    // MUST not be null
    if (artifactUri == null) {
      throw new InvalidParameterException(
        InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
        ResourceBundle.getString("EXC_IsNull_P1", "Category.artifactUri")
      );
    }
  }
  
  
  /**
   * Sets all empty collection fields to <code>null</code>.
   *
   * @return <code>true</code> if resulting object is empty
   */
  public boolean normalize() {
    // Returns true only when there are no non-empty nested categories and no URI; an empty nested
    // list is dropped to null as a side effect.
    boolean result = true;
    if (categoryArrayList != null) {
      if (categoryArrayList.normalize()) {
        categoryArrayList = null;
      } else {
        result = false;
      }
    }
    if (artifactUri != null) {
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
    
    Category theClone = (Category) super.clone();
    if (categoryArrayList != null) {
      // The nested list is copied so adding to or removing from the clone's list leaves this
      // object's list unchanged.
      theClone.categoryArrayList = (CategoryArrayList) categoryArrayList.clone();
    }
    return theClone;
  }
  
  
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    
    if (!(o instanceof Category)) {
      return false;
    }
    
    Category other = (Category) o;
    
    // A null list and an empty list are not equal here; call normalize() on both objects first if
    // an empty list should match an absent one.
    if (categoryArrayList != null ? !categoryArrayList.equals(other.categoryArrayList) : other.categoryArrayList != null) {
      return false;
    }
    
    if (artifactUri != null ? !artifactUri.equals(other.artifactUri) : other.artifactUri != null) {
      return false;
    }
    
    return true;
  }


  /**
   * According to the {@link #equals equals} method, two equal objects
   * must have an equal hash code.
   */
  public int hashCode() {
    // Uses the same fields as equals; if a field is added to equals it must also be added here, or
    // equal objects may hash differently.
    int result = super.hashCode();
    result = 29 * result + (categoryArrayList != null ? categoryArrayList.hashCode() : 0);
    result = 29 * result + (artifactUri != null ? artifactUri.hashCode() : 0);
    return result;
  }
}
