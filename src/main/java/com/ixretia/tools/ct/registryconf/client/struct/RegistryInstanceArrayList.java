/*
 * A typed list of RegistryInstance values built on UDDIList. Most methods only narrow the
 * inherited Object-based calls to RegistryInstance arguments and results by calling super.
 * toArray, get, remove by index, the iterator factories and subList instead work on the inherited
 * list field directly.
 */
package com.ixretia.tools.ct.registryconf.client.struct;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIList;

public class RegistryInstanceArrayList extends UDDIList implements Cloneable, Serializable {

	public RegistryInstanceArrayList() {
	}

	/**
	 * Starts empty and adds the array elements in order; a null array leaves the list empty.
	 */
	public RegistryInstanceArrayList(RegistryInstance[] registryInstanceArrayList) {
		fromArray(registryInstanceArrayList);
	}

	/**
	 * Starts with exactly one element.
	 */
	public RegistryInstanceArrayList(RegistryInstance registryInstance) {
		add(registryInstance);
	}

        /**
         * Called within this class only by subList, to wrap the result of list.subList.
         */
        private RegistryInstanceArrayList(List list) {
                super(list);
        }


	/**
	 * Adds no checks of its own beyond the inherited ones.
	 */
	public void check() throws InvalidParameterException {
		super.check();
	}

	/**
	 * Returns false for any object that is not a RegistryInstanceArrayList before it compares
	 * contents through the inherited equals.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof RegistryInstanceArrayList)) return false;
		if (!super.equals(o))
			return false;

		return true;
	}

        // interface obtained by delegation
        public int size() {
                return super.size();
        }

        public boolean isEmpty() {
                return super.isEmpty();
        }

        public boolean contains(RegistryInstance registryInstance) {
                return super.contains(registryInstance);
        }

	public Iterator iterator() {
		return super.iterator();
	}

        /**
         * Passing a zero-length RegistryInstance array lets toArray allocate a typed array of the
         * exact size, which the cast relies on; an empty list gives an empty array.
         */
        public RegistryInstance[] toArray() {
                return (RegistryInstance[]) list.toArray(new RegistryInstance[0]);
        }

        /**
         * Replaces the contents: the list is cleared, then each array element is added in order,
         * so an empty array leaves it empty. A null array returns before clearing and keeps the
         * old contents.
         */
        public void fromArray(RegistryInstance[] registryInstanceArrayList) {
                if (registryInstanceArrayList == null)
                        return;

                super.clear();
                for (int i = 0; i < registryInstanceArrayList.length; i++) {
                        add(registryInstanceArrayList[i]);
                }
        }

        public boolean add(RegistryInstance registryInstance) {
                return super.add(registryInstance);
        }

        public boolean remove(RegistryInstance registryInstance) {
                return super.remove(registryInstance);
        }

        public boolean containsAll(RegistryInstanceArrayList registryInstanceCollection) {
                return super.containsAll(registryInstanceCollection);
        }

        public boolean addAll(RegistryInstanceArrayList registryInstanceCollection) {
                return super.addAll(registryInstanceCollection);
        }

        public boolean addAll(int index, RegistryInstanceArrayList registryInstanceCollection) {
                return super.addAll(index, registryInstanceCollection);
        }

        public boolean removeAll(RegistryInstanceArrayList registryInstanceCollection) {
                return super.removeAll(registryInstanceCollection);
        }

        public boolean retainAll(RegistryInstanceArrayList registryInstanceCollection) {
                return super.retainAll(registryInstanceCollection);
        }

        public void clear() {
                super.clear();
        }


        /**
         * Reads the backing list directly and casts the element back to RegistryInstance.
         */
        public RegistryInstance get(int index) {
                return (RegistryInstance) list.get(index);
        }

        public RegistryInstance set(int index, RegistryInstance registryInstance) {
                return (RegistryInstance) super.set(index, registryInstance);
        }

        public void add(int index, RegistryInstance registryInstance) {
                super.add(index, registryInstance);
        }

        /**
         * Removes by position and returns the removed element; remove with a RegistryInstance
         * argument removes by value instead.
         */
        public RegistryInstance remove(int index) {
                return  (RegistryInstance) list.remove(index);
        }

        public int indexOf(RegistryInstance registryInstance) {
                return super.indexOf(registryInstance);
        }

        public int lastIndexOf(RegistryInstance registryInstance) {
                return super.lastIndexOf(registryInstance);
        }

        /**
         * This iterator starts before the first element. The index form starts at the given
         * position, so with index 2 the first next() returns the element at index 2.
         */
        public RegistryInstanceArrayListIterator registryInstanceArrayListIterator() {
                return new RegistryInstanceArrayListIterator(list.listIterator());
        }

        public RegistryInstanceArrayListIterator registryInstanceArrayListIterator(int index) {
                return new RegistryInstanceArrayListIterator(list.listIterator(index));
        }

        /**
         * fromIndex is inclusive and toIndex exclusive, so subList(1, 3) on five elements holds
         * the elements at indexes 1 and 2.
         */
        public RegistryInstanceArrayList subList(int fromIndex, int toIndex) {
                return new RegistryInstanceArrayList(list.subList(fromIndex, toIndex));
        }
}
