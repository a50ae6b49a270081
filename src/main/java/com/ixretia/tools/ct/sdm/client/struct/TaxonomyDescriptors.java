/*
 * Wraps one required list of TaxonomyDescriptor entries and moves it to and from XML under the
 * element name taxonomyDescriptors. The list field starts null with the default constructor and is
 * filled either lazily by addTaxonomyDescriptor or by the setter, which rejects null. The toXML
 * and fromXML overloads all hand the object and the shared serializer or deserializer singleton to
 * Helper, differing only in the target or source. check requires at least one entry, while
 * normalize, clone, equals and hashCode each act on the list field.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.TaxonomyDescriptorsDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.TaxonomyDescriptorsSerializer;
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

/**
 * <!-- containedStructure: taxonomyDescriptor required -->.
 *
 */
public class TaxonomyDescriptors extends UDDIObject implements Cloneable, Serializable
{

  /**
   * Null until set or first added to; the setter never stores null, but the default constructor
   * leaves it so.
   */
  protected TaxonomyDescriptorArrayList taxonomyDescriptorArrayList;

  public TaxonomyDescriptors() {
  }

  /**
   * Same null rule as the setter: a null list raises InvalidParameterException.
   */
  public TaxonomyDescriptors(TaxonomyDescriptorArrayList taxonomyDescriptorArrayList)
    throws InvalidParameterException
  {
    setTaxonomyDescriptorArrayList(taxonomyDescriptorArrayList);
  }

  public void addTaxonomyDescriptor(TaxonomyDescriptor item) {
    // Creates the list on first add, so callers of the default constructor need not supply one.
    if (taxonomyDescriptorArrayList == null) {
      taxonomyDescriptorArrayList = new TaxonomyDescriptorArrayList();
    }
    taxonomyDescriptorArrayList.add(item);
  }

  public TaxonomyDescriptorArrayList getTaxonomyDescriptorArrayList() {
    return taxonomyDescriptorArrayList;
  }

  public void setTaxonomyDescriptorArrayList(TaxonomyDescriptorArrayList taxonomyDescriptorArrayList)
    throws InvalidParameterException
  {
    // Null is reported as a missing required element; an empty list is accepted here and only
    // rejected later by check.
    if (taxonomyDescriptorArrayList == null) {
      throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
        ResourceBundle.getString("EXC_IsNull_P1", "taxonomyDescriptorArrayList"));
    }

    this.taxonomyDescriptorArrayList = taxonomyDescriptorArrayList;
  }

  //## XML    

  public String toXML() {
    return Helper.serialize(this, "", "taxonomyDescriptors", TaxonomyDescriptorsSerializer.getInstance());
  }

  public void toXML(StringBuffer buffer) {
    Helper.serialize(this, "", "taxonomyDescriptors", TaxonomyDescriptorsSerializer.getInstance(), buffer);
  }

  public org.w3c.dom.Element toXML(Document document) {
    return Helper.serialize(this, "", "taxonomyDescriptors", TaxonomyDescriptorsSerializer.getInstance(), document);
  }

  public void toXML(Writer writer) {
    Helper.serialize(this, "", "taxonomyDescriptors", TaxonomyDescriptorsSerializer.getInstance(), writer);
  }
  
  public void toXML(TokenWriter writer) {
    Helper.serialize(this, "", "taxonomyDescriptors", TaxonomyDescriptorsSerializer.getInstance(), writer);
  }
  
  public void toXML(TokenWriter writer, Map mapping) {
    Helper.serialize(this, "", "taxonomyDescriptors", TaxonomyDescriptorsSerializer.getInstance(), writer, mapping);
  }

  /**
   * Each fromXML overload casts Helper's result, so the deserializer must yield a
   * TaxonomyDescriptors.
   */
  public static TaxonomyDescriptors fromXML(String xml) throws InvalidParameterException, WrappedException {
    return (TaxonomyDescriptors ) Helper.deserialize("", "taxonomyDescriptors", TaxonomyDescriptorsDeserializer.getInstance(), xml);
  }

  public static TaxonomyDescriptors fromXML(org.w3c.dom.Element xml) throws InvalidParameterException, WrappedException {
    return (TaxonomyDescriptors ) Helper.deserialize("", "taxonomyDescriptors", TaxonomyDescriptorsDeserializer.getInstance(), xml);
  }

  public static TaxonomyDescriptors fromXML(Reader reader) throws InvalidParameterException, WrappedException {
    return (TaxonomyDescriptors ) Helper.deserialize("", "taxonomyDescriptors", TaxonomyDescriptorsDeserializer.getInstance(), reader);
  }

  public static TaxonomyDescriptors fromXML(Tokenizer tokenizer) throws InvalidParameterException, WrappedException {
    return (TaxonomyDescriptors ) Helper.deserialize("", "taxonomyDescriptors", TaxonomyDescriptorsDeserializer.getInstance(), tokenizer);
  }
  
  public static TaxonomyDescriptors fromXML(Tokenizer tokenizer, Map mapping) throws InvalidParameterException, WrappedException {
    return (TaxonomyDescriptors ) Helper.deserialize("", "taxonomyDescriptors", TaxonomyDescriptorsDeserializer.getInstance(), tokenizer, mapping);
  }
  

  //## check
  /**  
   * Checks this taxonomyDescriptors according this rules:<br>
   * <ul>
   *   <li>TaxonomyDescriptors.taxonomyDescriptorArrayList is required.</li>
   * </ul>
   */
  public void check() throws InvalidParameterException {
    super.check();

    // Both null and an empty list fail with E_MISSING_REQUIRED_ELEMENT before the entries
    // themselves are checked.
    if ((taxonomyDescriptorArrayList == null) || (taxonomyDescriptorArrayList.size() < 1)) {
      throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
        ResourceBundle.getString("EXC_IsNull_P1", "TaxonomyDescriptors.taxonomyDescriptorArrayList"));
    }

    taxonomyDescriptorArrayList.check();
  }

  //## normalize

  /** Normalizes a taxonomyDescriptors */
  public boolean normalize() {
    boolean ret = true;

    // When the list's own normalize returns true, the field is dropped to null and this returns
    // true; a false result leaves the list in place and makes this return false. A null field also
    // returns true.
    if (taxonomyDescriptorArrayList != null) {
      if (taxonomyDescriptorArrayList.normalize()) {
        taxonomyDescriptorArrayList = null;
      } else {
        ret = false;
      }
    }

    return ret;
  }

  public Object clone() throws CloneNotSupportedException {
    TaxonomyDescriptors theClone = (TaxonomyDescriptors) super.clone();

    // Copies the list through its clone, so the copy does not share the list object with this one.
    if (taxonomyDescriptorArrayList != null) {
      theClone.taxonomyDescriptorArrayList  = (TaxonomyDescriptorArrayList)taxonomyDescriptorArrayList.clone();
    }

    return theClone;
  }

  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof TaxonomyDescriptors )) return false;
    TaxonomyDescriptors cmp = (TaxonomyDescriptors )obj;

    if (taxonomyDescriptorArrayList != null ? !taxonomyDescriptorArrayList.equals(cmp.taxonomyDescriptorArrayList) : cmp.taxonomyDescriptorArrayList != null) return false;

    return true;
  }

  public int hashCode() {
    int result = super.hashCode();
    // Mixes the list's hash into the base hash; with a null list the result is 29 times the base
    // hash.
    result = 29 * result + (taxonomyDescriptorArrayList != null ? taxonomyDescriptorArrayList.hashCode() : 0);

    return result;
  }


}
