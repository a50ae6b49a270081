/*
 * Implements a component element over the XmlBeans backing store: a repeated parameter child plus
 * the name, page, className and context attributes, each found by an unqualified QName. The
 * parameter methods read, count, replace, insert, append and remove children by position, and the
 * index-based getter and setter reject positions that do not exist. For each attribute, the plain
 * getter returns its text or null, the x-prefixed getter returns the typed XmlString node, and the
 * setters create the attribute on first use. page, className and context also offer isSet and
 * unset methods; name has neither.
 */
package com.ixretia.tools.ct.ui.client.xml.webui.impl;

import com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean;

public class ComponentBeanImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean
{

    /**
     * These QNames use an empty namespace URI, so the store matches only unqualified names.
     * PARAMETER$0 is looked up as a child element, and the rest as attributes.
     */
    private static final javax.xml.namespace.QName PARAMETER$0 =
            new javax.xml.namespace.QName("", "parameter");
    private static final javax.xml.namespace.QName NAME$2 =
            new javax.xml.namespace.QName("", "name");
    private static final javax.xml.namespace.QName PAGE$4 =
            new javax.xml.namespace.QName("", "page");
    private static final javax.xml.namespace.QName CLASSNAME$6 =
            new javax.xml.namespace.QName("", "className");
    private static final javax.xml.namespace.QName CONTEXT$8 =
            new javax.xml.namespace.QName("", "context");

    /**
     * Passes the schema type to the superclass, which owns the backing store every accessor reads.
     */
    public ComponentBeanImpl(
            org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }

    public ParameterBean[] getParameterArray()
    {
        // Every accessor locks the shared monitor and calls check_orphaned before touching the
        // store. Without the lock, concurrent edits to the same document could interleave; without
        // the check, a bean removed from its document could still reach its old store.
        synchronized(monitor())
        {
            check_orphaned();
            // Collects every parameter child in document order; when there are none, the result is
            // a zero-length array, never null.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(PARAMETER$0, targetList);
            ParameterBean[] result = new ParameterBean[targetList.size()];
            // The array is sized exactly to the list, so toArray fills it in place and this same
            // array is returned.
            targetList.toArray(result);
            return result;
        }
    }

