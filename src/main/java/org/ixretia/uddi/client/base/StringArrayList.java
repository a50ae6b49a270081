package org.ixretia.uddi.client.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Object ArrayList is simple list of Strings backed by a Java Collections
 * list.
 */
public class StringArrayList implements Serializable, Cloneable {
	private static final long serialVersionUID = -305524078274202413L;

	/**
	 * Every public constructor sets a non-null list.
	 */
	protected List list = null;

	/**
	 * Creates an empty StringArrayList
	 */
	public StringArrayList() {
        list = new ArrayList();
	}

	/**
	 * Creates an StringArrayList from array
	 */
	public StringArrayList(String[] stringArrayList) {
        list = new ArrayList();
        fromArray(stringArrayList);
	}

    /**
     * Creates an StringArrayList with one String.
     *
     */
    public StringArrayList(String s) {
        list = new ArrayList();
        add(s);
    }

    /**
     * Creates an StringArrayList.
     *
     */
    private StringArrayList(List list) {
        // Wraps without copying, so a subList result writes through to the parent.
        this.list = list;
    }

	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof StringArrayList)) return false;

		final StringArrayList stringArrayList = (StringArrayList) o;

		// Equal when the strings match by String.equals, in order.
		if (list != null ? !list.equals(stringArrayList.list) : stringArrayList.list != null) return false;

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

	public boolean contains(String s) {
		return list.contains(s);
	}

	public Iterator iterator() {
		return list.iterator();
	}

	public String[] toArray() {
		return (String[])list.toArray(new String[list.size()]);
	}

	/**
	 * A null array is ignored and keeps the current contents. Any other array replaces them.
	 */
	public void fromArray(String[] stringArrayList) {
		if (stringArrayList == null) {
			return;
		}
		list.clear();
		for (int i = 0; i < stringArrayList.length; i++) {
			// A null entry throws after the clear, so the list is left partly filled.
			add(stringArrayList[i]);
		}
	}

	public boolean add(String s) {
		if (s == null) {
			throw new NullPointerException("This list does not support null elements.");
		}
		return list.add(s);
	}

	public boolean remove(String s) {
		if (s == null) {
			throw new NullPointerException("This list does not support null elements.");
		}
		return list.remove(s);
	}

	public List toList() {
		// Read-only view over the live list, not a copy.
		return Collections.unmodifiableList(list);
	}

	/**
	 * Checks all Strings from given StringArrayList if they are contained
	 * in this StringArrayList.
	 * @param stringArrayList an StringArrayList object to match Strings with
	 * @return true if this StringArrayList contains all the Strings from
	 *         given StringArrayList, false otherwise
	 */
	public boolean containsAll(StringArrayList stringArrayList) {
		return list.containsAll(stringArrayList.toList());
	}

	/**
	 * Adds Strings from given StringArrayList to this list limited
	 * on the unbouded structure of the list.
	 * @param stringArrayList an StringArrayList object containing Strings
	 *        to be added
	 * @return true if this StringArrayList changed
	 */
	public boolean addAll(StringArrayList stringArrayList) {
		return list.addAll(stringArrayList.toList());
	}

	public boolean addAll(int i, StringArrayList stringArrayList) {
		return list.addAll(i, stringArrayList.toList());
	}

	/**
	 * Removes Strings from given StringArrayList from this Collection.
	 * @param stringArrayList an StringArrayList object containing Strings
	 *        to be removed
	 * @return true if this StringArrayList object changed
	 */
	public boolean removeAll(StringArrayList stringArrayList) {
		return list.removeAll(stringArrayList.toList());
	}

	/**
	 * Retains only Strings in this Collection that are contained in the given
	 * StringArrayList. All other Strings are removed.
	 * @param stringArrayList a StringArrayList object containing Strings
	 *        to be retained
	 * @return true if this StringArrayList object changed
	 */
	public boolean retainAll(StringArrayList stringArrayList) {
		return list.retainAll(stringArrayList.toList());
	}

	public void clear() {
		list.clear();
	}

	public String get(int i) {
		return (String)list.get(i);
	}

	/**
	 * Index-based set and add accept null. Only add(String) and remove(String) reject it.
	 */
	public String set(int i, String s) {
		return (String)list.set(i, s);
	}

	public void add(int i, String s) {
		list.add(i, s);
	}

	public String remove(int i) {
		return (String)list.remove(i);
	}

	public int indexOf(String s) {
		return list.indexOf(s);
	}

	public int lastIndexOf(String s) {
		return list.lastIndexOf(s);
	}

	public StringArrayListIterator stringArrayListIterator() {
		return new StringArrayListIterator(list.listIterator());
	}

	public StringArrayListIterator stringArrayListIterator(int i) {
		return new StringArrayListIterator(list.listIterator(i));
	}

	/**
	 * View backed by this list. Changes write through.
	 */
	public StringArrayList subList(int fromIndex, int toIndex) {
		return new StringArrayList(list.subList(fromIndex, toIndex));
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
            String item = (String)iterator.next();
            if (item != null) {
                result = false;
            } else {
                iterator.remove();
            }
        }
        return result;
    }

    public Object clone() throws CloneNotSupportedException {
        StringArrayList theClone = (StringArrayList) super.clone();
        // String is immutable, so the clone gets a new list but shares the element objects. Nulls
        // are dropped.
        theClone.list = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            String item = (String)iterator.next();
            if (item != null) {
                theClone.list.add(item);
            }
        }
        return theClone;
    }
}
