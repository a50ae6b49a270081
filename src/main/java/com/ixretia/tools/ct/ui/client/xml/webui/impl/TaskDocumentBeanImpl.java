/*
 * Wraps a document whose top-level child is a task element and exposes it as a TaskBean through
 * the XMLBeans store. Each call runs under monitor() after check_orphaned. getTask and setTask
 * work on the first task found, while addNewTask appends one without checking.
 */
package com.ixretia.tools.ct.ui.client.xml.webui.impl;

import com.ixretia.tools.ct.ui.client.xml.webui.TaskBean;
import com.ixretia.tools.ct.ui.client.xml.webui.TaskDocumentBean;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class TaskDocumentBeanImpl extends XmlComplexContentImpl implements TaskDocumentBean
{
    /**
     * Unqualified name; a task element in a namespace would not match.
     */
    private static final QName TASK$0 = new QName("", "task");
    
    public TaskDocumentBeanImpl(SchemaType sType)
    {
        super(sType);
    }
    
    public TaskBean getTask()
    {
        synchronized (monitor())
        {
            check_orphaned();
            TaskBean target = null;
            target = (TaskBean)get_store().find_element_user(TASK$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    public void setTask(TaskBean task)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TaskBean target = null;
            // Reuses the first task if one exists, so repeated calls replace its content instead
            // of adding elements.
            target = (TaskBean)get_store().find_element_user(TASK$0, 0);
            if (target == null)
            {
                target = (TaskBean)get_store().add_element_user(TASK$0);
            }
            // Copies the argument's content into the task just found or created.
            target.set(task);
        }
    }
    
    public TaskBean addNewTask()
    {
        synchronized (monitor())
        {
            check_orphaned();
            TaskBean target = null;
            // Appends unconditionally; getTask still returns the first task afterwards.
            target = (TaskBean)get_store().add_element_user(TASK$0);
            return target;
        }
    }
}
