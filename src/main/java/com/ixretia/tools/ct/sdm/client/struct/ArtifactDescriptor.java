package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.ArtifactDescriptorDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.ArtifactDescriptorSerializer;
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
 * Data object for one artifact descriptor; uri is its only required member and every other member
 * may stay null. Nested members are deep-copied by clone and compared member by member in equals.
 */
public class ArtifactDescriptor extends UDDIObject implements Cloneable, Serializable {
  /**
  * <code>label</code> member.
  */
  protected String label;

  /**
  * <code>description</code> member.
  */
  protected String description;

  /**
  * <code>element</code> member.
  */
  protected Element element;

  /**
  * <code>properties</code> member.
  */
  protected Properties properties;

  /**
  * <code>multiple</code> member.
  */
  protected Multiple multiple;

  /**
  * <code>collection</code> member.
  */
  protected String collection;

  /**
  * <code>annotationArrayList</code> member.
  */
  protected AnnotationArrayList annotationArrayList;


  /**
  * <code>renderer</code> member.
  */
  protected String renderer;

  /**
  * <code>deprecated</code> member.
  */
  protected Boolean deprecated;

  /**
  * <code>isAbstract</code> member.
  */
  protected Boolean isAbstract;

  /**
  * <code>uri</code> member.
  */
  protected String uri;

  /**
  * <code>extendsArtifact</code> member.
  */
  protected String extendsArtifact;


  /**
  * Creates new empty object.
  */
  public ArtifactDescriptor() {
  }


  /**
  * Creates new object and fills it with parameters.
  * This constructor is compositor for required elements of this object.
  * @param uri required parameter.
  * @exception org.ixretia.uddi.InvalidParameterException The input string is illegal.
  */
  public ArtifactDescriptor(String uri) throws InvalidParameterException {
    // setUri throws on null, so an object built this way always starts with a non-null,
    // whitespace-collapsed uri.
    setUri(uri);
  }


  /**
  * Creates new object and fills it with parameters.
  * This constructor is compositor for all elements of this object.
  * @param uri required parameter.
  * @param label optional parameter.
  * @param description optional parameter.
  * @param element optional parameter.
  * @param properties optional parameter.
  * @param multiple optional parameter.
  * @param collection optional parameter.
  * @param annotationArrayList optional parameter.
  * @param renderer optional parameter.
  * @param deprecated optional parameter.
  * @param isAbstract optional parameter.
  * @param extendsArtifact optional parameter.
  * @exception org.ixretia.uddi.InvalidParameterException The input string is illegal.
  */
  public ArtifactDescriptor(String uri, String label, String description, Element element, Properties properties, Multiple multiple, String collection, AnnotationArrayList annotationArrayList, String renderer, Boolean deprecated, Boolean isAbstract, String extendsArtifact) throws InvalidParameterException {
    // uri is set first so that a null uri throws before any optional member is assigned; the
    // remaining setters only collapse whitespace or store the value.
    setUri(uri);
    setLabel(label);
    setDescription(description);
    setElement(element);
    setProperties(properties);
    setMultiple(multiple);
    setCollection(collection);
    setAnnotationArrayList(annotationArrayList);
    setRenderer(renderer);
    setDeprecated(deprecated);
    setIsAbstract(isAbstract);
    setExtendsArtifact(extendsArtifact);
  }


  /**
  * <code>label</code> member getter.
  * @return member value.
  */
  public String getLabel() {
    return label;
  }

  /**
  * <code>label</code> member setter.
  * @param label member new value.
  */
  public void setLabel(String label) {
    this.label = label;
  }


  /**
  * <code>description</code> member getter.
  * @return member value.
  */
  public String getDescription() {
    return description;
  }

  /**
  * <code>description</code> member setter.
  * @param description member new value.
  */
  public void setDescription(String description) {
    this.description = description;
  }


  /**
  * <code>element</code> member getter.
  * @return member value.
  */
  public Element getElement() {
    return element;
  }

  /**
  * <code>element</code> member setter.
  * @param element member new value.
  */
  public void setElement(Element element) {
    this.element = element;
  }


  /**
  * <code>properties</code> member getter.
  * @return member value.
  */
  public Properties getProperties() {
    return properties;
  }

  /**
  * <code>properties</code> member setter.
  * @param properties member new value.
  */
  public void setProperties(Properties properties) {
    this.properties = properties;
  }


  /**
  * <code>multiple</code> member getter.
  * @return member value.
  */
  public Multiple getMultiple() {
    return multiple;
  }

  /**
  * <code>multiple</code> member setter.
  * @param multiple member new value.
  */
  public void setMultiple(Multiple multiple) {
    this.multiple = multiple;
  }


  /**
  * <code>collection</code> member getter.
  * @return member value.
  */
  public String getCollection() {
    return collection;
  }

