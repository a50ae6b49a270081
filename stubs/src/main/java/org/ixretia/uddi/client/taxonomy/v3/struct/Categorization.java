package org.ixretia.uddi.client.taxonomy.v3.struct;

/**
 * Stands in for the UDDI taxonomy client library's categorization enumeration: the kinds of
 * taxonomy (the keyValues of the UDDI categorization types taxonomy) that find_taxonomy filters by,
 * reduced to the one the tool asks for.
 */
public final class Categorization {

    public static final Categorization categorization = new Categorization("categorization");

    private String value;

    private Categorization(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
