package com.ixretia.tools.ct.struct;

/**
 * Enables a Javabean class to hold ID value and generically 
 * can provide access to it.
 * 
 *
 */
public interface WithId {
    /**
     * Returns the bean's identifier.
     */
    public String getId();
}