  /**
  * <code>collection</code> member setter.
  * @param collection member new value.
  */
  public void setCollection(String collection) {
    this.collection = collection;
  }


  /**
  * <code>annotationArrayList</code> member adder.
  * @param element new list element.
  */
  public void addAnnotation(Annotation element) {
    // The list is created lazily, so getAnnotationArrayList returns null until the first add or an
    // explicit set.
    if (annotationArrayList == null) {
      annotationArrayList = new AnnotationArrayList();
    }

    annotationArrayList.add(element);
  }

  /**
  * <code>annotationArrayList</code> member getter.
  * @return member value.
  */
  public AnnotationArrayList getAnnotationArrayList() {
    return annotationArrayList;
  }

  /**
  * <code>annotationArrayList</code> member setter.
  * @param annotationArrayList member new value.
  */
  public void setAnnotationArrayList(AnnotationArrayList annotationArrayList) {
    this.annotationArrayList = annotationArrayList;
  }


  /**
  * <code>renderer</code> member getter.
  * @return member value.
  */
  public String getRenderer() {
    return renderer;
  }

  /**
  * <code>renderer</code> member setter.
  * @param renderer member new value.
  * @exception org.ixretia.uddi.InvalidParameterException The input string is illegal.
  */
  public void setRenderer(String renderer) throws InvalidParameterException {
    if (renderer != null) {
      // Stored whitespace-collapsed, so a value read back may differ from the one passed in, and
      // equals and hashCode see the collapsed form.
      renderer = StringHelper.whitespaceCollapse(renderer);
    }
    this.renderer = renderer;
  }


  /**
  * <code>deprecated</code> member getter.
  * @return member value.
  */
  public Boolean getDeprecated() {
    return deprecated;
  }

  /**
  * <code>deprecated</code> member setter.
  * @param deprecated member new value.
  */
  public void setDeprecated(Boolean deprecated) {
    this.deprecated = deprecated;
  }


  /**
  * <code>isAbstract</code> member getter.
  * @return member value.
  */
  public Boolean getIsAbstract() {
    return isAbstract;
  }

  /**
  * <code>isAbstract</code> member setter.
  * @param isAbstract member new value.
  */
  public void setIsAbstract(Boolean isAbstract) {
    this.isAbstract = isAbstract;
  }


  /**
  * <code>uri</code> member getter.
  * @return member value.
  */
  public String getUri() {
    return uri;
  }

