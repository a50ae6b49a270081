/*
 * Holds an optional list of strings under the XML element name uri and moves it to and from XML
 * through Helper with the uri serializer and deserializer singletons. Strings added one at a time
 * are checked for null and passed through StringHelper.whitespaceCollapse before being stored, and
 * the list is created on first add. Unlike TaxonomyDescriptors, the setter accepts null and check
 * adds no rule of its own, so an absent or empty list passes. normalize, clone, equals and
 * hashCode act on the list field.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.UriDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.UriSerializer;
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
 * <!-- containedStructure: item -->.
 *
 */
public class Uri extends UDDIObject implements Cloneable, Serializable
{

  /**
   * May be null: the default constructor and a null passed to the setter both leave it so.
   */
  protected StringArrayList uriArrayList;

  public Uri() {
  }

  public Uri(StringArrayList uriArrayList)
    throws InvalidParameterException
  {
    setUriArrayList(uriArrayList);
  }

  /**
   * A null item fails with E_MISSING_REQUIRED_ELEMENT before anything is added, so a failed call
   * does not create the list.
   */
  public void addUri(String item) throws InvalidParameterException {
    if (item == null) {
      throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
        ResourceBundle.getString("EXC_IsNull_P1", "uriArrayList.item"));
    }

    // The stored value is the collapsed result, not the string passed in.
    item = StringHelper.whitespaceCollapse(item);

    if (uriArrayList == null) {
      uriArrayList = new StringArrayList();
    }
    uriArrayList.add(item);
  }

  public StringArrayList getUriArrayList() {
    return uriArrayList;
  }

  public void setUriArrayList(StringArrayList uriArrayList)
    throws InvalidParameterException
  {
    if (uriArrayList != null) {
      StringArrayListIterator iter = uriArrayList.stringArrayListIterator();
      while (iter.hasNext()) {
        String item = iter.next();
        item = StringHelper.whitespaceCollapse(item);
      }
    }

    // Stores the given list object itself, or null.
    this.uriArrayList = uriArrayList;
  }

  //## XML    

  public String toXML() {
    return Helper.serialize(this, "", "uri", UriSerializer.getInstance());
  }

  public void toXML(StringBuffer buffer) {
    Helper.serialize(this, "", "uri", UriSerializer.getInstance(), buffer);
  }

  public org.w3c.dom.Element toXML(Document document) {
    return Helper.serialize(this, "", "uri", UriSerializer.getInstance(), document);
  }

  public void toXML(Writer writer) {
    Helper.serialize(this, "", "uri", UriSerializer.getInstance(), writer);
  }
  
  public void toXML(TokenWriter writer) {
    Helper.serialize(this, "", "uri", UriSerializer.getInstance(), writer);
  }
  
  public void toXML(TokenWriter writer, Map mapping) {
    Helper.serialize(this, "", "uri", UriSerializer.getInstance(), writer, mapping);
  }

  /**
   * All fromXML overloads cast Helper's result, so the deserializer must produce a Uri.
   */
  public static Uri fromXML(String xml) throws InvalidParameterException, WrappedException {
    return (Uri ) Helper.deserialize("", "uri", UriDeserializer.getInstance(), xml);
  }

  public static Uri fromXML(org.w3c.dom.Element xml) throws InvalidParameterException, WrappedException {
    return (Uri ) Helper.deserialize("", "uri", UriDeserializer.getInstance(), xml);
  }

  public static Uri fromXML(Reader reader) throws InvalidParameterException, WrappedException {
    return (Uri ) Helper.deserialize("", "uri", UriDeserializer.getInstance(), reader);
  }

  public static Uri fromXML(Tokenizer tokenizer) throws InvalidParameterException, WrappedException {
    return (Uri ) Helper.deserialize("", "uri", UriDeserializer.getInstance(), tokenizer);
  }
  
  public static Uri fromXML(Tokenizer tokenizer, Map mapping) throws InvalidParameterException, WrappedException {
    return (Uri ) Helper.deserialize("", "uri", UriDeserializer.getInstance(), tokenizer, mapping);
  }
  

  //## check
  /**  
   * Checks this uri.
   */
  public void check() throws InvalidParameterException {
    // No element rules apply here beyond the base check.
    super.check();
  }

  //## normalize

  /** Normalizes a uri */
  public boolean normalize() {
    boolean ret = true;

    // A true result from the list's normalize drops the field to null and returns true, a false
    // result keeps it and returns false, and a null field returns true.
    if (uriArrayList != null) {
      if (uriArrayList.normalize()) {
        uriArrayList = null;
      } else {
        ret = false;
      }
    }

    return ret;
  }

  public Object clone() throws CloneNotSupportedException {
    Uri theClone = (Uri) super.clone();

    if (uriArrayList != null) {
      // The clone gets its own copy of the list from StringArrayList.clone instead of sharing it.
      theClone.uriArrayList  = (StringArrayList)uriArrayList.clone();
    }

    return theClone;
  }

  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof Uri )) return false;
    Uri cmp = (Uri )obj;

    if (uriArrayList != null ? !uriArrayList.equals(cmp.uriArrayList) : cmp.uriArrayList != null) return false;

    return true;
  }

  public int hashCode() {
    int result = super.hashCode();
    // With a null list this adds 0, giving 29 times the base hash.
    result = 29 * result + (uriArrayList != null ? uriArrayList.hashCode() : 0);

    return result;
  }


}
