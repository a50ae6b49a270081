package org.ixretia.uddi.client.taxonomy.v3;

import javax.xml.soap.SOAPException;

import org.ixretia.uddi.client.taxonomy.v3.struct.Find_taxonomy;
import org.ixretia.uddi.client.taxonomy.v3.struct.TaxonomyList;
import org.ixretia.uddi.client.v3.UDDIException;

/**
 * Stands in for the UDDI taxonomy client library's taxonomy API (the SOAP port of a UDDI
 * registry's taxonomy service).
 */
public interface TaxonomyApi {

    /**
     * @throws UDDIException the registry answered with a SOAP Fault
     * @throws SOAPException the call failed in transport or the answer is not a taxonomyList
     */
    TaxonomyList find_taxonomy(Find_taxonomy find_taxonomy) throws UDDIException, SOAPException;
}
