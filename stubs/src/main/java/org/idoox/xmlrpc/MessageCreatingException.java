package org.idoox.xmlrpc;

/**
 * Stands in for the message writing exception of the old XML toolkit.
 */
public class MessageCreatingException extends Exception {

    public MessageCreatingException(String message) {
        super(message);
    }

    public MessageCreatingException(Throwable cause) {
        super(cause);
    }
}
