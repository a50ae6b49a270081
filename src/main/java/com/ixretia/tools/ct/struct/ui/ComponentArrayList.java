/*
 * Typed list of Component elements built on UDDIList. Most methods narrow a parameter or return
 * type and pass the call to the superclass. toArray, get, remove(int), the iterator factories and
 * subList read the inherited list field directly and cast what they find. If a non-Component
 * element sits in that list, those reads throw. ComponentArrayListIterator wraps a ListIterator of
 * the same list, so edits made through it change this list.
 */
package com.ixretia.tools.ct.struct.ui;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIList;

public class ComponentArrayList extends UDDIList implements Cloneable, Serializable {

    private static final long serialVersionUID = 5972189120541825753L;

    public ComponentArrayList() {
        super();
    }

    /**
     * A null array leaves the new list empty, because fromArray returns without adding anything.
     */
    public ComponentArrayList(Component[] componentArrayList) {
        this();
        fromArray(componentArrayList);
    }

    public ComponentArrayList(Component component) {
        this();
        add(component);
    }

    /**
     * Called only by subList, to wrap the List that list.subList returns.
     */
    private ComponentArrayList(List list) {
        super(list);
    }

    public void check() throws InvalidParameterException {
        super.check();
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The type test runs before super.equals, so this never equals an unrelated UDDIList
        // subclass such as ParameterArrayList, even when both hold the same elements.
        if ((obj instanceof ComponentArrayList) == false)
            return false;
        if (super.equals(obj) == false)
            return false;
        return true;
    }

    public int size() {
        return super.size();
    }

    public boolean isEmpty() {
        return super.isEmpty();
    }

    public boolean contains(Component component) {
        return super.contains(component);
    }

    public Iterator iterator() {
        return super.iterator();
    }

    public Component[] toArray() {
        // The empty typed array gives the result the runtime type Component[], which makes the
        // cast hold; with three elements, List.toArray allocates a new Component[3].
        return (Component[]) list.toArray(new Component[0]);
    }

    /**
     * On null the method returns and the current elements stay. Otherwise it clears first, so [a,
     * b] followed by fromArray([c]) leaves [c], and an empty array empties the list.
     */
    public void fromArray(Component[] componentArrayList) {
        if (componentArrayList == null)
            return;
        super.clear();
        for (int i = 0; i < componentArrayList.length; ++i)
            add(componentArrayList[i]);
    }

    public boolean add(Component component) {
        return super.add(component);
    }

    public boolean remove(Component component) {
        return super.remove(component);
    }

    public boolean containsAll(ComponentArrayList componentArrayList) {
        return super.containsAll(componentArrayList);
    }

    public boolean addAll(ComponentArrayList componentArrayList) {
        return super.addAll(componentArrayList);
    }

    public boolean addAll(int index, ComponentArrayList componentArrayList) {
        return super.addAll(index, componentArrayList);
    }

    public boolean removeAll(ComponentArrayList componentArrayList) {
        return super.removeAll(componentArrayList);
    }

    public boolean retainAll(ComponentArrayList componentArrayList) {
        return super.retainAll(componentArrayList);
    }

    public void clear() {
        super.clear();
    }

    public Component get(int index) {
        // Throws IndexOutOfBoundsException outside 0 to size()-1, and ClassCastException when the
        // stored element is not a Component.
        return (Component) list.get(index);
    }

    public Component set(int index, Component component) {
        return (Component) super.set(index, component);
    }

    public void add(int index, Component component) {
        super.add(index, component);
    }

    public Component remove(int index) {
        return (Component) list.remove(index);
    }

    public int indexOf(Component component) {
        return super.indexOf(component);
    }

    public int lastIndexOf(Component component) {
        return super.lastIndexOf(component);
    }

    /**
     * Named like the class, but it has a return type, so it is a method and not a constructor; the
     * cursor starts before the first element.
     */
    public ComponentArrayListIterator ComponentArrayListIterator() {
        return new ComponentArrayListIterator(list.listIterator());
    }

    public ComponentArrayListIterator ComponentArrayListIterator(int index) {
        // The index may run from 0 to size(); with size() the cursor sits after the last element,
        // and previous() walks backwards from there.
        return new ComponentArrayListIterator(list.listIterator(index));
    }

    public ComponentArrayList subList(int fromIndex, int toIndex) {
        return new ComponentArrayList(list.subList(fromIndex, toIndex));
    }

}
