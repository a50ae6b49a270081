package org.idoox.xml;

/**
 * Stands in for the attribute holder of the old XML toolkit.
 * An unqualified attribute has uri "".
 */
public class Attribute {

    public String uri;

    public String localName;

    public String value;

    public Attribute() {
    }

    /**
     * Copies all fields into the target.
     */
    public void writeTo(Attribute target) {
        target.uri = uri;
        target.localName = localName;
        target.value = value;
    }

    public String toString() {
        String name = (uri == null || uri.length() == 0) ? localName : "{" + uri + "}" + localName;
        return name + "=\"" + value + "\"";
    }
}
