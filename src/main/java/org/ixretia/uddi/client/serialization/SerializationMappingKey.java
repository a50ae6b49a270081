/*
 * Key of the serialization map that pairs a Java class name with a qualified element name. Two
 * keys are equal when both fields match, and hashCode is built from the same two fields, so equal
 * keys find the same entry in a hash map.
 */
package org.ixretia.uddi.client.serialization;

import javax.xml.namespace.QName;

/**
 * This class represents key in serialization map
 *
 */
public class SerializationMappingKey {
    /**
     * Name of the serialized Java class
     */
    protected String javaClassName = null;

    /**
     * Qualified element name
     */
    protected QName element = null;

    /**
     * SerializationMappingKey constructor
     */
    public SerializationMappingKey(String javaClassName, QName element) {
        this.javaClassName = javaClassName;
        this.element = element;
    }

    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof SerializationMappingKey)) return false;

        final SerializationMappingKey serializationMappingKey = (SerializationMappingKey) o;

        // A null field matches only a null field in the other key. A non-null field is compared
        // with String.equals or QName.equals.
        if (javaClassName != null ? !javaClassName.equals(serializationMappingKey.javaClassName) : serializationMappingKey.javaClassName != null) return false;
        if (element != null ? !element.equals(serializationMappingKey.element) : serializationMappingKey.element != null) return false;

        return true;
    }

    public int hashCode() {
        int result;
        result = (javaClassName != null ? javaClassName.hashCode() : 0);
        result = 29 * result + (element != null ? element.hashCode() : 0);
        return result;
    }
}
