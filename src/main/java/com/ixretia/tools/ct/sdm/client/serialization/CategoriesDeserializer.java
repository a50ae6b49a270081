/*
 * Reads a Categories element that must contain exactly one category child, with no wrapper in
 * between. The public three-argument deserialize collects non-xsi attributes, moves to the first
 * non-whitespace token and calls the private worker. The worker rejects leftover attributes, picks
 * a Category reader, either the built-in one or one from the mapping, and returns the token code
 * it stopped on; only code 3 is accepted afterwards.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Categories;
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

public class CategoriesDeserializer implements Deserializer {
    /**
     * Shared instance returned by getInstance; the class has no instance fields, so one object
     * serves every call.
     */
    public static final CategoriesDeserializer deserializer = new CategoriesDeserializer();

    public static CategoriesDeserializer getInstance() {
        return deserializer;
    }

    public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException {
        Categories categories = new Categories();
        Vector usedAttribute = new Vector();
        for (int i = 0; i < token.getAttributeCount(); i++) {
            Attribute attribute = token.getAttribute(i);
            // Attributes in the XML Schema instance namespace are skipped; every other attribute
            // is copied into a new Attribute object so it survives later reuse of the token by
            // readToken.
            if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
                Attribute copy = new Attribute();
                attribute.writeTo(copy);
                usedAttribute.add(copy);
            }
        }
        try {
            int tok = Helper.nextNonWhitespace(dataTokenizer);
            tok = deserialize(dataTokenizer, token, mapping, categories, usedAttribute, true, tok);
            // A token code other than 3 here means something follows the category, for example a
            // second category element, and that element is reported by its name.
            if (tok != 3) {
                throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
            }
            return categories;
        } catch (IOException e) {
            throw new MessageProcessingException(e);
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /**
     * tok is the code the caller already reached; the return value is the code reached after the
     * category element.
     */
    private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, Categories categories, Vector usedAttribute, boolean checkAttribute, int tok) throws MessageProcessingException {
        // first check attributes, than body
        try {
            Deserializer deserializer = null;
            Category category = null;
            // With checkAttribute set, any collected attribute aborts the read; the attributes are
            // joined with ", " into one message together with the element token.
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
            {
                boolean isNotExtension = false;
                dataTokenizer.readToken(token);
                // isNotExtension is set inside the condition and stays false when tok is 3. An
                // unqualified category uses CategoryDeserializer; otherwise the mapping is looked
                // up with the expected name {}category and the actual name, such as {urn:x}cat,
                // and the registered deserializer reads the element.
                if (((tok != 3) && ((isNotExtension = ("category".equals(dataTokenizer.getLocalName())) && "".equals(dataTokenizer.getNamespace())) || mapping.containsKey(new DeserializationMappingKey(new QName("", "category"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))))) {
                    if (isNotExtension) {
                        category = (Category) CategoryDeserializer.getInstance().deserialize(dataTokenizer, token, mapping);
                        categories.setCategory(category);

                        // Advances past the category so that the returned code describes what
                        // follows it.
                        tok = Helper.nextNonWhitespace(dataTokenizer);
                        dataTokenizer.readToken(token);
                    } else {
                        category = (Category) ((Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "category"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))).deserialize(dataTokenizer, token, mapping);
                        categories.setCategory(category);

                        tok = Helper.nextNonWhitespace(dataTokenizer);
                        dataTokenizer.readToken(token);
                    }
                }
            }
            // category is assigned only from a nested reader, so a missing or unmatched element,
            // or a body that has already ended, fails here.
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
    public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, Categories categories, Vector usedAttribute, int tok) throws MessageProcessingException {
        return deserialize(dataTokenizer, token, mapping, categories, usedAttribute, false, tok);
    }
}
