/*
 * Binds a parameter element's paramName and paramValue attributes to Java accessors backed by the
 * XMLBeans store. Each attribute has a String pair (get/set) and a typed XmlString pair
 * (xget/xset). Both pairs work on the same stored attribute node, so a value written through one
 * is read back through the other. Every accessor locks monitor() and calls check_orphaned before
 * it reaches the store. Setters create the attribute on the first write and overwrite it after
 * that.
 */
package com.ixretia.tools.ct.ui.client.xml.webui.impl;

import com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ParameterBeanImpl extends XmlComplexContentImpl implements ParameterBean
{
    /**
     * Both names are unqualified and are looked up as attributes, not child elements.
     */
    private static final QName PARAMNAME$0 = new QName("", "paramName");
    private static final QName PARAMVALUE$2 = new QName("", "paramValue");
    
    public ParameterBeanImpl(SchemaType sType)
    {
        super(sType);
    }
    
    public String getParamName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(PARAMNAME$0);
            // Null here means the attribute is absent; a paramName set to an empty string still
            // returns a non-null value.
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Returns the live typed attribute node, or null when it is absent, without converting it to a
     * String.
     */
    public XmlString xgetParamName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(PARAMNAME$0);
            return target;
        }
    }
    
    public void setParamName(String paramName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(PARAMNAME$0);
            // The attribute is added only on the first write: setParamName("a") then
            // setParamName("b") leaves one attribute holding b, not two.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(PARAMNAME$0);
            }
            target.setStringValue(paramName);
        }
    }
    
    public void xsetParamName(XmlString paramName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(PARAMNAME$0);
            if (target == null)
            {
                target = (XmlString)get_store().add_attribute_user(PARAMNAME$0);
            }
            // set copies the given XmlString's value into the stored attribute rather than storing
            // the argument object.
            target.set(paramName);
        }
    }
    
    /**
     * Applies the same absent-means-null rule as getParamName, here to paramValue.
     */
    public String getParamValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(PARAMVALUE$2);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    public XmlString xgetParamValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(PARAMVALUE$2);
            return target;
        }
    }
    
    public void setParamValue(String paramValue)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Same find-then-add order as setParamName, so paramValue is stored once and later
            // calls overwrite it.
            target = (SimpleValue)get_store().find_attribute_user(PARAMVALUE$2);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(PARAMVALUE$2);
            }
            target.setStringValue(paramValue);
        }
    }
    
    public void xsetParamValue(XmlString paramValue)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(PARAMVALUE$2);
            if (target == null)
            {
                target = (XmlString)get_store().add_attribute_user(PARAMVALUE$2);
            }
            target.set(paramValue);
        }
    }
}
