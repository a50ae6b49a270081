/*
 * Wraps an XML document whose top-level child is a config element and gives typed access to it
 * through the XMLBeans store. Each accessor locks the shared monitor() and calls check_orphaned
 * before touching the store, so calls on one document run one at a time.
 */
package com.ixretia.tools.ct.ui.client.xml.webui.impl;

import com.ixretia.tools.ct.ui.client.xml.webui.ConfigBean;
import com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ConfigDocumentBeanImpl extends XmlComplexContentImpl implements ConfigDocumentBean
{
    /**
     * The name has no namespace, so only an unqualified config element matches.
     */
    private static final QName CONFIG$0 = new QName("", "config");
    
    public ConfigDocumentBeanImpl(SchemaType sType)
    {
        super(sType);
    }
    
    public ConfigBean getConfig()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ConfigBean target = null;
            target = (ConfigBean)get_store().find_element_user(CONFIG$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    public void setConfig(ConfigBean config)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ConfigBean target = null;
            // Looks for an existing first config before adding one, so repeated calls overwrite
            // that element instead of piling up new ones.
            target = (ConfigBean)get_store().find_element_user(CONFIG$0, 0);
            if (target == null)
            {
                target = (ConfigBean)get_store().add_element_user(CONFIG$0);
            }
            // set copies the argument's content into the stored element instead of attaching the
            // argument itself.
            target.set(config);
        }
    }
    
    public ConfigBean addNewConfig()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ConfigBean target = null;
            // Appends without checking, so calling this when a config already exists gives a
            // second one, and getConfig keeps returning the first.
            target = (ConfigBean)get_store().add_element_user(CONFIG$0);
            return target;
        }
    }
}
