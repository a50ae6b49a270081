/*
 * Keeps IncludePropertyGroupExt elements in the inherited UDDIList storage and exposes typed
 * overloads that forward to the base class or read its list field. Element-wise walking and
 * in-place replacement go through IncludePropertyGroupExtArrayListIterator, built on a
 * ListIterator of the backing list. The clone method depends on that iterator to replace every
 * element of the copy with a clone. fromArray and toArray convert to and from arrays, and subList
 * passes a range of the backing list to the private List constructor.
 */
package com.ixretia.tools.ct.struct;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIList;

/**
 * List of <code>IncludePropertyGroupExt</code> elements.
 */
public class IncludePropertyGroupExtArrayList extends UDDIList implements Cloneable, Serializable {
   private static final long serialVersionUID = 3235540736879138641L;


	public IncludePropertyGroupExtArrayList() {
	}
    
    
  public Object clone() throws CloneNotSupportedException {
    // After super.clone, each element in the copy's list is overwritten with its own clone, so a
    // null element makes the loop throw NullPointerException.
    IncludePropertyGroupExtArrayList theClone = (IncludePropertyGroupExtArrayList) super.clone();
    // Checks this list's emptiness, not the clone's, and skips creating an iterator when there is
    // nothing to copy.
    if (!isEmpty()) {
      IncludePropertyGroupExtArrayListIterator iterator = theClone.includePropertyGroupExtArrayListIterator();
      while (iterator.hasNext()) {
        IncludePropertyGroupExt propertyGroupExt = iterator.next();
        iterator.set((IncludePropertyGroupExt) propertyGroupExt.clone());
      }
    }
    return theClone;
  }
	
  /** Creates IncludePropertyGroupExtArrayList from array. */
  public IncludePropertyGroupExtArrayList(IncludePropertyGroupExt[] propertyGroupArrayList) {
    // A null array adds nothing because fromArray returns at once, and otherwise elements are
    // appended in array order.
    fromArray(propertyGroupArrayList);
  }

  /** Convenience constructor, creates list with one element. */
  public IncludePropertyGroupExtArrayList(IncludePropertyGroupExt includePropertyGroupExt) {
    add(includePropertyGroupExt);
  }

  /** Creates IncludePropertyGroupExtArrayList from List */
  private IncludePropertyGroupExtArrayList(List list) {
    super(list);
  }

  public void check() throws InvalidParameterException {
    super.check();
  }

  public boolean equals(Object o) {
    if( this == o ) return true;
    // Rejects anything that is not an IncludePropertyGroupExtArrayList, then leaves the element
    // comparison to UDDIList.equals.
    if( !(o instanceof IncludePropertyGroupExtArrayList) ) return false;
    if( !super.equals(o) ) return false;
    return true;
  }

  public int size() {
    return super.size();
  }

  public boolean isEmpty() {
    return super.isEmpty();
  }

  public boolean contains(IncludePropertyGroupExt includePropertyGroupExt) {
    return super.contains(includePropertyGroupExt);
  }

  public Iterator iterator() {
    return super.iterator();
  }

  public IncludePropertyGroupExt[] toArray() {
    // The empty array only supplies the element type; List.toArray returns a new array sized to
    // the list, so two elements give length two.
    return (IncludePropertyGroupExt[]) list.toArray(new IncludePropertyGroupExt[0]);
  }

  public void fromArray(IncludePropertyGroupExt[] propertyGroupArrayList) {
    // Null leaves the list unchanged, while an empty array empties it.
    if( propertyGroupArrayList == null ) { return; }
    super.clear();
    for( int i=0; i<propertyGroupArrayList.length; i++ ) {
      add( propertyGroupArrayList[i] );
    }
  }

  public boolean add(IncludePropertyGroupExt includePropertyGroupExt) {
    return super.add(includePropertyGroupExt);
  }

  public boolean remove(IncludePropertyGroupExt includePropertyGroupExt) {
    return super.remove(includePropertyGroupExt);
  }

  public boolean containsAll(IncludePropertyGroupExtArrayList propertyGroupArrayList) {
    return super.containsAll(propertyGroupArrayList);
  }

  public boolean addAll(IncludePropertyGroupExtArrayList propertyGroupArrayList) {
    return super.addAll(propertyGroupArrayList);
  }

  public boolean addAll(int index, IncludePropertyGroupExtArrayList propertyGroupArrayList) {
    return super.addAll(index, propertyGroupArrayList);
  }

  public boolean removeAll(IncludePropertyGroupExtArrayList propertyGroupArrayList) {
    return super.removeAll(propertyGroupArrayList);
  }

  public boolean retainAll(IncludePropertyGroupExtArrayList propertyGroupArrayList) {
    return super.retainAll(propertyGroupArrayList);
  }

  public void clear() {
    super.clear();
  }

// --- Support for java.util.List interface ---

  public IncludePropertyGroupExt get(int index) {
    // Goes to the backing list directly, and the cast fails with ClassCastException on an element
    // of another type.
    return (IncludePropertyGroupExt) list.get(index);
  }

  public IncludePropertyGroupExt set(int index, IncludePropertyGroupExt includePropertyGroupExt) {
    return (IncludePropertyGroupExt) super.set(index, includePropertyGroupExt);
  }

  public void add(int index, IncludePropertyGroupExt includePropertyGroupExt) {
    super.add(index, includePropertyGroupExt);
  }

  public IncludePropertyGroupExt remove(int index) {
    return (IncludePropertyGroupExt) list.remove(index);
  }

  public int indexOf(IncludePropertyGroupExt includePropertyGroupExt) {
    return super.indexOf(includePropertyGroupExt);
  }

  public int lastIndexOf(IncludePropertyGroupExt includePropertyGroupExt) {
    return super.lastIndexOf(includePropertyGroupExt);
  }

  public IncludePropertyGroupExtArrayListIterator includePropertyGroupExtArrayListIterator() {
    return new IncludePropertyGroupExtArrayListIterator(list.listIterator());
  }

  public IncludePropertyGroupExtArrayListIterator includePropertyGroupExtArrayListIterator(int index) {
    // The first next() on this iterator returns the element at index; index 0 starts at the
    // beginning and index size() starts past the end.
    return new IncludePropertyGroupExtArrayListIterator(list.listIterator(index));
  }

  public IncludePropertyGroupExtArrayList subList(int fromIndex, int toIndex) {
    // fromIndex is included and toIndex excluded: subList(0, 2) on four elements covers positions
    // 0 and 1.
    return new IncludePropertyGroupExtArrayList( list.subList(fromIndex, toIndex) );
  }
}
