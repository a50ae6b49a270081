/*
 * Unchecked exception for extension worker failures. It is built from a message, or wraps a
 * checked cause so the cause can leave methods that do not declare it.
 */
package com.ixretia.tools.ct.ant;

public class ExtensionWorkerException extends RuntimeException {

    /**
     * Serial version UUID.
     * @see java.io.Serializable
     */
    private static final long serialVersionUID = 2309932089173658036L;

    public ExtensionWorkerException(Throwable throwable) {
        super(throwable);
    }

    public ExtensionWorkerException(String s) {
        super(s);
    }
}
