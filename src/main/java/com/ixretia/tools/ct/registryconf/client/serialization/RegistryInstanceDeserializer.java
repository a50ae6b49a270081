/*
 * Builds a RegistryInstance from an XML element read through a Tokenizer. The three-argument
 * deserialize copies the element's attributes, skipping any in the XML Schema instance namespace,
 * and passes them to the private worker. The worker takes the href attribute, rejects any leftover
 * attributes and collects child entity elements into an EntityArrayList. It returns the token code
 * it stopped on, and the caller accepts the element only when that code is 3. The six-argument
 * public overload runs the same worker without rejecting leftover attributes.
 */
package com.ixretia.tools.ct.registryconf.client.serialization;

import com.ixretia.tools.ct.registryconf.client.struct.Entity;
import com.ixretia.tools.ct.registryconf.client.struct.EntityArrayList;
import com.ixretia.tools.ct.registryconf.client.struct.RegistryInstance;
import com.ixretia.tools.ct.registryconf.client.util.Helper;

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

public class RegistryInstanceDeserializer implements Deserializer {
    /**
     * Shared instance returned by getInstance; the class has no other fields, so each parse keeps
     * its state in local variables.
     */
    public static final RegistryInstanceDeserializer deserializer = new RegistryInstanceDeserializer();

    public static RegistryInstanceDeserializer getInstance() {
        return deserializer;
    }

    public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException {
        RegistryInstance registryInstance = new RegistryInstance();
        Vector usedAttribute = new Vector();
        for (int i = 0; i < token.getAttributeCount(); i++) {
            Attribute attribute = token.getAttribute(i);
            // Attributes in the schema-instance namespace are dropped here, so they are never
            // reported as unexpected and never matched as href.
            if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
                Attribute copy = new Attribute();
                // The list holds copies made with writeTo; the worker later removes the matched
                // href from this list, not from the token.
                attribute.writeTo(copy);
                usedAttribute.add(copy);
            }
        }
        try {
            // Skips whitespace to the first child token; the worker uses this code to decide
            // whether any child is read.
            int tok = Helper.nextNonWhitespace(dataTokenizer);
            tok = deserialize(dataTokenizer, token, mapping, registryInstance, usedAttribute, true, tok);
            // Code 3 is the only accepted stopping point; any other code means the loop stopped on
            // an element it could not place, and the error names that element's namespace and
            // local name.
            if (tok != 3)
                throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}"
                        + dataTokenizer.getLocalName());
            return registryInstance;
        } catch (IOException ex) {
            throw new MessageProcessingException(ex);
        } catch (TokenizerException ex) {
            throw new MessageProcessingException(ex);
        } catch (Exception ex) {
            throw new MessageProcessingException(ex);
        }
    }

    /**
     * Returns the token code that follows the last consumed child. With checkAttribute true, any
     * attribute left after href is taken raises an error. href is required in both modes, but that
     * check runs only after the children are read, so a missing href is reported after the body
     * has been consumed.
     */
    private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, RegistryInstance registryInstance,
            Vector usedAttribute, boolean checkAttribute, int tok) throws MessageProcessingException {
        int i;
        try {
            Deserializer deserializer = null;
            EntityArrayList entityArrayList = null;
            String href = null;
            for (Iterator iterator = usedAttribute.iterator(); iterator.hasNext();) {
                Attribute attribute = (Attribute) iterator.next();
                // Matches only an href with a non-null value and a null or empty namespace; a
                // namespaced href stays in the list and is rejected when attributes are checked.
                if (attribute.value != null && "href".equals(attribute.localName)
                        && ((attribute.uri == null || attribute.uri.length() == 0) && "".length() == 0 || attribute.uri != null && attribute.uri.equals(""))) {
                    href = new String(StringDeserializer.deserialize(attribute.value));
                    registryInstance.setHref(href);
                    // Removing href keeps it out of the unexpected-attribute report below; the
                    // break means a second unqualified href stays in the list.
                    iterator.remove();
                    break;
                }
            }

            if (checkAttribute && usedAttribute.size() != 0) {
                String attributes = "";
                for (Iterator iterator1 = usedAttribute.iterator(); iterator1.hasNext();) {
                    Attribute attribute = (Attribute) iterator1.next();
                    if (attributes.length() != 0)
                        attributes = attributes + ", " + attribute.toString();
                    else
                        attributes = attributes + attribute.toString();
                }

                throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in "
                        + token.toString());
            }
            boolean isNotExtension = false;
            // Loads the current token into token before the element's name is examined.
            dataTokenizer.readToken(token);
            // A child qualifies either as an unqualified entity element while tok is not 3, or as
            // any element the mapping registers under the unqualified entity role; if neither
            // holds, no list is set on registryInstance.
            if (tok != 3 && (isNotExtension = "entity".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace()))
                    || mapping.containsKey(new DeserializationMappingKey(new QName("", "entity"), new QName(
                            dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
                // Same test as above, but this time the mapping lookup also keeps the found
                // deserializer for the else branch. Example: children entity, entity, then code 3
                // give a two-element list, and 3 is returned.
                while (tok != 3
                        && (isNotExtension = "entity".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace()))
                        || (deserializer = (Deserializer) mapping.get(new DeserializationMappingKey(new QName("",
                                "entity"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) != null) {
                    // The list is created on the first matching child, so setEntityArrayList
                    // receives null only if the loop body never runs.
                    if (entityArrayList == null)
                        entityArrayList = new EntityArrayList();
                    if (isNotExtension)
                        entityArrayList.add((Entity) EntityDeserializer.getInstance().deserialize(dataTokenizer, token, mapping));
                    else
                        entityArrayList.add((Entity) deserializer.deserialize(dataTokenizer, token, mapping));
                    // Moves past whitespace to the next sibling and reloads token, so the loop
                    // test sees the new element's name.
                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }
                registryInstance.setEntityArrayList(entityArrayList);
            }
            if (href == null)
                throw new MessageProcessingException("Missing required input attribute (href).");
            i = tok;
        } catch (TokenizerException ex) {
            throw new MessageProcessingException(ex);
        } catch (Exception ex) {
            throw new MessageProcessingException(ex);
        }
        return i;
    }

    /**
     * For callers that already hold the next token code and an attribute list; leftover attributes
     * are not reported, but href is still required.
     */
    public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, RegistryInstance registryInstance,
            Vector usedAttribute, int tok) throws MessageProcessingException {
        return deserialize(dataTokenizer, token, mapping, registryInstance, usedAttribute, false, tok);
    }
}
