/*
 * Implements the webFramework XML type as a live view over an XMLBeans store, with two independent
 * repeating child sequences, component and task, each matched by an unqualified element name.
 * Every accessor takes the document-wide lock from monitor() and calls check_orphaned() before it
 * reads or edits the store, so callers always work on the current XML and not on a cached copy.
 * Indexes passed to the per-element methods count only elements of that one name, so task 0 is the
 * first task even when components come before it.
 */
package com.ixretia.tools.ct.ui.client.xml.webui.impl;

/**
 * An XML complex type.
 * Localname: webFramework
 * Namespace: 
 * Java type: com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean
 */
public class WebFrameworkBeanImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean
{
    
    public WebFrameworkBeanImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Both names use the empty namespace URI, so only unqualified component and task children
     * match; an element with the same local name in some namespace is not equal to these QNames.
     */
    private static final javax.xml.namespace.QName COMPONENT$0 
        = new javax.xml.namespace.QName("", "component");
    private static final javax.xml.namespace.QName TASK$2 
        = new javax.xml.namespace.QName("", "task");
    
    
    /**
     * Gets array of all "component" elements
     */
    public com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean[] getComponentArray()
    {
        // Holding the monitor for the whole call stops other threads sharing the document from
        // changing the store between the search and the copy into the array.
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Matches are appended in document order; when there are none the list stays empty and
            // a zero-length array is returned rather than null.
            get_store().find_all_element_users(COMPONENT$0, targetList);
            com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean[] result = new com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "component" element
     */
    public com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean getComponentArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean target = null;
            target = (com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean)get_store().find_element_user(COMPONENT$0, i);
            // The store yields null instead of throwing when fewer than i+1 component elements
            // exist; with two components, i = 2 reaches this branch and raises
            // IndexOutOfBoundsException.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "component" element
     */
    public int sizeOfComponentArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts component children only, so the result is the exclusive upper bound for the
            // indexed getter and setter.
            return get_store().count_elements(COMPONENT$0);
        }
    }
    
    /**
     * Sets array of all "component" element
     */
    public void setComponentArray(com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean[] componentArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The inherited arraySetterHelper rewrites the whole component sequence from the given
            // array.
            arraySetterHelper(componentArray, COMPONENT$0);
        }
    }
    
    /**
     * Sets ith "component" element
     */
    public void setComponentArray(int i, com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean component)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean target = null;
            target = (com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean)get_store().find_element_user(COMPONENT$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // The element already at position i is overwritten, so no sibling moves; an index
            // equal to sizeOfComponentArray() throws above rather than appending.
            target.set(component);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "component" element
     */
    public com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean insertNewComponent(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean target = null;
            // Inserting at i moves the component formerly at i to i+1, and the returned bean is
            // the new node in the store, ready to be filled.
            target = (com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean)get_store().insert_element_user(COMPONENT$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "component" element
     */
    public com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean addNewComponent()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean target = null;
            target = (com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean)get_store().add_element_user(COMPONENT$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "component" element
     */
    public void removeComponent(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Each removal shifts every later component down one index: removing 0 and then 1 from
            // a, b, c removes a and c, so several removals by index should go from highest to
            // lowest.
            get_store().remove_element(COMPONENT$0, i);
        }
    }
    
    /**
     * Gets array of all "task" elements
     */
    public com.ixretia.tools.ct.ui.client.xml.webui.TaskBean[] getTaskArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Tasks are gathered separately from components, so the array holds only task children
            // in document order even when the two kinds are interleaved.
            get_store().find_all_element_users(TASK$2, targetList);
            com.ixretia.tools.ct.ui.client.xml.webui.TaskBean[] result = new com.ixretia.tools.ct.ui.client.xml.webui.TaskBean[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "task" element
     */
    public com.ixretia.tools.ct.ui.client.xml.webui.TaskBean getTaskArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.ixretia.tools.ct.ui.client.xml.webui.TaskBean target = null;
            target = (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean)get_store().find_element_user(TASK$2, i);
            // With three task elements any i of 3 or more lands here, because the store returns
            // null instead of throwing.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "task" element
     */
    public int sizeOfTaskArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(TASK$2);
        }
    }
    
    /**
     * Sets array of all "task" element
     */
    public void setTaskArray(com.ixretia.tools.ct.ui.client.xml.webui.TaskBean[] taskArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(taskArray, TASK$2);
        }
    }
    
    /**
     * Sets ith "task" element
     */
    public void setTaskArray(int i, com.ixretia.tools.ct.ui.client.xml.webui.TaskBean task)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.ixretia.tools.ct.ui.client.xml.webui.TaskBean target = null;
            target = (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean)get_store().find_element_user(TASK$2, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // As with components, the existing task is overwritten in place and the number of
            // tasks does not change.
            target.set(task);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "task" element
     */
    public com.ixretia.tools.ct.ui.client.xml.webui.TaskBean insertNewTask(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.ixretia.tools.ct.ui.client.xml.webui.TaskBean target = null;
            target = (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean)get_store().insert_element_user(TASK$2, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "task" element
     */
    public com.ixretia.tools.ct.ui.client.xml.webui.TaskBean addNewTask()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.ixretia.tools.ct.ui.client.xml.webui.TaskBean target = null;
            target = (com.ixretia.tools.ct.ui.client.xml.webui.TaskBean)get_store().add_element_user(TASK$2);
            return target;
        }
    }
    
    /**
     * Removes the ith "task" element
     */
    public void removeTask(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later tasks shift down one index, the same rule as removeComponent; component
            // positions are not affected.
            get_store().remove_element(TASK$2, i);
        }
    }
}
