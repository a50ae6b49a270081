/*
 * Reads a defaultValue element whose content is at most one arbitrary child element, kept as a DOM
 * Element in DefaultValue's any property. The public deserialize copies the start token's
 * attributes and passes them, with the first non-whitespace token code, to the private worker. The
 * worker rejects attributes, reads the optional child and returns the token code where it stopped.
 * The element has no recognised attributes, so in strict mode any attribute outside the XML Schema
 * instance namespace is an error.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.DefaultValue;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;
import org.ixretia.uddi.client.serialization.Deserializer;
import org.w3c.dom.Element;

public class DefaultValueDeserializer implements Deserializer {

    public static final DefaultValueDeserializer deserializer = new DefaultValueDeserializer();

    public static DefaultValueDeserializer getInstance() {
        return deserializer;
    }


    public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException {

        DefaultValue defaultValue = new DefaultValue();

        // read attributes
        java.util.Vector usedAttribute = new java.util.Vector();
        Attribute attr;
        // Copies attributes because later readToken calls reuse token. XML Schema instance
        // attributes are skipped so they are never reported.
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
            tok = deserialize(dataTokenizer, token, mapping, defaultValue, usedAttribute, true, tok);
            // Any code other than 3 here means a second child followed the first. For example, a
            // body holding elements x then y stores x as any and fails naming y.
            if (tok != 3) {
                throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
            }

            return defaultValue;

        } catch (IOException e) {
            throw new MessageProcessingException(e);
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /**
     * Accepts no attributes. With checkAttribute true every remaining entry in usedAttribute is
     * reported; with it false they are all left to the caller.
     */
    private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, DefaultValue defaultValue, java.util.Vector usedAttribute, boolean checkAttribute, int tok) throws MessageProcessingException {

        try {

            Deserializer propertyDeserializer = null;

            Element any = null;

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
            // Refreshes token from the current position before the body check; the start-tag
            // attributes were copied earlier.
            dataTokenizer.readToken(token);

            // any
            if (tok != 3) {

                // The child is read whole by the library ElementDeserializer, not the Element
                // deserializer in this package. Any name or namespace is accepted, and the mapping
                // is not consulted.
                any = org.ixretia.uddi.client.serialization.ElementDeserializer.deserialize(dataTokenizer, token);
                defaultValue.setAny(any);

                // Moves to the token after the child so the caller can check that it is 3.
                tok = com.ixretia.tools.ct.sdm.client.util.Helper.nextNonWhitespace(dataTokenizer);
                dataTokenizer.readToken(token);
            }

            return tok;

        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /**
     * Non-strict entry: leftover attributes are not rejected, and the caller must check the
     * returned token code.
     */
    public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, DefaultValue defaultValue, java.util.Vector usedAttribute, int tok) throws MessageProcessingException {
        return deserialize(dataTokenizer, token, mapping, defaultValue, usedAttribute, false, tok);
    }


}
