/*
 * Implements the document that wraps a single component element. getComponent reads the first
 * component child, setComponent overwrites it or creates it when missing, and addNewComponent
 * appends a fresh empty one.
 */
package com.ixretia.tools.ct.ui.client.xml.webui.impl;

import com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean;

public class ComponentDocumentBeanImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.ixretia.tools.ct.ui.client.xml.webui.ComponentDocumentBean
{

    private static final javax.xml.namespace.QName COMPONENT$0 =
            new javax.xml.namespace.QName("", "component");

    public ComponentDocumentBeanImpl(
            org.apache.xmlbeans.SchemaType sType)
    {
        // Passes the schema type to the superclass, which supplies the store.
        super(sType);
    }

    public ComponentBean getComponent()
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean target;
            target = null;
            // Index 0 is the first component child; the result is null when the document has none
            // yet.
            target = (com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean)get_store().find_element_user(COMPONENT$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    public void setComponent(ComponentBean component)
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean target;
            target = null;
            target = (com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean)get_store().find_element_user(COMPONENT$0, 0);
            if (target == null)
            {
                // Creating the child on demand lets setComponent work on an empty document without
                // a prior addNewComponent.
                target = (com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean)get_store().add_element_user(COMPONENT$0);
            }
            target.set(component);
        }
    }

    public ComponentBean addNewComponent()
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean target;
            target = null;
            // Appends without checking for an existing component, unlike setComponent.
            target = (com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean)get_store().add_element_user(COMPONENT$0);
            return target;
        }
    }
}
