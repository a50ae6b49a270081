/*
 * Pairs a Serializer with the QName of an element. Its equals and hashCode are both derived from
 * these two fields.
 */
package org.ixretia.uddi.client.serialization;

import javax.xml.namespace.QName;

/**
 * @exclude
 */
public class SerializationMappingValue {

    protected Serializer serializer = null;
    protected QName element = null;

    public SerializationMappingValue(Serializer serializer, QName element) {
        this.serializer = serializer;
        this.element = element;
    }

    public Serializer getSerializer() {
        return serializer;
    }

    public void setSerializer(Serializer serializer) {
        this.serializer = serializer;
    }

    public QName getElement() {
        return element;
    }

    public void setElement(QName element) {
        this.element = element;
    }

    /**
     * Two values are equal when each field pair is equal or both fields are null. Because the
     * check uses instanceof, a subclass instance with the same fields also compares equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof SerializationMappingValue)) {
            return false;
        }

        final SerializationMappingValue serializationMappingValue = (SerializationMappingValue) o;

        if (element != null ? !element.equals(serializationMappingValue.element) : serializationMappingValue.element != null) {
            return false;
        }

        if (serializer != null ? !serializer.equals(serializationMappingValue.serializer) : serializationMappingValue.serializer != null) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int result;
        result = (serializer != null ? serializer.hashCode() : 0);
        // Combines the two field hashes with multiplier 29, and a null field counts as 0. A
        // serializer hash of 1 and an element hash of 2 give 29 × 1 + 2 = 31.
        result = 29 * result + (element != null ? element.hashCode() : 0);
        return result;
    }

}
