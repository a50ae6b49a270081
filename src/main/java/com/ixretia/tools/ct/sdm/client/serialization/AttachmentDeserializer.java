/*
 * Reads an Attachment whose element must contain one renderer element holding a string. The public
 * three-argument deserialize collects the element's non-xsi attributes, steps to the first
 * non-whitespace token and runs the private worker. The worker rejects leftover attributes, reads
 * renderer as text and returns the token code it stopped on; the caller accepts only code 3. The
 * worker shares the tokenizer and one Token object with StringDeserializer.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Attachment;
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

public class AttachmentDeserializer implements Deserializer {
    /**
     * Shared instance returned by getInstance; the class has no instance fields, so one object
     * serves every call.
     */
    public static final AttachmentDeserializer deserializer = new AttachmentDeserializer();

    public static AttachmentDeserializer getInstance() {
        return deserializer;
    }

    public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException {
        Attachment attachment = new Attachment();
        Vector usedAttribute = new Vector();
        for (int i = 0; i < token.getAttributeCount(); i++) {
            Attribute attribute = token.getAttribute(i);
            // Attributes in the XML Schema instance namespace are ignored; all others are copied
            // into new Attribute objects so the list keeps them after the token is reused.
            if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
                Attribute copy = new Attribute();
                attribute.writeTo(copy);
                usedAttribute.add(copy);
            }
        }
        try {
            int tok = Helper.nextNonWhitespace(dataTokenizer);
            tok = deserialize(dataTokenizer, token, mapping, attachment, usedAttribute, true, tok);
            // Any code other than 3 after the renderer means an extra element, which is reported
            // by its namespace and local name.
            if (tok != 3) {
                throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
            }
            return attachment;
        } catch (IOException e) {
            throw new MessageProcessingException(e);
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /**
     * tok is the code already reached by the caller; the return value is the code reached after
     * the renderer element.
     */
    private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, Attachment attachment, Vector usedAttribute, boolean checkAttribute, int tok) throws MessageProcessingException {
        // first check attributes, than body
        try {
            Deserializer deserializer = null;
            String renderer = null;
            // Only when checkAttribute is set does any attribute fail the read; all of them are
            // listed with ", " between entries.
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
                // Accepts an unqualified renderer element, or any element that the mapping
                // registers under the expected name {}renderer paired with its actual name; both
                // branches read the element's text with StringDeserializer.
                if (((tok != 3) && ((isNotExtension = ("renderer".equals(dataTokenizer.getLocalName())) && "".equals(dataTokenizer.getNamespace())) || mapping.containsKey(new DeserializationMappingKey(new QName("", "renderer"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))))) {
                    if (isNotExtension) {
                        renderer = StringDeserializer.deserialize(dataTokenizer, token);
                        attachment.setRenderer(renderer);

                        tok = Helper.nextNonWhitespace(dataTokenizer);
                        dataTokenizer.readToken(token);
                    } else {
                        renderer = StringDeserializer.deserialize(dataTokenizer, token);
                        attachment.setRenderer(renderer);

                        tok = Helper.nextNonWhitespace(dataTokenizer);
                        dataTokenizer.readToken(token);
                    }
                }
            }
            // renderer stays null unless a renderer element was read, so a missing or unmatched
            // element, or a tok already at 3, fails here.
            if (renderer == null) {
                throw new MessageProcessingException("Missing required input element ({}renderer).");
            }
            return tok;
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /**
     * Runs the worker without the attribute check, so collected attributes are not rejected.
     */
    public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, Attachment attachment, Vector usedAttribute, int tok) throws MessageProcessingException {
        return deserialize(dataTokenizer, token, mapping, attachment, usedAttribute, false, tok);
    }
}
