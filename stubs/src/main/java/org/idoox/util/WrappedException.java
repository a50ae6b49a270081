package org.idoox.util;

/**
 * Stands in for the wrapping checked exception of the old XML toolkit.
 */
public class WrappedException extends Exception {

    public WrappedException(String message) {
        super(message);
    }

    public WrappedException(Throwable cause) {
        super(cause);
    }

    /**
     * Returns the innermost cause, or this exception if it has none.
     */
    public Throwable getRootException() {
        Throwable t = this;
        while (t.getCause() != null) {
            t = t.getCause();
        }
        return t;
    }
}