  /**
  * <code>uri</code> member setter.
  * @param uri member new value.
  * @exception org.ixretia.uddi.InvalidParameterException The input string is illegal.
  */
  public void setUri(String uri) throws InvalidParameterException {
    // A missing uri is reported with the same error code and message key that check uses, so both
    // paths describe the fault identically.
    if (uri == null) {
      throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "ArtifactDescriptor.uri"));
    }
    if (uri != null) {
      // Collapsing happens after the null check, so only non-null values are rewritten before
      // storing.
      uri = StringHelper.whitespaceCollapse(uri);
    }
    this.uri = uri;
  }


  /**
  * <code>extendsArtifact</code> member getter.
  * @return member value.
  */
  public String getExtendsArtifact() {
    return extendsArtifact;
  }

  /**
  * <code>extendsArtifact</code> member setter.
  * @param extendsArtifact member new value.
  * @exception org.ixretia.uddi.InvalidParameterException The input string is illegal.
  */
  public void setExtendsArtifact(String extendsArtifact) throws InvalidParameterException {
    if (extendsArtifact != null) {
      // Same whitespace collapsing as uri and renderer; a null value is stored unchanged.
      extendsArtifact = StringHelper.whitespaceCollapse(extendsArtifact);
    }
    this.extendsArtifact = extendsArtifact;
  }


  /**
  * Converts this object to an XML fragment.
  */
  public String toXML() {
    // Every toXML and fromXML overload uses the same empty namespace and the "artifactDescriptor"
    // element name; change them together or serialized output will no longer read back.
    return Helper.serialize(this, "", "artifactDescriptor", ArtifactDescriptorSerializer.getInstance());
  }


  /**
  * Converts this object to an XML fragment.
  * @param buffer buffer to write XML fragment into.
  */
  public void toXML(StringBuffer buffer) {
    Helper.serialize(this, "", "artifactDescriptor", ArtifactDescriptorSerializer.getInstance(), buffer);
  }


  /**
  * Converts this object to a DOM element.
  * @param document An instance of the owner document.
  */
  public org.w3c.dom.Element toXML(Document document) {
    return Helper.serialize(this, "", "artifactDescriptor", ArtifactDescriptorSerializer.getInstance(), document);
  }


  /**
  * Converts this object to an XML fragment.
  * @param writer writer to write XML fragment into.
  */
  public void toXML(Writer writer) {
    Helper.serialize(this, "", "artifactDescriptor", ArtifactDescriptorSerializer.getInstance(), writer);
  }


  /**
  * Converts this object to an XML fragment.
  * @param tokenWriter tokenWriter to write XML fragment into.
  */
  public void toXML(TokenWriter tokenWriter) {
    Helper.serialize(this, "", "artifactDescriptor", ArtifactDescriptorSerializer.getInstance(), tokenWriter);
  }


  /**
  * Converts this object to an XML fragment.
  * @param mapping the (de)serialization mapping.
  * @param tokenWriter tokenWriter to write XML fragment into.
  */
  public void toXML(TokenWriter tokenWriter, Map mapping) {
    Helper.serialize(this, "", "artifactDescriptor", ArtifactDescriptorSerializer.getInstance(), tokenWriter, mapping);
  }


  /**
  * Converts XML fragment into an object.
  * @param xml string to read XML fragment from.
  */
  public static ArtifactDescriptor fromXML(String xml) throws InvalidParameterException, WrappedException {
    // The cast relies on the deserializer instance producing an ArtifactDescriptor for this
    // element name.
    return (ArtifactDescriptor)Helper.deserialize("", "artifactDescriptor", ArtifactDescriptorDeserializer.getInstance(), xml);
  }


  /**
  * Converts XML fragment into an object.
  * @param element DOM element to read XML fragment from.
  */
  public static ArtifactDescriptor fromXML(org.w3c.dom.Element element) throws InvalidParameterException, WrappedException {
    return (ArtifactDescriptor)Helper.deserialize("", "artifactDescriptor", ArtifactDescriptorDeserializer.getInstance(), element);
  }


  /**
  * Converts XML fragment into an object.
  * @param reader reader to read XML fragment from.
  */
  public static ArtifactDescriptor fromXML(Reader reader) throws InvalidParameterException, WrappedException {
    return (ArtifactDescriptor)Helper.deserialize("", "artifactDescriptor", ArtifactDescriptorDeserializer.getInstance(), reader);
  }


  /**
  * Converts XML fragment into an object.
  * @param tokenizer tokenizer to read XML fragment from.
  */
  public static ArtifactDescriptor fromXML(Tokenizer tokenizer) throws InvalidParameterException, WrappedException {
    return (ArtifactDescriptor)Helper.deserialize("", "artifactDescriptor", ArtifactDescriptorDeserializer.getInstance(), tokenizer);
  }


  /**
  * Converts XML fragment into an object.
  * @param tokenizer tokenizer to read XML fragment from.
  * @param mapping the (de)serialization mapping.
  */
  public static ArtifactDescriptor fromXML(Tokenizer tokenizer, Map mapping) throws InvalidParameterException, WrappedException {
    return (ArtifactDescriptor)Helper.deserialize("", "artifactDescriptor", ArtifactDescriptorDeserializer.getInstance(), tokenizer, mapping);
  }


  /**
  * Checks if object is a valid UDDI object.
  * @exception org.ixretia.uddi.InvalidParameterException Exception is thrown if invalid values are found.
  */
  public void check() throws InvalidParameterException {
    // Nested members are checked only when present, since every member except uri is optional.
    super.check();

    if (element != null) {
      element.check();
    }
    if (properties != null) {
      properties.check();
    }
    if (multiple != null) {
      multiple.check();
    }
    if (annotationArrayList != null) {
      annotationArrayList.check();
    }
    if (renderer != null) {
    }
    // uri is checked again because the no-argument constructor and deserialization can leave it
    // null without going through setUri.
    if (uri == null) {
      throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "ArtifactDescriptor.uri"));
    }
  }


  /**
  * Normalizes nested members, replacing those that become empty with <code>null</code>.
  * @return <code>true</code> if this object holds no value and can be replaced with <code>null</code>, else <code>false</code>.
  */
  public boolean normalize() {
    // Starts as "empty" and becomes false as soon as any member keeps a value. Nested members that
    // normalize to empty are dropped to null here, so the call can change this object.
    boolean normalized = true;

    if (label != null) {
      normalized = false;
    }
    if (description != null) {
      normalized = false;
    }
    if (element != null) {
      if (element.normalize()) {
        element = null;
      } else {
        normalized = false;
      }
    }
    if (properties != null) {
      if (properties.normalize()) {
        properties = null;
      } else {
        normalized = false;
      }
    }
    if (multiple != null) {
      if (multiple.normalize()) {
        multiple = null;
      } else {
        normalized = false;
      }
    }
    if (collection != null) {
      normalized = false;
    }
    if (annotationArrayList != null) {
      if (annotationArrayList.normalize()) {
        annotationArrayList = null;
      } else {
        normalized = false;
      }
    }
    if (renderer != null) {
      normalized = false;
    }
    if (deprecated != null) {
      normalized = false;
    }
    if (isAbstract != null) {
      normalized = false;
    }
    // A valid object always has a uri, so for such objects normalize never reports the whole
    // descriptor as empty.
    if (uri != null) {
      normalized = false;
    }
    if (extendsArtifact != null) {
      normalized = false;
    }
    return normalized;
  }


  /**
  * Creates and returns a copy of this object.
  * @return a clone of this instance.
  * @exception java.lang.CloneNotSupportedException Cannot clone object or incompatible class.
  */
  public Object clone() throws CloneNotSupportedException {
    // super.clone copies the String members by reference; only nested members are cloned
    // explicitly so the copy shares no mutable state with this object.
    ArtifactDescriptor theClone = (ArtifactDescriptor)super.clone();

    if (element != null) {
      theClone.element = (Element)element.clone();
    }
    if (properties != null) {
      theClone.properties = (Properties)properties.clone();
    }
    if (multiple != null) {
      theClone.multiple = (Multiple)multiple.clone();
    }
    if (annotationArrayList != null) {
      theClone.annotationArrayList = (AnnotationArrayList)annotationArrayList.clone();
    }
    if (deprecated != null) {
      // Each Boolean is rebuilt from its primitive value, so the copy holds a fresh wrapper that
      // is still equal to the original.
      theClone.deprecated = new Boolean(deprecated.booleanValue());
    }
    if (isAbstract != null) {
      theClone.isAbstract = new Boolean(isAbstract.booleanValue());
    }
    return theClone;
  }


  /**
  * Indicates whether some other object is deeply "equal" to this one.
  * @param obj the reference object with which to compare.
  * @return <code>true</code> if this object is the same as the obj argument; <code>false</code> otherwise.
  */
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ArtifactDescriptor)) {
      return false;
    }
    ArtifactDescriptor sourceObj = (ArtifactDescriptor)obj;

    // Members are compared null-safely: two nulls are equal, while null and non-null differ.
    if (label != null ? !label.equals(sourceObj.label) : sourceObj.label != null) {
      return false;
    }
    if (description != null ? !description.equals(sourceObj.description) : sourceObj.description != null) {
      return false;
    }
    if (element != null ? !element.equals(sourceObj.element) : sourceObj.element != null) {
      return false;
    }
    if (properties != null ? !properties.equals(sourceObj.properties) : sourceObj.properties != null) {
      return false;
    }
    if (multiple != null ? !multiple.equals(sourceObj.multiple) : sourceObj.multiple != null) {
      return false;
    }
    if (collection != null ? !collection.equals(sourceObj.collection) : sourceObj.collection != null) {
      return false;
    }
    if (annotationArrayList != null ? !annotationArrayList.equals(sourceObj.annotationArrayList) : sourceObj.annotationArrayList != null) {
      return false;
    }
    if (renderer != null ? !renderer.equals(sourceObj.renderer) : sourceObj.renderer != null) {
      return false;
    }
    if (deprecated != null ? !deprecated.equals(sourceObj.deprecated) : sourceObj.deprecated != null) {
      return false;
    }
    if (isAbstract != null ? !isAbstract.equals(sourceObj.isAbstract) : sourceObj.isAbstract != null) {
      return false;
    }
    if (uri != null ? !uri.equals(sourceObj.uri) : sourceObj.uri != null) {
      return false;
    }
    if (extendsArtifact != null ? !extendsArtifact.equals(sourceObj.extendsArtifact) : sourceObj.extendsArtifact != null) {
      return false;
    }
    return true;
  }


  /**
  * Returns a hash code value for the object.
  */
  public int hashCode() {
    // Combines super.hashCode with every member that equals compares, using multiplier 29 and 0
    // for null. For example, with only label set, result is 29 * super.hashCode() +
    // label.hashCode() at that step, and each later null member multiplies by 29 and adds 0.
    int result = super.hashCode();
    result = 29 * result + (label != null ? label.hashCode() : 0);
    result = 29 * result + (description != null ? description.hashCode() : 0);
    result = 29 * result + (element != null ? element.hashCode() : 0);
    result = 29 * result + (properties != null ? properties.hashCode() : 0);
    result = 29 * result + (multiple != null ? multiple.hashCode() : 0);
    result = 29 * result + (collection != null ? collection.hashCode() : 0);
    result = 29 * result + (annotationArrayList != null ? annotationArrayList.hashCode() : 0);
    result = 29 * result + (renderer != null ? renderer.hashCode() : 0);
    result = 29 * result + (deprecated != null ? deprecated.hashCode() : 0);
    result = 29 * result + (isAbstract != null ? isAbstract.hashCode() : 0);
    result = 29 * result + (uri != null ? uri.hashCode() : 0);
    result = 29 * result + (extendsArtifact != null ? extendsArtifact.hashCode() : 0);
    return result;
  }

}
