/*
 * Wraps a ListIterator over the list of a TaskArrayList and casts the elements it returns to Task.
 * The protected constructor leaves creation to that list and to same-package code.
 */
package com.ixretia.tools.ct.struct.ui;

import java.io.Serializable;
import java.util.ListIterator;

public class TaskArrayListIterator implements Serializable {

    private static final long serialVersionUID = -4265441782111197791L;
    private ListIterator listIterator;

    protected TaskArrayListIterator(ListIterator listIterator) {
        this.listIterator = listIterator;
    }

    public boolean hasNext() {
        return listIterator.hasNext();
    }

    public Task next() {
        return (Task) listIterator.next();
    }

    public boolean hasPrevious() {
        return listIterator.hasPrevious();
    }

    public Task previous() {
        return (Task) listIterator.previous();
    }

    public int nextIndex() {
        return listIterator.nextIndex();
    }

    public int previousIndex() {
        return listIterator.previousIndex();
    }

    /**
     * Following the ListIterator rules, remove and set need a prior next or previous, else they
     * throw IllegalStateException; both write through to the list.
     */
    public void remove() {
        listIterator.remove();
    }

    public void set(Task task) {
        listIterator.set(task);
    }

    public void add(Task task) {
        listIterator.add(task);
    }

}
