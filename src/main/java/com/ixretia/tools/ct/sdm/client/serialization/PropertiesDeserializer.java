/*
 * Reads a Properties element from a token stream: an optional includePropertyGroups wrapper
 * holding uri strings, then zero or more property elements, in that order. The public
 * three-argument deserialize collects the element's attributes and hands off to the private worker
 * with attribute checking on. The worker rejects any attribute outside the XML Schema instance
 * namespace, reads the children, and returns the last token code. The caller then requires that
 * code to be 3, the end of the element. Each child is parsed either by the default deserializer or
 * by one found in the mapping under the child's qualified name, and every failure is rethrown as
 * MessageProcessingException.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Properties;
import com.ixretia.tools.ct.sdm.client.struct.Property;
import com.ixretia.tools.ct.sdm.client.struct.PropertyArrayList;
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
import org.ixretia.uddi.client.base.StringArrayList;
import org.ixretia.uddi.client.serialization.DeserializationMappingKey;
import org.ixretia.uddi.client.serialization.Deserializer;
import org.ixretia.uddi.client.serialization.StringDeserializer;

/**
 * Deserializer for the complexType {@link Properties}.
 */
public class PropertiesDeserializer implements Deserializer {
    /**
     * Shared instance; the class keeps no per-call state in fields, so it can be reused.
     */
    public final static PropertiesDeserializer deserializer = new PropertiesDeserializer();

    public static PropertiesDeserializer getInstance() {
        return deserializer;
    }

