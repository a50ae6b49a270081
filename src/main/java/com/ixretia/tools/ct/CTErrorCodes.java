package com.ixretia.tools.ct;

/**
 * <p>List of available error codes.</p>
 * <p>Use following number range:</p>
 * <ul>
 * <li>common error : 10000 - ???</li>
 * <li>validation error : 11000 - ???</li>
 * <li>bussines code errors : 12000 - ???</li>
 * </ul>
 */
public class CTErrorCodes {


    /**
     * General configuration error.
     */
    public static final int INVALID_CONFIGURATION = 10000;


    /**
     * Invalid parameter.
     */
    public static final int INVALID_PARAMETER = 10001;


    /**
     * IO error.
     */
    public static final int IO_ERROR = 10002;


    /**
     * Extension framework error.
     */
    public static final int EXTENSION_ERROR = 10003;


    /**
     * Internal error.
     */
    public static final int INTERNAL_ERROR = 10004;


    /**
     * Validation codes start at 11000, as the class comment lays out.
     */
    public static final int VALIDATION_INVALID_REDEFINITION = 11000;


    public static final int VALIDATION_RESOURCE_BUNDLE = 11001;


    public static final int VALIDATION_ERROR = 11002;


    /**
     * Business action codes start at 12000.
     */
    public static final int ACTION_DELETE_PD_REFERENCED = 12000;

}
