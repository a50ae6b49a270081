/*
 * Reads an ArtifactsTaxonomy from a token stream whose element holds one unqualified categories
 * wrapper, which in turn holds one category element. The public three-argument deserialize
 * collects the element's attributes, steps to the first non-whitespace token and passes that token
 * code to the private worker. The worker rejects leftover attributes, reads the wrapper, picks a
 * Category reader and returns the token code it stopped on; the caller then demands that this code
 * be 3. Every nested reader shares the tokenizer position and the single Token object, so each one
 * must leave the tokenizer where the next step expects to start.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.ArtifactsTaxonomy;
import com.ixretia.tools.ct.sdm.client.struct.Category;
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

public class ArtifactsTaxonomyDeserializer implements Deserializer {
    /**
     * Shared instance returned by getInstance; the class has no instance fields, so one object
     * serves every call.
     */
    public static final ArtifactsTaxonomyDeserializer deserializer = new ArtifactsTaxonomyDeserializer();

    public static ArtifactsTaxonomyDeserializer getInstance() {
        return deserializer;
    }

    public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException {
        ArtifactsTaxonomy artifactsTaxonomy = new ArtifactsTaxonomy();
        Vector usedAttribute = new Vector();
        // Attributes in the XML Schema instance namespace are dropped; every other attribute is
        // copied into its own Attribute object before later readToken calls reuse the token.
        for (int i = 0; i < token.getAttributeCount(); i++) {
            Attribute attribute = token.getAttribute(i);
            if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
                Attribute copy = new Attribute();
                attribute.writeTo(copy);
                usedAttribute.add(copy);
            }
        }
        try {
            int tok = Helper.nextNonWhitespace(dataTokenizer);
            tok = deserialize(dataTokenizer, token, mapping, artifactsTaxonomy, usedAttribute, true, tok);
            // Parsing succeeds only when the worker stops on token code 3; any other code means an
            // element remained, and it is reported by its namespace and local name.
            if (tok != 3) {
                throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
            }
            return artifactsTaxonomy;
        } catch (IOException e) {
            throw new MessageProcessingException(e);
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /**
     * Worker that does the actual reading. tok is the token code the caller already reached, and
     * the return value is the code reached after the categories wrapper, which callers compare
     * with 3.
     */
    private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, ArtifactsTaxonomy artifactsTaxonomy, Vector usedAttribute, boolean checkAttribute, int tok) throws MessageProcessingException {
        // first check attributes, than body
        try {
            Deserializer deserializer = null;
            Category category = null;
            // With checkAttribute set, any collected attribute fails the whole read; the
            // attributes are joined with ", " so that all of them appear in one message.
            if ((checkAttribute) && (usedAttribute.size() != 0)) {
                String attributes = "";
                Iterator iterator = usedAttribute.iterator();
                while (iterator.hasNext()) {
                    Attribute attribute = (Attribute) iterator.next();
                    if (attributes.length() != 0) {
                        attributes = attributes + ", " + attribute.toString();
                    } else {
                        attributes = attributes + attribute.toString();
                    }
                }
                throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in " + token.toString());

            }
            { // local mustWrap
                boolean isNotExtension = false;
                dataTokenizer.readToken(token);
                // When tok is 3 no child is examined, category stays null and the required-element
                // check below fails; otherwise the wrapper must be unqualified and named
                // categories.
                if ((tok != 3) && "categories".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) {
                    { // local mustWrap
                        // category is set as soon as the wrapper is seen, so the required check
                        // below fails only when the wrapper itself is absent.
                        category = new Category();
                        dataTokenizer.readToken(token);
                        if (token.getAttributeCount() != 0) {
                            throw new MessageProcessingException("Unexpected input attribute in :categories.");
                        }
                        tok = Helper.nextNonWhitespace(dataTokenizer);
                        dataTokenizer.readToken(token);
                        // isNotExtension is assigned inside the condition. It is true for an
                        // unqualified category element, and then the mapping is not consulted.
                        // Otherwise the mapping is searched with the expected name {}category and
                        // the actual element name, for example {urn:x}myCategory, and a registered
                        // entry supplies its own deserializer.
                        if (((tok != 3) && ((isNotExtension = ("category".equals(dataTokenizer.getLocalName())) && "".equals(dataTokenizer.getNamespace())) || mapping.containsKey(new DeserializationMappingKey(new QName("", "category"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))))) {
                            if (isNotExtension) {
                                category = (Category) CategoryDeserializer.getInstance().deserialize(dataTokenizer, token, mapping);
                                artifactsTaxonomy.setCategory(category);

                                tok = Helper.nextNonWhitespace(dataTokenizer);
                                dataTokenizer.readToken(token);
                            } else {
                                category = (Category) ((Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "category"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))).deserialize(dataTokenizer, token, mapping);
                                artifactsTaxonomy.setCategory(category);

                                tok = Helper.nextNonWhitespace(dataTokenizer);
                                dataTokenizer.readToken(token);
                            }
                        }
                        // This further token step, which CategoriesDeserializer does not take,
                        // moves past the end of the categories wrapper, so the returned code
                        // refers to what follows it.
                        tok = Helper.nextNonWhitespace(dataTokenizer);
                        dataTokenizer.readToken(token);
                    }
                }
            }
            if (category == null) {
                throw new MessageProcessingException("Missing required input element ({}category).");
            }
            return tok;
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /**
     * Runs the worker with the attribute check off, so collected attributes are never rejected
     * here.
     */
    public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, ArtifactsTaxonomy artifactsTaxonomy, Vector usedAttribute, int tok) throws MessageProcessingException {
        return deserialize(dataTokenizer, token, mapping, artifactsTaxonomy, usedAttribute, false, tok);
    }
}
