/*
 * The comparison moves to the next field only on a tie, so references with the same tModelKey sort
 * together, then by keyName, then by keyValue.
 */
package com.ixretia.tools.ct.util;

import com.ixretia.tools.ct.registryconf.client.struct.KeyedReference;

import java.util.Comparator;

/**
 * Orders registry configuration keyed references by tModelKey, then keyName, then keyValue; a
 * null value sorts first.
 */
public class KeyedReferenceComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        KeyedReference keyedReference1 = (KeyedReference) o1;
        KeyedReference keyedReference2 = (KeyedReference) o2;
        int result = compare(keyedReference1.getTModelKey(), keyedReference2.getTModelKey());
        if (result == 0) {
            result = compare(keyedReference1.getKeyName(), keyedReference2.getKeyName());
        }
        if (result == 0) {
            result = compare(keyedReference1.getKeyValue(), keyedReference2.getKeyValue());
        }
        return result;
    }

    /**
     * A null comes before any string: (null, "a") gives -1, ("b", null) gives 1, and two nulls are
     * equal.
     */
    private static int compare(String s1, String s2) {
        if (s1 == null) {
            return (s2 == null) ? 0 : -1;
        }
        return (s2 == null) ? 1 : s1.compareTo(s2);
    }
}
