/*
 * Carries one required string, the renderer, as an XML-mappable object written and read under the
 * element name attachment. The setter and the one-argument constructor reject null and store the
 * value after passing it through StringHelper.whitespaceCollapse. check repeats the null test for
 * objects built without the setter. Conversion to and from XML is delegated to Helper with this
 * class's serializer and deserializer, and equals and hashCode look only at the renderer.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.AttachmentDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.AttachmentSerializer;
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

public class Attachment extends UDDIObject
    implements Cloneable, Serializable {

    /**
     * Holds the collapsed form produced by setRenderer, or null on an object from the no-argument
     * constructor.
     */
    protected String renderer;

    public Attachment() {
    }

    /**
     * Goes through setRenderer, so a null argument throws and a non-null one is
     * whitespace-collapsed.
     */
    public Attachment(String renderer)
        throws InvalidParameterException {
        setRenderer(renderer);
    }

    public String getRenderer() {
        return renderer;
    }

    /**
     * Rejects null before anything else, then stores the result of StringHelper.whitespaceCollapse
     * rather than the argument. getRenderer can therefore return a string that differs from the
     * one passed in.
     */
    public void setRenderer(String renderer)
        throws InvalidParameterException {
        if (renderer==null) throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "Attachment.renderer"));
        if (renderer!=null) renderer=StringHelper.whitespaceCollapse(renderer);
        this.renderer = renderer;
    }

    /**
     * Each toXML overload writes the same attachment element and differs only in the target it
     * writes to.
     */
    public String toXML() {
        return Helper.serialize(this, "", "attachment", AttachmentSerializer.getInstance());
    }

    public void toXML(StringBuffer stringBuffer) {
        Helper.serialize(this, "", "attachment", AttachmentSerializer.getInstance(), stringBuffer);
    }

    public org.w3c.dom.Element toXML(org.w3c.dom.Document domDocument) {
        return Helper.serialize(this, "", "attachment", AttachmentSerializer.getInstance(), domDocument);
    }

    public void toXML(Writer writer) {
        Helper.serialize(this, "", "attachment", AttachmentSerializer.getInstance(), writer);
    }

    public void toXML(TokenWriter tokenWriter) {
        Helper.serialize(this, "", "attachment", AttachmentSerializer.getInstance(), tokenWriter);
    }

    public void toXML(TokenWriter tokenWriter, Map mapping) {
        Helper.serialize(this, "", "attachment", AttachmentSerializer.getInstance(), tokenWriter, mapping);
    }

    /**
     * Each fromXML overload casts what Helper.deserialize returns for the attachment element.
     */
    public static Attachment fromXML(String xmlDocument)
        throws InvalidParameterException, WrappedException {
        return ((Attachment)Helper.deserialize("", "attachment", AttachmentDeserializer.getInstance(), xmlDocument));
    }

    public static Attachment fromXML(org.w3c.dom.Element domElement)
        throws InvalidParameterException, WrappedException {
        return ((Attachment)Helper.deserialize("", "attachment", AttachmentDeserializer.getInstance(), domElement));
    }

    public static Attachment fromXML(Reader reader)
        throws InvalidParameterException, WrappedException {
        return ((Attachment)Helper.deserialize("", "attachment", AttachmentDeserializer.getInstance(), reader));
    }

    public static Attachment fromXML(Tokenizer tokenizer)
        throws InvalidParameterException, WrappedException {
        return ((Attachment)Helper.deserialize("", "attachment", AttachmentDeserializer.getInstance(), tokenizer));
    }

    public static Attachment fromXML(Tokenizer tokenizer, Map mapping)
        throws InvalidParameterException, WrappedException {
        return ((Attachment)Helper.deserialize("", "attachment", AttachmentDeserializer.getInstance(), tokenizer, mapping));
    }

    /**
     * The no-argument constructor leaves renderer null, so such an object fails validation here.
     */
    public void check() throws InvalidParameterException {
        super.check();
        if (renderer==null) throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "Attachment.renderer"));
    }

    /**
     * Changes nothing. It returns false when a renderer is set and true only when it is null.
     */
    public boolean normalize() {
        boolean result = true;
        if (renderer!=null) {
            result=false;
        }
        return result;
    }

    /**
     * A plain shallow copy is enough because the only field is a String, which is immutable.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Attachment)) return false;

        final Attachment attachment = (Attachment) o;

        // Two attachments are equal when both renderers are null or their stored strings are
        // equal. Because setRenderer stores the collapsed form, inputs that collapse to the same
        // string compare equal.
        if (renderer != null ? !renderer.equals(attachment.renderer) : attachment.renderer != null) return false;

        return true;
    }

    /**
     * Base hash h and renderer hash r combine as 29*h + r, and a null renderer adds 0.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 29 * result + (renderer != null ? renderer.hashCode() : 0);
        return result;
    }

}
