/*
 * Keeps an ordered list of Category items on top of UDDIList, with typed overloads that pass
 * straight to the inherited methods or to the inherited list field and cast results back to
 * Category. Category holds one of these for its nested categories, creating it on the first
 * addCategory call and dropping it when normalize reports it empty.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIList;

/**
 * Typed list of {@link Category} objects.
 */
public class CategoryArrayList extends UDDIList implements Cloneable, Serializable {


  /**
   * Default constructor.
   */
  public CategoryArrayList() {}


  /**
   * Creates the list from an array.
   */
  public CategoryArrayList(Category[] categoryArrayList) {
    // A null array leaves the new list empty, since fromArray returns before touching it.
    fromArray(categoryArrayList);
  }
  
  /**
   * Creates the list holding a single category.
   */
  public CategoryArrayList(Category  category) {
    this.add(category);
  }

  /**
   * Used by subList to wrap the view returned by list.subList.
   */
  private CategoryArrayList(List list) {
    super(list);
  }

  // ----------------------------------------------------------------------
  // Misc
  // ----------------------------------------------------------------------
  

  public void check() throws InvalidParameterException {
    super.check();
  }
  

  // ----------------------------------------------------------------------
  // Helper
  // ----------------------------------------------------------------------
  

  // override Object and List methods with typed variants

  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    
    // Rejects any object that is not a CategoryArrayList before the inherited content comparison
    // runs.
    if (!(o instanceof CategoryArrayList)) {
      return false;
    }

    if (!super.equals(o)) {
      return false;
    }
    
    return true;
  }


  public int size() {
    return super.size();
  }
  

  public boolean isEmpty() {
    return super.isEmpty();
  }
  

  public boolean contains(Category category) {
    return super.contains(category);
  }

  
  public Iterator iterator() {
    return super.iterator();
  }

  
  /**
   * Passing a zero-length Category array makes toArray allocate a result typed Category[], so the
   * cast holds; an empty list yields an empty array.
   */
  public Category[] toArray() {
    return (Category[]) list.toArray(new Category[0]);
  }


  /**
   * A null argument is ignored and keeps the current items; any other array, even an empty one,
   * first clears the list, so {a, b} on a list holding c leaves exactly a, b.
   */
  public void fromArray(Category[] categoryArrayList) {
    if (categoryArrayList == null) {
      return;
    }
    super.clear();
    for (int i = 0; i < categoryArrayList.length; i++)
      add(categoryArrayList[i]);
  }

  
  public boolean add(Category category) {
    return super.add(category);
  }
  

  public boolean remove(Category category) {
    return super.remove(category);
  }

  
  public boolean containsAll(CategoryArrayList categoryArrayList) {
    return super.containsAll(categoryArrayList);
  }

  
  public boolean addAll(CategoryArrayList categoryArrayList) {
    return super.addAll(categoryArrayList);
  }

  
  public boolean addAll(int index, CategoryArrayList categoryArrayList) {
    return super.addAll(index, categoryArrayList);
  }

  
  public boolean removeAll(CategoryArrayList categoryArrayList) {
    return super.removeAll(categoryArrayList);
  }

  
  public boolean retainAll(CategoryArrayList categoryArrayList) {
    return super.retainAll(categoryArrayList);
  }

  
  public void clear() {
    super.clear();
  }

  
  /**
   * An out-of-range index throws IndexOutOfBoundsException from List.get.
   */
  public Category get(int index) {
    return (Category) list.get(index);
  }


  public Category set(int index, Category category) {
    return (Category) super.set(index, category);
  }
  

  public void add(int index, Category category) {
    super.add(index, category);
  }
  

  public Category remove(int index) {
    return (Category) list.remove(index);
  }
  

  public int indexOf(Category category) {
    return super.indexOf(category);
  }

  
  public int lastIndexOf(Category category) {
    return super.lastIndexOf(category);
  }

  
  /**
   * Both iterator factories wrap the inherited list's ListIterator, so removals, sets and adds
   * made through the iterator change this list.
   */
  public CategoryArrayListIterator categoryArrayListIterator() {
    return new CategoryArrayListIterator(list.listIterator());
  }

  
  public CategoryArrayListIterator categoryArrayListIterator(int index) {
    return new CategoryArrayListIterator(list.listIterator(index));
  }


  /**
   * Indexes follow List.subList: fromIndex inclusive, toIndex exclusive, so subList(1, 3) on five
   * items gives the second and third.
   */
  public CategoryArrayList subList(int fromIndex, int toIndex) {
    return new CategoryArrayList(list.subList(fromIndex, toIndex));
  }
}
