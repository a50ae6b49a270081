/*
 * Holds two optional lists, property groups and artifact descriptors, as an XML-mappable object
 * built on UDDIObject. Both lists start null. The add methods create them on demand, and the
 * setters replace them outright. The check, normalize, clone, equals and hashCode methods all
 * treat a null list as absent. Every toXML overload and every fromXML factory passes the object to
 * Helper with an empty namespace string and the element name artifactDescriptors, and they differ
 * only in the output target or input source.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.ArtifactDescriptorsDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.ArtifactDescriptorsSerializer;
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

public class ArtifactDescriptors extends UDDIObject
    implements Cloneable, Serializable {

    /**
     * Null means there are no property groups. Only addPropertyGroup or setPropertyGroupArrayList
     * make it non-null, and normalize may set it back to null.
     */
    protected PropertyGroupArrayList propertyGroupArrayList;
    protected ArtifactDescriptorArrayList artifactDescriptorArrayList;

    public ArtifactDescriptors() {
    }

    /**
     * Goes through both setters, and neither one rejects null, so either list may be passed as
     * null and then stays absent.
     */
    public ArtifactDescriptors(PropertyGroupArrayList propertyGroupArrayList, ArtifactDescriptorArrayList artifactDescriptorArrayList)
        throws InvalidParameterException {
        setPropertyGroupArrayList(propertyGroupArrayList);
        setArtifactDescriptorArrayList(artifactDescriptorArrayList);
    }

    /**
     * Creates the list on the first call, so callers can add items without calling the setter
     * first. The item is appended as given, with no null check here.
     */
    public void addPropertyGroup(PropertyGroup item) {
        if (propertyGroupArrayList == null) {
            propertyGroupArrayList = new PropertyGroupArrayList();
        }
        propertyGroupArrayList.add(item);
    }


    public PropertyGroupArrayList getPropertyGroupArrayList() {
        return propertyGroupArrayList;
    }

    /**
     * Stores the reference as given, null included, and discards any list that addPropertyGroup
     * built earlier.
     */
    public void setPropertyGroupArrayList(PropertyGroupArrayList propertyGroupArrayList)
        throws InvalidParameterException {
        this.propertyGroupArrayList = propertyGroupArrayList;
    }

    /**
     * Works like addPropertyGroup: the descriptor list is created on the first call and the item
     * is appended unchecked.
     */
    public void addArtifactDescriptor(ArtifactDescriptor item) {
        if (artifactDescriptorArrayList == null) {
            artifactDescriptorArrayList = new ArtifactDescriptorArrayList();
        }
        artifactDescriptorArrayList.add(item);
    }


    public ArtifactDescriptorArrayList getArtifactDescriptorArrayList() {
        return artifactDescriptorArrayList;
    }

    /**
     * Stores the reference as given, null included, replacing any list that addArtifactDescriptor
     * built earlier.
     */
    public void setArtifactDescriptorArrayList(ArtifactDescriptorArrayList artifactDescriptorArrayList)
        throws InvalidParameterException {
        this.artifactDescriptorArrayList = artifactDescriptorArrayList;
    }

    /**
     * Returns the XML as a string. The other overloads below write the same element into a buffer,
     * DOM document, Writer or TokenWriter instead.
     */
    public String toXML() {
        return Helper.serialize(this, "", "artifactDescriptors", ArtifactDescriptorsSerializer.getInstance());
    }

    public void toXML(StringBuffer stringBuffer) {
        Helper.serialize(this, "", "artifactDescriptors", ArtifactDescriptorsSerializer.getInstance(), stringBuffer);
    }

    public org.w3c.dom.Element toXML(org.w3c.dom.Document domDocument) {
        return Helper.serialize(this, "", "artifactDescriptors", ArtifactDescriptorsSerializer.getInstance(), domDocument);
    }

    public void toXML(Writer writer) {
        Helper.serialize(this, "", "artifactDescriptors", ArtifactDescriptorsSerializer.getInstance(), writer);
    }

    public void toXML(TokenWriter tokenWriter) {
        Helper.serialize(this, "", "artifactDescriptors", ArtifactDescriptorsSerializer.getInstance(), tokenWriter);
    }

    /**
     * The mapping is handed to Helper unchanged, together with the token writer.
     */
    public void toXML(TokenWriter tokenWriter, Map mapping) {
        Helper.serialize(this, "", "artifactDescriptors", ArtifactDescriptorsSerializer.getInstance(), tokenWriter, mapping);
    }

    /**
     * Parses the string with the shared deserializer and casts the result. The other fromXML
     * overloads differ only in the input source.
     */
    public static ArtifactDescriptors fromXML(String xmlDocument)
        throws InvalidParameterException, WrappedException {
        return ((ArtifactDescriptors)Helper.deserialize("", "artifactDescriptors", ArtifactDescriptorsDeserializer.getInstance(), xmlDocument));
    }

    public static ArtifactDescriptors fromXML(org.w3c.dom.Element domElement)
        throws InvalidParameterException, WrappedException {
        return ((ArtifactDescriptors)Helper.deserialize("", "artifactDescriptors", ArtifactDescriptorsDeserializer.getInstance(), domElement));
    }

    public static ArtifactDescriptors fromXML(Reader reader)
        throws InvalidParameterException, WrappedException {
        return ((ArtifactDescriptors)Helper.deserialize("", "artifactDescriptors", ArtifactDescriptorsDeserializer.getInstance(), reader));
    }

    public static ArtifactDescriptors fromXML(Tokenizer tokenizer)
        throws InvalidParameterException, WrappedException {
        return ((ArtifactDescriptors)Helper.deserialize("", "artifactDescriptors", ArtifactDescriptorsDeserializer.getInstance(), tokenizer));
    }

    public static ArtifactDescriptors fromXML(Tokenizer tokenizer, Map mapping)
        throws InvalidParameterException, WrappedException {
        return ((ArtifactDescriptors)Helper.deserialize("", "artifactDescriptors", ArtifactDescriptorsDeserializer.getInstance(), tokenizer, mapping));
    }

    /**
     * Runs the base class check first, then each list's own check. A null list is skipped, so both
     * lists are optional.
     */
    public void check() throws InvalidParameterException {
        super.check();
        if (propertyGroupArrayList!=null) propertyGroupArrayList.check();
        if (artifactDescriptorArrayList!=null) artifactDescriptorArrayList.check();
    }

    /**
     * Returns true only if every list that is present reports true from its own normalize, and
     * each such list is then set to null. A list that reports false is kept and makes the result
     * false. With both lists null nothing changes and the result is true.
     */
    public boolean normalize() {
        boolean result = true;
        if (propertyGroupArrayList!=null) {
            if (propertyGroupArrayList.normalize())
                propertyGroupArrayList = null;
            else
                result = false;
        }
        if (artifactDescriptorArrayList!=null) {
            if (artifactDescriptorArrayList.normalize())
                artifactDescriptorArrayList = null;
            else
                result = false;
        }
        return result;
    }

    /**
     * super.clone copies the list references, and each present list is then replaced by the result
     * of its own clone() in the copy.
     */
    public Object clone() throws CloneNotSupportedException {
        ArtifactDescriptors theClone = (ArtifactDescriptors)super.clone();
        if (propertyGroupArrayList!=null)
            theClone.propertyGroupArrayList = (PropertyGroupArrayList)propertyGroupArrayList.clone();
        if (artifactDescriptorArrayList!=null)
            theClone.artifactDescriptorArrayList = (ArtifactDescriptorArrayList)artifactDescriptorArrayList.clone();
        return theClone;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArtifactDescriptors)) return false;

        final ArtifactDescriptors artifactDescriptors = (ArtifactDescriptors) o;

        // Compares only the two lists. Two null lists count as equal, and base class state plays
        // no part here.
        if (propertyGroupArrayList != null ? !propertyGroupArrayList.equals(artifactDescriptors.propertyGroupArrayList) : artifactDescriptors.propertyGroupArrayList != null) return false;
        if (artifactDescriptorArrayList != null ? !artifactDescriptorArrayList.equals(artifactDescriptors.artifactDescriptorArrayList) : artifactDescriptors.artifactDescriptorArrayList != null) return false;

        return true;
    }

    /**
     * Combines the base hash with each list's hash using the factor 29, where a null list adds 0.
     * For example, a base hash of 1 and list hashes 2 and 3 give 29*1+2 = 31, then 29*31+3 = 902.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 29 * result + (propertyGroupArrayList != null ? propertyGroupArrayList.hashCode() : 0);
        result = 29 * result + (artifactDescriptorArrayList != null ? artifactDescriptorArrayList.hashCode() : 0);
        return result;
    }

}
