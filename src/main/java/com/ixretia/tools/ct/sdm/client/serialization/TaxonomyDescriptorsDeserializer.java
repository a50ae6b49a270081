/*
 * Reads a TaxonomyDescriptors wrapper element from a Tokenizer positioned at its start tag. It
 * accepts no attributes other than those in the XML Schema instance namespace. It then gathers
 * consecutive child elements into a TaxonomyDescriptorArrayList, reading each with
 * TaxonomyDescriptorDeserializer for the unqualified taxonomyDescriptor name or with a
 * deserializer the mapping registers for that child's name. At least one child is required, or a
 * MessageProcessingException is thrown. The public entry also requires token code 3 after the
 * children, while the six-argument overload skips both that check and the attribute check and
 * returns the code.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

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

public class TaxonomyDescriptorsDeserializer implements Deserializer {

    /**
     * Built once; all reading state lives in local variables.
     */
    public static final com.ixretia.tools.ct.sdm.client.serialization.TaxonomyDescriptorsDeserializer deserializer ;

    static {
        deserializer = new com.ixretia.tools.ct.sdm.client.serialization.TaxonomyDescriptorsDeserializer();
    }

    public static com.ixretia.tools.ct.sdm.client.serialization.TaxonomyDescriptorsDeserializer getInstance() {
        return deserializer;
    }

    public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping)
        throws MessageProcessingException {
        com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptors taxonomyDescriptors = new com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptors();
        Vector usedAttribute = new Vector();
        // This element has no known attributes, so any attribute copied here makes the checked
        // read fail.
        for (int i = 0; i< token.getAttributeCount();i++){
            Attribute attribute = token.getAttribute(i);
            if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)){
                Attribute copy= new Attribute();
                attribute.writeTo(copy);
                usedAttribute.add(copy);
            }
        }
        try {
            int tok = Helper.nextNonWhitespace(dataTokenizer);
            tok = deserialize(dataTokenizer, token, mapping, taxonomyDescriptors, usedAttribute, true, tok);
            if (tok != 3) {
                throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
            }
            return taxonomyDescriptors;
        } catch (IOException ioe) {
            throw new MessageProcessingException(ioe);
        } catch (TokenizerException te) {
            throw new MessageProcessingException(te);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptors taxonomyDescriptors, Vector usedAttribute, boolean checkAttribute, int tok)
        throws MessageProcessingException {
        try {
            Deserializer deserializer = null;
            // The list stays null until a first matching child is read. A null list at the end
            // triggers the missing-element error, so an element with no descriptor children is
            // rejected rather than giving an empty list.
            com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptorArrayList taxonomyDescriptorArrayList = null;            if (checkAttribute&&(usedAttribute.size() != 0)) {
                String attributes = "";
                Iterator iterator = usedAttribute.iterator();
                while (iterator.hasNext()){
                    Attribute copy = (Attribute)iterator.next();
                    if (attributes.length() != 0) {
                        attributes += ", " + copy.toString();
                    } else {
                        attributes += copy.toString();
                    }
                }
                throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in " + token.toString());
            }
            boolean isNotExtension = false;
            // The first child's start is read into token before its name is matched.
            dataTokenizer.readToken(token);
            // Java's && binds tighter than ||. So the test enters when the code is not 3 and the
            // name is the unqualified taxonomyDescriptor, or when the mapping registers the
            // current name against taxonomyDescriptor, whatever the code.
            if ((tok != 3) &&
                (isNotExtension = ("taxonomyDescriptor".equals(dataTokenizer.getLocalName()) &&
                    "".equals(dataTokenizer.getNamespace())))
                    || mapping.containsKey(new DeserializationMappingKey(new QName("", "taxonomyDescriptor"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
                // Each pass reads one child. isNotExtension, set by the name test, picks the
                // default reader; otherwise the deserializer fetched in this same test is used.
                // The test runs again for each child, so the loop stops at the first token that
                // matches neither form.
                while ((tok != 3) && (isNotExtension = ("taxonomyDescriptor".equals(dataTokenizer.getLocalName()))&& "".equals(dataTokenizer.getNamespace())) || ((deserializer = (Deserializer)mapping.get(new DeserializationMappingKey(new QName("", "taxonomyDescriptor"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) != null)) {                    if (taxonomyDescriptorArrayList == null) {
                        taxonomyDescriptorArrayList = new com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptorArrayList();
                    }
                    if (isNotExtension) {
                        taxonomyDescriptorArrayList.add((com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptor)com.ixretia.tools.ct.sdm.client.serialization.TaxonomyDescriptorDeserializer.getInstance().deserialize(dataTokenizer, token, mapping));
                    } else {
                        taxonomyDescriptorArrayList.add((com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptor)deserializer.deserialize(dataTokenizer, token, mapping));
                    }
                    // After each child, tok moves to the next non-whitespace token and that token
                    // is read, so the loop test sees the following sibling.
                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }
                // The list is stored once, after the loop, with the children in document order.
                taxonomyDescriptors.setTaxonomyDescriptorArrayList(taxonomyDescriptorArrayList);
            }
            // With zero children the list is still null, and the read fails here. The message
            // names taxonomyDescriptorArrayList rather than the element name.
            if (!(taxonomyDescriptorArrayList != null)) {
                throw new MessageProcessingException("Missing required input element ({}taxonomyDescriptorArrayList).");
            }
            return tok;
        } catch (TokenizerException te) {
            throw new MessageProcessingException(te);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /**
     * Reads the same way without the attribute check. The caller passes the starting token code
     * and checks the returned code itself.
     */
    public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptors taxonomyDescriptors, Vector usedAttribute, int tok)
        throws MessageProcessingException {
        return deserialize(dataTokenizer, token, mapping, taxonomyDescriptors, usedAttribute, false, tok);
    }
}
