package org.ixretia.uddi.client.taxonomy.v3.struct;

import org.ixretia.uddi.client.v3.struct.Name;

/**
 * Stands in for the UDDI taxonomy client library's taxonomyInfo: the tModel key and name of one
 * taxonomy in a taxonomyList.
 */
public class TaxonomyInfo {

    private String tModelKey;
    private Name name;

    public TaxonomyInfo(String tModelKey, Name name) {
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
