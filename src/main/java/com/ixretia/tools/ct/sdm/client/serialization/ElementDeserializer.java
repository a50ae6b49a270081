/*
 * Reads an element whose body holds a required localName child followed by an optional namespace
 * child, both plain strings, into the struct Element. The public deserialize copies the start
 * token's attributes, advances to the first non-whitespace token and runs the private worker. The
 * worker rejects attributes, reads the two children in that fixed order and returns the token code
 * where it stopped. A child is also accepted under any element name the mapping registers for the
 * localName or namespace property, but its text is still read as a string.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Element;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;
import org.ixretia.uddi.client.serialization.DeserializationMappingKey;
import org.ixretia.uddi.client.serialization.Deserializer;
import org.ixretia.uddi.client.serialization.StringDeserializer;

public class ElementDeserializer implements Deserializer {

    public static final ElementDeserializer deserializer = new ElementDeserializer();

    public static ElementDeserializer getInstance() {
        return deserializer;
    }


    /**
     * Succeeds only when the worker ends on token code 3; an extra or misplaced child is reported
     * by its name.
     */
    public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException {

        Element element = new Element();

        // read attributes
        java.util.Vector usedAttribute = new java.util.Vector();
        Attribute attr;
        // Attributes are copied because later readToken calls refill token. XML Schema instance
        // attributes are dropped, and in strict mode the element accepts no others.
        for (int i = 0; i < token.getAttributeCount(); i++) {
            attr = token.getAttribute(i);
            // ignore XML Schema instance attributes
            if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attr.uri)) {
                Attribute copy = new Attribute();
                attr.writeTo(copy);
                usedAttribute.add(copy);
            }
        }

        try {

            int tok = com.ixretia.tools.ct.sdm.client.util.Helper.nextNonWhitespace(dataTokenizer);
            tok = deserialize(dataTokenizer, token, mapping, element, usedAttribute, true, tok);
            if (tok != 3) {
                throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
            }

            return element;

        } catch (IOException e) {
            throw new MessageProcessingException(e);
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /**
     * Tests the fields in a fixed order, localName then namespace, each at most once. For example,
     * a body with namespace before localName fails the localName test and reads namespace. It then
     * throws because localName is still null.
     */
    private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, Element element, java.util.Vector usedAttribute, boolean checkAttribute, int tok) throws MessageProcessingException {

        try {

            Deserializer propertyDeserializer = null;

            String localName = null;
            String namespace = null;

/* -- Attributes -- */


            // check unknown attributes
            if (checkAttribute && usedAttribute.size() != 0) {
                String arguments = "";
                for (Iterator it = usedAttribute.iterator(); it.hasNext();) {
                    Attribute next = (Attribute) it.next();
                    if (arguments.length() != 0) {
                        arguments += ", " + next.toString();
                    } else {
                        arguments += next.toString();
                    }
                }
                throw new MessageProcessingException("Unexpected input attribute(s) " + arguments + " in " + token.toString());
            }

/* -- Body -- */

            // read the token
            boolean isNotExtension = false;
            // Refreshes token from the current position so the name tests below see the first
            // child.
            dataTokenizer.readToken(token);

            // localName
            if (tok != 3
                    && ((isNotExtension = "localName".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace()))
                        || mapping.containsKey(new DeserializationMappingKey(
                            new QName("", "localName"),
                            new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {

                // Either branch reads the child's text as a string and stores it as localName. It
                // then advances to the next sibling so the namespace test sees it.
                if (isNotExtension) {
                    localName = StringDeserializer.deserialize(dataTokenizer, token);
                    element.setLocalName(localName);
                    tok = com.ixretia.tools.ct.sdm.client.util.Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                } else {
                    localName = StringDeserializer.deserialize(dataTokenizer, token);
                    element.setLocalName(localName);
                    tok = com.ixretia.tools.ct.sdm.client.util.Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }

            }

            // namespace
            if (tok != 3
                    && ((isNotExtension = "namespace".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace()))
                        || mapping.containsKey(new DeserializationMappingKey(
                            new QName("", "namespace"),
                            new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {

                // Same for namespace. If no namespace child follows, namespace stays null and is
                // not set.
                if (isNotExtension) {
                    namespace = StringDeserializer.deserialize(dataTokenizer, token);
                    element.setNamespace(namespace);
                    tok = com.ixretia.tools.ct.sdm.client.util.Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                } else {
                    namespace = StringDeserializer.deserialize(dataTokenizer, token);
                    element.setNamespace(namespace);
                    tok = com.ixretia.tools.ct.sdm.client.util.Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }
            }

            // check missing required elements and attributes
            if (localName == null)
                throw new MessageProcessingException("Missing required input element ({}localName).");

            // A repeated localName child is not consumed here, so the returned code is not 3 and
            // the public entry reports it.
            return tok;

        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /**
     * Non-strict entry: leftover attributes stay in the caller's usedAttribute, but a missing
     * localName still throws.
     */
    public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, Element element, java.util.Vector usedAttribute, int tok) throws MessageProcessingException {
        return deserialize(dataTokenizer, token, mapping, element, usedAttribute, false, tok);
    }


}
