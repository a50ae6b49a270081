/*
 * Rebuilds an Annotation from an XML element whose children are a name element followed by a value
 * element, each read as a string. The public three-argument deserialize starts just after the
 * start token the caller read and rejects any attribute outside the XML Schema instance namespace.
 * It then hands the children to a private worker, which fills the Annotation and returns the
 * tokenizer state it stops on; that state must be 3, or the element is rejected. The six-argument
 * overload runs the same worker without the attribute check, for code that has already read part
 * of the element.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Annotation;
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

/**
 * Deserialization of Annotation objects.
 */
public class AnnotationDeserializer implements Deserializer
{
     /**
      * Shared instance; the class keeps no per-call state, so one object serves every call.
      */
     public static final AnnotationDeserializer deserializer =
            new AnnotationDeserializer();

     public static AnnotationDeserializer getInstance()
     {
         return deserializer;
     }
     
     public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping)
        throws MessageProcessingException {

        Annotation annotation = new Annotation();

        // Any attribute left in this list counts as unexpected: the worker throws whenever the
        // list is non-empty, so any non-xsi attribute is rejected.
        Vector usedAttribute = new Vector();
        // copy all attributes for token, skipping xsi attributes
        // look into XML Schema and namespaces specifications for better understanding
        // i.e. read about anyType in XML Schema specification
        for (int i=0; i < token.getAttributeCount(); i++) {
            Attribute a = token.getAttribute(i);
            if (!"http://www.w3.org/2001/XMLSchema-instance".equals(a.uri)) {
                Attribute copy = new Attribute();
                a.writeTo(copy);
                usedAttribute.add(copy);
            }
        }


        try {
            // Move from the start token to the first child; the worker expects tok to hold that
            // child's state.
            int tok = Helper.nextNonWhitespace(dataTokenizer);
            tok = deserialize(dataTokenizer, token, mapping, annotation, usedAttribute, true, tok);
            if (tok != 3) {
                throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
            }

            return annotation;
        } catch (IOException e) {
            throw new MessageProcessingException(e);
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, Annotation annotation, Vector usedAttribute, boolean checkAttribute, int tok)
        throws MessageProcessingException {
        try {
            Deserializer deser = null;
            String name = null;
            String value = null;

            // Only the public entry checks attributes, since the six-argument overload passes
            // false. The message joins the attributes with commas, e.g. two attributes appear as
            // "first, second".
            if ((checkAttribute) && (usedAttribute.size() != 0)) {
                String attributes = "";
                Iterator iterator = usedAttribute.iterator();
                // join the unexpected attributes for the error message
                while (iterator.hasNext()) {
                    Attribute a = (Attribute)iterator.next();
                    if (attributes.length() != 0) {
                        attributes += ", " + a.toString();
                    } else {
                        attributes += a.toString();
                    }
                }
                throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in " + token.toString());
            }
            // isNotExtension is true for a plain unqualified name/value element; otherwise a mapped
            // extension element in the same position is accepted.
            boolean isNotExtension = false;
            // Load the current child into token so its name can be tested and it can be handed to
            // StringDeserializer as its start token.
            dataTokenizer.readToken(token);
            // The name child must come first. It is accepted as an unqualified {}name or as any
            // element mapped under the {}name key, and either way its text is read with
            // StringDeserializer.
            if (
                    (tok!=3)
                && (
                      (isNotExtension=("name".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())))
                    || (mapping.containsKey(new DeserializationMappingKey(new QName("", "name"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))))
                    ) {
                if (isNotExtension) {                	
                    name =  StringDeserializer.deserialize(dataTokenizer, token);
                    annotation.setName(name);
                    // Advance past the name element and load the next child for the value test.
                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                } else {
                    name =  StringDeserializer.deserialize(dataTokenizer, token);
                    annotation.setName(name);
                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }
            }
            // Same test for the value child, which must follow name.
            if (
                    (tok!=3)
                && (
                      (isNotExtension=("value".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())))
                    || (mapping.containsKey(new DeserializationMappingKey(new QName("", "value"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))))
                    ) {
                if (isNotExtension) {                	
                    value =  StringDeserializer.deserialize(dataTokenizer, token);
                    annotation.setValue(value);
                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                } else {
                    value =  StringDeserializer.deserialize(dataTokenizer, token);
                    annotation.setValue(value);
                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }
            }
            // Both children are required, and this is checked only after reading, so order
            // problems surface here. For example, value before name makes the name test fail;
            // value is then read, name is still null, and this throws.
            if (name == null) {
                throw new MessageProcessingException("Missing required input element ({}name).");
            }
            if (value == null) {
                throw new MessageProcessingException("Missing required input element ({}value).");
            }

            // The returned state is where the caller continues, and the public entry requires it
            // to be 3.
            return tok;

        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /**
     * Deserialization, built on top of current tokens status. Used for deserializing super classes.
     */
     public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, Annotation annotation, Vector usedAttribute, int tok)
        throws MessageProcessingException {
            // Leaves attribute checking to the caller.
            return deserialize(dataTokenizer, token, mapping, annotation, usedAttribute, false, tok);
    }

}
