/*
 * Holds an ordered list of Property items on top of UDDIList, with typed overloads that mostly
 * pass straight to the superclass. Element reads, array conversion, iterators and sub-lists use
 * the inherited list field directly and cast the result to Property. Properties keeps one of these
 * for its property definitions and calls its check, normalize, clone and equals.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIList;

public class PropertyArrayList extends UDDIList implements Cloneable, Serializable {

    public PropertyArrayList() {
    }

    public PropertyArrayList(Property[] propertyArrayList) {
        // Goes through fromArray, so a null array leaves the new list empty.
        fromArray(propertyArrayList);
    }

    public PropertyArrayList(Property property) {
        add(property);
    }

    private PropertyArrayList(List list) {
        super(list);
    }

    public void check() throws InvalidParameterException {
        super.check();
    }

    public boolean equals(Object object) {
        if (this == object)
            return true;
        // Only another PropertyArrayList can be equal, even when a different UDDIList holds the
        // same items; the item comparison is left to the superclass.
        if (!(object instanceof PropertyArrayList))
            return false;
        if (!super.equals(object))
            return false;
        return true;
    }

    public int size() {
        return super.size();
    }

    public boolean isEmpty() {
        return super.isEmpty();
    }

    public boolean contains(Property object) {
        return super.contains(object);
    }

    public Iterator iterator() {
        return super.iterator();
    }

    public Property[] toArray() {
        // The zero-length Property array lets toArray allocate a typed array of the list's size,
        // so the cast to Property[] holds; for example, three items give a Property[3].
        return (Property[]) list.toArray(new Property[0]);
    }

    public void fromArray(Property[] propertyArrayList) {
        // A null array returns before clear and keeps the current contents; a non-null array, even
        // an empty one, replaces them, with items added in array order.
        if (propertyArrayList == null)
            return;
        super.clear();
        for (int i = 0; i < propertyArrayList.length; i++)
            add(propertyArrayList[i]);
    }

    public boolean add(Property object) {
        return super.add(object);
    }

    public boolean remove(Property object) {
        return super.remove(object);
    }

    public boolean containsAll(PropertyArrayList collection) {
        return super.containsAll(collection);
    }

    public boolean addAll(PropertyArrayList collection) {
        return super.addAll(collection);
    }

    public boolean addAll(int index, PropertyArrayList collection) {
        return super.addAll(index, collection);
    }

    public boolean removeAll(PropertyArrayList collection) {
        return super.removeAll(collection);
    }

    public boolean retainAll(PropertyArrayList collection) {
        return super.retainAll(collection);
    }

    public void clear() {
        super.clear();
    }

    public Property get(int index) {
        return (Property) list.get(index);
    }

    public Property set(int index, Property object) {
        return (Property) super.set(index, object);
    }

    public void add(int index, Property object) {
        super.add(index, object);
    }

    public Property remove(int index) {
        return (Property) list.remove(index);
    }

    public int indexOf(Property object) {
        return super.indexOf(object);
    }

    public int lastIndexOf(Property object) {
        return super.lastIndexOf(object);
    }

    public PropertyArrayListIterator propertyArrayListIterator() {
        // Each call wraps a fresh iterator over the list, starting before the first item.
        return new PropertyArrayListIterator(list.listIterator());
    }

    public PropertyArrayListIterator propertyArrayListIterator(int index) {
        return new PropertyArrayListIterator(list.listIterator(index));
    }

    public PropertyArrayList subList(int fromIndex, int toIndex) {
        return new PropertyArrayList(list.subList(fromIndex, toIndex));
    }
}
