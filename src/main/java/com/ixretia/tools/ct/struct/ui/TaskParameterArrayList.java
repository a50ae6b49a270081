/*
 * Typed list of TaskParameter elements built on UDDIList. Most methods narrow a parameter or
 * return type and hand the call to the superclass. toArray, get, remove(int), subList and both
 * iterator factories read the inherited list field directly and cast what they find. A stored
 * element that is not a TaskParameter makes those reads throw. TaskParameterArrayListIterator
 * wraps a ListIterator over that same list, so changes made through it appear here.
 */
package com.ixretia.tools.ct.struct.ui;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIList;

public class TaskParameterArrayList extends UDDIList implements Cloneable, Serializable {

    private static final long serialVersionUID = 4413382651933752339L;

    public TaskParameterArrayList() {
        super();
    }

    /**
     * A null array leaves the new list empty, because fromArray skips null.
     */
    public TaskParameterArrayList(TaskParameter[] taskParameterArrayList) {
        this();
        fromArray(taskParameterArrayList);
    }

    public TaskParameterArrayList(TaskParameter taskParameter) {
        this();
        add(taskParameter);
    }

    /**
     * Called only by subList, to wrap the List that list.subList returns.
     */
    private TaskParameterArrayList(List list) {
        super(list);
    }

    public void check() throws InvalidParameterException {
        super.check();
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The type check before super.equals means a TaskParameterArrayList never equals a
        // ParameterArrayList or TaskArrayList, even when the elements match one for one.
        if ((obj instanceof TaskParameterArrayList) == false)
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

    public boolean contains(TaskParameter taskParameter) {
        return super.contains(taskParameter);
    }

    public Iterator iterator() {
        return super.iterator();
    }

    public TaskParameter[] toArray() {
        // The zero-length TaskParameter array sets the runtime type of the result, so the cast
        // cannot fail on type; a list of five elements returns a new TaskParameter[5].
        return (TaskParameter[]) list.toArray(new TaskParameter[0]);
    }

    /**
     * Null returns immediately and the list is unchanged. Any other array, even an empty one,
     * first clears the list: [x, y] followed by fromArray([z]) leaves [z], and fromArray of an
     * empty array leaves [].
     */
    public void fromArray(TaskParameter[] taskParameterArrayList) {
        if (taskParameterArrayList == null)
            return;
        super.clear();
        for (int i = 0; i < taskParameterArrayList.length; ++i)
            add(taskParameterArrayList[i]);
    }

    public boolean add(TaskParameter taskParameter) {
        return super.add(taskParameter);
    }

    public boolean remove(TaskParameter taskParameter) {
        return super.remove(taskParameter);
    }

    public boolean containsAll(TaskParameterArrayList taskParameterArrayList) {
        return super.containsAll(taskParameterArrayList);
    }

    public boolean addAll(TaskParameterArrayList taskParameterArrayList) {
        return super.addAll(taskParameterArrayList);
    }

    public boolean addAll(int index, TaskParameterArrayList taskParameterArrayList) {
        return super.addAll(index, taskParameterArrayList);
    }

    public boolean removeAll(TaskParameterArrayList taskParameterArrayList) {
        return super.removeAll(taskParameterArrayList);
    }

    public boolean retainAll(TaskParameterArrayList taskParameterArrayList) {
        return super.retainAll(taskParameterArrayList);
    }

    public void clear() {
        super.clear();
    }

    public TaskParameter get(int index) {
        // Throws IndexOutOfBoundsException when the index is outside 0 to size()-1, and
        // ClassCastException when the stored element is not a TaskParameter.
        return (TaskParameter) list.get(index);
    }

    public TaskParameter set(int index, TaskParameter taskParameter) {
        return (TaskParameter) super.set(index, taskParameter);
    }

    public void add(int index, TaskParameter taskParameter) {
        super.add(index, taskParameter);
    }

    public TaskParameter remove(int index) {
        return (TaskParameter) list.remove(index);
    }

    public int indexOf(TaskParameter taskParameter) {
        return super.indexOf(taskParameter);
    }

    public int lastIndexOf(TaskParameter taskParameter) {
        return super.lastIndexOf(taskParameter);
    }

    /**
     * Has a return type, so it is a method despite the class name; the cursor starts before the
     * first element.
     */
    public TaskParameterArrayListIterator TaskParameterArrayListIterator() {
        return new TaskParameterArrayListIterator(list.listIterator());
    }

    /**
     * Accepts indexes 0 through size(); with two elements an index of 2 starts at the end, and 3
     * throws IndexOutOfBoundsException.
     */
    public TaskParameterArrayListIterator TaskParameterArrayListIterator(int index) {
        return new TaskParameterArrayListIterator(list.listIterator(index));
    }

    public TaskParameterArrayList subList(int fromIndex, int toIndex) {
        return new TaskParameterArrayList(list.subList(fromIndex, toIndex));
    }

}
