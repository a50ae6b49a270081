/*
 * Defines a closed set of error codes as typesafe constants: the constructor is private, so only
 * the five instances declared here can exist and codes can be compared with ==. Each code holds
 * the name it was given, which toString returns.
 */
package org.ixretia.uddi;

public class InvalidParameterErrorCodes {

	public static final InvalidParameterErrorCodes E_UNSUPPORTED = new InvalidParameterErrorCodes("E_UNSUPPORTED");
	public static final InvalidParameterErrorCodes E_NAME_TOO_LONG = new InvalidParameterErrorCodes("E_NAME_TOO_LONG");
	public static final InvalidParameterErrorCodes E_NAME_TOO_SHORT = new InvalidParameterErrorCodes("E_NAME_TOO_SHORT");
	public static final InvalidParameterErrorCodes E_MISSING_REQUIRED_ELEMENT = new InvalidParameterErrorCodes("E_MISSING_REQUIRED_ELEMENT");
	public static final InvalidParameterErrorCodes E_LANGUAGE_ERROR = new InvalidParameterErrorCodes("E_LANGUAGE_ERROR");
    private final String myName;
    private InvalidParameterErrorCodes(String s) {
        myName = s;
    }


    public String toString() {
        return myName;
    }

}
