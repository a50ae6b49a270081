package org.ixretia.uddi.client.util;

/**
 * String utilities for XML Schema value handling.
 */
public class StringHelper {

    private StringHelper() {
    }

    /**
     * XML Schema whitespace collapse: TAB, CR and LF become spaces, runs of spaces
     * become one space, and leading and trailing spaces are removed.
     */
    public static String whitespaceCollapse(String value) {
        StringBuffer buf = new StringBuffer(value.length());
        boolean space = false;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
                space = true;
            } else {
                // A space goes out only before a later non-space character and only once text
                // exists, so leading and trailing runs vanish: "\t a  b\n" gives "a b".
                if (space && buf.length() != 0) {
                    buf.append(' ');
                }
                space = false;
                buf.append(c);
            }
        }
        return buf.toString();
    }
}
