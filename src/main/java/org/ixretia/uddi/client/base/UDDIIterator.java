package org.ixretia.uddi.client.base;

import java.io.Serializable;
import java.util.Iterator;

/**
 * Wrapper over an Iterator of UDDIObject elements, as returned by UDDIList.uddiIterator().
 */
public class UDDIIterator implements Serializable {

	private Iterator iterator;

	public UDDIIterator(Iterator iterator) {
		// Keeps the iterator itself, so it reflects the list it came from.
		this.iterator = iterator;
	}
}
