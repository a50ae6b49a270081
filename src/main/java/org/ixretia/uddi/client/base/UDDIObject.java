/*
 * Abstract base that gives every UDDI type no-op defaults: check accepts anything, the toXML
 * variants write nothing and return null, normalize reports false and hashCode is 0. Because
 * toString returns toXML(), it gives null unless a subclass overrides toXML().
 */
package org.ixretia.uddi.client.base;

import java.io.Writer;
import java.util.Map;

import org.idoox.xml.TokenWriter;
import org.ixretia.uddi.InvalidParameterException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class UDDIObject {

	public UDDIObject() {
	}

	public void check() throws InvalidParameterException {
	}

    public String toXML() {
        return null;
    }

    public void toXML(StringBuffer buf) {
        return;
    }

    public void toXML(Writer out) {
        return;
    }

    public Element toXML(Document parent) {
        return null;
    }

    public void toXML(TokenWriter writer) {
    }

    public void toXML(TokenWriter writer, Map nsmap) {
    }

    public String toString() {
        return toXML();
    }

    public int hashCode() {
        return 0;
    }

    public boolean normalize() {
        return false;
    }

    /**
     * Object.clone throws CloneNotSupportedException unless the runtime class implements
     * Cloneable.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


}
