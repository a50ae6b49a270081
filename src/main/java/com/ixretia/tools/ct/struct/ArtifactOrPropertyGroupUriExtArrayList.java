/*
 * Keeps ArtifactOrPropertyGroupUriExt elements in the inherited UDDIList storage and adds typed
 * overloads that forward to the base class or to its list field. Typed iteration goes through
 * ArtifactOrPropertyGroupUriExtArrayListIterator, which wraps a ListIterator of the backing list.
 * The clone method uses that iterator's set to swap each element of the copy for a clone of it.
 * Arrays move in through fromArray and out through toArray, and subList wraps a range of the
 * backing list in a new instance through the private List constructor.
 */
package com.ixretia.tools.ct.struct;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIList;

/**
 * List of <code>ArtifactOrPropertyGroupUriExt</code> elements.
 */
public class ArtifactOrPropertyGroupUriExtArrayList extends UDDIList implements Cloneable, Serializable {
   private static final long serialVersionUID = 3235540736879138641L;


	public ArtifactOrPropertyGroupUriExtArrayList() {
	}
    
    
  public Object clone() throws CloneNotSupportedException {
    // super.clone makes the new instance, then the loop below replaces each element of the clone's
    // list with that element's own clone, so a null element raises NullPointerException there.
    ArtifactOrPropertyGroupUriExtArrayList theClone = (ArtifactOrPropertyGroupUriExtArrayList) super.clone();
    // The emptiness test reads this list, not the clone, and an empty list returns the clone
    // without creating an iterator.
    if (!isEmpty()) {
      ArtifactOrPropertyGroupUriExtArrayListIterator iterator = theClone.uriExtArrayListIterator();
      while (iterator.hasNext()) {
        ArtifactOrPropertyGroupUriExt uriExt = iterator.next();
        iterator.set((ArtifactOrPropertyGroupUriExt) uriExt.clone());
      }
    }
    return theClone;
  }
	
  /** Creates ArtifactOrPropertyGroupUriExtArrayList from array. */
  public ArtifactOrPropertyGroupUriExtArrayList(ArtifactOrPropertyGroupUriExt[] propertyGroupArrayList) {
    // fromArray returns at once on a null array, so nothing is added, and otherwise elements are
    // appended in array order.
    fromArray(propertyGroupArrayList);
  }

  /** Convenience constructor, creates list with one element. */
  public ArtifactOrPropertyGroupUriExtArrayList(ArtifactOrPropertyGroupUriExt artifactUriExt) {
    add(artifactUriExt);
  }

  /** Creates ArtifactOrPropertyGroupUriExtArrayList from List */
  private ArtifactOrPropertyGroupUriExtArrayList(List list) {
    super(list);
  }

  public void check() throws InvalidParameterException {
    super.check();
  }

  public boolean equals(Object o) {
    if( this == o ) return true;
    // Only another ArtifactOrPropertyGroupUriExtArrayList or a subclass can pass, and the element
    // comparison is left to UDDIList.equals.
    if( !(o instanceof ArtifactOrPropertyGroupUriExtArrayList) ) return false;
    if( !super.equals(o) ) return false;
    return true;
  }

  public int size() {
    return super.size();
  }

  public boolean isEmpty() {
    return super.isEmpty();
  }

  public boolean contains(ArtifactOrPropertyGroupUriExt artifactUriExt) {
    return super.contains(artifactUriExt);
  }

  public Iterator iterator() {
    return super.iterator();
  }

  public ArtifactOrPropertyGroupUriExt[] toArray() {
    // The zero-length array only fixes the runtime type; List.toArray allocates a result sized to
    // the list, so three elements give a new array of length three.
    return (ArtifactOrPropertyGroupUriExt[]) list.toArray(new ArtifactOrPropertyGroupUriExt[0]);
  }

  public void fromArray(ArtifactOrPropertyGroupUriExt[] propertyGroupArrayList) {
    // A null argument keeps the current contents, while an empty array clears the list and adds
    // nothing.
    if( propertyGroupArrayList == null ) { return; }
    super.clear();
    for( int i=0; i<propertyGroupArrayList.length; i++ ) {
      add( propertyGroupArrayList[i] );
    }
  }

  public boolean add(ArtifactOrPropertyGroupUriExt artifactUriExt) {
    return super.add(artifactUriExt);
  }

  public boolean remove(ArtifactOrPropertyGroupUriExt artifactUriExt) {
    return super.remove(artifactUriExt);
  }

  public boolean containsAll(ArtifactOrPropertyGroupUriExtArrayList propertyGroupArrayList) {
    return super.containsAll(propertyGroupArrayList);
  }

  public boolean addAll(ArtifactOrPropertyGroupUriExtArrayList propertyGroupArrayList) {
    return super.addAll(propertyGroupArrayList);
  }

  public boolean addAll(int index, ArtifactOrPropertyGroupUriExtArrayList propertyGroupArrayList) {
    return super.addAll(index, propertyGroupArrayList);
  }

  public boolean removeAll(ArtifactOrPropertyGroupUriExtArrayList propertyGroupArrayList) {
    return super.removeAll(propertyGroupArrayList);
  }

  public boolean retainAll(ArtifactOrPropertyGroupUriExtArrayList propertyGroupArrayList) {
    return super.retainAll(propertyGroupArrayList);
  }

  public void clear() {
    super.clear();
  }

// --- Support for java.util.List interface ---

  public ArtifactOrPropertyGroupUriExt get(int index) {
    // Reads the backing list directly, and the cast throws ClassCastException if an element of
    // another type was stored.
    return (ArtifactOrPropertyGroupUriExt) list.get(index);
  }

  public ArtifactOrPropertyGroupUriExt set(int index, ArtifactOrPropertyGroupUriExt artifactUriExt) {
    return (ArtifactOrPropertyGroupUriExt) super.set(index, artifactUriExt);
  }

  public void add(int index, ArtifactOrPropertyGroupUriExt artifactUriExt) {
    super.add(index, artifactUriExt);
  }

  public ArtifactOrPropertyGroupUriExt remove(int index) {
    return (ArtifactOrPropertyGroupUriExt) list.remove(index);
  }

  public int indexOf(ArtifactOrPropertyGroupUriExt artifactUriExt) {
    return super.indexOf(artifactUriExt);
  }

  public int lastIndexOf(ArtifactOrPropertyGroupUriExt artifactUriExt) {
    return super.lastIndexOf(artifactUriExt);
  }

  public ArtifactOrPropertyGroupUriExtArrayListIterator uriExtArrayListIterator() {
    return new ArtifactOrPropertyGroupUriExtArrayListIterator(list.listIterator());
  }

  public ArtifactOrPropertyGroupUriExtArrayListIterator artifactUriExtArrayListIterator(int index) {
    // The iterator starts before position index, so its first next() returns the element at that
    // index; index 2 yields the third element.
    return new ArtifactOrPropertyGroupUriExtArrayListIterator(list.listIterator(index));
  }

  public ArtifactOrPropertyGroupUriExtArrayList subList(int fromIndex, int toIndex) {
    // The range is half-open: subList(1, 3) on five elements covers the elements at positions 1
    // and 2.
    return new ArtifactOrPropertyGroupUriExtArrayList( list.subList(fromIndex, toIndex) );
  }
}
