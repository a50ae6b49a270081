/*
 * Wraps a ListIterator taken from a PropertyGroupArrayList and exposes it with PropertyGroup
 * types. Each element read is cast, and each move or change is passed straight to the wrapped
 * iterator, so edits go to the underlying list.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import java.io.Serializable;
import java.util.ListIterator;

public class PropertyGroupArrayListIterator implements Serializable
{
  private ListIterator listIterator;

  protected PropertyGroupArrayListIterator(ListIterator listIterator)
  {
    // The constructor is protected, so instances come from PropertyGroupArrayList, subclasses or
    // other code in this package.
    this.listIterator = listIterator;
  }

  public boolean hasNext()
  {
    return listIterator.hasNext();
  }

  public PropertyGroup next()
  {
    // A non-PropertyGroup element in the list ends in a ClassCastException here and in previous.
    return (PropertyGroup)listIterator.next();
  }
  
  public boolean hasPrevious()
  {
    return listIterator.hasPrevious();
  }
  
  public PropertyGroup previous()
  {
    return (PropertyGroup)listIterator.previous();
  }
  
  public int nextIndex()
  {
    return listIterator.nextIndex();
  }
  
  public int previousIndex()
  {
    return listIterator.previousIndex();
  }

  public void remove()
  {
    listIterator.remove();
  }

  public void set(PropertyGroup propertyGroup)
  {
    listIterator.set(propertyGroup);
  }

  public void add(PropertyGroup propertyGroup)
  {
    listIterator.add(propertyGroup);
  }
}
