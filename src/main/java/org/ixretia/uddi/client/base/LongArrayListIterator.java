/*
 * Wraps a ListIterator over a LongArrayList's backing list and types its moves to Long. Each call
 * passes through, so remove, set and add change that list directly. The protected constructor
 * leaves LongArrayList.longArrayListIterator as the way to get one.
 */
package org.ixretia.uddi.client.base;

import java.io.Serializable;
import java.util.ListIterator;

public class LongArrayListIterator implements Serializable {
	private static final long serialVersionUID = 7921519435249555257L;

	private ListIterator listIterator;

	protected LongArrayListIterator(ListIterator listIterator) {
		this.listIterator = listIterator;
	}

	public boolean hasNext() {
		return listIterator.hasNext();
	}

	public Long next() {
		return (Long)listIterator.next();
	}

	public boolean hasPrevious() {
		return listIterator.hasPrevious();
	}

	public Long previous() {
		return (Long)listIterator.previous();
	}

	public int nextIndex() {
		return listIterator.nextIndex();
	}

	public int previousIndex() {
		return listIterator.previousIndex();
	}

	/**
	 * Per the ListIterator contract, this throws IllegalStateException unless next or previous
	 * came first with no add or remove since.
	 */
	public void remove() {
		listIterator.remove();
	}

	/**
	 * No null check here, unlike LongArrayList.add.
	 */
	public void set(Long l) {
		listIterator.set(l);
	}

	public void add(Long l) {
		listIterator.add(l);
	}
}
