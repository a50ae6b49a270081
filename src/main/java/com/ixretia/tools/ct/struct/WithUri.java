package com.ixretia.tools.ct.struct;

/**
 * Enables a Javabean class to hold URI value and generically 
 * can provide access to it.
 *
 *
 */
public interface WithUri {
	/**
	 * Returns the bean's URI.
	 */
	public String getUri();
}
