/*
 * Reads a category XML element into a Category object, taking its artifactUri attribute and any
 * number of nested category children, which are read recursively into a CategoryArrayList. The
 * public three-argument deserialize first copies the start token's attributes. It then advances to
 * the first non-whitespace token and hands both to the private worker. The worker consumes the
 * known attributes, parses the body and returns the token code at which it stopped. Child elements
 * that the mapping registers under the category property are handed to their registered
 * Deserializer instead. One shared instance is reached through getInstance and keeps no per-call
 * state, so nested calls can reuse it.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Category;
import com.ixretia.tools.ct.sdm.client.struct.CategoryArrayList;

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

public class CategoryDeserializer implements Deserializer {

    /**
     * Shared instance that nested category children are also parsed through, so it must not hold
     * per-call state.
     */
    public static final CategoryDeserializer deserializer = new CategoryDeserializer();

    public static CategoryDeserializer getInstance() {
        return deserializer;
    }


    /**
     * Expects token to hold the element's start tag. Returns only when the body ends on token code
     * 3; otherwise it reports the element found there.
     */
    public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException {

        Category category = new Category();

        // read attributes
        java.util.Vector usedAttribute = new java.util.Vector();
        Attribute attr;
        // Attributes are copied into fresh Attribute objects because later readToken calls refill
        // token. Attributes in the XML Schema instance namespace are dropped here so they never
        // count as unknown.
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
            // checkAttribute is true here, so any attribute still left after artifactUri is
            // matched makes the call fail.
            tok = deserialize(dataTokenizer, token, mapping, category, usedAttribute, true, tok);
            // Any code other than 3 means the body held an element the worker did not consume,
            // such as a child that is neither category nor mapped.
            if (tok != 3) {
                throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
            }

            return category;

        } catch (IOException e) {
            throw new MessageProcessingException(e);
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            // The broad catch also turns runtime failures into MessageProcessingException. One
            // example is a ClassCastException when a mapped child deserializer returns something
            // other than a Category.
            throw new MessageProcessingException(e);
        }
    }

    /**
     * Worker shared by both entry points. It removes artifactUri from usedAttribute when it
     * matches, optionally rejects what is left, reads the body starting at tok and returns the
     * code of the first token it did not consume. A missing artifactUri fails even when
     * checkAttribute is false.
     */
    private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, Category category, java.util.Vector usedAttribute, boolean checkAttribute, int tok) throws MessageProcessingException {

        try {

            Deserializer propertyDeserializer = null;

            CategoryArrayList categoryArrayList = null;
            String artifactUri = null;

/* -- Attributes -- */

            // artifactUri
            for (Iterator it = usedAttribute.iterator(); it.hasNext();) {
                Attribute attr = (Attribute) it.next();
                // Matches an artifactUri attribute that has a non-null value and no namespace,
                // whether uri is null or empty. Only the first match is taken, and removing it
                // leaves usedAttribute holding just the unrecognised attributes.
                if (  attr.value != null
                        && "artifactUri".equals(attr.localName)
                        && ((attr.uri == null || attr.uri.length() == 0) && "".length() == 0
                        || (attr.uri != null && attr.uri.equals("")))  ) {
                    artifactUri = new String(StringDeserializer.deserialize(attr.value));
                    category.setArtifactUri(artifactUri);
                    it.remove();
                    break;
                }
            }

            // check unknown attributes
            if (checkAttribute && usedAttribute.size() != 0) {
                // Joins the toString forms of every leftover attribute with ", " for the error
                // message.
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
            // Refills token from the current position before the name checks below. The start-tag
            // attributes were already copied, so overwriting token loses nothing.
            dataTokenizer.readToken(token);

            // category
            if (tok != 3
                    && ((isNotExtension = "category".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace()))
                        || mapping.containsKey(new DeserializationMappingKey(
                            new QName("", "category"),
                            new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {

                // Loops over consecutive category children, either unqualified ones handled by
                // this class or names the mapping redirects to another deserializer; isNotExtension
                // records which path matched.
                while(tok != 3
                    && ((isNotExtension = "category".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace()))
                        || (propertyDeserializer = (Deserializer) mapping.get(new DeserializationMappingKey(
                            new QName("", "category"),
                            new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))
                        != null)) {

                    // The list is created lazily, so setCategoryArrayList is called only when at
                    // least one child matched. With no category children the Category's list is
                    // never set.
                    if (categoryArrayList == null) {
                        categoryArrayList = new CategoryArrayList();
                    }

                    if (isNotExtension) {
                        // Unqualified category children recurse through the shared instance with
                        // the same token and mapping, and each call consumes its own subtree.
                        categoryArrayList.add((Category) getInstance().deserialize(dataTokenizer, token, mapping));
                    } else {
                        // propertyDeserializer was just set by the mapping lookup in the loop
                        // condition. It is read only on this path, where isNotExtension is false.
                        categoryArrayList.add((Category) propertyDeserializer.deserialize(dataTokenizer, token, mapping));
                    }

                    // Advances past whitespace to the next sibling and refreshes token so the loop
                    // condition tests its name. For example, three consecutive category children
                    // give three list entries before token code 3 ends the loop.
                    tok = com.ixretia.tools.ct.sdm.client.util.Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }

                category.setCategoryArrayList(categoryArrayList);
            }

            // check missing required elements and attributes
            if (artifactUri == null)
                throw new MessageProcessingException("Missing required input attribute (artifactUri).");

            return tok;

        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /**
     * Runs the same worker with checkAttribute false. Unmatched attributes stay in the caller's
     * usedAttribute instead of causing an error, and the caller must check the returned code.
     */
    public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, Category category, java.util.Vector usedAttribute, int tok) throws MessageProcessingException {
        return deserialize(dataTokenizer, token, mapping, category, usedAttribute, false, tok);
    }


}
