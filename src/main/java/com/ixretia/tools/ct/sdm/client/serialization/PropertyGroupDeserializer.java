/*
 * Reads a PropertyGroup element into a PropertyGroup object. The public three-argument deserialize
 * copies the element's attributes and steps to the first child. The private worker takes the uri
 * attribute from that copy, rejects any other attribute, then reads an optional label child and a
 * run of property children. Each property is parsed by PropertyDeserializer or by a deserializer
 * taken from the mapping. The worker returns the token code it stopped on, and the entry point
 * accepts the result only when that code is 3.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Property;
import com.ixretia.tools.ct.sdm.client.struct.PropertyArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyGroup;
import com.ixretia.tools.ct.sdm.client.util.Helper;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;
import org.ixretia.uddi.client.serialization.DeserializationMappingKey;
import org.ixretia.uddi.client.serialization.Deserializer;
import org.ixretia.uddi.client.serialization.StringDeserializer;

public class PropertyGroupDeserializer implements Deserializer {
    /**
     * Shared instance; the class keeps no per-call fields, so every parse can use this one object.
     */
    public static final PropertyGroupDeserializer deserializer = new PropertyGroupDeserializer();

    public static PropertyGroupDeserializer getInstance() {
        return deserializer;
    }

    public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException {
        PropertyGroup object = new PropertyGroup();
        Vector usedAttribute = new Vector();

        // Keeps copies of each attribute outside the XML Schema instance namespace; the worker
        // removes uri from this list and fails on anything left.
        for (int i = 0; i < token.getAttributeCount(); ++i) {
            Attribute clonedAttribute;
            Attribute attribute = token.getAttribute(i);
            if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
                clonedAttribute = new Attribute();
                attribute.writeTo(clonedAttribute);
                usedAttribute.add(clonedAttribute);
            }
        }

        try {
            // Skips whitespace so tok holds the code of the first child token.
            int tok = Helper.nextNonWhitespace(dataTokenizer);
            tok = this.deserialize(dataTokenizer, token, mapping, object, usedAttribute, true, tok);

            // Any stopping code other than 3 means an element after the property run, reported by
            // its namespace and local name.
            if (tok != 3)
                throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + '}' + dataTokenizer.getLocalName());

            return object;
        } catch (IOException e) {
            throw new MessageProcessingException(e);
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /**
     * Reads the uri attribute first, then the label and property elements in that order. For a
     * propertyGroup element with uri="x", a label L and two property children, it sets uri x,
     * label L and a two-item list.
     */
    private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, PropertyGroup object, Vector usedAttribute, boolean checkAttribute, int tok) throws MessageProcessingException {
        Deserializer deserializer = null;
        try {
            String uri = null;
            String label = null;
            PropertyArrayList propertyArrayList = null;
            {
                // Takes the first attribute that has a value, is named uri and has no namespace,
                // stores it and removes it from usedAttribute; a second uri attribute stays in the
                // list and trips the check below.
                Iterator attrIterator = usedAttribute.iterator();
                while (attrIterator.hasNext()) {
                    Attribute clonedAttribute = (Attribute) attrIterator.next();
                    if ((clonedAttribute.value != null) && "uri".equals(clonedAttribute.localName) && (((clonedAttribute.uri == null) || (clonedAttribute.uri.length() == 0)) && ("".length() == 0) || (clonedAttribute.uri != null) && clonedAttribute.uri.equals(""))) {
                        uri = new String(org.ixretia.uddi.client.serialization.StringDeserializer.deserialize(clonedAttribute.value));
                        object.setUri(uri);
                        attrIterator.remove();
                        break;
                    }
                }
            }

            // With checkAttribute set, whatever is left after uri is unexpected, and all of it is
            // listed in one message.
            if (checkAttribute && (usedAttribute.size() != 0)) {
                String attributes = "";
                Iterator attributeIterator = usedAttribute.iterator();
                while (attributeIterator.hasNext()) {
                    Attribute attribute = (Attribute) attributeIterator.next();
                    if (attributes.length() != 0)
                        attributes += ", " + attribute.toString();
                    else
                        attributes += attribute.toString();
                }
                throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in " + token.toString());
            }

            boolean isNotExtension = false;
            // Refreshes token from the tokenizer's current position, so StringDeserializer and
            // nested deserializers start from the current element.
            dataTokenizer.readToken(token);
            // label is optional and is matched as an unqualified element or as one the mapping
            // registers in place of label.
            if ((tok != 3) && ((isNotExtension = "label".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || mapping.containsKey(new DeserializationMappingKey(new QName("", "label"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {
                if (isNotExtension) {
                    label = StringDeserializer.deserialize(dataTokenizer, token);
                    object.setLabel(label);
                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                } else {
                    label = StringDeserializer.deserialize(dataTokenizer, token);
                    object.setLabel(label);
                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }
            }

            // Enters when tok is not 3 and the element is an unqualified property, or when the
            // mapping has an entry for the current element in place of property.
            if (tok != 3 && (isNotExtension = "property".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || mapping.containsKey(new DeserializationMappingKey(new QName("", "property"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
                // Loops while the current element still counts as a property; for a mapped
                // element, the lookup also picks the deserializer used for it.
                while ((tok != 3) && (isNotExtension = "property".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || ((deserializer = (Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "property"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) != null)) {
                    // The list is created only once a property is read, so a group with no
                    // property child leaves it null.
                    if (propertyArrayList == null) {
                        propertyArrayList = new PropertyArrayList();
                    }
                    if (isNotExtension) {
                        propertyArrayList.add((Property) PropertyDeserializer.getInstance().deserialize(dataTokenizer, token, mapping));
                    } else {
                        propertyArrayList.add((Property) deserializer.deserialize(dataTokenizer, token, mapping));
                    }
                    // After each property, skips whitespace and reloads token so the loop test
                    // sees the next element.
                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }
                object.setPropertyArrayList(propertyArrayList);
            }

            // At least one property is required; this check runs before the uri check, so a group
            // missing both reports the property error.
            if (propertyArrayList == null) {
                throw new MessageProcessingException("Missing required input element ({}propertyArrayList).");
            }
            if (uri == null) {
                throw new MessageProcessingException("Missing required input attribute (uri).");
            }
            return tok;
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /**
     * Same parse without the attribute check, so attributes other than uri are left in
     * usedAttribute for the caller.
     */
    public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, PropertyGroup object, Vector usedAttribute, int tok) throws MessageProcessingException {
        return this.deserialize(dataTokenizer, token, mapping, object, usedAttribute, false, tok);
    }
}
