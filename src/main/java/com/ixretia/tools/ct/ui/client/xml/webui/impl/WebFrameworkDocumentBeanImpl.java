/*
 * Wraps the root webFramework element of an XML document, again reading and writing the XMLBeans
 * store under the document monitor after check_orphaned(). getWebFramework only reads,
 * setWebFramework creates the element when it is absent and then overwrites it, and
 * addNewWebFramework appends without looking for an existing one.
 */
package com.ixretia.tools.ct.ui.client.xml.webui.impl;

/**
 * A document containing one webFramework element.
 */
public class WebFrameworkDocumentBeanImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkDocumentBean
{
    
    public WebFrameworkDocumentBeanImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    private static final javax.xml.namespace.QName WEBFRAMEWORK$0 
        = new javax.xml.namespace.QName("", "webFramework");
    
    
    /**
     * Gets the "webFramework" element
     */
    public com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean getWebFramework()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean target = null;
            // Index 0 selects the first root element; when there is none the method returns null
            // instead of throwing, unlike the indexed getters of the webFramework type.
            target = (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean)get_store().find_element_user(WEBFRAMEWORK$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "webFramework" element
     */
    public void setWebFramework(com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean webFramework)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean target = null;
            target = (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean)get_store().find_element_user(WEBFRAMEWORK$0, 0);
            if (target == null)
            {
                // Creating the element on demand lets a caller set the root of an empty document
                // without first calling addNewWebFramework.
                target = (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean)get_store().add_element_user(WEBFRAMEWORK$0);
            }
            target.set(webFramework);
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "webFramework" element
     */
    public com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean addNewWebFramework()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean target = null;
            // No existing root is looked up here, unlike setWebFramework, so the caller receives a
            // fresh empty element.
            target = (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean)get_store().add_element_user(WEBFRAMEWORK$0);
            return target;
        }
    }
}
