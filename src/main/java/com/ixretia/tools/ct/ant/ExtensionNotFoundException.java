/*
 * Unchecked worker failure raised when the extension directory yields no extension descriptors at
 * all.
 */
package com.ixretia.tools.ct.ant;

public class ExtensionNotFoundException extends ExtensionWorkerException {
    /**
     * Serial version UUID
     */
    private static final long serialVersionUID = -2456005878692244892L;

    public ExtensionNotFoundException(String s) {
        super(s);
    }
}
