package com.ixretia.tools.ct;

import com.ixretia.tools.ct.util.CTBundle;

/**
 * <p>Generic class for all CT exceptions.</p>
 * <p>Implements generic error codes model for all CT exception cases.</p>
 */
public class CTException extends java.lang.Exception {


    /**
     * Unique serial version identifier.
     */
    private static final long serialVersionUID = -4339450618200574033L;


    /**
     * Error code prefix to create resource bundle index.
     */
    protected static final String ERROR_PREFIX = "ERROR_";

    /**
     * Default value for error code.
     */
    protected int errorCode = 0;


    /**
     * Method for getting error code number.
     * @return error code number
     */
    public int getErrorCode() {
        return errorCode;
    }


    /**
     * Constructor with error code.
     * Error message is derived by this error code.
     * @param errorCode error code number
     */
    public CTException(final int errorCode) {
        // The message comes from the bundle key "ERROR_" plus the code. This class has no
        // default-code constructor, so every instance carries an explicit code.
        this(errorCode, CTBundle.getString(ERROR_PREFIX + errorCode));
    }


    /**
     * Constructor with error code and error message.
     * @param errorCode error code number
     * @param message error message
     */
    public CTException(final int errorCode, final String message) {
        super(message);
        this.errorCode = errorCode;
    }


    /**
     * Constructor with error code and reason.
     * Error message  is derived by this error code.
     * @param errorCode error code number
     * @param reason cause of this exception
     */
    public CTException(final int errorCode, final Throwable reason) {
        // The message comes from the code's bundle entry, and the cause is kept for chaining.
        this(errorCode, CTBundle.getString(ERROR_PREFIX + errorCode), reason);
    }


    /**
     * Constructor with error code, error message and reason.
     * @param errorCode error code number
     * @param message error message
     * @param reason cause of this exception
     */
    public CTException(final int errorCode, final String message, final Throwable reason) {
        super(message, reason);
        this.errorCode = errorCode;
    }


    /**
     * Overriden {@link java.lang.Exception#getMessage} method.
     * Error code is added as message prefix.
     * @return error message
     */
    public String getMessage() {
        // The message reads "(code) message", for example "(10001) bad value". getErrorCode
        // returns the same number without any parsing.
        return "(" + errorCode + ") " + super.getMessage();
    }

}
