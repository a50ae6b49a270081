package org.ixretia.uddi.client.base;

import java.io.Serializable;
import java.util.Iterator;

/**
 * Typed wrapper over an Iterator of UDDIObject elements. Removals go straight into the backing list.
 */
public class UDDIIterator implements Serializable {

	private Iterator iterator;

	public UDDIIterator(Iterator iterator) {
		this.iterator = iterator;
	}

	public boolean hasNext() {
		return iterator.hasNext();
	}

	public UDDIObject next() {
		return (UDDIObject) iterator.next();
	}

	public void remove() {
		iterator.remove();
	}
}
