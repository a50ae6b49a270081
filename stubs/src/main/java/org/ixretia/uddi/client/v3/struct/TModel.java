package org.ixretia.uddi.client.v3.struct;

/**
 * Stands in for the UDDI v3 client library's tModel structure, reduced to its key and name.
 */
public class TModel {

    private String tModelKey;
    private Name name;

    public TModel(String tModelKey, Name name) {
        this.tModelKey = tModelKey;
        this.name = name;
    }

    public String getTModelKey() {
        return tModelKey;
    }

    public Name getName() {
        return name;
    }
}
