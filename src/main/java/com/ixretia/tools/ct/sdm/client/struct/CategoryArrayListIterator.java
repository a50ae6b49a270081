/*
 * Wraps a java.util.ListIterator with Category-typed next, previous, set and add; each call passes
 * straight through, so cursor position and modification rules are those of the wrapped iterator.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import java.io.Serializable;
import java.util.ListIterator;

/**
 * Typed list iterator over {@link Category} objects.
 */
public class CategoryArrayListIterator  implements Serializable {
  
  private ListIterator listIterator;


  /**
   * CategoryArrayList creates instances from its list's ListIterator.
   */
  protected CategoryArrayListIterator(ListIterator listIterator) {
    this.listIterator = listIterator;
  }


  // delegate to the wrapped list iterator with typed variants

  public boolean hasNext() {
    return listIterator.hasNext();
  }

  
  public Category next() {
    return (Category) listIterator.next();
  }

  
  public boolean hasPrevious() {
    return listIterator.hasPrevious();
  }

  
  public Category previous() {
    return (Category) listIterator.previous();
  }

  
  public int nextIndex() {
    return listIterator.nextIndex();
  }

  
  public int previousIndex() {
    return listIterator.previousIndex();
  }

  
  /**
   * As with ListIterator, remove and set need a prior next or previous call.
   */
  public void remove() {
    listIterator.remove();
  }

  
  public void set(Category category) {
    listIterator.set(category);
  }

  
  public void add(Category category) {
    listIterator.add(category);
  }
}
