/*
 * A list that holds only MapProperty items, built on UDDIList. It forwards to the superclass or to
 * the inherited list field and casts results back to MapProperty. fromArray and toArray convert to
 * and from arrays. MapPropertyArrayListIterator gives two-way traversal over the backing list.
 */
package com.ixretia.tools.ct.registryconf.client.struct;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIList;

public class MapPropertyArrayList extends UDDIList implements Cloneable,
		Serializable {

	public MapPropertyArrayList() {
	}

	/**
	 * Built through fromArray: a null array leaves the list empty, and other arrays are added in
	 * order.
	 */
	public MapPropertyArrayList(MapProperty[] mapPropertyArrayList) {
		this.fromArray(mapPropertyArrayList);
	}

	public MapPropertyArrayList(MapProperty mapProperty) {
		this.add(mapProperty);
	}

	/**
	 * Private, used only by subList to wrap a slice of the backing list.
	 */
	private MapPropertyArrayList(List list) {
		super(list);
	}

	public void check() throws InvalidParameterException {
		super.check();
	}

	/**
	 * Contents are compared by UDDIList.equals only when the other object is a
	 * MapPropertyArrayList. A KeyedReferenceArrayList never qualifies.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof MapPropertyArrayList)) {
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

	public boolean contains(MapProperty mapProperty) {
		return super.contains(mapProperty);
	}

	public Iterator iterator() {
		return super.iterator();
	}

	/**
	 * The empty MapProperty array makes the result a MapProperty[], which the cast needs.
	 */
	public MapProperty[] toArray() {
		return (MapProperty[]) list.toArray(new MapProperty[0]);
	}

	/**
	 * Null returns early and keeps existing items. Otherwise the list is cleared and refilled, so
	 * a two-element array leaves exactly two items.
	 */
	public void fromArray(MapProperty[] mapPropertyArrayList) {
		if (mapPropertyArrayList == null) {
			return;
		}

		super.clear();

		for (int i = 0; i < mapPropertyArrayList.length; i++) {
			this.add(mapPropertyArrayList[i]);
		}
	}

	public boolean add(MapProperty mapProperty) {
		return super.add(mapProperty);
	}

	public boolean remove(MapProperty mapProperty) {
		return super.remove(mapProperty);
	}

	public boolean containsAll(MapPropertyArrayList mapPropertyArrayList) {
		return super.containsAll(mapPropertyArrayList);
	}

	public boolean addAll(MapPropertyArrayList mapPropertyArrayList) {
		return super.addAll(mapPropertyArrayList);
	}

	public boolean addAll(int index,
			MapPropertyArrayList mapPropertyArrayList) {
		return super.addAll(index, mapPropertyArrayList);
	}

	public boolean removeAll(MapPropertyArrayList mapPropertyArrayList) {
		return super.removeAll(mapPropertyArrayList);
	}

	public boolean retainAll(MapPropertyArrayList mapPropertyArrayList) {
		return super.retainAll(mapPropertyArrayList);
	}

	public void clear() {
		super.clear();
	}

	/**
	 * get and remove(int) use the backing list directly. A bad index throws its
	 * IndexOutOfBoundsException.
	 */
	public MapProperty get(int index) {
		return (MapProperty) list.get(index);
	}

	public MapProperty set(int index, MapProperty mapProperty) {
		return (MapProperty) super.set(index, mapProperty);
	}

	public void add(int index, MapProperty mapProperty) {
		super.add(index, mapProperty);
	}

	public MapProperty remove(int index) {
		return (MapProperty) list.remove(index);
	}

	public int indexOf(MapProperty mapProperty) {
		return super.indexOf(mapProperty);
	}

	public int lastIndexOf(MapProperty mapProperty) {
		return super.lastIndexOf(mapProperty);
	}

	public MapPropertyArrayListIterator mapPropertyArrayListIterator() {
		return new MapPropertyArrayListIterator(list.listIterator());
	}

	/**
	 * Starts so that next returns element index and previous returns index−1. For example, index 0
	 * has no previous element.
	 */
	public MapPropertyArrayListIterator mapPropertyArrayListIterator(int index) {
		return new MapPropertyArrayListIterator(list.listIterator(index));
	}

	/**
	 * The range is half-open: (0, 2) covers elements 0 and 1.
	 */
	public MapPropertyArrayList subList(int fromIndex, int toIndex) {
		return new MapPropertyArrayList(list.subList(fromIndex, toIndex));
	}

}
