package com.ixretia.tools.ct.util;

import java.util.Iterator;

/**
 * Iterator that carries a parameter fixed when it was created.
 */
public interface ParametrizedIterator extends Iterator {
}
