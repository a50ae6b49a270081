/*
 * Wraps a document whose top-level child is a parameter element and exposes it as a ParameterBean
 * through the XMLBeans store. getParameter and setParameter work on the first parameter found,
 * while addNewParameter appends one without checking. Each call runs under monitor() after
 * check_orphaned.
 */
package com.ixretia.tools.ct.ui.client.xml.webui.impl;

import com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean;
import com.ixretia.tools.ct.ui.client.xml.webui.ParameterDocumentBean;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ParameterDocumentBeanImpl extends XmlComplexContentImpl implements ParameterDocumentBean
{
    /**
     * Unqualified name; a parameter element in a namespace would not match.
     */
    private static final QName PARAMETER$0 = new QName("", "parameter");
    
    public ParameterDocumentBeanImpl(SchemaType sType)
    {
        super(sType);
    }
    
    public ParameterBean getParameter()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ParameterBean target = null;
            target = (ParameterBean)get_store().find_element_user(PARAMETER$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    public void setParameter(ParameterBean parameter)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ParameterBean target = null;
            // Reuses the first parameter if one exists, so repeated calls replace its content
            // instead of adding elements.
            target = (ParameterBean)get_store().find_element_user(PARAMETER$0, 0);
            if (target == null)
            {
                target = (ParameterBean)get_store().add_element_user(PARAMETER$0);
            }
            // Copies the argument's content into the element just found or created.
            target.set(parameter);
        }
    }
    
    public ParameterBean addNewParameter()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ParameterBean target = null;
            // Appends unconditionally; after a second call getParameter still returns the first
            // element.
            target = (ParameterBean)get_store().add_element_user(PARAMETER$0);
            return target;
        }
    }
}
