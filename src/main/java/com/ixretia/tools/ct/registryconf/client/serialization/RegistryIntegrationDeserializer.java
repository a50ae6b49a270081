/*
 * Builds a RegistryIntegration from an XML element and collects its registryInstance children into
 * a RegistryInstanceArrayList. The three-argument deserialize gathers the element's attributes,
 * skipping schema-instance ones, moves to the first non-whitespace child and runs the private
 * worker with attribute checking on. The worker returns the token code it stopped at, and only
 * code 3 is accepted. Each plain registryInstance child is parsed by RegistryInstanceDeserializer,
 * so every child needs its own href, while this element accepts no attributes of its own.
 */
package com.ixretia.tools.ct.registryconf.client.serialization;

import com.ixretia.tools.ct.registryconf.client.struct.RegistryInstance;
import com.ixretia.tools.ct.registryconf.client.struct.RegistryInstanceArrayList;
import com.ixretia.tools.ct.registryconf.client.struct.RegistryIntegration;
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

public class RegistryIntegrationDeserializer implements Deserializer {
    /**
     * Shared instance returned by getInstance; there are no other fields, so parse state stays in
     * locals.
     */
    public static final RegistryIntegrationDeserializer deserializer = new RegistryIntegrationDeserializer();

    public static RegistryIntegrationDeserializer getInstance() {
        return deserializer;
    }

    public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException {
        RegistryIntegration registryIntegration = new RegistryIntegration();
        Vector usedAttribute = new Vector();
        for (int i = 0; i < token.getAttributeCount(); i++) {
            Attribute attribute = token.getAttribute(i);
            // Schema-instance attributes are left out here, so they never trigger the
            // unexpected-attribute error in the worker.
            if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
                Attribute copy = new Attribute();
                attribute.writeTo(copy);
                usedAttribute.add(copy);
            }
        }
        try {
            // The first child token's code decides in the worker whether the child loop runs at
            // all.
            int tok = Helper.nextNonWhitespace(dataTokenizer);
            tok = deserialize(dataTokenizer, token, mapping, registryIntegration, usedAttribute, true, tok);
            // Any code other than 3 means an element was found that is neither a registryInstance
            // nor mapped under that role.
            if (tok != 3)
                throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}"
                        + dataTokenizer.getLocalName());
            return registryIntegration;
        } catch (IOException ex) {
            throw new MessageProcessingException(ex);
        } catch (TokenizerException ex) {
            throw new MessageProcessingException(ex);
        } catch (Exception ex) {
            throw new MessageProcessingException(ex);
        }
    }

    /**
     * Unlike the RegistryInstance worker, this one has no required attribute, so with
     * checkAttribute true any attribute in the list is an error. An element with no matching
     * children still succeeds and returns the code it was given.
     */
    private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, RegistryIntegration registryIntegration,
            Vector usedAttribute, boolean checkAttribute, int tok) throws MessageProcessingException {
        int i;
        try {
            Deserializer deserializer = null;
            RegistryInstanceArrayList registryInstanceArrayList = null;
            if (checkAttribute && usedAttribute.size() != 0) {
                // Builds a comma-separated list for the error message; two attributes a and b give
                // "a, b", using each Attribute's toString.
                String attributes = "";
                for (Iterator iterator = usedAttribute.iterator(); iterator.hasNext();) {
                    Attribute attribute = (Attribute) iterator.next();
                    if (attributes.length() != 0)
                        attributes = attributes + ", " + attribute.toString();
                    else
                        attributes = attributes + attribute.toString();
                }

                throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in "
                        + token.toString());
            }
            boolean isNotExtension = false;
            // Loads the current token so its namespace and local name can be tested below.
            dataTokenizer.readToken(token);
            // A child qualifies either as an unqualified registryInstance element while tok is not
            // 3, or as any element the mapping registers under the unqualified registryInstance
            // role.
            if (tok != 3 && (isNotExtension = "registryInstance".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace()))
                    || mapping.containsKey(new DeserializationMappingKey(new QName("", "registryInstance"), new QName(
                            dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
                // Repeats the test for each sibling and keeps the mapped deserializer for the else
                // branch. Example: two registryInstance children and then code 3 give a
                // two-element list, and 3 is returned.
                while (tok != 3
                        && (isNotExtension = "registryInstance".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace()))
                        || (deserializer = (Deserializer) mapping.get(new DeserializationMappingKey(new QName("",
                                "registryInstance"), new QName(dataTokenizer.getNamespace(),
                                dataTokenizer.getLocalName())))) != null) {
                    if (registryInstanceArrayList == null)
                        registryInstanceArrayList = new RegistryInstanceArrayList();
                    // Plain children go to the built-in RegistryInstanceDeserializer; mapped
                    // elements go to the deserializer found by the loop test.
                    if (isNotExtension)
                        registryInstanceArrayList.add((RegistryInstance) RegistryInstanceDeserializer.getInstance()
                                .deserialize(dataTokenizer, token, mapping));
                    else
                        registryInstanceArrayList.add((RegistryInstance) deserializer.deserialize(dataTokenizer,
                                token, mapping));
                    // Moves to the next non-whitespace sibling and reloads token before the loop
                    // test runs again.
                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }
                // Runs only when the first child qualified, so an integration with no children
                // keeps its list as constructed.
                registryIntegration.setRegistryInstanceArrayList(registryInstanceArrayList);
            }
            i = tok;
        } catch (TokenizerException ex) {
            throw new MessageProcessingException(ex);
        } catch (Exception ex) {
            throw new MessageProcessingException(ex);
        }
        return i;
    }

    /**
     * For callers that supply the next token code and their own attribute list; attributes are not
     * checked on this path.
     */
    public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, RegistryIntegration registryIntegration,
            Vector usedAttribute, int tok) throws MessageProcessingException {
        return deserialize(dataTokenizer, token, mapping, registryIntegration, usedAttribute, false, tok);
    }
}
