/*
 * A type-safe enumeration: the private constructor means these three constants are the only
 * instances, so identity comparison works. toString returns the status name.
 */
package com.ixretia.tools.ct.struct;

/**
 * Enumeration holding status of the validation result.
 *
 *
 */
public class ValidationResultStatus {

    public static final ValidationResultStatus noErrorNoWarning = new ValidationResultStatus("noErrorNoWarning");
    public static final ValidationResultStatus warningButNoError = new ValidationResultStatus("warningButNoError");
    public static final ValidationResultStatus error = new ValidationResultStatus("error");


        private final String myName;     // Name of the status
        private ValidationResultStatus (String name) {
            this.myName = name;
        }

        public String toString() {
            return myName;
        }
}
