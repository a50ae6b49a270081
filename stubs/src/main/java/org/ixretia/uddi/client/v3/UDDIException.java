package org.ixretia.uddi.client.v3;

/**
 * Stands in for the UDDI v3 client library's exception for an error reported by a UDDI server
 * (a SOAP Fault).
 */
public class UDDIException extends Exception {

    public UDDIException(String message) {
        super(message);
    }
}
