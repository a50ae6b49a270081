package org.idoox.xml;

import org.idoox.util.WrappedException;

/**
 * Stands in for the tokenizer exception of the old XML toolkit.
 */
public class TokenizerException extends WrappedException {

    public TokenizerException(String message) {
        super(message);
    }

    public TokenizerException(Throwable cause) {
        super(cause);
    }
}
