package com.ixretia.tools.ct.sdm.client.struct;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIList;

/**
 * Typed list of ArtifactDescriptor over UDDIList; typed methods delegate to the superclass or to
 * its internal list and cast results back to ArtifactDescriptor.
 */
public class ArtifactDescriptorArrayList extends UDDIList implements Cloneable, Serializable {
  /**
  * Creates new empty object.
  */
  public ArtifactDescriptorArrayList() {
    super();
  }


  /**
  * Creates new object with list of elements.
  * @param list array of elements.
  */
  public ArtifactDescriptorArrayList(ArtifactDescriptor[] list) {
    // The array constructor leaves the list empty if it receives a null array, because fromArray
    // ignores null.
    super();

    fromArray(list);
  }


  /**
  * Creates new object with one element.
  * @param elem element to add.
  */
  public ArtifactDescriptorArrayList(ArtifactDescriptor elem) {
    super();

    add(elem);
  }


  /**
  * Creates new object backed by the given internal list.<br>
  * This constructor is necessary because of the functionality of the subList() method.
  * @param list internal list.
  */
  private ArtifactDescriptorArrayList(List list) {
    // Wraps the given list as the backing store instead of copying it, so changes made through
    // this object show up in the list that was passed in.
    super(list);
  }


  /**
  * Checks if object is a valid UDDI object.
  * @exception org.ixretia.uddi.InvalidParameterException Exception is thrown if invalid values are found.
  */
  public void check() throws InvalidParameterException {
    super.check();
  }


