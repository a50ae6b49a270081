/*
 * Checked exception that pairs a message with an InvalidParameterErrorCodes value. Every public
 * constructor ends in the code-and-message one, and those given no code use E_UNSUPPORTED.
 * Constructors that take an Exception keep only its message and do not set it as the cause.
 */
package org.ixretia.uddi;

public class InvalidParameterException extends Exception {

	private static final long serialVersionUID = 6218062010574985545L;

	public static final String ID = InvalidParameterException.class.getName();

	/**
	 * Stays null only when the protected no-argument constructor is used.
	 */
	private InvalidParameterErrorCodes errorCodes = null;

	protected InvalidParameterException() {
	}

	public InvalidParameterException(Exception e) {
		this(e.getMessage());
	}

	public InvalidParameterException(InvalidParameterErrorCodes errorCodes, Exception e) {
		this(errorCodes, e.getMessage());
	}

	public InvalidParameterException(String message) {
		this(InvalidParameterErrorCodes.E_UNSUPPORTED, message);
	}

	public InvalidParameterException(InvalidParameterErrorCodes errorCodes, String message) {
		super(message);
        this.errorCodes = errorCodes;
	}

	public InvalidParameterErrorCodes getErrorCodes() {
		return errorCodes;
	}

	public String getMessage() {
		return super.getMessage();
	}

	public String getId(){
		return ID;
	}

}
