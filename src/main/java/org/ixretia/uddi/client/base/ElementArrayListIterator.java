/*
 * Wraps a ListIterator over an ElementArrayList's backing list and types its moves to Element.
 * Each call passes straight through, so remove, set and add change the list the iterator came
 * from. Instances come from ElementArrayList.elementArrayListIterator through the protected
 * constructor.
 */
package org.ixretia.uddi.client.base;

import java.io.Serializable;
import java.util.ListIterator;

import org.w3c.dom.Element;

public class ElementArrayListIterator implements Serializable {
	private static final long serialVersionUID = 8049336011885583612L;

	private ListIterator listIterator;

	protected ElementArrayListIterator(ListIterator listIterator) {
		this.listIterator = listIterator;
	}

	public boolean hasNext() {
		return listIterator.hasNext();
	}

	public Element next() {
		// The cast throws ClassCastException if the backing list holds anything that is not an
		// Element.
		return (Element)listIterator.next();
	}

	public boolean hasPrevious() {
		return listIterator.hasPrevious();
	}

	public Element previous() {
		return (Element)listIterator.previous();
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
	 * Unlike ElementArrayList.add, set and add here do not reject null. As with any ListIterator,
	 * set and remove need a prior next or previous.
	 */
	public void set(Element element) {
		listIterator.set(element);
	}

	public void add(Element element) {
		listIterator.add(element);
	}
}
