/*
 * Implements a config element over the XmlBeans store: one webFramework child element plus a
 * string name attribute and an int savingPeriod attribute. The element methods read the first
 * child, overwrite it or create it, or append a new one. Attribute getters convert the stored
 * text, setters create the attribute on first use, and the x-prefixed methods work with the typed
 * XmlString or XmlInt node directly. Neither attribute has isSet or unset methods here.
 */
package com.ixretia.tools.ct.ui.client.xml.webui.impl;

import com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean;

public class ConfigBeanImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements
        com.ixretia.tools.ct.ui.client.xml.webui.ConfigBean {

    /**
     * These are unqualified names: webFramework is matched as a child element, and name and
     * savingPeriod as attributes.
     */
    private static final javax.xml.namespace.QName WEBFRAMEWORK$0 =
            new javax.xml.namespace.QName("", "webFramework");
    private static final javax.xml.namespace.QName NAME$2 =
            new javax.xml.namespace.QName("", "name");
    private static final javax.xml.namespace.QName SAVINGPERIOD$4 =
            new javax.xml.namespace.QName("", "savingPeriod");

    public ConfigBeanImpl(
            org.apache.xmlbeans.SchemaType sType) {
        // Hands the schema type to the superclass, which owns the store.
        super(sType);
    }

    public WebFrameworkBean getWebFramework() {
        synchronized (monitor()) {
            check_orphaned();
            com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean target;
            target = null;
            // Reads only the first webFramework child, and returns null when there is none.
            target = (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) get_store().find_element_user(WEBFRAMEWORK$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    public void setWebFramework(WebFrameworkBean webFramework) {
        synchronized (monitor()) {
            check_orphaned();
            com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean target;
            target = null;
            target = (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) get_store().find_element_user(WEBFRAMEWORK$0, 0);
            if (target == null) {
                // Created on demand, so setWebFramework also works on a config that has no child
                // yet.
                target = (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) get_store().add_element_user(WEBFRAMEWORK$0);
            }
            // Overwrites the existing child's content with that of webFramework.
            target.set(webFramework);
        }
    }

    public WebFrameworkBean addNewWebFramework() {
        synchronized (monitor()) {
            check_orphaned();
            com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean target;
            target = null;
            // Appends without looking for an existing child first.
            target = (com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean) get_store().add_element_user(WEBFRAMEWORK$0);
            return target;
        }
    }

    public java.lang.String getName() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target;
            target = null;
            // An absent name yields null, not an empty string.
            target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user(NAME$2);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    public org.apache.xmlbeans.XmlString xgetName() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target;
            target = null;
            target = (org.apache.xmlbeans.XmlString) get_store().find_attribute_user(NAME$2);
            return target;
        }
    }

    public void setName(java.lang.String name) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target;
            target = null;
            target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user(NAME$2);
            // Find-or-create keeps a single name attribute however often this is called.
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue) get_store().add_attribute_user(NAME$2);
            }
            target.setStringValue(name);
        }
    }

    public void xsetName(org.apache.xmlbeans.XmlString name) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target;
            target = null;
            target = (org.apache.xmlbeans.XmlString) get_store().find_attribute_user(NAME$2);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString) get_store().add_attribute_user(NAME$2);
            }
            target.set(name);
        }
    }

    public int getSavingPeriod() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target;
            target = null;
            target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user(SAVINGPERIOD$4);
            if (target == null) {
                // A missing savingPeriod reads as 0, so an absent attribute and an explicit 0 look
                // the same here. In this class, only xgetSavingPeriod returning null tells them
                // apart.
                return 0;
            }
            // Converts the stored text to an int; for example, savingPeriod="30" gives 30.
            return target.getIntValue();
        }
    }

    public org.apache.xmlbeans.XmlInt xgetSavingPeriod() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlInt target;
            target = null;
            // Returns the typed node or null, so callers can see whether savingPeriod exists.
            target = (org.apache.xmlbeans.XmlInt) get_store().find_attribute_user(SAVINGPERIOD$4);
            return target;
        }
    }

    public void setSavingPeriod(int savingPeriod) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target;
            target = null;
            target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user(SAVINGPERIOD$4);
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue) get_store().add_attribute_user(SAVINGPERIOD$4);
            }
            // Stores the int as attribute text, so 15 becomes "15"; the attribute is created first
            // when it is missing.
            target.setIntValue(savingPeriod);
        }
    }

    public void xsetSavingPeriod(org.apache.xmlbeans.XmlInt savingPeriod) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlInt target;
            target = null;
            target = (org.apache.xmlbeans.XmlInt) get_store().find_attribute_user(SAVINGPERIOD$4);
            if (target == null) {
                // Same find-or-create step, then copies the value from the given XmlInt.
                target = (org.apache.xmlbeans.XmlInt) get_store().add_attribute_user(SAVINGPERIOD$4);
            }
            target.set(savingPeriod);
        }
    }
}
