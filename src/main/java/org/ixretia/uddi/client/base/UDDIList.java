/*
 * Wraps a java.util.List of UDDIObject items so that a collection of items can itself be used as a
 * UDDIObject. Most list operations are protected, so only subclasses can change the contents,
 * while size, isEmpty, clear, toList and uddiIterator are public. The serialization, check,
 * normalize and clone methods walk the items in list order and forward the same call to each one.
 * The backing list is the only state.
 */
package org.ixretia.uddi.client.base;

import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.idoox.xml.TokenWriter;
import org.ixretia.uddi.InvalidParameterException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UDDIList extends UDDIObject implements Serializable {

	private static final long serialVersionUID = -8658868918799151234L;
	/**
	 * Backing store for every operation; the loops below cast each element to UDDIObject, so
	 * anything else placed here fails with ClassCastException when the list is walked.
	 */
	protected List list;

	protected UDDIList() {
		this.list = new ArrayList();
	}

	/**
	 * Keeps the caller's list itself, not a copy, so changes made through either reference are
	 * seen by both.
	 */
	protected UDDIList(List list) {
		this.list = list;
	}

	/**
	 * Returns a read-only view of the live backing list, so it reflects later changes; the bulk
	 * operations below read another UDDIList's contents through this view.
	 */
	public List toList() {
		return Collections.unmodifiableList(this.list);
	}

	public int size() {
		return this.list.size();
	}

	public boolean isEmpty() {
		return this.list.isEmpty();
	}

	/**
	 * Unlike add, remove, set and the index lookups, this does not reject null; it only reports
	 * whether the backing list holds the argument.
	 */
	protected boolean contains(UDDIObject o) {
		return this.list.contains(o);
	}

	protected Iterator iterator() {
		return this.list.iterator();
	}

	protected UDDIObject[] toArray(UDDIObject[] a) {
		return (UDDIObject[]) this.list.toArray(a);
	}

	/**
	 * Nulls are refused here and in the other single-element mutators, but a list passed to the
	 * constructor can still hold nulls, which is why normalize and clone test for them.
	 */
	protected boolean add(UDDIObject o) {
		if (o == null) {
			throw new NullPointerException(
					"This list does not support null elements.");
		}

		return this.list.add(o);
	}

	protected boolean remove(UDDIObject o) {
		if (o == null) {
			throw new NullPointerException(
					"This list does not support null elements.");
		}

		return this.list.remove(o);
	}

	protected boolean containsAll(UDDIList c) {
		return this.list.containsAll(c.toList());
	}

	protected boolean addAll(UDDIList c) {
		return this.list.addAll(c.toList());
	}

	protected boolean addAll(int index, UDDIList c) {
		return this.list.addAll(index, c.toList());
	}

	protected boolean removeAll(UDDIList c) {
		return this.list.removeAll(c.toList());
	}

	protected boolean retainAll(UDDIList c) {
		return this.list.retainAll(c.toList());
	}

	public void clear() {
		this.list.clear();
	}

	protected UDDIObject set(int index, UDDIObject element) {
		if (element == null) {
			throw new NullPointerException(
					"This list does not support null elements.");
		}

		return (UDDIObject) this.list.set(index, element);
	}

	protected void add(int index, UDDIObject element) {
		if (element == null) {
			throw new NullPointerException(
					"This list does not support null elements.");
		}

		this.list.add(index, element);
	}

	protected int indexOf(UDDIObject o) {
		if (o == null) {
			throw new NullPointerException(
					"This list does not support null elements.");
		}

		return this.list.indexOf(o);
	}

	protected int lastIndexOf(UDDIObject o) {
		if (o == null) {
			throw new NullPointerException(
					"This list does not support null elements.");
		}

		return this.list.lastIndexOf(o);
	}

	public UDDIIterator uddiIterator() {
		return new UDDIIterator(this.list.iterator());
	}

	public String toXML() {
		StringBuffer stringBuffer = new StringBuffer();

		toXML(stringBuffer);

		return stringBuffer.toString();
	}
	public void toXML(StringBuffer stringBuffer) {
		Iterator iterator = this.list.iterator();

		while (iterator.hasNext()) {
			UDDIObject uddiObject = (UDDIObject) iterator.next();

			uddiObject.toXML(stringBuffer);
		}
	}

	public void toXML(Writer out) {
		Iterator iterator = this.list.iterator();

		while (iterator.hasNext()) {
			UDDIObject uddiObject = (UDDIObject) iterator.next();

			uddiObject.toXML(out);
		}
	}

    /**
     * Every item is built against the same Document, but only the Element returned by the first
     * item is kept and returned; an empty list yields null.
     */
    public Element toXML(Document parent) {
        Element elem = null;
		Iterator iterator = this.list.iterator();

		while (iterator.hasNext()) {
			UDDIObject uddiObject = (UDDIObject) iterator.next();

            if (elem == null) {
    			elem = uddiObject.toXML(parent);
            } else {
			    uddiObject.toXML(parent);
            }
		}
        return elem;
    }

    public void toXML(TokenWriter writer, Map nsmap) {
		Iterator iterator = this.list.iterator();

		while (iterator.hasNext()) {
			UDDIObject uddiObject = (UDDIObject) iterator.next();
            uddiObject.toXML(writer, nsmap);
		}
    }

    public void toXML(TokenWriter writer) {
		Iterator iterator = this.list.iterator();

		while (iterator.hasNext()) {
			UDDIObject uddiObject = (UDDIObject) iterator.next();
            uddiObject.toXML(writer);
		}
    }
	public int hashCode() {
		return this.list.hashCode();
	}

	/**
	 * Lists are equal when their backing lists hold equal items in the same order, which matches
	 * hashCode, also taken from the backing list.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof UDDIList)) {
			return false;
		}

		return list.equals(((UDDIList) o).list);
	}

	public void check() throws InvalidParameterException {
		Iterator iterator = this.list.iterator();

		while (iterator.hasNext()) {
			UDDIObject uddiObject = (UDDIObject) iterator.next();

			uddiObject.check();
		}
	}

	/**
	 * Normalizes each item and removes it when its normalize returns true; items returning false
	 * stay and make the result false, and nulls are dropped without affecting it. Example: items
	 * answering true, false, true leave only the middle one and return false, while an empty list
	 * returns true. Removal goes through the iterator, because removing through the list during
	 * the loop would make the iterator fail.
	 */
	public boolean normalize() {
		boolean result = true;
		Iterator iterator = this.list.iterator();

		while (iterator.hasNext()) {
			UDDIObject uddiObject = (UDDIObject) iterator.next();

			if (uddiObject != null) {
				if (uddiObject.normalize()) {
					uddiObject = null;
					iterator.remove();
				} else {
					result = false;
				}
			} else {
				iterator.remove();
			}
		}
		return result;
	}

	/**
	 * Gives the copy a new ArrayList holding clones of the non-null items, so the two lists share
	 * no items; Object.clone underneath succeeds only if the runtime class implements Cloneable.
	 */
	public Object clone() throws CloneNotSupportedException {
		UDDIList o = (UDDIList) super.clone();

		o.list = new ArrayList();
		Iterator iterator = this.list.iterator();

		while (iterator.hasNext()) {
			UDDIObject uddiObject = (UDDIObject) iterator.next();

			if (uddiObject != null) {
				o.list.add(uddiObject.clone());
			}
		}

		return o;
	}

}
