/*
 * Wraps the inherited list of UDDIList in Entity-typed methods, so callers add, read and iterate
 * Entity items without casting. Most methods forward to the parent; get, remove by index, toArray,
 * subList and both iterator factories use the inherited list field directly. check adds nothing
 * beyond the parent's check.
 */
package com.ixretia.tools.ct.registryconf.client.struct;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIList;

/** 
 * <p>
 * Typed list of {@link Entity} items.
 */
public class EntityArrayList extends UDDIList implements Cloneable, Serializable {

    public EntityArrayList() {
    }

    /**
     * A null array leaves the list empty, because fromArray returns at once on null.
     */
    public EntityArrayList(Entity[] entityArrayList) {
        fromArray(entityArrayList);
    }

    public EntityArrayList(Entity entity) {
        this.add(entity);
    }

    /**
     * Private; subList uses it to wrap the list returned by List.subList.
     */
    private EntityArrayList(List list) {
        super(list);
    }

    public void check() throws InvalidParameterException {
        super.check();
    }

    /**
     * Returns false for any object that is not an EntityArrayList before the parent compares
     * contents.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (! (o instanceof EntityArrayList)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    public int size() {
        return super.size();
    }

    public boolean isEmpty() {
        return super.isEmpty();
    }

    public boolean contains(Entity entity) {
        return super.contains(entity);
    }

    public Iterator iterator() {
        return super.iterator();
    }

    /**
     * The zero-length Entity array makes List.toArray allocate an Entity array of the right size,
     * so the cast succeeds.
     */
    public Entity[] toArray() {
        return (Entity[])list.toArray(new Entity[0]);
    }

    /**
     * Null leaves the current items unchanged; otherwise the list is cleared and refilled in array
     * order.
     */
    public void fromArray(Entity[] entityArrayList) {
        if (entityArrayList == null) return;
        super.clear();
        for (int i = 0, n = entityArrayList.length; i < n; i++) {
            add(entityArrayList[i]);
        }
    }

    public boolean add(Entity entity) {
        return super.add(entity);
    }

    public boolean remove(Entity entity) {
        return super.remove(entity);
    }

    public boolean containsAll(EntityArrayList entityArrayList) {
        return super.containsAll(entityArrayList);
    }

    public boolean addAll(EntityArrayList entityArrayList) {
        return super.addAll(entityArrayList);
    }

    public boolean addAll(int index, EntityArrayList entityArrayList) {
        return super.addAll(index, entityArrayList);
    }

    public boolean removeAll(EntityArrayList entityArrayList) {
        return super.removeAll(entityArrayList);
    }

    public boolean retainAll(EntityArrayList entityArrayList) {
        return super.retainAll(entityArrayList);
    }

    public void clear() {
        super.clear();
    }

    public Entity get(int index) {
        return (Entity)this.list.get(index);
    }

    public Entity set(int index, Entity element) {
        return (Entity)super.set(index,element);
    }

    public void add(int index, Entity element) {
        super.add(index,element);
    }

    public Entity remove(int index) {
        return (Entity)this.list.remove(index);
    }

    public int indexOf(Entity entity) {
        return super.indexOf(entity);
    }

    public int lastIndexOf(Entity entity) {
        return super.lastIndexOf(entity);
    }

    /**
     * The wrapper casts each element of the inherited list's ListIterator; the index overload
     * starts so that next returns the item at that index and previous the one before it.
     */
    public EntityArrayListIterator entityArrayListIterator() {
        return new EntityArrayListIterator(list.listIterator());
    }

    public EntityArrayListIterator entityArrayListIterator(int index) {
        return new EntityArrayListIterator(list.listIterator(index));
    }

    /**
     * fromIndex is inclusive and toIndex exclusive, so (1, 3) yields the items at positions 1 and
     * 2.
     */
    public EntityArrayList subList(int fromIndex, int toIndex) {
        return new EntityArrayList((this.list).subList(fromIndex, toIndex));
    }

}
