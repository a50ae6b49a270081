package com.ixretia.tools.ct;

import com.ixretia.tools.ct.util.CTBundle;

/**
 * <p>Generic class for all CT errors.</p>
 * <p>Implements generic error codes model for all CT error cases.</p>
 */
public class CTError extends java.lang.Error {


    /**
     * Unique serial version identifier.
     */
    private static final long serialVersionUID = 1839886578635542952L;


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
     * Constructor without any parameters.
     * Default error code and error message is used.
     */
    public CTError() {
        // With no arguments the error falls back to INTERNAL_ERROR and takes its text from the
        // bundle key "ERROR_10004".
        this(CTErrorCodes.INTERNAL_ERROR, CTBundle.getString(ERROR_PREFIX + CTErrorCodes.INTERNAL_ERROR));
    }


    /**
     * Constructor with error code.
     * Error message is derived by this error code.
     * @param errorCode error code number
     */
    public CTError(final int errorCode) {
        // The bundle key is the prefix plus the decimal code, so code 10002 looks up
        // "ERROR_10002".
        this(errorCode, CTBundle.getString(ERROR_PREFIX + errorCode));
    }


    /**
     * Constructor with error code and error message.
     * @param errorCode error code number
     * @param message error message
     */
    public CTError(final int errorCode, final String message) {
        super(message);
        this.errorCode = errorCode;
    }


    /**
     * Constructor with reason.
     * Default error code and error message is used.
     * @param reason cause of this error
     */
    public CTError(final Throwable reason) {
        // A bare cause is reported as INTERNAL_ERROR. The cause's own message does not become this
        // error's message.
        this(CTErrorCodes.INTERNAL_ERROR, CTBundle.getString(ERROR_PREFIX + CTErrorCodes.INTERNAL_ERROR), reason);
    }


    /**
     * Constructor with error code and reason.
     * Error message  is derived by this error code.
     * @param errorCode error code number
     * @param reason cause of this error
     */
    public CTError(final int errorCode, final Throwable reason) {
        this(errorCode, CTBundle.getString(ERROR_PREFIX + errorCode), reason);
    }


    /**
     * Constructor with error code, error message and reason.
     * @param errorCode error code number
     * @param message error message
     * @param reason cause of this error
     */
    public CTError(final int errorCode, final String message, final Throwable reason) {
        super(message, reason);
        this.errorCode = errorCode;
    }


    /**
     * Overriden {@link java.lang.Error#getMessage} method.
     * Error code is added as message prefix.
     * @return error message
     */
    public String getMessage() {
        // The code is wrapped in parentheses ahead of the base message, so code 10004 with message
        // "x" gives "(10004) x". A null message gives "(10004) null".
        return "(" + errorCode + ") " + super.getMessage();
    }

}
