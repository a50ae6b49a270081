/*
 * Typed list of Task elements built on UDDIList. Most members narrow types and delegate to the
 * superclass. toArray, get, remove(int), subList and the iterator factories read the inherited
 * list field directly and cast its elements. A non-Task element stored there therefore makes those
 * reads throw. TaskArrayListIterator shares the same list, so its edits show up here.
 */
package com.ixretia.tools.ct.struct.ui;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIList;

public class TaskArrayList extends UDDIList implements Cloneable, Serializable {

    private static final long serialVersionUID = 5205411678094438694L;

    public TaskArrayList() {
        super();
    }

    /**
     * Passing null produces an empty list, because fromArray ignores null.
     */
    public TaskArrayList(Task[] taskArrayList) {
        this();
        fromArray(taskArrayList);
    }

    public TaskArrayList(Task task) {
        this();
        add(task);
    }

    /**
     * Reached only from subList, wrapping the List that list.subList returns.
     */
    private TaskArrayList(List list) {
        super(list);
    }

    public void check() throws InvalidParameterException {
        super.check();
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Rejecting other types before super.equals keeps a TaskArrayList from ever equaling a
        // TaskParameterArrayList with the same contents.
        if ((obj instanceof TaskArrayList) == false)
            return false;
        if (super.equals(obj) == false)
            return false;
        return true;
    }

    public int size() {
        return super.size();
    }

    public boolean isEmpty() {
        return super.isEmpty();
    }

    public boolean contains(Task task) {
        return super.contains(task);
    }

    public Iterator iterator() {
        return super.iterator();
    }

    public Task[] toArray() {
        // The empty Task array sets the runtime type of the returned array; four elements yield a
        // new Task[4].
        return (Task[]) list.toArray(new Task[0]);
    }

    /**
     * Null is ignored and the contents remain. Otherwise the list is cleared and refilled in array
     * order: [t1, t2] followed by fromArray([t3]) ends as [t3].
     */
    public void fromArray(Task[] taskArrayList) {
        if (taskArrayList == null)
            return;
        super.clear();
        for (int i = 0; i < taskArrayList.length; ++i)
            add(taskArrayList[i]);
    }

    public boolean add(Task task) {
        return super.add(task);
    }

    public boolean remove(Task task) {
        return super.remove(task);
    }

    public boolean containsAll(TaskArrayList taskArrayList) {
        return super.containsAll(taskArrayList);
    }

    public boolean addAll(TaskArrayList taskArrayList) {
        return super.addAll(taskArrayList);
    }

    public boolean addAll(int index, TaskArrayList taskArrayList) {
        return super.addAll(index, taskArrayList);
    }

    public boolean removeAll(TaskArrayList taskArrayList) {
        return super.removeAll(taskArrayList);
    }

    public boolean retainAll(TaskArrayList taskArrayList) {
        return super.retainAll(taskArrayList);
    }

    public void clear() {
        super.clear();
    }

    public Task get(int index) {
        // Throws IndexOutOfBoundsException outside 0 to size()-1, and ClassCastException for a
        // non-Task element.
        return (Task) list.get(index);
    }

    public Task set(int index, Task task) {
        return (Task) super.set(index, task);
    }

    public void add(int index, Task task) {
        super.add(index, task);
    }

    public Task remove(int index) {
        return (Task) list.remove(index);
    }

    public int indexOf(Task task) {
        return super.indexOf(task);
    }

    public int lastIndexOf(Task task) {
        return super.lastIndexOf(task);
    }

    /**
     * A method named like the class; the cursor starts before the first element.
     */
    public TaskArrayListIterator TaskArrayListIterator() {
        return new TaskArrayListIterator(list.listIterator());
    }

    /**
     * Valid indexes are 0 to size(); any other index throws IndexOutOfBoundsException.
     */
    public TaskArrayListIterator TaskArrayListIterator(int index) {
        return new TaskArrayListIterator(list.listIterator(index));
    }

    public TaskArrayList subList(int fromIndex, int toIndex) {
        return new TaskArrayList(list.subList(fromIndex, toIndex));
    }

}
