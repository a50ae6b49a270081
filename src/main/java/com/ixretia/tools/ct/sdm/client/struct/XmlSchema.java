/*
 * Holds one xmlSchema entry: a required path and element, an optional type, and an optional
 * basedOnPropertyType whose whitespace is collapsed. The setters reject a null path or element
 * with InvalidParameterException. check() repeats those tests for objects made with the
 * no-argument constructor, then checks the element itself. Every toXML and fromXML overload
 * delegates to Helper with an empty namespace, the name xmlSchema, and the XmlSchemaSerializer or
 * XmlSchemaDeserializer singleton. equals compares all four fields, hashCode also mixes in the
 * inherited hash, and clone gives the copy its own element.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import com.ixretia.tools.ct.sdm.client.serialization.XmlSchemaDeserializer;
import com.ixretia.tools.ct.sdm.client.serialization.XmlSchemaSerializer;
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
 * Represents the xmlSchema element.
 * The schema describes a property of certain type in the metadata document.
 */
public class  XmlSchema extends UDDIObject implements Cloneable, Serializable {

    /**
     * Required; setElement and check refuse null, and clone replaces the copy's reference with a
     * clone of this element.
     */
    protected Element element;
    /**
     * Required; setPath and check refuse only null, so an empty or malformed path is stored as
     * given.
     */
    protected String path;
    /**
     * Optional and stored exactly as given, with no whitespace normalization, unlike
     * basedOnPropertyType.
     */
    protected java.lang.String type;
    protected String basedOnPropertyType;

    /**
     * Constructs a new <code>XmlSchema</code> object.
     */
    public XmlSchema()
    {
    }

    /**
     * Constructs a new <code>XmlSchema</code> object.
     *
     * @exception InvalidParameterException If provided parameter is not valid.
     */
    public XmlSchema(String path, Element element) throws InvalidParameterException
    {
        // The path is set before the element, so a call where both are null reports the missing
        // path.
        setPath(path);
        setElement(element);
    }

    /**
     * Constructs a new <code>XmlSchema</code> object.
     *
     * @exception InvalidParameterException If provided parameter is not valid.
     */
    public XmlSchema(String path,Element element, String basedOnPropertyType, String type) throws InvalidParameterException
    {
        // The two required fields are validated first; the optional ones that follow accept null.
        setPath(path);
        setElement(element);
        setBasedOnPropertyType(basedOnPropertyType);
        setType(type);
    }

    public String getBasedOnPropertyType()
    {
        return basedOnPropertyType;
    }

    /**
     * A null argument skips the collapse and is stored as null, so the field is never turned into
     * an empty string here.
     */
    public void setBasedOnPropertyType(String basedOnPropertyType) throws InvalidParameterException
    {

        // Whitespace collapse and trim left and right white space.
        if (basedOnPropertyType != null)
        {
            basedOnPropertyType = StringHelper.whitespaceCollapse(basedOnPropertyType);
        }
        this.basedOnPropertyType = basedOnPropertyType;
    }


    /**
     * Gets the schema path value for this <code>xmlSchema</code>.
     *
     * @return schemaPath The schema path is an XML-like path expression, with the
     * element names replaced by property names. This expression identifies a
     * property within a document.
     */
    public String getPath()
    {
        return path;
    }

    /**
     * Sets the schema path value for this <code>xmlSchema</code>.
     *
     * @param path The schema path is an XML-like path expression, with the
     * element names replaced by property names. This expression identifies a
     * property within a document.
     *
     * @exception InvalidParameterException If provided parameter is not valid.
     */
    public void setPath(String path) throws InvalidParameterException
    {
        // Only null is rejected; the syntax of the path expression is not checked here.
        if (path == null)
        {
            // The message is looked up under the EXC_IsNull_P1 key, with the field name as its
            // parameter.
            throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
                    ResourceBundle.getString("EXC_IsNull_P1",
                            "XmlSchema.path"));
        }

