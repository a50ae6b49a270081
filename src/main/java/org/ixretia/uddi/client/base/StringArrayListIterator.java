/*
 * Wraps a ListIterator over a StringArrayList's backing list and types its moves to String. Each
 * call passes through, so remove, set and add change that list directly. Instances come from
 * StringArrayList.stringArrayListIterator through the protected constructor.
 */
package org.ixretia.uddi.client.base;

import java.io.Serializable;
import java.util.ListIterator;

public class StringArrayListIterator implements Serializable {
	private static final long serialVersionUID = 927199649495942541L;

	private ListIterator listIterator;

	protected StringArrayListIterator(ListIterator listIterator) {
		this.listIterator = listIterator;
	}

	public boolean hasNext() {
		return listIterator.hasNext();
	}

	public String next() {
		// The cast throws ClassCastException if the backing list holds a non-String.
		return (String)listIterator.next();
	}

	public boolean hasPrevious() {
		return listIterator.hasPrevious();
	}

	public String previous() {
		return (String)listIterator.previous();
	}

	public int nextIndex() {
		return listIterator.nextIndex();
	}

	public int previousIndex() {
		return listIterator.previousIndex();
	}

	public void remove() {
		listIterator.remove();
	}

	/**
	 * No null check here, unlike StringArrayList.add. It needs a prior next or previous.
	 */
	public void set(String s) {
		listIterator.set(s);
	}

	public void add(String s) {
		listIterator.add(s);
	}
}
