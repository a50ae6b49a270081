/*
 * Typed wrapper over a ListIterator: each method forwards to the wrapped iterator, and next and
 * previous cast the element to PropertyDescriptor.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import java.io.Serializable;
import java.util.ListIterator;

public class PropertyDescriptorArrayListIterator implements Serializable {
    private ListIterator listIterator;

    /**
     * Protected, so outside the package instances come only from PropertyDescriptorArrayList's
     * iterator factories.
     */
    protected PropertyDescriptorArrayListIterator(ListIterator listIterator) {
        this.listIterator = listIterator;
    }

    public boolean hasNext() {
        return listIterator.hasNext();
    }

    public PropertyDescriptor next() {
        return (PropertyDescriptor) listIterator.next();
    }

    public boolean hasPrevious() {
        return listIterator.hasPrevious();
    }

    public PropertyDescriptor previous() {
        return (PropertyDescriptor) listIterator.previous();
    }

    public int nextIndex() {
        return listIterator.nextIndex();
    }

    public int previousIndex() {
        return listIterator.previousIndex();
    }

    /**
     * Under ListIterator rules, remove and set need a preceding next or previous with no add or
     * remove since, or they throw IllegalStateException.
     */
    public void remove() {
        listIterator.remove();
    }

    public void set(PropertyDescriptor propertyDescriptor) {
        listIterator.set(propertyDescriptor);
    }

    public void add(PropertyDescriptor propertyDescriptor) {
        listIterator.add(propertyDescriptor);
    }
}
