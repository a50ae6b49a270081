/*
 * Value object pairing an extension URI with a minimum Version. Equality and hash code cover both
 * fields and compare nulls safely, so lists of dependencies can be searched by value.
 */
package com.ixretia.tools.extensions;

public class Dependency {

    private String extensionURI;

    private Version minVersion;

    public Dependency(String extensionURI, Version minVersion) {
        this.extensionURI = extensionURI;
        this.minVersion = minVersion;
    }

    public String getExtensionURI() {
        return extensionURI;
    }

    public Version getMinVersion() {
        return minVersion;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Renders as {uri>=minVersion}; each part goes through string conversion, so a null field
        // prints as null.
        sb.append('{').append(extensionURI).append(">=").append(minVersion).append('}');
        return sb.toString();
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass instead of using instanceof means a subclass instance never equals a
        // plain Dependency.
        if (o == null || getClass() != o.getClass()) return false;

        Dependency that = (Dependency) o;

        if (extensionURI != null ? !extensionURI.equals(that.extensionURI) : that.extensionURI != null) return false;
        if (minVersion != null ? !minVersion.equals(that.minVersion) : that.minVersion != null) return false;

        return true;
    }

    public int hashCode() {
        int result;
        result = (extensionURI != null ? extensionURI.hashCode() : 0);
        result = 31 * result + (minVersion != null ? minVersion.hashCode() : 0);
        return result;
    }
}
