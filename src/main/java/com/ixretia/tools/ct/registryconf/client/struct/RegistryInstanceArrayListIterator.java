/*
 * Wraps a ListIterator so callers move forward and back through RegistryInstance elements without
 * casting; each call goes straight to the wrapped iterator.
 */
package com.ixretia.tools.ct.registryconf.client.struct;

import java.io.Serializable;
import java.util.ListIterator;

public class RegistryInstanceArrayListIterator implements Serializable {

    private ListIterator listIterator;

    /**
     * Protected, so instances come from the list's registryInstanceArrayListIterator methods, from
     * subclasses or from this package.
     */
    protected RegistryInstanceArrayListIterator(ListIterator listIterator) {
        this.listIterator = listIterator;
    }

    public boolean hasNext() {
        return listIterator.hasNext();
    }

    /**
     * Casts each element, so an element of another type throws ClassCastException here.
     */
    public RegistryInstance next() {
        return (RegistryInstance) listIterator.next();
    }

    public boolean hasPrevious() {
        return listIterator.hasPrevious();
    }

    public RegistryInstance previous() {
        return (RegistryInstance) listIterator.previous();
    }

    public int nextIndex() {
        return listIterator.nextIndex();
    }

    public int previousIndex() {
        return listIterator.previousIndex();
    }

    public void remove() {
        listIterator.remove();
    }

    public void set(RegistryInstance registryInstance) {
        listIterator.set(registryInstance);
    }

    public void add(RegistryInstance registryInstance) {
        listIterator.add(registryInstance);
    }
}
