/*
 * Holds two optional lists, one of property types and one of property descriptors, and converts
 * them to and from XML under the name propertyDescriptors. The conversion goes through shared
 * Helper calls with a serializer and a deserializer singleton made for this type. Callers either
 * pass both lists to the constructor or add items one at a time, and each list is created on first
 * use. check validates the object before use and rejects a type list that is present but empty.
 * normalize drops lists that reduce to nothing and reports whether the whole object became empty,
 * while clone copies and equals compares each list that is not null.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.PropertyDescriptorsDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.PropertyDescriptorsSerializer;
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
import org.w3c.dom.Element;

public class PropertyDescriptors
    extends UDDIObject
    implements Cloneable, Serializable {
  /*
    PropertyDescriptors
        attrs: none
        items: (propertyTypeArrayList : PropertyTypeArrayList, 
	        propertyDescriptorArrayList : PropertyDescriptorArrayList)
    */

  /**
   * The property 'PropertyTypeArrayList'. 
   * @supplierCardinality 0..*
   * @label propertyTypeArrayList 
   */ 
  protected PropertyTypeArrayList propertyTypeArrayList;
  /**
   * The property 'PropertyDescriptorArrayList'. 
   * @supplierCardinality 0..*
   * @label propertyDescriptorArrayList 
   */ 
  protected PropertyDescriptorArrayList propertyDescriptorArrayList;

  /**
   * PropertyDescriptors Constructor. 
   */
  public PropertyDescriptors() {
  }

  /**
   * PropertyDescriptors Constructor. 
   */
  public PropertyDescriptors(PropertyTypeArrayList propertyTypeArrayList, PropertyDescriptorArrayList propertyDescriptorArrayList) 
      throws InvalidParameterException 
    {
    // Goes through the setters so any rule they enforce applies here too; both arguments may be
    // null and leave the matching list unset.
    setPropertyTypeArrayList(propertyTypeArrayList);
    setPropertyDescriptorArrayList(propertyDescriptorArrayList);
  }

  /**
   * Add a PropertyType to list.
   */
  public void addPropertyType(PropertyType item) {
    // The list is created lazily, so an object from the no-argument constructor returns null from
    // the getter until the first add; the item is passed on without a null check.
    if (propertyTypeArrayList == null) 
      propertyTypeArrayList = new PropertyTypeArrayList();

    propertyTypeArrayList.add(item);
  }

  /**
   * Get the property 'PropertyTypeArrayList'.  
   * <p>Label: propertyTypeArrayList. */
  public PropertyTypeArrayList getPropertyTypeArrayList() {
    return propertyTypeArrayList;
  }

  /**
   * Set the property 'PropertyTypeArrayList'.  
   * Caution should be taken, may overwrite existing array.
   * @see #getPropertyTypeArrayList()
   */
  public void setPropertyTypeArrayList(PropertyTypeArrayList propertyTypeArrayList) {
    // Replaces the whole list and drops any items added before; passing null returns the object to
    // the state where the next add starts a new list.
    this.propertyTypeArrayList = propertyTypeArrayList;
  }

  /**
   * Add a PropertyDescriptor to list.
   */
  public void addPropertyDescriptor(PropertyDescriptor item) {
    if (propertyDescriptorArrayList == null) 
      propertyDescriptorArrayList = new PropertyDescriptorArrayList();

    propertyDescriptorArrayList.add(item);
  }

  /**
   * Get the property 'PropertyDescriptorArrayList'.  
   * <p>Label: propertyDescriptorArrayList. */
  public PropertyDescriptorArrayList getPropertyDescriptorArrayList() {
    return propertyDescriptorArrayList;
  }

  /**
   * Set the property 'PropertyDescriptorArrayList'.  
   * Caution should be taken, may overwrite existing array.
   * @see #getPropertyDescriptorArrayList()
   */
  public void setPropertyDescriptorArrayList(PropertyDescriptorArrayList propertyDescriptorArrayList) 
      throws InvalidParameterException 
  {
    // Stores the argument as given, null included, so the descriptor list can be cleared the same
    // way as the type list.
    this.propertyDescriptorArrayList = propertyDescriptorArrayList;
  }

  /**
   * Every toXML overload passes this object, the same empty string, the name propertyDescriptors
   * and the serializer singleton to Helper; the overloads differ only in the target, and this one
   * returns a String.
   */
  public String toXML() {
    return Helper.serialize(this,
                            "",
                            "propertyDescriptors",
                            PropertyDescriptorsSerializer.getInstance());
  }

  /**
   * Writes into the caller's buffer rather than returning text.
   */
  public void toXML(StringBuffer stringBuffer) {
    Helper.serialize(this,
                     "",
                     "propertyDescriptors",
                     PropertyDescriptorsSerializer.getInstance(),
                     stringBuffer);
  }

  public Element toXML(Document document) {
    return Helper.serialize(this,
                            "",
                            "propertyDescriptors",
                            PropertyDescriptorsSerializer.getInstance(),
                            document);
  }

  public void toXML(Writer writer) {
    Helper.serialize(this,
                     "",
                     "propertyDescriptors",
                     PropertyDescriptorsSerializer.getInstance(),
                     writer);
  }

  public void toXML(TokenWriter tokenWriter) {
    Helper.serialize(this,
                     "",
                     "propertyDescriptors",
                     PropertyDescriptorsSerializer.getInstance(),
                     tokenWriter);
  }

  /**
   * The mapping is handed on untouched; its contents are read by Helper and the serializer, not by
   * this class.
   */
  public void toXML(TokenWriter tokenWriter, Map mapping) {
    Helper.serialize(this,
                     "",
                     "propertyDescriptors",
                     PropertyDescriptorsSerializer.getInstance(),
                     tokenWriter, 
                     mapping);
  }

  /**
   * Each fromXML overload mirrors a toXML target and casts Helper's result, so the deserializer
   * must yield a PropertyDescriptors or a ClassCastException follows.
   */
  public static PropertyDescriptors fromXML (String xml)
      throws InvalidParameterException, WrappedException
  {
    return (PropertyDescriptors)Helper.deserialize("", "propertyDescriptors", PropertyDescriptorsDeserializer.getInstance(), xml);
  }

  public static PropertyDescriptors fromXML (Element element)
      throws InvalidParameterException, WrappedException
  {
    return (PropertyDescriptors)Helper.deserialize("", "propertyDescriptors", PropertyDescriptorsDeserializer.getInstance(), element);
  }

  public static PropertyDescriptors fromXML (Reader reader)
      throws InvalidParameterException, WrappedException
  {
    return (PropertyDescriptors)Helper.deserialize("", "propertyDescriptors", PropertyDescriptorsDeserializer.getInstance(), reader);
  }

  public static PropertyDescriptors fromXML (Tokenizer tokenizer)
      throws InvalidParameterException, WrappedException
  {
    return (PropertyDescriptors)Helper.deserialize("", "propertyDescriptors", PropertyDescriptorsDeserializer.getInstance(), tokenizer);
  }

  public static PropertyDescriptors fromXML (Tokenizer tokenizer, Map mapping)
      throws InvalidParameterException, WrappedException
  {
    return (PropertyDescriptors)Helper.deserialize("", "propertyDescriptors", PropertyDescriptorsDeserializer.getInstance(), tokenizer, mapping);
  }

  /**
   * Checks if the object fullfills all constraints required by UDDI specification 
    */ 
  public void check() 
      throws InvalidParameterException 
  {
    // Runs the base checks first. A type list that is present must hold at least one entry, so a
    // null list passes but an empty one throws E_MISSING_REQUIRED_ELEMENT; the descriptor list may
    // be null or empty and only has its own check run.
    super.check();
    if (propertyTypeArrayList != null) {
      if (propertyTypeArrayList.size() < 1) {
        throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "PropertyDescriptors.propertyTypeArrayList"));
      }
      propertyTypeArrayList.check();
    }
    if (propertyDescriptorArrayList != null) {
      propertyDescriptorArrayList.check();
    }
  }

  /**
   * Returns true only when each list is either absent or normalizes to nothing, and such a list is
   * set to null. For example, a type list whose normalize returns true is nulled, while a
   * descriptor list whose normalize returns false is kept and makes the result false.
   */
  public boolean normalize() 
  {
    boolean result = true;
    if (propertyTypeArrayList != null) {
      if (propertyTypeArrayList.normalize()) propertyTypeArrayList = null; else result = false;
    }
    if (propertyDescriptorArrayList != null) {
      if (propertyDescriptorArrayList.normalize()) propertyDescriptorArrayList = null; else result = false;
    }
    return result;
  }

  /**
   * Starts from the field-by-field copy made by super.clone, then replaces each non-null list
   * reference with that list's clone instead of keeping the shared reference.
   */
  public Object clone() 
      throws CloneNotSupportedException {
    PropertyDescriptors theClone = (PropertyDescriptors)super.clone();
    if (propertyTypeArrayList != null) {
      theClone.propertyTypeArrayList = (PropertyTypeArrayList)propertyTypeArrayList.clone();
    }
    if (propertyDescriptorArrayList != null) {
      theClone.propertyDescriptorArrayList = (PropertyDescriptorArrayList)propertyDescriptorArrayList.clone();
    }
    return theClone;
  }

  public boolean equals(Object o) {
    if (this == o)
      return true; 

    if (!(o instanceof PropertyDescriptors))
      return false; 

    final PropertyDescriptors other = (PropertyDescriptors)o; 

    // Each list must be null on both sides or equal by the list's own equals.
    if (propertyTypeArrayList != null ? !propertyTypeArrayList.equals(other.propertyTypeArrayList) : other.propertyTypeArrayList != null) {
      return false; 
    }
    if (propertyDescriptorArrayList != null ? !propertyDescriptorArrayList.equals(other.propertyDescriptorArrayList) : other.propertyDescriptorArrayList != null) {
      return false; 
    }
    return true; 
  }

  public int hashCode() {
    // Mixes the base hash with each list's hash using multiplier 29, and a null list counts as 0;
    // with base hash 1 and both lists null the result is 29 * (29 * 1 + 0) + 0 = 841.
    int result = super.hashCode(); 
    result = 29 * result + (propertyTypeArrayList != null ? propertyTypeArrayList.hashCode() : 0); 
    result = 29 * result + (propertyDescriptorArrayList != null ? propertyDescriptorArrayList.hashCode() : 0); 
    return result; 
  }

}
