/*
 * Typed list of PropertyDescriptor built on UDDIList. Most methods forward to the inherited
 * operation with a typed parameter, while get, remove(int), toArray and the iterator factories
 * work on the inherited list field directly and cast. Instances start empty, from an array or from
 * a single item, and subList wraps the result of list.subList through a private constructor.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIList;

public class PropertyDescriptorArrayList extends UDDIList implements Cloneable, Serializable {
    public PropertyDescriptorArrayList() {
        super();
    }

    public PropertyDescriptorArrayList(PropertyDescriptor[] propertyDescriptorArrayList) {
        this();
        fromArray(propertyDescriptorArrayList);
    }

    public PropertyDescriptorArrayList(PropertyDescriptor propertyDescriptor) {
        this();
        add(propertyDescriptor);
    }

    /**
     * Private so that only subList uses it, to wrap the list returned by list.subList.
     */
    private PropertyDescriptorArrayList(List list) {
        super(list);
    }

    public void check() throws InvalidParameterException {
        super.check();
    }

    /**
     * Both objects must be this type before UDDIList.equals is consulted, so this list never
     * equals a plain UDDIList holding the same elements.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof PropertyDescriptorArrayList)) {
            return false;
        }

        if (!super.equals(object)) {
            return false;
        }

        return true;
    }

    public int size() {
        return super.size();
    }

    public boolean isEmpty() {
        return super.isEmpty();
    }

    public boolean contains(PropertyDescriptor propertyDescriptor) {
        return super.contains(propertyDescriptor);
    }

    public Iterator iterator() {
        return super.iterator();
    }

    /**
     * The zero-length array only fixes the element type: List.toArray allocates one of the right
     * size, and an empty list yields an empty array.
     */
    public PropertyDescriptor[] toArray() {
        return (PropertyDescriptor[]) list.toArray(new PropertyDescriptor[0]);
    }

    /**
     * A null array is ignored and leaves the contents unchanged. Otherwise the list is cleared and
     * the items are added in array order, keeping any duplicates.
     */
    public void fromArray(PropertyDescriptor[] propertyDescriptorArrayList) {
        if (propertyDescriptorArrayList == null)
            return;
        super.clear();
        for (int i = 0; i < propertyDescriptorArrayList.length; i++)
            add(propertyDescriptorArrayList[i]);
    }

    public boolean add(PropertyDescriptor propertyDescriptor) {
        return super.add(propertyDescriptor);
    }

    public boolean remove(PropertyDescriptor propertyDescriptor) {
        return super.remove(propertyDescriptor);
    }

    public boolean containsAll(PropertyDescriptorArrayList propertyDescriptorArrayList) {
        return super.containsAll(propertyDescriptorArrayList);
    }

    public boolean addAll(PropertyDescriptorArrayList propertyDescriptorArrayList) {
        return super.addAll(propertyDescriptorArrayList);
    }

    public boolean addAll(int n, PropertyDescriptorArrayList propertyDescriptorArrayList) {
        return super.addAll(n, propertyDescriptorArrayList);
    }

    public boolean removeAll(PropertyDescriptorArrayList propertyDescriptorArrayList) {
        return super.removeAll(propertyDescriptorArrayList);
    }

    public boolean retainAll(PropertyDescriptorArrayList propertyDescriptorArrayList) {
        return super.retainAll(propertyDescriptorArrayList);
    }

    public void clear() {
        super.clear();
    }

    /**
     * Reads the backing list directly. An index outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public PropertyDescriptor get(int n) {
        return (PropertyDescriptor) list.get(n);
    }

    public PropertyDescriptor set(int n, PropertyDescriptor propertyDescriptor) {
        return (PropertyDescriptor) super.set(n, propertyDescriptor);
    }

    public void add(int n, PropertyDescriptor propertyDescriptor) {
        super.add(n, propertyDescriptor);
    }

    public PropertyDescriptor remove(int n) {
        return (PropertyDescriptor) list.remove(n);
    }

    public int indexOf(PropertyDescriptor propertyDescriptor) {
        return super.indexOf(propertyDescriptor);
    }

    public int lastIndexOf(PropertyDescriptor propertyDescriptor) {
        return super.lastIndexOf(propertyDescriptor);
    }

    /**
     * The typed iterator starts before the first element. The int overload starts at index n,
     * which may equal size.
     */
    public PropertyDescriptorArrayListIterator propertyDescriptorArrayListIterator() {
        return new PropertyDescriptorArrayListIterator(list.listIterator());
    }

    public PropertyDescriptorArrayListIterator propertyDescriptorArrayListIterator(int n) {
        return new PropertyDescriptorArrayListIterator(list.listIterator(n));
    }

    /**
     * from is inclusive and to is exclusive, as in List.subList, and out-of-range bounds throw
     * there.
     */
    public PropertyDescriptorArrayList subList(int from, int to) {
        return new PropertyDescriptorArrayList(list.subList(from, to));
    }

}
