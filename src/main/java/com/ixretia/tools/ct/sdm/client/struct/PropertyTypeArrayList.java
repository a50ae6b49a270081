package com.ixretia.tools.ct.sdm.client.struct;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIList;

/**
 * PropertyTypeArrayList - contains an array of PropertyType.
 */



@SuppressWarnings("unchecked")
public class PropertyTypeArrayList extends UDDIList implements Cloneable,Serializable
{
	/**
	 * Typed wrapper over UDDIList; all storage is the inherited list field.
	 */
	public PropertyTypeArrayList(){super();}
	public PropertyTypeArrayList(PropertyType[] propertyTypeArrayList)
	{
		super();
		fromArray(propertyTypeArrayList);
	}
		/** 
		 * Create list with one initial value.
		 * @param propertyType 
		 */
	public PropertyTypeArrayList(PropertyType propertyType)
	{
		super();
		add(propertyType);
	}

	/**
	 * Private so only subList can wrap a raw list whose elements are not type-checked.
	 */
	private PropertyTypeArrayList(List otherList)
	{
		super(otherList);
	}

	public void check() throws InvalidParameterException
	{
		super.check();
	}

	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (!(obj instanceof PropertyTypeArrayList)) return false;
		if (!super.equals(obj)) return false;
		return true;
	}

	/**
	 * @return number of list entries
	 */	
	public int size()
	{
		return super.size();
	}

	/**
	 * @return true if number of entries is 0
	 */
	public boolean isEmpty()
	{
		return super.isEmpty();
	}

	/**
	 * @return true if contains entry object
	 */
	public boolean contains(PropertyType property)
	{
		return super.contains(property);
	}

	/**
	 * @return iterator
	 */
	public Iterator iterator() 
	{
		return super.iterator();
	}

	/**
	  * @return entries in array
	  */
	public PropertyType[] toArray()
	{
		// Throws ArrayStoreException if a non-PropertyType element ever got into the list.
		return (PropertyType[]) list.toArray(new PropertyType[0]);
	}

	/**
	  * @param propertyTypeArrayList array of entries to be put into list
	  */	
	public void fromArray(PropertyType[] propertyTypeArrayList)
	{
	
		if (propertyTypeArrayList == null) return;
		super.clear();
		for(int i = 0; i < propertyTypeArrayList.length; i++) {
			add(propertyTypeArrayList[i]);
		}
	}

	/**
	  * Add one entry to the list
	  * @return true if list was changed
	  */	
	public boolean add(PropertyType property) 
	{
		return super.add(property);
	}

	/**
	  * Remove one entry from the list
	  * @return true if list was changed
	  */	
	public boolean remove(PropertyType property) 
	{
		return super.remove(property);
	}

	/**
	  * Checks all entries in otherList whether are in this list
	  * @return true if all entries were found
	  */
	public boolean containsAll(PropertyTypeArrayList otherList) 
	{
		return super.containsAll(otherList);
	}

	/**
	  * Adds all entries from otherList into this list. 
	  * @return true if list was changed
	  */
	public boolean addAll(PropertyTypeArrayList otherList) 
	{
		return super.addAll(otherList);
	}

	/**
	  * Add all entries from otherList into this list at index. 
	  * @return true if list was changed
	  */
	public boolean addAll(int index, PropertyTypeArrayList otherList) 
	{
		return super.addAll(index, otherList);
	}

	/**
	  * Remove all entries in otherList from this list. 
	  * @return true if list was changed
	  */
	public boolean removeAll(PropertyTypeArrayList otherList) 
	{
		return super.removeAll(otherList);
	}

	/**
	  * Keep only entries also contained in otherList, remove others. 
	  * @return true if list was changed
	  */
	public boolean retainAll(PropertyTypeArrayList otherList) 
	{
		return super.retainAll(otherList);
	}

	/**
	  * Clear list.
	  */
	public void clear() 
	{
		super.clear();
	}

	/**
	  * @return entry at index.
	  */
	public PropertyType get(int index) 
	{
		// Index out of range throws IndexOutOfBoundsException from the backing list.
		return (PropertyType) list.get(index);
	}

	/**
	  * Set entry at index.
	  * @return previous entry at index
	  */
	public PropertyType set(int index,PropertyType element) 
	{
		return (PropertyType) super.set(index, element);
	}

	/**
	  * Insert entry at index.
	  */
	public void add(int index,PropertyType element) 
	{
		super.add(index, element);
	}

	/**
	  * Remove entry at index.
	  */
	public PropertyType remove(int index) 
	{
		// Removes by index; remove(PropertyType) removes by equality instead.
		return (PropertyType) list.remove(index);
	}

	/**
	  * Returns index of entry from left. 
	  * @return index of entry from left.
	  */
	public int indexOf(PropertyType property) 
	{
		return super.indexOf(property);

	}

	/**
	  * Returns index of entry from right. 
	  * @return index of entry from right.
	  */
	public int lastIndexOf(PropertyType property) 
	{
		return super.lastIndexOf(property);
	}

	/**
	  * Returns iterator for this list.
	  */
	public PropertyTypeArrayListIterator propertyTypeArrayListIterator() 
	{
		return new PropertyTypeArrayListIterator(list.listIterator());
	}

	/**
	  * Returns iterator at specified index.
	  */
	public PropertyTypeArrayListIterator propertyTypeArrayListIterator(int startIndex) 
	{
		return new PropertyTypeArrayListIterator(list.listIterator(startIndex));
	}

	/**
	  * @return sublist from fromIndex inclusive to toIndex exclusive.
	  */
	public PropertyTypeArrayList subList(int fromIndex, int toIndex) 
	{
		return new PropertyTypeArrayList(list.subList(fromIndex, toIndex));
	}

}
