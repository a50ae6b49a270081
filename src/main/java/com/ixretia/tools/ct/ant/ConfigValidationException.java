/*
 * Build failure that carries only a message, for invalid configuration.
 */
package com.ixretia.tools.ct.ant;

import org.apache.tools.ant.BuildException;

public class ConfigValidationException extends BuildException {
    public ConfigValidationException(String s) {
        super(s);
    }
}
