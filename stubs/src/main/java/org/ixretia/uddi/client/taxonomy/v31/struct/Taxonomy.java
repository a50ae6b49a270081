package org.ixretia.uddi.client.taxonomy.v31.struct;

import org.ixretia.uddi.InvalidParameterException;
import org.w3c.dom.Element;

/**
 * Stands in for the UDDI taxonomy client library's v3.1 taxonomy structure, the form of the
 * taxonomy files in an extension's data folder; it is a v3 taxonomy.
 */
public class Taxonomy extends org.ixretia.uddi.client.taxonomy.v3.struct.Taxonomy {

    public Taxonomy(Element element) throws InvalidParameterException {
        super(element);
    }
}