  /**
  * Indicates whether some other object is deeply "equal" to this one.
  * @param obj the reference object with which to compare.
  * @return <code>true</code> if this object is the same as the obj argument; <code>false</code> otherwise.
  */
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ArtifactDescriptorArrayList)) {
      return false;
    }
    // The instanceof test requires the other object to be this list type; element comparison is
    // left to UDDIList.equals.
    if (!super.equals(obj)) {
      return false;
    }
    return true;
  }


  /**
  * Returns the number of elements in this collection.
  * @return The number of elements in this collection.
  */
  public int size() {
    return super.size();
  }


  /**
  * Returns <code>true</code> if this collection contains no elements.
  * @return <code>true</code> if this collection contains no elements; <code>false</code> otherwise.
  */
  public boolean isEmpty() {
    return super.isEmpty();
  }


  /**
  * Returns <code>true</code> if this collection contains the specified element.
  * @param element An element.
  * @return <code>true</code> if this collection contains the specified element; <code>false</code> otherwise.
  */
  public boolean contains(ArtifactDescriptor element) {
    return super.contains(element);
  }


  /**
  * Returns an iterator over the elements in this collection.
  * @return An instance of <code>java.util.Iterator</code>.
  */
  public Iterator iterator() {
    return super.iterator();
  }


  /**
  * Returns a copy of collection in array.
  * @return Copy of collection as array.
  */
  public ArtifactDescriptor[] toArray() {
    // Passing a zero-length typed array makes toArray return an ArtifactDescriptor[] sized to the
    // list, so the cast succeeds; an empty list gives a zero-length array.
    return (ArtifactDescriptor[])list.toArray(new ArtifactDescriptor[0]);
  }


  /**
  * Fills collection with specified array.
  * @param list Array what fills collection.
  */
  public void fromArray(ArtifactDescriptor[] list) {
    // A null array leaves the current contents untouched, whereas a non-null empty array clears
    // the list.
    if (list == null) {
      return;
    }

    // Replaces the contents instead of appending; elements are then added in array order through
    // add.
    super.clear();

    for (int i = 0; i < list.length; i++) {
      add(list[i]);
    }
  }


  /**
  * Ensures that this collection contains the specified element.
  * Returns <code>true</code> if this collection changed as a result of the call.
  * @param element An element.
  * @return <code>true</code> if this collection changed as a result of the call.
  */
  public boolean add(ArtifactDescriptor element) {
    return super.add(element);
  }


  /**
  * Removes a single instance of the specified element from this collection, if it is present.
  * @param element An element to be removed from this collection, if present.
  * @return <code>true</code> if this collection changed as a result of the call.
  */
  public boolean remove(ArtifactDescriptor element) {
    return super.remove(element);
  }


  /**
  * Returns <code>true</code> if this collection contains all of the elements in the specified collection.
  * @param collection Collection to be checked for containment in this collection.
  * @return <code>true</code> if this collection contains all of the elements in the specified collection.
  */
  public boolean containsAll(ArtifactDescriptorArrayList collection) {
    return super.containsAll(collection);
  }


  /**
  * Adds all of the elements in the specified collection to this collection.
  * @param collection Collection whose elements are to be added to this collection.
  * @return <code>true</code> if this collection changed as a result of the call.
  */
  public boolean addAll(ArtifactDescriptorArrayList collection) {
    return super.addAll(collection);
  }


  /**
  * Adds all of the elements in the specified collection to this collection at the specified position.
  * Shifts the element currently at that position (if any) and any subsequent elements to the right (increases their indices).
  * The new elements will appear in this collection in the order that they are returned by the specified collection's iterator.
  * @param index Index at which to insert the first element.
  * @param collection Collection whose elements are to be added to this collection.
  * @return <code>true</code> if this collection changed as a result of the call.
  */
  public boolean addAll(int index, ArtifactDescriptorArrayList collection) {
    return super.addAll(index, collection);
  }


  /**
  * Removes from this collection all of its elements that are contained in the specified collection.
  * @param collection Collection containing elements to be removed from this collection.
  * @return <code>true</code> if this collection changed as a result of the call.
  */
  public boolean removeAll(ArtifactDescriptorArrayList collection) {
    return super.removeAll(collection);
  }


  /**
  * Retains only the elements in this collection that are contained in the specified collection.<br>
  * In other words, removes from this collection all of its elements that are not contained in the specified collection.
  * @param collection Collection containing elements to be retained in this collection.
  * @return <code>true</code> if this collection changed as a result of the call.
  */
  public boolean retainAll(ArtifactDescriptorArrayList collection) {
    return super.retainAll(collection);
  }


  /**
  * Removes all of the elements from this collection.<br>
  * The collection will be empty after this call returns.
  */
  public void clear() {
    super.clear();
  }


  /**
  * Returns the element at the specified position in the collection.
  * @param index Index of element to return.
  * @return Element at specified position in the collection.
  */
  public ArtifactDescriptor get(int index) {
    // Reads straight from the internal list, bypassing UDDIList's get.
    return (ArtifactDescriptor)list.get(index);
  }


  /**
  * Replaces the element at the specified position in the collection
  * with the specified element.
  * @param index Index of element to replace.
  * @param element Element to replace.
  * @return Element previously at specified position in the collection.
  */
  public ArtifactDescriptor set(int index, ArtifactDescriptor element) {
    return (ArtifactDescriptor)super.set(index, element);
  }


  /**
  * Inserts the specified element at the specified position in this collection.
  * @param index Index at which the specified element is to be inserted.
  * @param element An element to be inserted.
  */
  public void add(int index, ArtifactDescriptor element) {
    super.add(index, element);
  }


  /**
  * Removes the element at the specified position in this collection.
  * Returns the element that was removed from the collection.
  * @param index Index of element to removed.
  * @return Element at specified position in the collection.
  */
  public ArtifactDescriptor remove(int index) {
    // Removes straight from the internal list, skipping UDDIList's remove(int).
    return (ArtifactDescriptor)list.remove(index);
  }


  /**
  * Returns the index in this collection of the first occurrence of the specified element,
  * or -1 if this collection does not contain this element.
  * @param element An element to search.
  * @return Index of the first occurrence of element or -1 if this collection does not contain this element.
  */
  public int indexOf(ArtifactDescriptor element) {
    return super.indexOf(element);
  }


  /**
  * Returns the index in this collection of the last occurrence of the specified element,
  * or -1 if this collection does not contain this element.
  * @param element An element to search.
  * @return Index of the last occurrence of element or -1 if this collection does not contain this element.
  */
  public int lastIndexOf(ArtifactDescriptor element) {
    return super.lastIndexOf(element);
  }


  /**
  * Returns a list iterator of the elements in this collection (in proper sequence).
  * @return An instance of <code>ArtifactDescriptorArrayListIterator</code> wrapping
  * an instance of the <code>java.util.ListIterator</code>.
  */
  public ArtifactDescriptorArrayListIterator artifactDescriptorArrayListIterator() {
    // The iterator wraps the internal list's iterator, so structural changes made any other way
    // during iteration fall under that list's own rules.
    return new ArtifactDescriptorArrayListIterator(list.listIterator());
  }


  /**
  * Returns a list iterator of the elements in this collection (in proper sequence),
  * starting at the specified position in the collection.
  * @param index Index of first element to be returned from the list iterator
  * (by a call to the <code>next</code> method).
  * @return An instance of <code>ArtifactDescriptorArrayListIterator</code> wrapping
  * an instance of the <code>java.util.ListIterator</code>.
  */
  public ArtifactDescriptorArrayListIterator artifactDescriptorArrayListIterator(int index) {
    return new ArtifactDescriptorArrayListIterator(list.listIterator(index));
  }


  /**
  * Returns a view of the portion of this collection between the specified fromIndex,
  * inclusive, and toIndex, exclusive.
  * @param fromIndex Low endpoint (inclusive) of the subCollection.
  * @param toIndex High endpoint (exclusive) of the subCollection.
  * @return A view of the specified range within this collection.
  */
  public ArtifactDescriptorArrayList subList(int fromIndex, int toIndex) {
    // The result is a view: it shares storage with this list for the given range, so writes
    // through either one show up in both.
    return new ArtifactDescriptorArrayList(list.subList(fromIndex, toIndex));
  }

}
