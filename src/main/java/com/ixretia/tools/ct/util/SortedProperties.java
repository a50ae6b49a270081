package com.ixretia.tools.ct.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Properties that store() writes sorted by key, so saved bundles keep a stable order. Keys must be
 * Strings.
 */
public class SortedProperties extends java.util.Properties {
    private static final long serialVersionUID = -3390164416396734587L;

    /**
     * Sorted keys; store() reads them up to Java 8.
     */
    public synchronized Enumeration keys() {
        // TreeSet uses natural ordering, so a non-String key fails with ClassCastException.
        return Collections.enumeration(new TreeSet(super.keySet()));
    }

    /**
     * A sorted copy of the entries; store() reads them from Java 9 on. Changes to the returned set
     * do not reach this object.
     */
    public Set entrySet() {
        // Built anew on every call, so each store or iteration copies all entries.
        Map sorted = new TreeMap();
        for (Iterator i = super.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            sorted.put(entry.getKey(), entry.getValue());
        }
        return sorted.entrySet();
    }
}
