/*
 * Adapts a raw ListIterator to Entity-typed calls, casting each element returned by next and
 * previous. Every method forwards directly, so the underlying iterator's rules about when remove,
 * set and add may be called apply unchanged.
 */
package com.ixretia.tools.ct.registryconf.client.struct;

import java.io.Serializable;
import java.util.ListIterator;

/** 
 * <p>
 * Typed list iterator over {@link Entity} items.
 */
public class EntityArrayListIterator implements Serializable {

    private ListIterator listIterator;

    /**
     * Protected, so EntityArrayList builds instances from its list's ListIterator.
     */
    protected EntityArrayListIterator(ListIterator listIterator) {
        this.listIterator = listIterator;
    }

    public boolean hasNext() {
        return this.listIterator.hasNext();
    }

    public Entity next() {
        return (Entity)this.listIterator.next();
    }

    public boolean hasPrevious() {
        return this.listIterator.hasPrevious();
    }

    public Entity previous() {
        return (Entity)this.listIterator.previous();
    }

    public int nextIndex() {
        return this.listIterator.nextIndex();
    }

    public int previousIndex() {
        return this.listIterator.previousIndex();
    }

    public void remove() {
        this.listIterator.remove();
    }

    public void set(Entity entity) {
        this.listIterator.set(entity);
    }

    public void add(Entity entity) {
        this.listIterator.add(entity);
    }

}
