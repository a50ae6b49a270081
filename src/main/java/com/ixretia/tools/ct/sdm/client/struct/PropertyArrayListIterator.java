/*
 * Walks a PropertyArrayList in either direction, casting each element the wrapped ListIterator
 * yields to Property. It is created through the protected constructor, as PropertyArrayList's
 * iterator factories do.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import java.io.Serializable;
import java.util.ListIterator;

public class PropertyArrayListIterator implements Serializable {

    private ListIterator listIterator;

    protected PropertyArrayListIterator(ListIterator listIterator) {
        this.listIterator = listIterator;
    }

    public boolean hasNext() {
        return listIterator.hasNext();
    }

    public Property next() {
        return (Property) listIterator.next();
    }

    public boolean hasPrevious() {
        return listIterator.hasPrevious();
    }

    public Property previous() {
        return (Property) listIterator.previous();
    }

    public int nextIndex() {
        return listIterator.nextIndex();
    }

    public int previousIndex() {
        return listIterator.previousIndex();
    }

    /**
     * Changes pass through to the backing list and follow ListIterator order rules: remove and set
     * need a prior next or previous.
     */
    public void remove() {
        listIterator.remove();
    }

    public void set(Property object) {
        listIterator.set(object);
    }

    public void add(Property object) {
        listIterator.add(object);
    }
}
