/*
 * Exception used for text that cannot be converted; because it extends MessageProcessingException,
 * handlers for that type also catch it, and each constructor passes its message and cause upward.
 */
package org.ixretia.uddi.client.serialization;

import org.idoox.xmlrpc.MessageProcessingException;

public class DeserializationException extends MessageProcessingException {

    private static final long serialVersionUID = 3101435356436483787L;


    public DeserializationException() {}

    public DeserializationException(String s) {
        super(s);
    }

    public DeserializationException(String s, Throwable t) {
        super(s, t);
    }

    public DeserializationException(Throwable t) {
        super(t);
    }
}
