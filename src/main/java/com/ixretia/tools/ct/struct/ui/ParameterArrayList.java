/*
 * Typed list of Parameter elements built on UDDIList. Most methods narrow a parameter or return
 * type and pass the call to the superclass. toArray, get, remove(int), the iterator factories and
 * subList read the inherited list field and cast its elements. A non-Parameter element stored
 * there makes those reads throw. ParameterArrayListIterator wraps a ListIterator of that same
 * list, so its add, set and remove edit this list.
 */
package com.ixretia.tools.ct.struct.ui;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIList;

public class ParameterArrayList extends UDDIList implements Cloneable, Serializable {

    private static final long serialVersionUID = -1682878508880586156L;

    public ParameterArrayList() {
        super();
    }

    /**
     * A null array yields an empty list, because fromArray returns without adding anything.
     */
    public ParameterArrayList(Parameter[] parameterArrayList) {
        this();
        fromArray(parameterArrayList);
    }

    public ParameterArrayList(Parameter parameter) {
        this();
        add(parameter);
    }

    /**
     * Called only by subList, to wrap the List that list.subList returns.
     */
    private ParameterArrayList(List list) {
        super(list);
    }

    public void check() throws InvalidParameterException {
        super.check();
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Checking the type before super.equals means a ParameterArrayList never equals a
        // ComponentArrayList or TaskParameterArrayList, even with identical contents.
        if ((obj instanceof ParameterArrayList) == false)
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

    public boolean contains(Parameter parameter) {
        return super.contains(parameter);
    }

    public Iterator iterator() {
        return super.iterator();
    }

    public Parameter[] toArray() {
        // The zero-length Parameter array fixes the runtime type of the result so the cast
        // succeeds; a list of two elements comes back as a new Parameter[2].
        return (Parameter[]) list.toArray(new Parameter[0]);
    }

    /**
     * Null keeps the current contents. Any other array replaces them entirely: [p, q] followed by
     * fromArray([r]) gives [r], and a zero-length array leaves the list empty.
     */
    public void fromArray(Parameter[] parameterArrayList) {
        if (parameterArrayList == null)
            return;
        super.clear();
        for (int i = 0; i < parameterArrayList.length; ++i)
            add(parameterArrayList[i]);
    }

    public boolean add(Parameter parameter) {
        return super.add(parameter);
    }

    public boolean remove(Parameter parameter) {
        return super.remove(parameter);
    }

    public boolean containsAll(ParameterArrayList parameterArrayList) {
        return super.containsAll(parameterArrayList);
    }

    public boolean addAll(ParameterArrayList parameterArrayList) {
        return super.addAll(parameterArrayList);
    }

    public boolean addAll(int index, ParameterArrayList parameterArrayList) {
        return super.addAll(index, parameterArrayList);
    }

    public boolean removeAll(ParameterArrayList parameterArrayList) {
        return super.removeAll(parameterArrayList);
    }

    public boolean retainAll(ParameterArrayList parameterArrayList) {
        return super.retainAll(parameterArrayList);
    }

    public void clear() {
        super.clear();
    }

    public Parameter get(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size()-1, and
        // ClassCastException if the element is not a Parameter.
        return (Parameter) list.get(index);
    }

    public Parameter set(int index, Parameter parameter) {
        return (Parameter) super.set(index, parameter);
    }

    public void add(int index, Parameter parameter) {
        super.add(index, parameter);
    }

    public Parameter remove(int index) {
        return (Parameter) list.remove(index);
    }

    public int indexOf(Parameter parameter) {
        return super.indexOf(parameter);
    }

    public int lastIndexOf(Parameter parameter) {
        return super.lastIndexOf(parameter);
    }

    /**
     * A method rather than a constructor, since it declares a return type; the cursor starts
     * before element 0.
     */
    public ParameterArrayListIterator ParameterArrayListIterator() {
        return new ParameterArrayListIterator(list.listIterator());
    }

    /**
     * Accepts 0 through size(); for example, with three elements an index of 3 places the cursor
     * at the end, ready for previous().
     */
    public ParameterArrayListIterator ParameterArrayListIterator(int index) {
        return new ParameterArrayListIterator(list.listIterator(index));
    }

    public ParameterArrayList subList(int fromIndex, int toIndex) {
        return new ParameterArrayList(list.subList(fromIndex, toIndex));
    }

}
