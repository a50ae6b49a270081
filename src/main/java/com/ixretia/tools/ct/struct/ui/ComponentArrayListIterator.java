/*
 * Wraps a ListIterator over the list of a ComponentArrayList and casts each element it returns to
 * Component. Instances come from that list's factory methods because the constructor is protected.
 */
package com.ixretia.tools.ct.struct.ui;

import java.io.Serializable;
import java.util.ListIterator;

public class ComponentArrayListIterator implements Serializable {

    private static final long serialVersionUID = -3776556231611984158L;
    private ListIterator listIterator;

    protected ComponentArrayListIterator(ListIterator listIterator) {
        this.listIterator = listIterator;
    }

    public boolean hasNext() {
        return listIterator.hasNext();
    }

    public Component next() {
        return (Component) listIterator.next();
    }

    public boolean hasPrevious() {
        return listIterator.hasPrevious();
    }

    public Component previous() {
        return (Component) listIterator.previous();
    }

    public int nextIndex() {
        return listIterator.nextIndex();
    }

    public int previousIndex() {
        return listIterator.previousIndex();
    }

    /**
     * Under the ListIterator contract, remove and set need a preceding next or previous, or they
     * throw IllegalStateException; both change the backing list.
     */
    public void remove() {
        listIterator.remove();
    }

    public void set(Component component) {
        listIterator.set(component);
    }

    public void add(Component component) {
        listIterator.add(component);
    }

}
