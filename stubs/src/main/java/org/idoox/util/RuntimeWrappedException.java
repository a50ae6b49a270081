package org.idoox.util;

/**
 * Stands in for the unchecked wrapping exception of the old XML toolkit.
 */
public class RuntimeWrappedException extends RuntimeException {

    public RuntimeWrappedException(Throwable cause) {
        super(cause);
    }
}
