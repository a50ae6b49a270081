package com.ixretia.tools.ct.struct;

/**
 * Enables a Javabean class to hold ExtensionURI value and generically 
 * can provide access to it.
 *
 *  Any CT Java bean class that is supposed to indicate esido extension it belongs to
 * SHOULD implement this interface.
 *
 */
public interface WithExtensionURI {
    /**
     * This is the extension URI the bean belongs to.
     */
    public String getExtensionURI();
}
