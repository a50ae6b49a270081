package org.idoox.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the reusable tag holder of the old XML toolkit: the name and
 * attributes of the tag a tokenizer was on when it filled the token.
 */
public class Token {

    private String namespace = "";

    private String localName;

    private List attributes = new ArrayList();

    public Token() {
    }

    /**
     * Refills the token; the tokenizer calls it.
     */
    public void set(String namespace, String localName, List attributes) {
        this.namespace = namespace == null ? "" : namespace;
        this.localName = localName;
        this.attributes = attributes;
    }

    public int getAttributeCount() {
        return attributes.size();
    }

    public Attribute getAttribute(int index) {
        return (Attribute) attributes.get(index);
    }

    public String toString() {
        StringBuffer buf = new StringBuffer("<");
        if (namespace.length() != 0) {
            buf.append('{').append(namespace).append('}');
        }
        buf.append(localName);
        for (int i = 0; i < attributes.size(); i++) {
            buf.append(' ').append(attributes.get(i));
        }
        return buf.append('>').toString();
    }
}
