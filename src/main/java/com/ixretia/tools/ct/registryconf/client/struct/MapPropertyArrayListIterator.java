/*
 * Wraps a java.util.ListIterator and exposes it with MapProperty in place of Object, passing each
 * call through and casting the elements it returns.
 */
package com.ixretia.tools.ct.registryconf.client.struct;

import java.io.Serializable;
import java.util.ListIterator;

public class MapPropertyArrayListIterator implements Serializable {

	private ListIterator listIterator;

	/**
	 * Protected, and created by MapPropertyArrayList's mapPropertyArrayListIterator methods in
	 * this package.
	 */
	protected MapPropertyArrayListIterator(ListIterator listIterator) {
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
	public MapProperty next() {
		// Throws ClassCastException if the backing list holds an element that is not a
		// MapProperty.
		return (MapProperty) listIterator.next();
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
	public MapProperty previous() {
		return (MapProperty) listIterator.previous();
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
		listIterator.remove();
	}

	/**
	 * @see java.util.ListIterator#set(Object)
	 */
	public void set(MapProperty mapProperty) {
		// By the ListIterator contract, this replaces the element last returned by next or
		// previous, and is allowed only if no add or remove happened after that call.
		listIterator.set(mapProperty);
	}

	/**
	 * @see java.util.ListIterator#add(Object)
	 */
	public void add(MapProperty mapProperty) {
		listIterator.add(mapProperty);
	}

}
