package org.ixretia.uddi.client.serialization;

import javax.xml.namespace.QName;

/**
 * This class represents key in deserialization map
 *
 */
public class DeserializationMappingKey {
    /**
     * Qualified element name
     */
    protected QName element = null;

    /**
     * Qualified extended element name
     */
    protected QName extendedElement = null;

    /**
     * DeserializationMappingKey constructor
     */
    public DeserializationMappingKey(QName element, QName extendedElement) {
        this.element = element;
        this.extendedElement = extendedElement;
    }

    /**
     * Get element qualified name
     *
     * @return element qualified name
     */
    public QName getElement() {
        return this.element;
    }

    /**
     * Set element qualified name
     *
     * @param element element qualified name
     */
    public void setElement(QName element) {
        this.element = element;
    }

    /**
     * Get extended element qualified name
     *
     * @return extended element qualified name
     */
    public QName getExtendedElement() {
        return this.extendedElement;
    }

    /**
     * Set extended element qualified name
     *
     * @param extendedElement extended element qualified name
     */
    public void setExtendedElement(QName extendedElement) {
        this.extendedElement = extendedElement;
    }

    /**
     * Overriden method to check equality of this DeserializationMappingKey with other
     *
     * @param o object to check equality
     * @return <code>true</code> if this is equal to o object, <code>false</code> otherwise
     */
    public boolean equals(final Object o) {
        // Null parts count as equal only to null parts.
        if (this == o) return true;
        if (!(o instanceof DeserializationMappingKey)) return false;

        final DeserializationMappingKey serializationMappingKey = (DeserializationMappingKey) o;

        if (element != null ? !element.equals(serializationMappingKey.element) : serializationMappingKey.element != null) return false;
        if (extendedElement != null ? !extendedElement.equals(serializationMappingKey.extendedElement) : serializationMappingKey.extendedElement != null) return false;

        return true;
    }

    /**
     * Overriden method to compute hash code of DeserializationMappingKey object
     *
     * @return hash code of DeserializationMappingKey
     */
    public int hashCode() {
        // Combines both names with multiplier 29, matching equals(); with a null extended element
        // the result is 29 times the element's hash.
        int result;
        result = (element != null ? element.hashCode() : 0);
        result = 29 * result + (extendedElement != null ? extendedElement.hashCode() : 0);
        return result;
    }
}
