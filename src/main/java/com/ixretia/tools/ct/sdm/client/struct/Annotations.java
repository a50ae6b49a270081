/*
 * Holds an optional AnnotationArrayList and converts it to and from an XML element named
 * annotations in the empty namespace, using Helper with the AnnotationsSerializer and
 * AnnotationsDeserializer instances the same way Annotation does. The list field stays null until
 * addAnnotation creates it or the setter or constructor supplies one, so each method treats null
 * as no list. check() and normalize() delegate to the list, and normalize() may set the field back
 * to null.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.AnnotationsDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.AnnotationsSerializer;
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
import org.w3c.dom.Element;

public class Annotations extends UDDIObject implements Cloneable, Serializable {

    protected AnnotationArrayList annotationArrayList;

    public Annotations() {
    }

    public Annotations(AnnotationArrayList annotationArrayList) throws InvalidParameterException {
        setAnnotationArrayList(annotationArrayList);
    }

    /**
     * Creates the list on first use, so a fresh instance needs no setup before adding.
     */
    public void addAnnotation(Annotation item) {
        if (annotationArrayList == null)
            annotationArrayList = new AnnotationArrayList();
        annotationArrayList.add(item);
    }

    /**
     * Returns the stored list itself, or null if none was ever set or added, so changes made
     * through the result affect this object.
     */
    public AnnotationArrayList getAnnotationArrayList() {
        return annotationArrayList;
    }

    /**
     * Stores the reference without copying and accepts null, which clears the list.
     */
    public void setAnnotationArrayList(AnnotationArrayList annotationArrayList) throws InvalidParameterException {
        this.annotationArrayList = annotationArrayList;
    }

    public String toXML() {
        return Helper.serialize(this, "", "annotations", AnnotationsSerializer.getInstance());
    }

    public void toXML(StringBuffer stringBuffer) {
        Helper.serialize(this, "", "annotations", AnnotationsSerializer.getInstance(), stringBuffer);
    }

    public Element toXML(Document document) {
        return Helper.serialize(this, "", "annotations", AnnotationsSerializer.getInstance(), document);
    }

    public void toXML(Writer writer) {
        Helper.serialize(this, "", "annotations", AnnotationsSerializer.getInstance(), writer);
    }

    public void toXML(TokenWriter tokenWriter) {
        Helper.serialize(this, "", "annotations", AnnotationsSerializer.getInstance(), tokenWriter);
    }

    public void toXML(TokenWriter tokenWriter, Map mapping) {
        Helper.serialize(this, "", "annotations", AnnotationsSerializer.getInstance(), tokenWriter, mapping);
    }


    public static Annotations fromXML(String string) throws InvalidParameterException, WrappedException {
        return (Annotations) Helper.deserialize("", "annotations", AnnotationsDeserializer.getInstance(), string);
    }

    public static Annotations fromXML(Element element) throws InvalidParameterException, WrappedException {
        return (Annotations) Helper.deserialize("", "annotations", AnnotationsDeserializer.getInstance(), element);
    }

    public static Annotations fromXML(Reader reader) throws InvalidParameterException, WrappedException {
        return (Annotations) Helper.deserialize("", "annotations", AnnotationsDeserializer.getInstance(), reader);
    }

    public static Annotations fromXML(Tokenizer tokenizer) throws InvalidParameterException, WrappedException {
        return (Annotations) Helper.deserialize("", "annotations", AnnotationsDeserializer.getInstance(), tokenizer);
    }

    public static Annotations fromXML(Tokenizer tokenizer, Map mapping) throws InvalidParameterException, WrappedException {
        return (Annotations) Helper.deserialize("", "annotations", AnnotationsDeserializer.getInstance(), tokenizer, mapping);
    }


    /**
     * A null list passes; otherwise the list's own check() runs after the superclass check.
     */
    public void check() throws InvalidParameterException {
        super.check();
        if (annotationArrayList != null)
            annotationArrayList.check();
    }

    /**
     * Returns true when there is no list or the list's normalize() returns true, in which case the
     * field is set to null; a false result from the list keeps it and makes this return false.
     */
    public boolean normalize() {
        boolean result = true;

        if (annotationArrayList != null) {
            if (annotationArrayList.normalize()) {
                annotationArrayList = null;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * A non-null list is replaced in the copy by the result of the list's own clone(); a null list
     * stays null.
     */
    public Object clone() throws CloneNotSupportedException {
        Annotations theClone = (Annotations) super.clone();
        if (annotationArrayList != null)
            theClone.annotationArrayList = (AnnotationArrayList) annotationArrayList.clone();

        return theClone;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Annotations))
            return false;

        final Annotations annotations = (Annotations) o;

        // A null list equals only another null list, so an object with no list and one with an
        // empty list compare unequal.
        if (annotationArrayList != null ? !annotationArrayList.equals(annotations.annotationArrayList) : annotations.annotationArrayList != null)
            return false;

        return true;
    }

    public int hashCode() {
        int result = super.hashCode();
        // With superclass hash h the result is 29 * h plus the list's hash, or just 29 * h when
        // the list is null.
        result = 29 * result + (annotationArrayList != null ? annotationArrayList.hashCode() : 0);
        return result;
    }

}
