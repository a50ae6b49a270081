package org.idoox.util;

/**
 * Stands in for the Base64 codec of the old XML toolkit.
 */
public class Base64 {

    private Base64() {
    }

    /**
     * Decodes MIME Base64 text; line breaks and other non-alphabet characters are ignored.
     */
    public static byte[] decode(String data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
