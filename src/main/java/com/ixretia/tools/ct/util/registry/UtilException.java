package com.ixretia.tools.ct.util.registry;

/**
 * A registry or taxonomy lookup on the platform server failed; the cause tells why.
 */
public class UtilException extends Exception {

    /**
     * With only a cause, the message is the cause's toString, as Exception(Throwable) does.
     */
    public UtilException(Throwable cause) {
        super(cause);
    }

    public UtilException(String message, Throwable cause) {
        super(message, cause);
    }
}
