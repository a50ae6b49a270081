package org.ixretia.uddi.client.base;

import org.w3c.dom.Node;

/**
 * DOM utilities for the list classes.
 */
class DOMHelper {

	/**
	 * Holds static helpers only; the private constructor blocks instances.
	 */
	private DOMHelper() {
	}

	/**
	 * Compares two nodes by content (DOM isEqualNode); two nulls are equal.
	 */
	static boolean isEqual(Node node1, Node node2) {
		if (node1 == null || node2 == null)
			return node1 == node2;
		return node1.isEqualNode(node2);
	}
}
