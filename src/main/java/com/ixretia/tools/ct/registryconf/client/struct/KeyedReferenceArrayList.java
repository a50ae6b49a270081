/*
 * A list that holds only KeyedReference items, built on UDDIList. Most methods forward to the
 * superclass, while get and remove(int) read the inherited list field directly and cast the result
 * back. Arrays are converted in and out through fromArray and toArray. Positional, two-way
 * traversal goes through KeyedReferenceArrayListIterator, which wraps the backing list's
 * ListIterator.
 */
package com.ixretia.tools.ct.registryconf.client.struct;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIList;

public class KeyedReferenceArrayList extends UDDIList implements Cloneable, Serializable {

	public KeyedReferenceArrayList() {
	}

	/**
	 * Goes through fromArray, so a null array gives an empty list and a non-null array is added in
	 * its own order.
	 */
	public KeyedReferenceArrayList(KeyedReference[] keyedReferenceArrayList) {
		this.fromArray(keyedReferenceArrayList);
	}

	public KeyedReferenceArrayList(KeyedReference keyedReference) {
		this.add(keyedReference);
	}

	/**
	 * Private, and reached only from subList, which passes in a slice of the backing list.
	 */
	private KeyedReferenceArrayList(List list) {
		super(list);
	}

	public void check() throws InvalidParameterException {
		super.check();
	}

	/**
	 * The other object must be a KeyedReferenceArrayList before UDDIList.equals compares contents,
	 * so a MapPropertyArrayList never equals this list, even when it is empty.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof KeyedReferenceArrayList)) {
			return false;
		}

		if (!super.equals(o)) {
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

	public boolean contains(KeyedReference keyedReference) {
		return super.contains(keyedReference);
	}

	public Iterator iterator() {
		return super.iterator();
	}

	/**
	 * The zero-length KeyedReference array sets the runtime type of the returned array, and that
	 * is what lets the cast succeed.
	 */
	public KeyedReference[] toArray() {
		return (KeyedReference[]) list
				.toArray(new KeyedReference[0]);
	}

	/**
	 * A null argument returns early and keeps the current contents. Any other array replaces them:
	 * clear, then add in index order, so a three-element array always gives size 3.
	 */
	public void fromArray(KeyedReference[] keyedReferenceArrayList) {
		if (keyedReferenceArrayList == null) {
			return;
		}

		super.clear();

		for (int i = 0; i < keyedReferenceArrayList.length; i++) {
			this.add(keyedReferenceArrayList[i]);
		}
	}

	public boolean add(KeyedReference keyedReference) {
		return super.add(keyedReference);
	}

	public boolean remove(KeyedReference keyedReference) {
		return super.remove(keyedReference);
	}

	public boolean containsAll(KeyedReferenceArrayList keyedReferenceArrayList) {
		return super.containsAll(keyedReferenceArrayList);
	}

	public boolean addAll(KeyedReferenceArrayList keyedReferenceArrayList) {
		return super.addAll(keyedReferenceArrayList);
	}

	public boolean addAll(int index,
			KeyedReferenceArrayList keyedReferenceArrayList) {
		return super.addAll(index, keyedReferenceArrayList);
	}

	public boolean removeAll(KeyedReferenceArrayList keyedReferenceArrayList) {
		return super.removeAll(keyedReferenceArrayList);
	}

	public boolean retainAll(KeyedReferenceArrayList keyedReferenceArrayList) {
		return super.retainAll(keyedReferenceArrayList);
	}

	public void clear() {
		super.clear();
	}

	/**
	 * Reads the backing list directly, so an out-of-range index throws the list's own
	 * IndexOutOfBoundsException.
	 */
	public KeyedReference get(int index) {
		return (KeyedReference) list.get(index);
	}

	public KeyedReference set(int index, KeyedReference keyedReference) {
		return (KeyedReference) super.set(index, keyedReference);
	}

	public void add(int index, KeyedReference keyedReference) {
		super.add(index, keyedReference);
	}

	public KeyedReference remove(int index) {
		return (KeyedReference) list.remove(index);
	}

	public int indexOf(KeyedReference keyedReference) {
		return super.indexOf(keyedReference);
	}

	public int lastIndexOf(KeyedReference keyedReference) {
		return super.lastIndexOf(keyedReference);
	}

	/**
	 * The iterator starts before element 0. The overload starts at index, so on a five-element
	 * list index 2 gives element 2 from next and element 1 from previous.
	 */
	public KeyedReferenceArrayListIterator keyedReferenceArrayListIterator() {
		return new KeyedReferenceArrayListIterator(list.listIterator());
	}

	public KeyedReferenceArrayListIterator keyedReferenceArrayListIterator(
			int index) {
		return new KeyedReferenceArrayListIterator(list.listIterator(index));
	}

	/**
	 * fromIndex is inclusive and toIndex is exclusive, as in List.subList, so (1, 3) covers
	 * elements 1 and 2.
	 */
	public KeyedReferenceArrayList subList(int fromIndex, int toIndex) {
		return new KeyedReferenceArrayList(list.subList(fromIndex, toIndex));
	}

}
