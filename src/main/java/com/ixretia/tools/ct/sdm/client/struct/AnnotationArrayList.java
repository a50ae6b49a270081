package com.ixretia.tools.ct.sdm.client.struct;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIList;

/**
 * Typed list of Annotation over UDDIList; the typed overloads route to the untyped superclass
 * list.
 */
public class AnnotationArrayList extends UDDIList implements Cloneable, Serializable {


    public AnnotationArrayList() {
        super();
    }

    /**
     * A null array yields an empty list because fromArray ignores null.
     */
    public AnnotationArrayList(Annotation[] annotationArrayList) {
        super();
        fromArray(annotationArrayList);
    }

    public AnnotationArrayList(Annotation annotation) {
        super();
        add(annotation);
    }

    /**
     * Wraps the given list without copying, so the sublist shares storage with its parent.
     */
    private AnnotationArrayList(List list) {
        super(list);
    }

    /**
     * Adds no rules for annotations; only the superclass check runs.
     */
    public void check() throws InvalidParameterException {
        super.check();
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof AnnotationArrayList))
            return false;
        // Element comparison is delegated, so two lists are equal only if both are
        // AnnotationArrayList and the superclass finds their contents equal.
        if (!super.equals(o))
            return false;

        return true;
    }

    public int size() {
        return super.size();
    }

    public boolean isEmpty() {
        return super.isEmpty();
    }

    /**
     * @param annotation
     * @return true if this collection contains the annotation
     */
    public boolean contains(Annotation annotation) {
        return super.contains(annotation);
    }

    /**
     * @return an iterator over the elements in this collection with methods next(), hasNext() and remove()
     */
    public Iterator iterator() {
        return super.iterator();
    }

    /**
     * @return an array of com.ixretia.tools.ct.sdm.client.struct.Annotation containing all of the elements in this collection
     */
    public Annotation[] toArray() {
        // The typed zero-length array makes the result an Annotation[]; with the untyped toArray
        // the cast would fail.
        return (Annotation[]) list.toArray(new Annotation[0]);
    }

    /**
     * replaces the content of this collection with the given annotations; a null array leaves it unchanged
     *
     * @param annotationArrayList
     */
    public void fromArray(Annotation[] annotationArrayList) {
        if (annotationArrayList == null) {
            return;
        }
        // Clearing comes after the null test so that a null array keeps the existing contents.
        super.clear();
        for (int i = 0; i < annotationArrayList.length; i++)
            add(annotationArrayList[i]);
    }

    /**
     * @param annotation
     * @return true if this collection changed
     */
    public boolean add(Annotation annotation) {
        return super.add(annotation);
    }

    /**
     * removes a single instance of the specified element from this collection, if it is present
     *
     * @param annotation
     * @return true if an element was removed
     */
    public boolean remove(Annotation annotation) {
        return super.remove(annotation);
    }

    /**
     * returns true if this collection contains all of the elements in the specified collection
     *
     * @param annotationArrayList
     * @return true if all elements are contained
     */
    public boolean containsAll(AnnotationArrayList annotationArrayList) {
        return super.containsAll(annotationArrayList);
    }

    /**
     * adds all of the elements in the specified collection to this collection
     *
     * @param annotationArrayList
     * @return true if this collection changed
     */
    public boolean addAll(AnnotationArrayList annotationArrayList) {
        return super.addAll(annotationArrayList);
    }

    /**
     * adds all of the elements in the specified collection to this collection starting with the specified position
     *
     * @param index
     * @param annotationArrayList
     * @return true if this collection changed
     */
    public boolean addAll(int index, AnnotationArrayList annotationArrayList) {
        return super.addAll(index, annotationArrayList);
    }

    /**
     * removes all the elements in the specified collection from this collection
     *
     * @param annotationArrayList
     * @return true if this collection changed
     */
    public boolean removeAll(AnnotationArrayList annotationArrayList) {
        return super.removeAll(annotationArrayList);
    }

    /**
     * retains only the elements in this collection that are contained in the specified collection
     *
     * @param annotationArrayList
     * @return true if this collection changed
     */
    public boolean retainAll(AnnotationArrayList annotationArrayList) {
        return super.retainAll(annotationArrayList);
    }

    public void clear() {
        super.clear();
    }

    /**
     * returns the element at the specified position in this annotationArrayList
     *
     * @param index
     * @return annotation
     */
    public Annotation get(int index) {
        // Reads the backing list directly; an index outside 0..size()-1 throws
        // IndexOutOfBoundsException.
        return (Annotation) list.get(index);
    }

    /**
     * replaces the element at the specified position in this annotationArrayList with the specified element
     *
     * @param index
     * @param annotation
     * @return annotation
     */
    public Annotation set(int index, Annotation annotation) {
        return (Annotation) super.set(index, annotation);
    }

    /**
     * inserts the specified annotation at the specified position in this annotationArrayList
     *
     * @param index
     * @param annotation
     */
    public void add(int index, Annotation annotation) {
        super.add(index, annotation);
    }

    /**
     * removes the annotation at the specified index from this collection
     *
     * @param index
     * @return annotation
     */
    public Annotation remove(int index) {
        // Removes by position; remove(Annotation) removes by equality, so an int argument picks
        // this overload.
        return (Annotation) list.remove(index);
    }

    /**
     * finds the index of the first occurrence of the object in the annotationArrayList
     *
     * @param annotation
     * @return int
     */
    public int indexOf(Annotation annotation) {
        return super.indexOf(annotation);
    }

    /**
     * finds the index of the last occurrence of the object in the annotationArrayList
     *
     * @param annotation
     * @return int
     */
    public int lastIndexOf(Annotation annotation) {
        return super.lastIndexOf(annotation);
    }

    /**
     * returns the iterator over the elements in list of annotation
     *
     * @return annotationArrayListIterator
     */
    public AnnotationArrayListIterator annotationArrayListIterator() {
        // The wrapper exposes only Annotation-typed access; writes through it change this list.
        return new AnnotationArrayListIterator(list.listIterator());
    }

    /**
     * returns the iterator at the specified position over the elements in the list of annotation
     *
     * @param index
     * @return annotationArrayListIterator
     */
    public AnnotationArrayListIterator annotationArrayListIterator(int index) {
        return new AnnotationArrayListIterator(list.listIterator(index));
    }

    /**
     * Structural changes to this list after taking a sublist invalidate it, as with any java.util
     * sublist view.
     */
    public AnnotationArrayList subList(int fromIndex, int toIndex) {
        return new AnnotationArrayList(list.subList(fromIndex, toIndex));
    }

}