    public ParameterBean getParameterArray(int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean target;
            target = null;
            // The store returns null for an index with no matching child, which becomes
            // IndexOutOfBoundsException. For example, i = 2 fails when only two parameters exist.
            target = (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean)get_store().find_element_user(PARAMETER$0, i);
            if (target == null)
            {
                throw new java.lang.IndexOutOfBoundsException();
            }
            return target;
        }
    }

    public int sizeOfParameterArray()
    {
        synchronized(monitor())
        {
            check_orphaned();
            // Counts only the children named parameter.
            return get_store().count_elements(PARAMETER$0);
        }
    }

    public void setParameterArray(ParameterBean[] parameterArray)
    {
        synchronized(monitor())
        {
            check_orphaned();
            // Hands the whole array to the superclass helper, which rewrites the parameter
            // children from it.
            arraySetterHelper(parameterArray, PARAMETER$0);
        }
    }

    public void setParameterArray(int i, ParameterBean parameter)
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean target;
            target = null;
            // Only an existing position can be set. This method never appends, so an index equal
            // to the current count also fails.
            target = (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean)get_store().find_element_user(PARAMETER$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Overwrites the content of the node already at i with that of parameter, keeping that
            // node in place.
            target.set(parameter);
        }
    }

    public ParameterBean insertNewParameter(int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean target;
            target = null;
            // Inserts a new empty parameter at position i and moves later ones back one place.
            // With three parameters, inserting at 1 leaves the old ones at 0, 2 and 3.
            target = (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean)get_store().insert_element_user(PARAMETER$0, i);
            return target;
        }
    }

    public ParameterBean addNewParameter()
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean target;
            target = null;
            // Appends after the last parameter and returns the new empty node for the caller to
            // fill.
            target = (com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean)get_store().add_element_user(PARAMETER$0);
            return target;
        }
    }

    public void removeParameter(int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            // Removes the parameter at i; the following ones shift down one index.
            get_store().remove_element(PARAMETER$0, i);
        }
    }

    public java.lang.String getName()
    {
        synchronized(monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target;
            target = null;
            // An absent name attribute gives null, which callers can tell apart from an empty
            // string value.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$2);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    public org.apache.xmlbeans.XmlString xgetName()
    {
        synchronized(monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target;
            target = null;
            // Returns the attribute node itself, or null when it is absent, without converting its
            // text.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$2);
            return target;
        }
    }

    public void setName(java.lang.String name)
    {
        synchronized(monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target;
            target = null;
            // Looks the attribute up first and adds it only when missing, so repeated calls
            // replace the value instead of adding a second name attribute.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(NAME$2);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(NAME$2);
            }
            target.setStringValue(name);
        }
    }

    public void xsetName(org.apache.xmlbeans.XmlString name)
    {
        synchronized(monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target;
            target = null;
            // Same find-or-create step as setName, but copies the value from a typed XmlString.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(NAME$2);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(NAME$2);
            }
            target.set(name);
        }
    }

    public java.lang.String getPage()
    {
        synchronized(monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target;
            target = null;
            // Gives null when page is missing; use isSetPage to test presence without reading the
            // text.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PAGE$4);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    public org.apache.xmlbeans.XmlString xgetPage()
    {
        synchronized(monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target;
            target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(PAGE$4);
            return target;
        }
    }

    public boolean isSetPage()
    {
        synchronized(monitor())
        {
            check_orphaned();
            // Tests presence only: an attribute with an empty value still counts as set.
            return get_store().find_attribute_user(PAGE$4) != null;
        }
    }

    public void setPage(java.lang.String page)
    {
        synchronized(monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target;
            target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PAGE$4);
            if (target == null)
            {
                // Created on first set; after unsetPage, the next set adds it again.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(PAGE$4);
            }
            target.setStringValue(page);
        }
    }

    public void xsetPage(org.apache.xmlbeans.XmlString page)
    {
        synchronized(monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target;
            target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(PAGE$4);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(PAGE$4);
            }
            target.set(page);
        }
    }

    public void unsetPage()
    {
        synchronized(monitor())
        {
            check_orphaned();
            // Drops the attribute entirely, so afterwards getPage returns null and isSetPage
            // returns false.
            get_store().remove_attribute(PAGE$4);
        }
    }

    public java.lang.String getClassName()
    {
        synchronized(monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target;
            target = null;
            // Reads className the same way as getPage: the attribute's text, or null when absent.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(CLASSNAME$6);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    public org.apache.xmlbeans.XmlString xgetClassName()
    {
        synchronized(monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target;
            target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(CLASSNAME$6);
            return target;
        }
    }

    public boolean isSetClassName()
    {
        synchronized(monitor())
        {
            check_orphaned();
            // A presence test only, as in isSetPage.
            return get_store().find_attribute_user(CLASSNAME$6) != null;
        }
    }

    public void setClassName(java.lang.String className)
    {
        synchronized(monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target;
            target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(CLASSNAME$6);
            if (target == null)
            {
                // Creates className on first set, like the other attribute setters.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(CLASSNAME$6);
            }
            target.setStringValue(className);
        }
    }

    public void xsetClassName(org.apache.xmlbeans.XmlString className)
    {
        synchronized(monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target;
            target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(CLASSNAME$6);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(CLASSNAME$6);
            }
            target.set(className);
        }
    }

    public void unsetClassName()
    {
        synchronized(monitor())
        {
            check_orphaned();
            // Removes className, so getClassName returns null afterwards.
            get_store().remove_attribute(CLASSNAME$6);
        }
    }

    public java.lang.String getContext()
    {
        synchronized(monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target;
            target = null;
            // Returns the context text, or null when the attribute is missing.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(CONTEXT$8);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    public org.apache.xmlbeans.XmlString xgetContext()
    {
        synchronized(monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target;
            target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(CONTEXT$8);
            return target;
        }
    }

    public boolean isSetContext()
    {
        synchronized(monitor())
        {
            check_orphaned();
            // True whenever the context attribute exists, whatever its value.
            return get_store().find_attribute_user(CONTEXT$8) != null;
        }
    }

    public void setContext(java.lang.String context)
    {
        synchronized(monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target;
            target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(CONTEXT$8);
            if (target == null)
            {
                // The first set adds the attribute; later sets overwrite it in place.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(CONTEXT$8);
            }
            target.setStringValue(context);
        }
    }

    public void xsetContext(org.apache.xmlbeans.XmlString context)
    {
        synchronized(monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target;
            target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(CONTEXT$8);
            if (target == null)
            {
                // Adds the attribute when it is missing, before copying the typed value into it.
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(CONTEXT$8);
            }
            target.set(context);
        }
    }

    public void unsetContext()
    {
        synchronized(monitor())
        {
            check_orphaned();
            // Removes context; isSetContext then reports false.
            get_store().remove_attribute(CONTEXT$8);
        }
    }
}