        this.path = path;
    }


    public Element getElement()
    {
        return element;
    }


    public void setElement(Element element) throws InvalidParameterException
    {
        if (element == null)
        {
            throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
                    ResourceBundle.getString("EXC_IsNull_P1",
                            "XmlSchema.element"));
        }

        this.element = element;
    }

    public java.lang.String getType() {
        return type;
    }

    /**
     * No validation is done; passing null clears the type.
     */
    public void setType(java.lang.String type) {
        this.type = type;
    }


    public String toXML()
    {
        // Any serialization failure surfaces as an unchecked RuntimeWrappedException from Helper,
        // not as a checked exception.
        return Helper.serialize(this, "", "xmlSchema", XmlSchemaSerializer.getInstance());
    }

    public void toXML(StringBuffer stringBuffer)
    {
        // Builds the full String first and then appends it, so the buffer is left unchanged if
        // serialization fails.
        Helper.serialize(this, "", "xmlSchema", XmlSchemaSerializer.getInstance(), stringBuffer);
    }

    public org.w3c.dom.Element toXML(Document document)
    {
        // Writes into the given DOM document and returns the first root element recorded for this
        // object.
        return Helper.serialize(
            this, "", "xmlSchema", XmlSchemaSerializer.getInstance(), document);
    }

    public void toXML(Writer writer)
    {
        Helper.serialize(this, "", "xmlSchema", XmlSchemaSerializer.getInstance(), writer);
    }

    public void toXML(TokenWriter tokenWriter)
    {
        Helper.serialize(this, "", "xmlSchema", XmlSchemaSerializer.getInstance(), tokenWriter);
    }

    public void toXML(TokenWriter tokenWriter, Map mapping)
    {
        // Entries in mapping are laid over the default extension serialization mapping and win on
        // equal keys.
        Helper.serialize(this, "", "xmlSchema", XmlSchemaSerializer.getInstance(), tokenWriter, mapping);
    }

    public static XmlSchema fromXML(String data) throws InvalidParameterException, WrappedException
    {
        // The root must be an xmlSchema element with no namespace, or an element that has a
        // deserializer registered for it. Otherwise, or if anything follows the root, a
        // WrappedException is thrown.
        return (XmlSchema)Helper.deserialize("", "xmlSchema", XmlSchemaDeserializer.getInstance(), data);
    }

    public static XmlSchema fromXML(org.w3c.dom.Element data) throws InvalidParameterException, WrappedException
    {
        return (XmlSchema)Helper.deserialize("", "xmlSchema", XmlSchemaDeserializer.getInstance(), data);
    }

    public static XmlSchema fromXML(Reader data) throws InvalidParameterException, WrappedException
    {
        return (XmlSchema)Helper.deserialize("", "xmlSchema", XmlSchemaDeserializer.getInstance(), data);
    }

    public static XmlSchema fromXML(Tokenizer data) throws InvalidParameterException, WrappedException
    {
        return (XmlSchema)Helper.deserialize("", "xmlSchema", XmlSchemaDeserializer.getInstance(), data);
    }

    public static XmlSchema fromXML(Tokenizer data, Map mapping) throws InvalidParameterException, WrappedException
    {
        // The caller's mapping is merged over the default deserialization mapping before the root
        // element is matched.
        return (XmlSchema)Helper.deserialize("", "xmlSchema", XmlSchemaDeserializer.getInstance(), data, mapping);
    }

    public void check() throws InvalidParameterException
    {
        // Runs the inherited checks first, then the two required fields.
        super.check();

        // This repeats the setter test because the no-argument constructor leaves path and element
        // null.
        if (path == null)
        {
            throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
                    ResourceBundle.getString("EXC_IsNull_P1",
                            "XmlSchema.path"));
        }

        if (element == null)
        {
            throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
                    ResourceBundle.getString("EXC_IsNull_P1",
                            "XmlSchema.element"));
        }

        // The nested element is checked only after both required fields are known to be present.
        element.check(); // not null
    }

    public boolean normalize()
    {
        // Returns true only when all four fields are null. Any non-null field makes it false, and
        // a present element is normalized in place.
        boolean result = true;

        if (basedOnPropertyType != null)
        {
            result = false;
        }

        if (path != null)
        {
            result = false;
        }

        if (element != null)
        {
            // The element's own normalize result is ignored; only its presence affects the return
            // value.
            element.normalize();
            result = false;
        }

        if (type != null)
        {
            result = false;
        }

        return result;
    }

    public Object clone() throws CloneNotSupportedException
    {
        // The String fields are shared with the copy because String is immutable; only element
        // gets a separate object.
        XmlSchema theClone = (XmlSchema)super.clone();

        if (element != null)
        {
            theClone.element = (Element)element.clone(); // Element
            // implements cloneable
        }

        return theClone;
    }

    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        // Because this uses instanceof, an instance of a subclass can equal an XmlSchema with the
        // same four fields.
        if (!(o instanceof XmlSchema))
        {
            return false;
        }

        final XmlSchema other = (XmlSchema)o;

        // Each field comparison treats two nulls as equal and null versus non-null as different.
        if (basedOnPropertyType != null ? !basedOnPropertyType.equals(other.basedOnPropertyType) : other.basedOnPropertyType != null)
        {
            return false;
        }
        if (path != null ? !path.equals(other.path) : other.path != null)
        {
            return false;
        }
        if (element != null ? !element.equals(other.element)
                : other.element != null)
        {
            return false;
        }

        if (type != null ? !type.equals(other.type) : other.type != null)
        {
            return false;
        }

        return true;
    }

    public int hashCode()
    {
        // Each field is folded in with multiplier 29, and null counts as 0. For example, with only
        // path set, the result is 707281*h + 841*p (with int wraparound), where h is the inherited
        // hash and p is the path's hash.
        int result = super.hashCode();

        result = 29 * result +
                (basedOnPropertyType != null ? basedOnPropertyType.hashCode() : 0);
        result = 29 * result + (path != null ? path.hashCode() : 0);
        result = 29 * result + (element != null ? element.hashCode() : 0);
        result = 29 * result + (type != null ? type.hashCode() : 0);

        return result;
    }
}
