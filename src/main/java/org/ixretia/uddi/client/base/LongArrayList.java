package org.ixretia.uddi.client.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Object ArrayList is simple list of Longs backed by a Java Collections
 * list.
 */
public class LongArrayList implements Serializable, Cloneable {
	private static final long serialVersionUID = 238590036134538461L;

	/**
	 * Every public constructor sets a non-null list.
	 */
	protected List list = null;

	/**
	 * Creates an empty LongArrayList
	 */
	public LongArrayList() {
        list = new ArrayList();
	}

	/**
	 * Creates an LongArrayList from array
	 */
	public LongArrayList(Long[] longArrayList) {
        list = new ArrayList();
        fromArray(longArrayList);
	}

    /**
     * Creates an LongArrayList with one Long.
     *
     */
    public LongArrayList(Long l) {
        list = new ArrayList();
        add(l);
    }

    /**
     * Creates an LongArrayList.
     *
     */
    private LongArrayList(List list) {
        // Wraps without copying, so a subList result writes through to the parent.
        this.list = list;
    }

	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof LongArrayList)) return false;

		final LongArrayList longArrayList = (LongArrayList) o;

		// Long.equals compares values, so lists are equal when their values match in order.
		if (list != null ? !list.equals(longArrayList.list) : longArrayList.list != null) return false;

		return true;
	}

	public int hashCode() {
		return (list != null ? list.hashCode() : 0);
	}

	public int size() {
		return list.size();
	}

	public boolean isEmpty() {
		return list.isEmpty();
	}

	public boolean contains(Long l) {
		return list.contains(l);
	}

	public Iterator iterator() {
		return list.iterator();
	}

	public Long[] toArray() {
		return (Long[])list.toArray(new Long[list.size()]);
	}

	/**
	 * A null array is ignored and keeps the current contents. Any other array replaces them.
	 */
	public void fromArray(Long[] longArrayList) {
		if (longArrayList == null) {
			return;
		}
		list.clear();
		for (int i = 0; i < longArrayList.length; i++) {
			// A null entry throws after the clear, so the list is left partly filled.
			add(longArrayList[i]);
		}
	}

	public boolean add(Long l) {
		if (l == null) {
			throw new NullPointerException("This list does not support null elements.");
		}
		return list.add(l);
	}

	public boolean remove(Long l) {
		if (l == null) {
			throw new NullPointerException("This list does not support null elements.");
		}
		return list.remove(l);
	}

	public List toList() {
		// Read-only view over the live list, not a copy.
		return Collections.unmodifiableList(list);
	}

	/**
	 * Checks all Longs from given LongArrayList if they are contained
	 * in this LongArrayList.
	 * @param longArrayList an LongArrayList object to match Longs with
	 * @return true if this LongArrayList contains all the Longs from
	 *         given LongArrayList, false otherwise
	 */
	public boolean containsAll(LongArrayList longArrayList) {
		return list.containsAll(longArrayList.toList());
	}

	/**
	 * Adds Longs from given LongArrayList to this list limited
	 * on the unbouded structure of the list.
	 * @param longArrayList an LongArrayList object containing Longs
	 *        to be added
	 * @return true if this LongArrayList changed
	 */
	public boolean addAll(LongArrayList longArrayList) {
		return list.addAll(longArrayList.toList());
	}

	public boolean addAll(int i, LongArrayList longArrayList) {
		return list.addAll(i, longArrayList.toList());
	}

	/**
	 * Removes Longs from given LongArrayList from this Collection.
	 * @param longArrayList an LongArrayList object containing Longs
	 *        to be removed
	 * @return true if this LongArrayList object changed
	 */
	public boolean removeAll(LongArrayList longArrayList) {
		return list.removeAll(longArrayList.toList());
	}

	/**
	 * Retains only Longs in this Collection that are contained in the given
	 * LongArrayList. All other Longs are removed.
	 * @param longArrayList a LongArrayList object containing Longs
	 *        to be retained
	 * @return true if this LongArrayList object changed
	 */
	public boolean retainAll(LongArrayList longArrayList) {
		return list.retainAll(longArrayList.toList());
	}

	public void clear() {
		list.clear();
	}

	public Long get(int i) {
		return (Long)list.get(i);
	}

	/**
	 * Index-based set and add accept null. Only add(Long) and remove(Long) reject it.
	 */
	public Long set(int i, Long l) {
		return (Long)list.set(i, l);
	}

	public void add(int i, Long l) {
		list.add(i, l);
	}

	public Long remove(int i) {
		return (Long)list.remove(i);
	}

	public int indexOf(Long l) {
		return list.indexOf(l);
	}

	public int lastIndexOf(Long l) {
		return list.lastIndexOf(l);
	}

	public LongArrayListIterator longArrayListIterator() {
		return new LongArrayListIterator(list.listIterator());
	}

	public LongArrayListIterator longArrayListIterator(int i) {
		return new LongArrayListIterator(list.listIterator(i));
	}

	/**
	 * View backed by this list. Changes write through.
	 */
	public LongArrayList subList(int fromIndex, int toIndex) {
		return new LongArrayList(list.subList(fromIndex, toIndex));
	}

    /**
     * Returns true if the list is normalized.
     * The side effect is eliminating all nulls in the list.
     *
     * @return true if the list is normalized
     */
    public boolean normalize() {
        // Removes every null. It returns true only when no non-null element exists, so a non-empty
        // list gives false.
        boolean result = true;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Long item = (Long)iterator.next();
            if (item != null) {
                result = false;
            } else {
                iterator.remove();
            }
        }
        return result;
    }

    public Object clone() throws CloneNotSupportedException {
        LongArrayList theClone = (LongArrayList) super.clone();
        // Long is immutable, so the clone gets a new list but shares the element objects. Nulls
        // are dropped.
        theClone.list = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Long item = (Long)iterator.next();
            if (item != null) {
                theClone.list.add(item);
            }
        }
        return theClone;
    }
}
