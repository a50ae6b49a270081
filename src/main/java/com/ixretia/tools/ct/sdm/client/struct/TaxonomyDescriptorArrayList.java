/*
 * Holds an ordered list of TaxonomyDescriptor entries on top of UDDIList, whose inherited list
 * field holds the elements. Most members forward to the base class or to that field and add
 * TaxonomyDescriptor typing, casting elements on the way out. fromArray, toArray and the typed
 * iterator and subList methods give array and index-based access, and check and equals defer to
 * UDDIList.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIList;

/**
 * <!-- element type: TaxonomyDescriptor -->.
 *
 */
public class TaxonomyDescriptorArrayList extends UDDIList implements Cloneable, Serializable {

  public TaxonomyDescriptorArrayList() {
  }

  /**
   * A null array leaves the new list empty, since fromArray returns at once on null.
   */
  public TaxonomyDescriptorArrayList(TaxonomyDescriptor[] taxonomyDescriptorArrayList) {
    fromArray(taxonomyDescriptorArrayList);
  }

  /**
   * Constructs a new taxonomyDescriptorArrayList containing one taxonomyDescriptor.
   *
   * @param taxonomyDescriptor  an one taxonomyDescriptor.
   */
  public TaxonomyDescriptorArrayList(TaxonomyDescriptor taxonomyDescriptor) {
    super();
    add(taxonomyDescriptor);
  }

  /**
   * Used only by subList, to wrap the List returned by the inner list's subList.
   */
  private TaxonomyDescriptorArrayList(List list) {
    super(list);
  }

  public void check() throws InvalidParameterException {
    super.check();
  }

  public boolean equals(Object obj) {
    if (this == obj) return true;
    // The other object must be this same list type before the base class compares the contents.
    if (!(obj instanceof TaxonomyDescriptorArrayList)) return false;
    if (!super.equals(obj)) return false;
    return true;
  }

  //## Java collections support requirement

  public int size() {
    return super.size();
  }

  public boolean isEmpty() {
    return super.isEmpty();
  }

  public boolean contains(TaxonomyDescriptor o) {
    return super.contains(o);
  }

  public Iterator iterator() {
    return super.iterator();
  }

  /**
   * Passing a zero-length TaxonomyDescriptor array lets toArray allocate a typed array of the
   * right size, so the cast holds; an empty list yields a zero-length array.
   */
  public TaxonomyDescriptor[] toArray() {
    return (TaxonomyDescriptor[])(list.toArray(new TaxonomyDescriptor[0]));
  }

  public void fromArray(TaxonomyDescriptor[] taxonomyDescriptorArrayList) {
    // A null argument leaves the current contents untouched; otherwise the list is cleared and
    // refilled in array order, so fromArray({a, b}) on [x] gives [a, b].
    if (taxonomyDescriptorArrayList == null) return;
    super.clear();
    for (int i=0; i < taxonomyDescriptorArrayList.length; i++) {
      add(taxonomyDescriptorArrayList[i]);
    }
  }

  public boolean add(TaxonomyDescriptor o) {
    return super.add(o);
  }

  public boolean remove(TaxonomyDescriptor o) {
    return super.remove(o);
  }

  public boolean containsAll(TaxonomyDescriptorArrayList c) {
    return super.containsAll(c);
  }

  public boolean addAll(TaxonomyDescriptorArrayList c) {
    return super.addAll(c);
  }

  public boolean addAll(int index, TaxonomyDescriptorArrayList c) {
    return super.addAll(index, c);
  }

  public boolean removeAll(TaxonomyDescriptorArrayList c) {
    return super.removeAll(c);
  }

  public boolean retainAll(TaxonomyDescriptorArrayList c) {
    return super.retainAll(c);
  }

  public void clear() {
    super.clear();
  }

  //## Java List support requirement

  public TaxonomyDescriptor get(int index) {
    // Reads the inner list directly; an index outside 0 to size()-1 fails there.
    return (TaxonomyDescriptor) list.get(index);
  }

  public TaxonomyDescriptor set(int index, TaxonomyDescriptor element) {
    return (TaxonomyDescriptor)super.set(index, element);
  }

  public void add(int index, TaxonomyDescriptor element) {
    super.add(index, element);
  }

  public TaxonomyDescriptor remove(int index) {
    return (TaxonomyDescriptor) list.remove(index);
  }

  public int indexOf(TaxonomyDescriptor o) {
    return super.indexOf(o);
  }

  public int lastIndexOf(TaxonomyDescriptor o) {
    return super.lastIndexOf(o);
  }

  /**
   * The iterator wraps the inner list's own ListIterator, so its remove, set and add change this
   * list.
   */
  public TaxonomyDescriptorArrayListIterator taxonomyDescriptorArrayListIterator() {
    return new TaxonomyDescriptorArrayListIterator(list.listIterator());
  }

  public TaxonomyDescriptorArrayListIterator taxonomyDescriptorArrayListIterator(int index) {
    return new TaxonomyDescriptorArrayListIterator(list.listIterator(index));
  }

  /**
   * Indexes follow List.subList, with fromIndex inclusive and toIndex exclusive, so subList(1, 3)
   * of five entries holds entries 1 and 2.
   */
  public TaxonomyDescriptorArrayList subList(int fromIndex, int toIndex) {
    return new TaxonomyDescriptorArrayList(list.subList(fromIndex, toIndex));
  }

}
