/*
 * Wraps a ListIterator over the list of a TaskParameterArrayList and casts each element it returns
 * to TaskParameter. The protected constructor means instances come from that list's factory
 * methods or from same-package code.
 */
package com.ixretia.tools.ct.struct.ui;

import java.io.Serializable;
import java.util.ListIterator;

public class TaskParameterArrayListIterator implements Serializable {

    private static final long serialVersionUID = 5669882866835051485L;
    private ListIterator listIterator;

    protected TaskParameterArrayListIterator(ListIterator listIterator) {
        this.listIterator = listIterator;
    }

    public boolean hasNext() {
        return listIterator.hasNext();
    }

    public TaskParameter next() {
        return (TaskParameter) listIterator.next();
    }

    public boolean hasPrevious() {
        return listIterator.hasPrevious();
    }

    public TaskParameter previous() {
        return (TaskParameter) listIterator.previous();
    }

    public int nextIndex() {
        return listIterator.nextIndex();
    }

    public int previousIndex() {
        return listIterator.previousIndex();
    }

    /**
     * Under the ListIterator contract, remove and set apply to the element last returned by next
     * or previous, throw IllegalStateException without one, and change the list directly.
     */
    public void remove() {
        listIterator.remove();
    }

    public void set(TaskParameter taskParameter) {
        listIterator.set(taskParameter);
    }

    public void add(TaskParameter taskParameter) {
        listIterator.add(taskParameter);
    }

}
