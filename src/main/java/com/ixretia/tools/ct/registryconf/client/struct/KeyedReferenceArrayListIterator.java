/*
 * A typed ListIterator over KeyedReference that forwards every call to the wrapped
 * java.util.ListIterator and casts the elements it returns.
 */
package com.ixretia.tools.ct.registryconf.client.struct;

import java.io.Serializable;
import java.util.ListIterator;

public class KeyedReferenceArrayListIterator implements Serializable {

	private ListIterator listIterator;

	/**
	 * Protected, so it is made in this package, which the list's keyedReferenceArrayListIterator
	 * methods do, or by subclasses. The wrapped iterator is stored as given.
	 */
	protected KeyedReferenceArrayListIterator(ListIterator listIterator) {
		this.listIterator = listIterator;
	}

	/**
	 * @see java.util.ListIterator#hasNext()
	 */
	public boolean hasNext() {
		return listIterator.hasNext();
	}

	/**
	 * @see java.util.ListIterator#next()
	 */
	public KeyedReference next() {
		// A non-KeyedReference element in the backing list would fail this cast with
		// ClassCastException.
		return (KeyedReference) listIterator.next();
	}

	/**
	 * @see java.util.ListIterator#hasPrevious()
	 */
	public boolean hasPrevious() {
		return listIterator.hasPrevious();
	}

	/**
	 * @see java.util.ListIterator#previous()
	 */
	public KeyedReference previous() {
		return (KeyedReference) listIterator.previous();
	}

	/**
	 * @see java.util.ListIterator#nextIndex()
	 */
	public int nextIndex() {
		return listIterator.nextIndex();
	}

	/**
	 * @see java.util.ListIterator#previousIndex()
	 */
	public int previousIndex() {
		return listIterator.previousIndex();
	}

	/**
	 * @see java.util.ListIterator#remove()
	 */
	public void remove() {
		// By the ListIterator contract, this needs a prior next or previous with no add or remove
		// in between. Otherwise it throws IllegalStateException.
		listIterator.remove();
	}

	/**
	 * @see java.util.ListIterator#set(Object)
	 */
	public void set(KeyedReference keyedReference) {
		listIterator.set(keyedReference);
	}

	/**
	 * @see java.util.ListIterator#add(Object)
	 */
	public void add(KeyedReference keyedReference) {
		listIterator.add(keyedReference);
	}

}
