/*
 * Wraps a ListIterator over a TaxonomyDescriptor list and casts each element it returns, while
 * every change goes straight to the wrapped iterator. The constructor is protected, so outside
 * this package only subclasses can build one; TaxonomyDescriptorArrayList hands them out.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import java.io.Serializable;
import java.util.ListIterator;

public class TaxonomyDescriptorArrayListIterator implements Serializable {
	
	private ListIterator listIterator;

	protected TaxonomyDescriptorArrayListIterator(ListIterator listIterator) {
		this.listIterator = listIterator;
	}

	public boolean hasNext() {
		return listIterator.hasNext();
	}

	public TaxonomyDescriptor next() {
		return (TaxonomyDescriptor) listIterator.next();
	}
	
	public boolean hasPrevious() {
		return listIterator.hasPrevious();
	}
	
	public TaxonomyDescriptor previous() {
		return (TaxonomyDescriptor) listIterator.previous();
	}

	public int nextIndex() {
		return listIterator.nextIndex();
	}

	public int previousIndex() {
		return listIterator.previousIndex();
	}
	
	/**
	 * Follows ListIterator rules: remove and set need a prior call to next or previous.
	 */
	public void remove() {
		listIterator.remove();
	}

	public void set(TaxonomyDescriptor o) {
		listIterator.set(o);
	}

	public void add(TaxonomyDescriptor o) {
		listIterator.add(o);
	}

}
