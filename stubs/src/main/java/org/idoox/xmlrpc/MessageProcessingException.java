package org.idoox.xmlrpc;

/**
 * Stands in for the message reading exception of the old XML toolkit.
 */
public class MessageProcessingException extends Exception {

    public MessageProcessingException() {
        super();
    }

    public MessageProcessingException(String message) {
        super(message);
    }

    public MessageProcessingException(Throwable cause) {
        super(cause);
    }

    public MessageProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}
