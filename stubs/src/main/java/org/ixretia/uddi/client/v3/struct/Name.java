package org.ixretia.uddi.client.v3.struct;

/**
 * Stands in for the UDDI v3 client library's name structure: the text of a UDDI name element.
 */
public class Name {

    private String value;

    public Name(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
