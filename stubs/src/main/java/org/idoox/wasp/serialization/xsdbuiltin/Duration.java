package org.idoox.wasp.serialization.xsdbuiltin;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

/**
 * Stands in for the xs:duration value of the old XML toolkit; wraps
 * javax.xml.datatype.Duration.
 */
public class Duration {

    private javax.xml.datatype.Duration duration;

    /**
     * Parses the lexical form, e.g. "P1Y2M3DT4H"; malformed text gives IllegalArgumentException.
     */
    public Duration(String lexical) throws DatatypeConfigurationException {
        duration = DatatypeFactory.newInstance().newDuration(lexical);
    }
}
