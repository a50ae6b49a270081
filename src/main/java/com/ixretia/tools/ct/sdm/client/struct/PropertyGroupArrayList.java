/*
 * Keeps an ordered list of PropertyGroup items on top of UDDIList, narrowing parameter and return
 * types to PropertyGroup. Storage and list operations are delegated to the base class or its list
 * field. Items can be visited with the plain Iterator or with PropertyGroupArrayListIterator. That
 * iterator wraps a ListIterator over the same list and returns PropertyGroup values.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIList;

public class PropertyGroupArrayList extends UDDIList implements Cloneable, Serializable
{
  public PropertyGroupArrayList()
  {
    
  }
  
  public PropertyGroupArrayList(PropertyGroup[] propertyGroupArrayList)
  {
    // Loads the array through fromArray, so a null array leaves the new list empty.
    fromArray(propertyGroupArrayList);
  }
  
  public PropertyGroupArrayList(PropertyGroup propertyGroup)
  {
    // Starts the list with this single argument as its only element.
    add(propertyGroup);
  }
  
  private PropertyGroupArrayList(List list)
  {
    // Used by subList to wrap the result of list.subList; how that list is kept is defined in
    // UDDIList.
    super(list);
  }
  
  public void check() throws InvalidParameterException
  {
    super.check();
  }
  
  public boolean equals(Object o)
  {
    if (this == o)
      return true;

    if (!(o instanceof PropertyGroupArrayList))
      return false;

    if (!super.equals(o))
      return false;

    return true;
  }
  
  public int size()
  {
    return super.size();
  }
  
  public boolean isEmpty()
  {
    return super.isEmpty();
  }
  
  public boolean contains(PropertyGroup propertyGroup)
  {
    return super.contains(propertyGroup);
  }
  
  public Iterator iterator()
  {
    return super.iterator();
  }
  
  public PropertyGroup[] toArray()
  {
    // Passing a zero-length PropertyGroup array makes List.toArray return a new PropertyGroup[]
    // sized to the list, which is why the cast succeeds.
    return (PropertyGroup[])list.toArray(new PropertyGroup[0]);
  }
  
  public void fromArray(PropertyGroup[] propertyGroupArrayList)
  {
    // A null array is ignored and the current content stays. Any other array, even an empty one,
    // first clears the list and then adds each element in order, so an empty array yields an empty
    // list.
    if (propertyGroupArrayList == null)
      return;

    super.clear();

    for (int i = 0; i < propertyGroupArrayList.length; i++)
      add(propertyGroupArrayList[i]);
  }
  
  public boolean add(PropertyGroup propertyGroup)
  {
    return super.add(propertyGroup);
  }
  
  public boolean remove(PropertyGroup propertyGroup)
  {
    return super.remove(propertyGroup);
  }
  
  public boolean containsAll(PropertyGroupArrayList propertyGroupArrayList)
  {
    return super.containsAll(propertyGroupArrayList);
  }
  
  public boolean addAll(PropertyGroupArrayList propertyGroupArrayList)
  {
    return super.addAll(propertyGroupArrayList);
  }
  
  public boolean addAll(int index, PropertyGroupArrayList propertyGroupArrayList)
  {
    return super.addAll(index, propertyGroupArrayList);
  }
  
  public boolean removeAll(PropertyGroupArrayList propertyGroupArrayList)
  {
    return super.removeAll(propertyGroupArrayList);
  }
  
  public boolean retainAll(PropertyGroupArrayList propertyGroupArrayList)
  {
    return super.retainAll(propertyGroupArrayList);
  }
  
  public void clear()
  {
    super.clear();
  }
  
  public PropertyGroup get(int index)
  {
    // Reads the base class's list field directly and casts the element, so an out-of-range index
    // throws from that list.
    return (PropertyGroup)list.get(index);
  }
  
  public PropertyGroup set(int index, PropertyGroup propertyGroup)
  {
    return (PropertyGroup)super.set(index, propertyGroup);
  }
  
  public void add(int index, PropertyGroup propertyGroup)
  {
    super.add(index, propertyGroup);
  }
  
  public PropertyGroup remove(int index)
  {
    return (PropertyGroup)list.remove(index);
  }
  
  public int indexOf(PropertyGroup propertyGroup)
  {
    return super.indexOf(propertyGroup);
  }
  
  public int lastIndexOf(PropertyGroup propertyGroup)
  {
    return super.lastIndexOf(propertyGroup);
  }
  
  public PropertyGroupArrayListIterator propertyGroupArrayListIterator()
  {
    // The wrapper walks the base list itself, so its add, set and remove change this list.
    return new PropertyGroupArrayListIterator(list.listIterator());
  }
  
  public PropertyGroupArrayListIterator propertyGroupArrayListIterator(int index)
  {
    return new PropertyGroupArrayListIterator(list.listIterator(index));
  }
  
  public PropertyGroupArrayList subList(int fromIndex, int toIndex)
  {
    // The range follows List.subList rules: fromIndex is inclusive and toIndex is exclusive.
    return new PropertyGroupArrayList(list.subList(fromIndex, toIndex));
  }
}
