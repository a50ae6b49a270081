package org.ixretia.uddi.client.taxonomy.v3.struct;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the UDDI taxonomy client library's find_taxonomy request: the categorizations a
 * taxonomy must have one of; none means all taxonomies.
 */
public class Find_taxonomy {

    private List categorizations = new ArrayList();

    public void addCategorization(Categorization categorization) {
        categorizations.add(categorization);
    }

    /**
     * Categorization items in the order added.
     */
    public List getCategorizations() {
        return categorizations;
    }
}
