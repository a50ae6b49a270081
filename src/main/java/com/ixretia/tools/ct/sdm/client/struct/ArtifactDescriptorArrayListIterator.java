package com.ixretia.tools.ct.sdm.client.struct;

import java.io.Serializable;
import java.util.ListIterator;

/**
 * Typed wrapper over a ListIterator; each call delegates directly and casts elements to
 * ArtifactDescriptor.
 */
public class ArtifactDescriptorArrayListIterator implements Serializable {
  /**
  * Instance of ListIterator.
  */
  private ListIterator listIterator;


  /**
  * Creates an iterator of the elements in this collection.
  * @param listIterator An instance of the <code>java.util.ListIterator</code>.
  */
  protected ArtifactDescriptorArrayListIterator(ListIterator listIterator) {
    // The wrapped iterator is stored as given, so this wrapper reads and changes the same list
    // that created it.
    this.listIterator = listIterator;
  }


  /**
  * Returns <code>true</code> if the iteration has more elements.
  * (In other words, returns true if next would return an element rather than throwing an exception.)
  * @return <code>true</code> if the iterator has more elements.
  */
  public boolean hasNext() {
    return listIterator.hasNext();
  }


  /**
  * Returns the next element in the iteration.<br>
  * Calling this method repeatedly until the <code>hasNext</code> method returns
  * <code>false</code> will return each element in the underlying collection exactly once.
  * @return The <code>ArtifactDescriptor</code> next element in the iteration.
  */
  public ArtifactDescriptor next() {
    // The cast holds only if the underlying list contains nothing but ArtifactDescriptor elements.
    return (ArtifactDescriptor)listIterator.next();
  }


  /**
  * Returns <code>true</code> if the iteration has more elements when traversing backwards.
  * @return <code>true</code> if previous would return an element.
  */
  public boolean hasPrevious() {
    return listIterator.hasPrevious();
  }


  /**
  * Returns the previous element in the list.
  * @return The <code>ArtifactDescriptor</code> element.
  */
  public ArtifactDescriptor previous() {
    return (ArtifactDescriptor)listIterator.previous();
  }


  /**
  * Returns the index of the element that would be returned by a subsequent call to next.
  * (Returns list size if the list iterator is at the end of the list.)
  * @return Index of the element that would be returned by a subsequent call to next, or
  * list size if list iterator is at end of list.
  */
  public int nextIndex() {
    return listIterator.nextIndex();
  }


  /**
  * Returns the index of the element that would be returned by a subsequent call to previous.
  * (Returns -1 if the list iterator is at the beginning of the list.)
  * @return Index of the element that would be returned by a subsequent call to previous, or
  * -1 if list iterator is at beginning of list.
  */
  public int previousIndex() {
    return listIterator.previousIndex();
  }


  /**
  * Removes from the underlying collection the last element returned by the iterator (optional operation).
  */
  public void remove() {
    // Follows ListIterator rules: valid only once after each next or previous, and not after an
    // add since the last move.
    listIterator.remove();
  }


  /**
  * Replaces the last element returned by next or previous with the specified element (optional operation).
  * @param element Element with which to replace the last element returned by next or previous.
  */
  public void set(ArtifactDescriptor element) {
    // Follows ListIterator rules: there must be a last-returned element, with no remove or add
    // since the last next or previous.
    listIterator.set(element);
  }


  /**
  * Inserts the specified element into the list (optional operation).
  * The element is inserted immediately before the next element that would be returned by next,
  * if any, and after the next element that would be returned by previous, if any.
  * (If the list contains no elements, the new element becomes the sole element on the list.)
  * The new element is inserted before the implicit cursor: a subsequent call to next would be
  * unaffected, and a subsequent call to previous would return the new element.
  * (This call increases by one the value that would be returned by a call to nextIndex or previousIndex.)
  * @param element Element to insert.
  */
  public void add(ArtifactDescriptor element) {
    listIterator.add(element);
  }

}
