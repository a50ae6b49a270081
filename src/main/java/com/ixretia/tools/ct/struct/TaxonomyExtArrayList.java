/*
 * An ArrayList of TaxonomyExt elements that records which taxonomies were added and which file
 * names were removed. add appends to updated and clears the file name from the removed set, and
 * remove does the reverse. addAndNoCount, clear and the copy constructor's bulk copy bypass this
 * tracking.
 */
package com.ixretia.tools.ct.struct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * AL that holds TaxonomyExt instances and keeps the state (which ones are new
 * and which ones have been removed).
 * 
 * 
 */
public class TaxonomyExtArrayList extends ArrayList {

    private static final long serialVersionUID = -2797711064897326016L;

    private Set removedFileNames = new HashSet();
    private List updated = new ArrayList();

    public TaxonomyExtArrayList() {
        super();
    }

    public TaxonomyExtArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    public TaxonomyExtArrayList(Collection c) {
        super(c);

        // For a TaxonomyExtArrayList source, the removed set and updated list are shared by
        // reference, not copied, so later changes in either list show in both.
        if (TaxonomyExtArrayList.class.isAssignableFrom(c.getClass())) {
            TaxonomyExtArrayList d = (TaxonomyExtArrayList) c;
            removedFileNames = d.removedFileNames;
            updated = d.updated;
        }
    }

    public void clear() {
        super.clear();
        resetSaved();
    }

    public void resetSaved() {
        removedFileNames.clear();
        updated.clear();
    }

    public boolean add(Object o) {
        TaxonomyExt t = (TaxonomyExt) o;
        updated.add(o);
        // Re-adding cancels an earlier removal. For example, add t ("a.xml") gives updated [t];
        // remove t gives removed {a.xml} and updated []; add t again gives removed {} and updated
        // [t].
        removedFileNames.remove(t.getTaxonomyFileName());
        return super.add(o);
    }

    /**
     * Adds without recording the element in updated or touching the removed set, so isModified is
     * unaffected.
     */
    public boolean addAndNoCount(Object o) {
        return super.add(o);
    }

    public void add(int i, Object o) {

        TaxonomyExt t = (TaxonomyExt) o;
        updated.add(o);
        removedFileNames.remove(t.getTaxonomyFileName());
        super.add(i, o);
    }

    public Object remove(int index) {
        TaxonomyExt t = (TaxonomyExt) super.remove(index);
        _remove(t);
        return t;
    }

    private void _remove(TaxonomyExt t) {
        removedFileNames.add(t.getTaxonomyFileName());
        // Only the first matching entry is taken out of updated.
        updated.remove(t);
    }

    public boolean remove(Object o) {
        // Tracking changes only when an element was actually removed.
        boolean modified = super.remove(o);
        if (modified) {
            _remove((TaxonomyExt) o);
        }
        return modified;
    }

    public Iterator getUpdatedIterator() {
        return updated.iterator();
    }

    public Iterator getRemovedFileNamesIterator() {
        return removedFileNames.iterator();
    }

    public boolean isModified() {
        return !removedFileNames.isEmpty() || !updated.isEmpty();
    }

}
