/*
 * Wraps a ListIterator taken from PropertyTypeArrayList's backing list and casts each element it
 * returns to PropertyType. The protected constructor lets that list class in the same package
 * create it. remove, set and add write straight through to the backing list.
 */
package com.ixretia.tools.ct.sdm.client.struct;

import java.io.Serializable;
import java.util.ListIterator;

/**
 * PropertyTypeArrayListIterator - iterator for PropertyTypeArrayList.
 */


public class PropertyTypeArrayListIterator implements Serializable
{
	private ListIterator listIterator;
	
	protected PropertyTypeArrayListIterator(ListIterator listIterator)
	{
		this.listIterator = listIterator;
	}

	public boolean hasNext()
	{
		return this.listIterator.hasNext();
	}
	
	public PropertyType next()
	{
		return (PropertyType) this.listIterator.next();
	}
	
	public boolean hasPrevious()
	{
		return this.listIterator.hasPrevious();
	}
	
	public PropertyType previous()
	{
		return (PropertyType) this.listIterator.previous();
	}
	
	public int nextIndex()
	{
		return this.listIterator.nextIndex();
	}
	
	public int previousIndex()
	{
		return this.listIterator.previousIndex();
	}
	
	public void remove()
	{
		this.listIterator.remove();
	}
	
	public void set(PropertyType o)
	{
		this.listIterator.set(o);
	}
	
	public void add(PropertyType o)
	{
		this.listIterator.add(o);
	}
}
