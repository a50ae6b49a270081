/*
 * Wraps a list iterator over an AnnotationArrayList's backing list, forwarding each call and
 * casting returned elements to Annotation, so removals, replacements and insertions made here
 * change that list.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import java.io.Serializable;
import java.util.ListIterator;

public class AnnotationArrayListIterator implements Serializable {

    private ListIterator listIterator;

    /**
     * Protected, so code outside this package and its subclasses gets instances from
     * AnnotationArrayList's annotationArrayListIterator methods.
     */
    protected AnnotationArrayListIterator(ListIterator listIterator) {
        this.listIterator = listIterator;
    }

    public boolean hasNext() {
        return listIterator.hasNext();
    }

    public Annotation next() {
        return (Annotation) listIterator.next();
    }

    public boolean hasPrevious() {
        return false;
    }

    public Annotation previous() {
        return (Annotation) listIterator.previous();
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

    public void set(Annotation annotation) {
        listIterator.set(annotation);
    }

    public void add(Annotation annotation) {
        listIterator.add(annotation);
    }
}
