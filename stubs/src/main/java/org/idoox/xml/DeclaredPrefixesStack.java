package org.idoox.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the namespace prefix stack of the old XML toolkit: holds the
 * prefix-to-namespace maps pushed by a tokenizer, innermost last.
 */
public class DeclaredPrefixesStack {

    private List maps = new ArrayList();

    public void push(java.util.Map prefixes) {
        maps.add(prefixes);
    }
}