    /**
     * token is expected to describe the opening tag of the Properties element, because its
     * attributes are read before the tokenizer advances.
     */
    public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException {
        Properties uddiObject = new Properties();
        //copy attributes and skip some
        Vector usedAttribute = new Vector();
        for (int i = 0; i < token.getAttributeCount(); i++) {
            Attribute attribute = token.getAttribute(i);
            // Attributes in the XML Schema instance namespace, such as xsi:type, are allowed and
            // skipped; every other attribute is copied so the worker can report it.
            if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
                Attribute a = new Attribute();
                attribute.writeTo(a);
                usedAttribute.add(a);
            }
        }
        try {
            // Advance to the first child, or to the closing tag if the element is empty; the
            // worker starts from this code.
            int tok = Helper.nextNonWhitespace(dataTokenizer);
            tok = deserialize(dataTokenizer, token, mapping, uddiObject, usedAttribute, true, tok);
            // 3: end of the enclosing element
            if (tok != 3) {
                String ns = dataTokenizer.getNamespace();
                String ln = dataTokenizer.getLocalName();
                throw new MessageProcessingException("Unexpected input element {" + ns + "}" + ln);
            }
            return uddiObject;
        } catch (IOException e) {
            throw new MessageProcessingException(e);
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            // The catch-all also catches the MessageProcessingException thrown just above and
            // wraps it in a new one.
            throw new MessageProcessingException(e);
        }
    }

    /**
     * Reads children in a fixed order: optional includePropertyGroups with its uri list, then the
     * property sequence. tok is the code of the current token on entry and on return. An element
     * that matches neither slot is left unread, and the code handed back lets the caller detect
     * it.
     */
    private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, Properties uddiObject, Vector usedAttribute, boolean checkAttribute, int tok) throws MessageProcessingException {
        try {
            Deserializer deserializer = null;
            StringArrayList uriArrayList = null;
            PropertyArrayList propertyArrayList = null;
            // Any collected non-xsi attribute is fatal. For two attributes a and b the message
            // lists "a, b", joined by the comma logic below.
            if (checkAttribute && usedAttribute.size() != 0) {
                String attributes = "";
                for (Iterator i = usedAttribute.iterator(); i.hasNext();) {
                    Attribute attribute = (Attribute) i.next();
                    if (0 != attributes.length()) {
                        attributes += ", " + attribute.toString();
                    } else {
                        attributes += attribute.toString();
                    }
                }
                throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in " + token.toString());
            }
            boolean isNotExtension = false;
            // Refreshes token with the current tokenizer position, so the child deserializers
            // below receive the child's start tag.
            dataTokenizer.readToken(token);
            //read includePropertyGroups
            if (tok != 3 && "includePropertyGroups".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) {
                // check all attributes
                dataTokenizer.readToken(token);
                // The wrapper element may carry only xsi attributes; the first other one aborts
                // the read.
                int attrCount = token.getAttributeCount();
                for (int i = 0; i < attrCount; i++) {
                    Attribute attribute = token.getAttribute(i);
                    if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
                        throw new MessageProcessingException("Unexpected input attribute {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
                    }
                }
                tok = Helper.nextNonWhitespace(dataTokenizer);
                //read uri
                dataTokenizer.readToken(token);
                // An element counts as a uri entry either when it is an unqualified uri start tag
                // (isNotExtension true) or when the mapping holds a deserializer for the uri slot
                // under that element's qualified name.
                if (tok != 3 && (isNotExtension = "uri".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace()))
                        || mapping.containsKey(new DeserializationMappingKey(new QName("", "uri"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
                    // read uri
                    while (tok != 3 && (isNotExtension = "uri".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace()))
                            || (deserializer = (Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "uri"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) != null) {

                        // Created on the first uri entry, so it stays null when no entry matched.
                        if (uriArrayList == null) { // create array
                            uriArrayList = new StringArrayList();
                        }

                        if (isNotExtension) { // deserialize with vars
                            uriArrayList.add(StringDeserializer.deserialize(dataTokenizer, token));
                        } else { // deserialize with extensions
                            uriArrayList.add((String) deserializer.deserialize(dataTokenizer, token, mapping));
                        }

                        // After each uri, move to the next non-whitespace token and load it; the
                        // loop stops on the wrapper's end tag (code 3) or on an element that is
                        // not a uri.
                        tok = Helper.nextNonWhitespace(dataTokenizer);
                        dataTokenizer.readToken(token);
                    }
                    uddiObject.setUriArrayList(uriArrayList);
                }

                //read next
                tok = Helper.nextNonWhitespace(dataTokenizer);
                // Steps past the wrapper's closing tag. For includePropertyGroups holding uri a
                // and b, followed by a property element: after b, tok is the wrapper's end (3),
                // the loop exits, and these two lines position the reader on the property start
                // tag.
                dataTokenizer.readToken(token);
            }
            //read property collection
            if (tok != 3 && (isNotExtension = "property".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace()))
                    || mapping.containsKey(new DeserializationMappingKey(new QName("", "property"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
                // read property collection
                while (tok != 3 && (isNotExtension = "property".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace()))
                        || (deserializer = (Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "property"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) != null) {

                    if (propertyArrayList == null) { // create array
                        propertyArrayList = new PropertyArrayList();
                    }

                    if (isNotExtension) { // deserialize with vars
                        // Plain property elements go to PropertyDeserializer; mapped ones use the
                        // deserializer fetched in the loop condition, which is looked up only when
                        // the plain test fails.
                        propertyArrayList.add((Property) PropertyDeserializer.getInstance().deserialize(dataTokenizer, token, mapping));
                    } else { // deserialize with extensions
                        propertyArrayList.add((Property) deserializer.deserialize(dataTokenizer, token, mapping));
                    }

                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }
                // When no property element matched, the setter receives null, because the list is
                // created lazily.
                uddiObject.setPropertyArrayList(propertyArrayList);
            }
            return tok;
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }
    
    /**
     * Runs the same child parsing with the attribute check off, so usedAttribute is never rejected
     * here. It returns the final token code without checking it against 3, which leaves the
     * end-of-element check to the caller.
     */
    public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, Properties uddiObject, Vector usedAttribute, int tok) throws MessageProcessingException {
        return deserialize(dataTokenizer, token, mapping, uddiObject, usedAttribute, false, tok);
    }
}
