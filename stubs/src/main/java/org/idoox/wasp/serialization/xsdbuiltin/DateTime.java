package org.idoox.wasp.serialization.xsdbuiltin;

import java.util.Date;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Stands in for the xs:dateTime value of the old XML toolkit.
 */
public class DateTime {

    private XMLGregorianCalendar calendar;

    /**
     * Parses an xs:dateTime, e.g. "2005-05-01T12:00:00Z"; other text gives IllegalArgumentException.
     */
    public DateTime(String lexical) throws DatatypeConfigurationException {
        calendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(lexical.trim());
        if (!DatatypeConstants.DATETIME.equals(calendar.getXMLSchemaType())) {
            throw new IllegalArgumentException("Not an xs:dateTime: " + lexical);
        }
    }

    /**
     * The instant; without a time zone in the text the default time zone applies.
     */
    public Date toJavaUtilDate() {
        return calendar.toGregorianCalendar().getTime();
    }
}
