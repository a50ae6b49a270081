package com.ixretia.tools.ct.util;

import com.ixretia.tools.ct.sdm.client.struct.PropertyType;

import java.util.Comparator;

/**
 * Orders property types by URI (a property type has no name); a null URI sorts first.
 */
public class PropertyTypeComparator implements Comparator {

    /**
     * Both arguments must be PropertyType; anything else fails the cast with ClassCastException.
     */
    public int compare(Object o1, Object o2) {
        String uri1 = ((PropertyType) o1).getUri();
        String uri2 = ((PropertyType) o2).getUri();
        if (uri1 == null) {
            return (uri2 == null) ? 0 : -1;
        }
        // Two non-null URIs compare with String.compareTo, so ordering is case-sensitive: "B"
        // sorts before "a".
        return (uri2 == null) ? 1 : uri1.compareTo(uri2);
    }
}
