/*
 * Reads a Property element from a Tokenizer stream into a Property object. The public
 * three-argument deserialize collects the element's attributes, steps to the first child token and
 * hands off to the private worker. The worker rejects leftover attributes, reads the uri,
 * cardinality and deprecated children in that fixed order, and returns the token code it stopped
 * on. The entry point accepts the result only when that code is 3. The six-argument overload runs
 * the same worker without the attribute check.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Property;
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

public class PropertyDeserializer implements Deserializer {
    /**
     * Shared instance; the class keeps no per-call fields, so every parse can use this one object.
     */
    public static final PropertyDeserializer deserializer = new PropertyDeserializer();

    public static PropertyDeserializer getInstance() {
        return deserializer;
    }

    public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException {
        Property object = new Property();
        Vector usedAttribute = new Vector();

        // Copies each attribute outside the XML Schema instance namespace (for example xsi:type)
        // into usedAttribute; Property takes no attributes, so any copy left here makes the worker
        // fail.
        for (int i = 0; i < token.getAttributeCount(); ++i) {
            Attribute clonedAttribute;
            Attribute attribute = token.getAttribute(i);
            if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
                clonedAttribute = new Attribute();
                // writeTo fills a separate Attribute, so the list keeps its own copy while the
                // tokenizer moves on.
                attribute.writeTo(clonedAttribute);
                usedAttribute.add(clonedAttribute);
            }
        }

        try {
            // Skips whitespace so tok holds the code of the first child token the worker tests.
            int tok = Helper.nextNonWhitespace(dataTokenizer);
            tok = this.deserialize(dataTokenizer, token, mapping, object, usedAttribute, true, tok);

            // After the children, 3 is the only accepted stopping code; any other means an extra
            // or out-of-order child, reported by its namespace and local name.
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
     * Parses the children in the order uri, cardinality, deprecated, and each is tested only at
     * its turn, so a child out of order is not read. For example, if cardinality comes before uri,
     * the uri test fails, cardinality is read, and the null uri then raises the missing-element
     * exception. Returns the code of the token after the last child consumed.
     */
    private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, Property object, Vector usedAttribute, boolean checkAttribute, int tok) throws MessageProcessingException {
        Deserializer deserializer = null;
        try {
            String uri = null;
            String cardinality = null;
            java.lang.Boolean deprecated = null;
            // With checkAttribute set, every attribute still in usedAttribute is unexpected, and
            // all of them are joined with ", " into one message.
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
            // error messages see the current element.
            dataTokenizer.readToken(token);
            // Matches either an unqualified uri element or any element the mapping registers in
            // place of uri; a tok of 3 skips the test and leaves uri null.
            if ((tok != 3) && ((isNotExtension = "uri".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || mapping.containsKey(new DeserializationMappingKey(new QName("", "uri"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {
                if (isNotExtension) {
                    uri = StringDeserializer.deserialize(dataTokenizer, token);
                    object.setUri(uri);
                    // Moves past whitespace to the next child and reloads token before the next
                    // field is tested.
                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                } else {
                    uri = StringDeserializer.deserialize(dataTokenizer, token);
                    object.setUri(uri);
                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }
            }

            if ((tok != 3) && ((isNotExtension = "cardinality".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || mapping.containsKey(new DeserializationMappingKey(new QName("", "cardinality"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {
                if (isNotExtension) {
                    cardinality = StringDeserializer.deserialize(dataTokenizer, token);
                    object.setCardinality(cardinality);
                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                } else {
                    cardinality = StringDeserializer.deserialize(dataTokenizer, token);
                    object.setCardinality(cardinality);
                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }
            }

            // deprecated is optional; new Boolean(String) gives true only for "true" in any letter
            // case, so text such as "yes" or "1" becomes false.
            if ((tok != 3) && ((isNotExtension = "deprecated".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || mapping.containsKey(new DeserializationMappingKey(new QName("", "deprecated"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {
                if (isNotExtension) {
                    deprecated = new java.lang.Boolean(StringDeserializer.deserialize(dataTokenizer, token));
                    object.setDeprecated(deprecated);
                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                } else {
                    deprecated = new java.lang.Boolean(StringDeserializer.deserialize(dataTokenizer, token));
                    object.setDeprecated(deprecated);
                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }
            }

            // uri and cardinality are required; deprecated may stay null.
            if (uri == null) {
                throw new MessageProcessingException("Missing required input element ({}uri).");
            }
            if (cardinality == null) {
                throw new MessageProcessingException("Missing required input element ({}cardinality).");
            }
            return tok;
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /**
     * Same parse without the attribute check, so any attributes in usedAttribute are left for the
     * caller; tok must already hold the code of the first child.
     */
    public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, Property object, Vector usedAttribute, int tok) throws MessageProcessingException {
        return this.deserialize(dataTokenizer, token, mapping, object, usedAttribute, false, tok);
    }
}
