/*
 * Wraps a ListIterator over the list of a ParameterArrayList and casts the elements it returns to
 * Parameter. Only that list's factory methods and same-package code can build one, because the
 * constructor is protected.
 */
package com.ixretia.tools.ct.struct.ui;

import java.io.Serializable;
import java.util.ListIterator;

public class ParameterArrayListIterator implements Serializable {

    private static final long serialVersionUID = -8352999883186977295L;
    private ListIterator listIterator;

    protected ParameterArrayListIterator(ListIterator listIterator) {
        this.listIterator = listIterator;
    }

    public boolean hasNext() {
        return listIterator.hasNext();
    }

    public Parameter next() {
        return (Parameter) listIterator.next();
    }

    public boolean hasPrevious() {
        return listIterator.hasPrevious();
    }

    public Parameter previous() {
        return (Parameter) listIterator.previous();
    }

    public int nextIndex() {
        return listIterator.nextIndex();
    }

    public int previousIndex() {
        return listIterator.previousIndex();
    }

    /**
     * remove and set act on the element last returned by next or previous; without such a call
     * they throw IllegalStateException, and they write through to the list.
     */
    public void remove() {
        listIterator.remove();
    }

    public void set(Parameter parameter) {
        listIterator.set(parameter);
    }

    public void add(Parameter parameter) {
        listIterator.add(parameter);
    }

}
