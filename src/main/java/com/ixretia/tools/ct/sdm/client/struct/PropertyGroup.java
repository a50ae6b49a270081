/*
 * Holds a required list of properties, a required uri with collapsed whitespace and an optional
 * label, and converts them to and from XML under the name propertyGroup. The conversion goes
 * through Helper with a serializer and a deserializer singleton for this type. The setters reject
 * null for the required fields as values arrive. check repeats those rules on the finished object
 * and also demands a non-empty list, which covers instances built with the no-argument
 * constructor. normalize, equals and hashCode treat the label, the list and the uri as the
 * object's state, and clone copies only the list.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.PropertyGroupDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.PropertyGroupSerializer;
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
import org.w3c.dom.Element;

public class PropertyGroup
    extends UDDIObject
    implements Cloneable, Serializable {
  /*
    PropertyGroup
        attrs: (label : string[*])
        items: (propertyArrayList : PropertyArrayList, uri : string[*])
    */

  /**
   * The property 'label'. 
   * @label label 
   */ 
  protected String label;
  /**
   * The property 'PropertyArrayList'. Not null. 
   * @supplierCardinality 0..*
   * @label propertyArrayList 
   */ 
  protected PropertyArrayList propertyArrayList;
  /**
   * The property 'uri'. Not null. 
   * @label uri 
   */ 
  protected String uri;

  /**
   * PropertyGroup Constructor. 
   */
  public PropertyGroup() {
  }

  /**
   * PropertyGroup Constructor. 
   */
  public PropertyGroup(PropertyArrayList propertyArrayList, String uri) 
      throws InvalidParameterException 
    {
    // The setters run in this order, so a null list throws before the uri is looked at, and the
    // constructor then ends with the exception instead of returning an object.
    setPropertyArrayList(propertyArrayList);
    setUri(uri);
  }

  /**
   * PropertyGroup Constructor. 
   */
  public PropertyGroup(PropertyArrayList propertyArrayList, String uri, String label) 
      throws InvalidParameterException 
    {
    setPropertyArrayList(propertyArrayList);
    setUri(uri);
    // The label setter accepts null, so passing null here gives the same result as the
    // two-argument constructor.
    setLabel(label);
  }

  /**
   * Get the property 'label'.  
   * Optional.
   * <p>Label: label. 
   */
  public String getLabel() {
    return label;
  }

  /**
   * Set the property 'label'.  
   * @see #getLabel()
   */
  public void setLabel(String label) {
    // No whitespace handling or null check is applied to the label, unlike the uri.
    this.label = label;
  }

  /**
   * Add a Property to list.
   */
  public void addProperty(Property item) {
    // Creates the list on first use, which happens for an object made with the no-argument
    // constructor or one whose list normalize set to null, since the setter never stores null.
    if (propertyArrayList == null) 
      propertyArrayList = new PropertyArrayList();

    propertyArrayList.add(item);
  }

  /**
   * Get the property 'PropertyArrayList'.  
   * <p>Label: propertyArrayList. */
  public PropertyArrayList getPropertyArrayList() {
    return propertyArrayList;
  }

  /**
   * Set the property 'PropertyArrayList'.  
   * Can not be null. Caution should be taken, may overwrite existing array.
   * @throws InvalidParameterException if the argument is null. 
   * @see #getPropertyArrayList()
   */
  public void setPropertyArrayList(PropertyArrayList propertyArrayList) 
      throws InvalidParameterException 
  {
    // Rejecting null here means a group built through the constructors always has a list, though
    // that list may still be empty until check is run.
    if (propertyArrayList == null) 
      throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "propertyArrayList"));
    this.propertyArrayList = propertyArrayList;
  }

  /**
   * Get the property 'uri'.  
   * <p>Label: uri. */
  public String getUri() {
    return uri;
  }

  /**
   * Set the property 'uri'.  
   * Can not be null. Whitespace is collapsed.
   * @throws InvalidParameterException if the argument is null. 
   * @see #getUri()
   */
  public void setUri(String uri) 
      throws InvalidParameterException 
  {
    // A null uri throws before any collapsing. Otherwise StringHelper.whitespaceCollapse rewrites
    // the value before it is stored, so getUri can return a different string from the one passed
    // in.
    if (uri == null) 
      throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "PropertyGroup.uri"));
    if (uri != null) {
      uri = StringHelper.whitespaceCollapse(uri);
    }
    this.uri = uri;
  }

  /**
   * Every toXML overload passes this object, the same empty string, the name propertyGroup and the
   * serializer singleton to Helper; the overloads differ only in where the output goes.
   */
  public String toXML() {
    return Helper.serialize(this,
                            "",
                            "propertyGroup",
                            PropertyGroupSerializer.getInstance());
  }

  public void toXML(StringBuffer stringBuffer) {
    Helper.serialize(this,
                     "",
                     "propertyGroup",
                     PropertyGroupSerializer.getInstance(),
                     stringBuffer);
  }

  public Element toXML(Document document) {
    return Helper.serialize(this,
                            "",
                            "propertyGroup",
                            PropertyGroupSerializer.getInstance(),
                            document);
  }

  public void toXML(Writer writer) {
    Helper.serialize(this,
                     "",
                     "propertyGroup",
                     PropertyGroupSerializer.getInstance(),
                     writer);
  }

  public void toXML(TokenWriter tokenWriter) {
    Helper.serialize(this,
                     "",
                     "propertyGroup",
                     PropertyGroupSerializer.getInstance(),
                     tokenWriter);
  }

  public void toXML(TokenWriter tokenWriter, Map mapping) {
    Helper.serialize(this,
                     "",
                     "propertyGroup",
                     PropertyGroupSerializer.getInstance(),
                     tokenWriter, 
                     mapping);
  }

  /**
   * Each fromXML overload casts Helper's result to PropertyGroup, so a deserializer that returns
   * another type ends in a ClassCastException.
   */
  public static PropertyGroup fromXML (String xml)
      throws InvalidParameterException, WrappedException
  {
    return (PropertyGroup)Helper.deserialize("", "propertyGroup", PropertyGroupDeserializer.getInstance(), xml);
  }

  public static PropertyGroup fromXML (Element element)
      throws InvalidParameterException, WrappedException
  {
    return (PropertyGroup)Helper.deserialize("", "propertyGroup", PropertyGroupDeserializer.getInstance(), element);
  }

  public static PropertyGroup fromXML (Reader reader)
      throws InvalidParameterException, WrappedException
  {
    return (PropertyGroup)Helper.deserialize("", "propertyGroup", PropertyGroupDeserializer.getInstance(), reader);
  }

  public static PropertyGroup fromXML (Tokenizer tokenizer)
      throws InvalidParameterException, WrappedException
  {
    return (PropertyGroup)Helper.deserialize("", "propertyGroup", PropertyGroupDeserializer.getInstance(), tokenizer);
  }

  public static PropertyGroup fromXML (Tokenizer tokenizer, Map mapping)
      throws InvalidParameterException, WrappedException
  {
    return (PropertyGroup)Helper.deserialize("", "propertyGroup", PropertyGroupDeserializer.getInstance(), tokenizer, mapping);
  }

  /**
   * Checks if the object fullfills all constraints required by UDDI specification 
    */ 
  public void check() 
      throws InvalidParameterException 
  {
    // Base checks run first. Then the list must be present and non-empty before its own check
    // runs, and finally the uri must be set; the label is never checked. An object from the
    // no-argument constructor therefore fails on the list before the uri is tested.
    super.check();
    if (propertyArrayList == null || propertyArrayList.size() < 1) {
      throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "PropertyGroup.propertyArrayList"));
    }
    propertyArrayList.check();
    if (uri == null) {
      throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "PropertyGroup.uri"));
    }
  }

  public boolean normalize() 
  {
    // A label or a uri keeps the result false, so this returns true only when both strings are
    // null and the list is absent or normalized away. The list is still nulled when its normalize
    // returns true, even if the strings keep the result false.
    boolean result = true;
    if (label != null) {
      result = false;
    }
    if (propertyArrayList != null) {
      if (propertyArrayList.normalize()) propertyArrayList = null; else result = false;
    }
    if (uri != null) {
      result = false;
    }
    return result;
  }

  public Object clone() 
      throws CloneNotSupportedException {
    // super.clone copies the fields one by one; the label and uri strings are immutable and can be
    // shared, so only the list is replaced with its clone.
    PropertyGroup theClone = (PropertyGroup)super.clone();
    if (propertyArrayList != null) {
      theClone.propertyArrayList = (PropertyArrayList)propertyArrayList.clone();
    }
    return theClone;
  }

  public boolean equals(Object o) {
    if (this == o)
      return true; 

    if (!(o instanceof PropertyGroup))
      return false; 

    final PropertyGroup other = (PropertyGroup)o; 

    // Compares label, list and uri in turn, and treats two nulls as equal.
    if (label != null ? !label.equals(other.label) : other.label != null) {
      return false; 
    }
    if (propertyArrayList != null ? !propertyArrayList.equals(other.propertyArrayList) : other.propertyArrayList != null) {
      return false; 
    }
    if (uri != null ? !uri.equals(other.uri) : other.uri != null) {
      return false; 
    }
    return true; 
  }

  public int hashCode() {
    // Combines the base hash and the three fields with multiplier 29, with null counting as 0;
    // with base hash 1 and all fields null this gives 29 * 29 * 29 = 24389.
    int result = super.hashCode(); 
    result = 29 * result + (label != null ? label.hashCode() : 0); 
    result = 29 * result + (propertyArrayList != null ? propertyArrayList.hashCode() : 0); 
    result = 29 * result + (uri != null ? uri.hashCode() : 0); 
    return result; 
  }

}
