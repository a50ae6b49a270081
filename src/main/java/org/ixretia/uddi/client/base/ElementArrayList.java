package org.ixretia.uddi.client.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.ixretia.uddi.InvalidParameterException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Object ArrayList is simple list of Elements backed by a Java Collections
 * list.
 */
public class ElementArrayList implements Serializable, Cloneable {
	private static final long serialVersionUID = -4592904884381688339L;

	/**
	 * Every constructor sets a non-null list. The null checks in equals and hashCode only guard
	 * against subclasses.
	 */
	protected List list = null;

	/**
	 * Creates an empty ElementArrayList
	 */
	public ElementArrayList() {
        list = new ArrayList();
	}

	/**
	 * Creates an ElementArrayList from array.
	 *
	 */
	public ElementArrayList(Element[] elementArrayList) {
        list = new ArrayList();
        fromArray(elementArrayList);
	}

    /**
     * Creates an ElementArrayList with one Element.
     *
     */
    public ElementArrayList(Element element) {
        list = new ArrayList();
        add(element);
    }

    /**
     * Creates an ElementArrayList.
     *
     */
    private ElementArrayList(List list) {
        // Wraps the given list without copying it. subList relies on this, so changes through the
        // result write through to the parent.
        this.list = list;
    }


	/**
	 * Performs no validation.
	 */
	public void check() throws InvalidParameterException {}

	/**
	 * Check equality of messages using DOMHelper.isEqual() method.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ElementArrayList)) return false;

		final ElementArrayList elementArrayList = (ElementArrayList) o;

		// Compares element by element with DOMHelper.isEqual instead of List.equals, so equal
		// content counts even when the nodes are different objects.
		if (list != null ? !compareLists(list, elementArrayList.list) : elementArrayList.list != null) return false;

		return true;
	}

	private boolean compareLists(List list1, List list2) {
		if (list2 == null)
			return false;
		if (list1.size() != list2.size())
			return false;
		for (int i = 0; i < list1.size(); i++) {
			Node node1 = (Node) list1.get(i);
			Node node2 = (Node) list2.get(i);
			// A null on one side only means not equal.
			if (((node1 != null) && (node2 == null))
					|| ((node1 == null) && (node2 != null)))
				return false;
			if (!(DOMHelper.isEqual(node1, node2)))
				return false;
		}
		return true;
	}

	public int hashCode() {
		// equals uses DOM content, so the hash uses only the size, which equal lists always share.
		return (list != null ? list.size() : 0);
	}

	public int size() {
		return list.size();
	}

	public boolean isEmpty() {
		return list.isEmpty();
	}

	public boolean contains(Element element) {
		return list.contains(element);
	}

	public Iterator iterator() {
		return list.iterator();
	}

	public Element[] toArray() {
		return (Element[])list.toArray(new Element[list.size()]);
	}

	/**
	 * A null array is ignored and keeps the current contents. Any other array replaces them.
	 */
	public void fromArray(Element[] elementArrayList) {
		if (elementArrayList == null) {
			return;
		}
		list.clear();
		for (int i = 0; i < elementArrayList.length; i++) {
			// Goes through add, so a null entry throws partway, after the list has already been
			// cleared.
			add(elementArrayList[i]);
		}
	}

	public boolean add(Element element) {
		if (element == null) {
			throw new NullPointerException("This list does not support null elements.");
		}
		return list.add(element);
	}

	public boolean remove(Element element) {
		if (element == null) {
			throw new NullPointerException("This list does not support null elements.");
		}
		return list.remove(element);
	}

	public List toList() {
		// Read-only view over the live list, not a copy.
		return Collections.unmodifiableList(list);
	}

	/**
	 * Checks all Elements from given ElementArrayList if they are contained
	 * in this ElementArrayList.
	 * @param elementArrayList an ElementArrayList object to match elements with
	 * @return true if this ElementArrayList contains all the Elements from
	 *         given ElementArrayList, false otherwise
	 */
	public boolean containsAll(ElementArrayList elementArrayList) {
		return list.containsAll(elementArrayList.toList());
	}

	/**
	 * Adds Elements from given ElementArrayList to this list limited
	 * on the unbouded structure of the list.
	 * @param elementArrayList an ElementArrayList object containing Elements
	 *        to be added
	 * @return true if this ElementArrayList changed
	 */
	public boolean addAll(ElementArrayList elementArrayList) {
		return list.addAll(elementArrayList.toList());
	}

	public boolean addAll(int i, ElementArrayList elementArrayList) {
		return list.addAll(i, elementArrayList.toList());
	}

	/**
	 * Removes Elements from given ElementArrayList from this Collection.
	 * @param elementArrayList an ElementArrayList object containing Elements
	 *        to be removed
	 * @return true if this ElementArrayList object changed
	 */
	public boolean removeAll(ElementArrayList elementArrayList) {
		return list.removeAll(elementArrayList.toList());
	}

	/**
	 * Retains only Elements in this Collection that are contained in the given
	 * ElementArrayList. All other Elements are removed.
	 * @param elementArrayList a ElementArrayList object containing Elements
	 *        to be retained
	 * @return true if this ElementArrayList object changed
	 */
	public boolean retainAll(ElementArrayList elementArrayList) {
		return list.retainAll(elementArrayList.toList());
	}

	public void clear() {
		list.clear();
	}

	public Element get(int i) {
		return (Element)list.get(i);
	}

	/**
	 * Unlike add(Element), set and add by index do not reject null. This is why normalize exists.
	 */
	public Element set(int i, Element element) {
		return (Element)list.set(i, element);
	}

	public void add(int i, Element element) {
		list.add(i, element);
	}

	public Element remove(int i) {
		return (Element)list.remove(i);
	}

	public int indexOf(Element element) {
		return list.indexOf(element);
	}

	public int lastIndexOf(Element element) {
		return list.lastIndexOf(element);
	}

	public ElementArrayListIterator elementArrayListIterator() {
		return new ElementArrayListIterator(list.listIterator());
	}

	public ElementArrayListIterator elementArrayListIterator(int i) {
		return new ElementArrayListIterator(list.listIterator(i));
	}

	/**
	 * The result is a view backed by this list and shares its changes.
	 */
	public ElementArrayList subList(int fromIndex, int toIndex) {
		return new ElementArrayList(list.subList(fromIndex, toIndex));
	}

    /**
     * Returns true if the list is normalized.
     * The side effect is eliminating all nulls in the list.
     *
     * @return true if the list is normalized
     */
    public boolean normalize() {
        // Removes every null. It returns true only if no non-null element was found, so a
        // non-empty list gives false.
        boolean result = true;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Element item = (Element)iterator.next();
            if (item != null) {
                result = false;
            } else {
                iterator.remove();
            }
        }
        return result;
    }

    public Object clone() throws CloneNotSupportedException {
        ElementArrayList theClone = (ElementArrayList) super.clone();
        // A fresh list keeps the clone from sharing storage with the original.
        theClone.list = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Element item = (Element)iterator.next();
            if (item != null) {
                // Deep-copies each node and drops nulls, so the clone may be shorter than the
                // original.
                theClone.list.add(item.cloneNode(true));
            }
        }
        return theClone;
    }
}
