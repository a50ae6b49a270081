package com.ixretia.tools.extensions;

/**
 * Dotted extension version such as "1.0" or "2.1.3": non-negative integer parts, compared part by
 * part in ascending order, a missing part counting as 0 (so "1" equals "1.0"). toString gives the
 * normalised text, without spaces or leading zeros.
 */
public final class Version implements Comparable<Version> {

    /**
     * Version of a descriptor that has not been given one.
     */
    public static final Version UNKNOWN = new Version(0, 0);

    private final int[] parts;

    /**
     * @throws IllegalArgumentException if the text is null or not dot-separated integers
     */
    public Version(String version) {
        if (version == null) {
            throw new IllegalArgumentException("Version is null");
        }
        String[] texts = version.trim().split("\\.", -1);
        parts = new int[texts.length];
        for (int i = 0; i < texts.length; i++) {
            // One to nine digits per part keeps parseInt within int range, as 999999999 fits.
            // Empty parts such as "1..2" or "1." are rejected because split with limit -1 keeps
            // them. Signs and inner spaces are rejected too.
            if (!texts[i].matches("[0-9]{1,9}")) {
                throw new IllegalArgumentException("Invalid version: " + version);
            }
            parts[i] = Integer.parseInt(texts[i]);
        }
    }

    public Version(int major, int minor) {
        parts = new int[]{major, minor};
    }

    public int compareTo(Version other) {
        int length = Math.max(parts.length, other.parts.length);
        for (int i = 0; i < length; i++) {
            int a = i < parts.length ? parts[i] : 0;
            int b = i < other.parts.length ? other.parts[i] : 0;
            if (a != b) {
                // Parts compare as numbers, so "1.2" is less than "1.10" because 2 < 10.
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    public boolean equals(Object o) {
        return o instanceof Version && compareTo((Version) o) == 0;
    }

    public int hashCode() {
        // Trailing zero parts are skipped, as compareTo ignores them.
        int length = parts.length;
        while (length > 0 && parts[length - 1] == 0) {
            length--;
        }
        int result = 0;
        for (int i = 0; i < length; i++) {
            // Example: "1.2" and "1.2.0" both hash to 31 * 1 + 2 = 33.
            result = 31 * result + parts[i];
        }
        return result;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append('.');
            }
            // Text is rebuilt from the parsed ints, so "01.2" prints as "1.2".
            sb.append(parts[i]);
        }
        return sb.toString();
    }
}
