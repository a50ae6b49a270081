/*
 * Maps a task element to Java accessors: a repeated list of parameter child elements, plus the
 * attributes uri, component, caption, context, style, noTitle, contentType and userRole, all held
 * in the XMLBeans store. Every accessor locks monitor() and calls check_orphaned first. So each
 * single call on a task is serialized, but a sequence of calls is not atomic. Parameters are
 * addressed by zero-based index in document order. Getters return null (false for noTitle) for an
 * absent attribute and setters create the attribute on the first write. Every attribute except uri
 * and component also has isSet and unset methods to test for it and remove it.
 */
package com.ixretia.tools.ct.ui.client.xml.webui.impl;

import com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean;
import com.ixretia.tools.ct.ui.client.xml.webui.TaskBean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class TaskBeanImpl extends XmlComplexContentImpl implements TaskBean
{
    /**
     * All names are unqualified; parameter is looked up as a child element, and every other name
     * as an attribute of the task.
     */
    private static final QName PARAMETER$0 = new QName("", "parameter");
    private static final QName URI$2 = new QName("", "uri");
    private static final QName COMPONENT$4 = new QName("", "component");
    private static final QName CAPTION$6 = new QName("", "caption");
    private static final QName CONTEXT$8 = new QName("", "context");
    private static final QName STYLE$10 = new QName("", "style");
    private static final QName NOTITLE$12 = new QName("", "noTitle");
    private static final QName CONTENTTYPE$14 = new QName("", "contentType");
    private static final QName USERROLE$16 = new QName("", "userRole");
    
    public TaskBeanImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Gathers every parameter child, in document order, into a new array sized to the count found.
     * An empty task gives a zero-length array, never null. Adding or removing parameters later
     * does not resize an array already returned.
     */
    public ParameterBean[] getParameterArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(PARAMETER$0, targetList);
            ParameterBean[] result = new ParameterBean[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    public ParameterBean getParameterArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ParameterBean target = null;
            target = (ParameterBean)get_store().find_element_user(PARAMETER$0, i);
            // A null result means index i is past the end, and it is reported as
            // IndexOutOfBoundsException. With two parameters, indexes 0 and 1 succeed and index 2
            // throws.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Counts parameter children directly in the store, so the result reflects changes made since
     * any earlier getParameterArray call.
     */
    public int sizeOfParameterArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(PARAMETER$0);
        }
    }
    
    /**
     * Hands the whole array to the XMLBeans arraySetterHelper, which makes the parameter children
     * match the given array in order and count.
     */
    public void setParameterArray(ParameterBean[] parameterArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(parameterArray, PARAMETER$0);
        }
    }
    
    public void setParameterArray(int i, ParameterBean parameter)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ParameterBean target = null;
            target = (ParameterBean)get_store().find_element_user(PARAMETER$0, i);
            // Only replaces an existing entry. With three parameters, index 3 throws instead of
            // appending, so grow the list first with addNewParameter or insertNewParameter.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the argument's content into the parameter already at index i.
            target.set(parameter);
        }
    }
    
    /**
     * Inserts an empty parameter at index i. With parameters at 0 to 2, inserting at 1 moves the
     * old entries 1 and 2 to 2 and 3. The method returns the new element for the caller to fill
     * in.
     */
    public ParameterBean insertNewParameter(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ParameterBean target = null;
            target = (ParameterBean)get_store().insert_element_user(PARAMETER$0, i);
            return target;
        }
    }
    
    /**
     * Appends an empty parameter after the last one; right after the call its index is
     * sizeOfParameterArray() minus one.
     */
    public ParameterBean addNewParameter()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ParameterBean target = null;
            target = (ParameterBean)get_store().add_element_user(PARAMETER$0);
            return target;
        }
    }
    
    /**
     * Removes the i-th parameter and shifts later ones down by one. A loop that removes by
     * ascending index therefore skips entries; iterate from the end instead.
     */
    public void removeParameter(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(PARAMETER$0, i);
        }
    }
    
    public String getUri()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(URI$2);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Returns the typed node, or null when uri is absent; it is the same attribute that getUri and
     * setUri read and write.
     */
    public XmlString xgetUri()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(URI$2);
            return target;
        }
    }
    
    public void setUri(String uri)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Looks up before adding, so uri is stored once and each later call overwrites the
            // same attribute.
            target = (SimpleValue)get_store().find_attribute_user(URI$2);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(URI$2);
            }
            target.setStringValue(uri);
        }
    }
    
    public void xsetUri(XmlString uri)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(URI$2);
            if (target == null)
            {
                target = (XmlString)get_store().add_attribute_user(URI$2);
            }
            // set copies the given XmlString's value into the stored attribute.
            target.set(uri);
        }
    }
    
    /**
     * component follows the same rules as uri: null when absent, created on the first write, no
     * presence test or removal.
     */
    public String getComponent()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(COMPONENT$4);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    public XmlString xgetComponent()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(COMPONENT$4);
            return target;
        }
    }
    
    public void setComponent(String component)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Reuses the existing component attribute when present, so only one is ever added by
            // this setter.
            target = (SimpleValue)get_store().find_attribute_user(COMPONENT$4);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(COMPONENT$4);
            }
            target.setStringValue(component);
        }
    }
    
    public void xsetComponent(XmlString component)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // The typed setter shares the find-then-add order with setComponent, so either setter
            // may create the attribute first.
            target = (XmlString)get_store().find_attribute_user(COMPONENT$4);
            if (target == null)
            {
                target = (XmlString)get_store().add_attribute_user(COMPONENT$4);
            }
            target.set(component);
        }
    }
    
    public String getCaption()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(CAPTION$6);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    public XmlString xgetCaption()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(CAPTION$6);
            return target;
        }
    }
    
    /**
     * Tests presence only. It is true even when caption is an empty string, and false after
     * unsetCaption.
     */
    public boolean isSetCaption()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(CAPTION$6) != null;
        }
    }
    
    public void setCaption(String caption)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Creating the attribute here makes isSetCaption return true from now on, whatever the
            // value.
            target = (SimpleValue)get_store().find_attribute_user(CAPTION$6);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(CAPTION$6);
            }
            target.setStringValue(caption);
        }
    }
    
    public void xsetCaption(XmlString caption)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(CAPTION$6);
            if (target == null)
            {
                target = (XmlString)get_store().add_attribute_user(CAPTION$6);
            }
            target.set(caption);
        }
    }
    
    /**
     * Removes the attribute, so getCaption and xgetCaption return null and isSetCaption returns
     * false afterwards.
     */
    public void unsetCaption()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_attribute(CAPTION$6);
        }
    }
    
    /**
     * context follows the caption pattern: null when absent, isSetContext tests presence,
     * unsetContext removes it.
     */
    public String getContext()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(CONTEXT$8);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    public XmlString xgetContext()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(CONTEXT$8);
            return target;
        }
    }
    
    public boolean isSetContext()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(CONTEXT$8) != null;
        }
    }
    
    public void setContext(String context)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // The first write adds context and later writes overwrite it, so the task holds at
            // most one context set through these methods.
            target = (SimpleValue)get_store().find_attribute_user(CONTEXT$8);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(CONTEXT$8);
            }
            target.setStringValue(context);
        }
    }
    
    public void xsetContext(XmlString context)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(CONTEXT$8);
            if (target == null)
            {
                target = (XmlString)get_store().add_attribute_user(CONTEXT$8);
            }
            target.set(context);
        }
    }
    
    /**
     * After this call getContext returns null until context is set again.
     */
    public void unsetContext()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_attribute(CONTEXT$8);
        }
    }
    
    /**
     * style uses the same absent-means-null rule as caption and context.
     */
    public String getStyle()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(STYLE$10);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    public XmlString xgetStyle()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(STYLE$10);
            return target;
        }
    }
    
    public boolean isSetStyle()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(STYLE$10) != null;
        }
    }
    
    public void setStyle(String style)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Same find-then-add order as the other attribute setters, so repeated calls overwrite
            // one style attribute.
            target = (SimpleValue)get_store().find_attribute_user(STYLE$10);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(STYLE$10);
            }
            target.setStringValue(style);
        }
    }
    
    public void xsetStyle(XmlString style)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(STYLE$10);
            if (target == null)
            {
                target = (XmlString)get_store().add_attribute_user(STYLE$10);
            }
            target.set(style);
        }
    }
    
    /**
     * Removes style, so isSetStyle reports false and getStyle returns null afterwards.
     */
    public void unsetStyle()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_attribute(STYLE$10);
        }
    }
    
    public boolean getNoTitle()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(NOTITLE$12);
            if (target == null)
            {
                // An absent noTitle reads as false, so a false result does not show whether the
                // attribute exists. On a fresh task getNoTitle() and isSetNoTitle() are both
                // false; after setNoTitle(false), getNoTitle() is still false but isSetNoTitle()
                // is true.
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Returns the typed XmlBoolean node or null; unlike getNoTitle, it does not turn a missing
     * attribute into false.
     */
    public XmlBoolean xgetNoTitle()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_attribute_user(NOTITLE$12);
            return target;
        }
    }
    
    public boolean isSetNoTitle()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(NOTITLE$12) != null;
        }
    }
    
    public void setNoTitle(boolean noTitle)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(NOTITLE$12);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(NOTITLE$12);
            }
            // Stores the value even when it is false, so writing false still creates the
            // attribute.
            target.setBooleanValue(noTitle);
        }
    }
    
    public void xsetNoTitle(XmlBoolean noTitle)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_attribute_user(NOTITLE$12);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_attribute_user(NOTITLE$12);
            }
            target.set(noTitle);
        }
    }
    
    /**
     * Removes the attribute, so getNoTitle falls back to false and xgetNoTitle returns null.
     */
    public void unsetNoTitle()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_attribute(NOTITLE$12);
        }
    }
    
    /**
     * contentType follows the caption pattern: null when absent, with isSet and unset methods to
     * test for and remove it.
     */
    public String getContentType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(CONTENTTYPE$14);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    public XmlString xgetContentType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(CONTENTTYPE$14);
            return target;
        }
    }
    
    public boolean isSetContentType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(CONTENTTYPE$14) != null;
        }
    }
    
    public void setContentType(String contentType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Reuses the existing contentType attribute when present, so repeated calls overwrite
            // it.
            target = (SimpleValue)get_store().find_attribute_user(CONTENTTYPE$14);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(CONTENTTYPE$14);
            }
            target.setStringValue(contentType);
        }
    }
    
    public void xsetContentType(XmlString contentType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(CONTENTTYPE$14);
            if (target == null)
            {
                target = (XmlString)get_store().add_attribute_user(CONTENTTYPE$14);
            }
            target.set(contentType);
        }
    }
    
    /**
     * After removal, getContentType returns null and isSetContentType returns false.
     */
    public void unsetContentType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_attribute(CONTENTTYPE$14);
        }
    }
    
    /**
     * userRole follows the same pattern as contentType: null when absent, and created on the first
     * write.
     */
    public String getUserRole()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(USERROLE$16);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    public XmlString xgetUserRole()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(USERROLE$16);
            return target;
        }
    }
    
    public boolean isSetUserRole()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(USERROLE$16) != null;
        }
    }
    
    public void setUserRole(String userRole)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Find-then-add order keeps a single userRole attribute across repeated calls.
            target = (SimpleValue)get_store().find_attribute_user(USERROLE$16);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(USERROLE$16);
            }
            target.setStringValue(userRole);
        }
    }
    
    public void xsetUserRole(XmlString userRole)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(USERROLE$16);
            if (target == null)
            {
                target = (XmlString)get_store().add_attribute_user(USERROLE$16);
            }
            target.set(userRole);
        }
    }
    
    /**
     * Removes userRole, so isSetUserRole returns false until a setter writes it again.
     */
    public void unsetUserRole()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_attribute(USERROLE$16);
        }
    }
}
