package org.hp.ixretia.http;

/**
 * Stands in for the exception of the platform's HTTP helper library that reports rejected
 * credentials (HTTP 401).
 */
public class CredentialsException extends Exception {

    public CredentialsException(String message) {
        super(message);
    }
}
