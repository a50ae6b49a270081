/*
 * Rebuilds an Annotations object from an element holding zero or more annotation children,
 * collected in document order into an AnnotationArrayList. Its structure mirrors
 * AnnotationDeserializer: the public entry rejects non-xsi attributes, moves to the first child,
 * runs a private worker, and afterwards requires state 3. Each child goes to
 * AnnotationDeserializer when it is an unqualified {}annotation, or otherwise to the deserializer
 * the mapping holds for that element's name under the {}annotation key.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Annotation;
import com.ixretia.tools.ct.sdm.client.struct.AnnotationArrayList;
import com.ixretia.tools.ct.sdm.client.struct.Annotations;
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

/**
 * Deserialization of Annotations objects.
 */
public class AnnotationsDeserializer implements Deserializer
{
     /**
      * Shared instance with no state.
      */
     public static final AnnotationsDeserializer deserializer =
            new AnnotationsDeserializer();

     public static AnnotationsDeserializer getInstance()
     {
         return deserializer;
     }
     
     public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping)
        throws MessageProcessingException {

        Annotations annotations = new Annotations();

        // Annotations defines no attributes, so any non-xsi attribute copied here makes the worker
        // throw.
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
            // Step onto the first child before the worker tests it.
            int tok = Helper.nextNonWhitespace(dataTokenizer);
            tok = deserialize(dataTokenizer, token, mapping, annotations, usedAttribute, true, tok);
            if (tok != 3) {
                throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
            }

            return annotations;
        } catch (IOException e) {
            throw new MessageProcessingException(e);
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, Annotations annotations, Vector usedAttribute, boolean checkAttribute, int tok)
        throws MessageProcessingException {
        try {
            Deserializer deser = null;
            AnnotationArrayList annotationArrayList = null;

            // The attribute check runs only from the public entry; the offending attributes are
            // joined with commas into the message.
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
            boolean isNotExtension = false;
            // Load the current child so its name can be tested and passed on as its start token.
            dataTokenizer.readToken(token);
            // Enter only if the current child is an annotation element or a mapped extension for
            // {}annotation. Otherwise setAnnotationArrayList is not called and tok is returned
            // unchanged.
            if (
                    ((tok!=3)
                    && (isNotExtension=("annotation".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace()))))
                || (mapping.containsKey(new DeserializationMappingKey(new QName("", "annotation"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {
                // Re-tests each following child the same way; for extensions, deser is fetched in
                // the test itself and used in the body. For example, three {}annotation children
                // give a list of three, in document order.
                while (
                           ((tok != 3)
                           && (isNotExtension=("annotation".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace()))))
                        || ((deser = (Deserializer)mapping.get(new DeserializationMappingKey(new QName("", "annotation"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) != null)
                            ) {
                    // The list is created on the first matching child.
                    if (annotationArrayList == null) {
                            annotationArrayList = new AnnotationArrayList();
                    }
                    if (isNotExtension) {
                        annotationArrayList.add((Annotation)AnnotationDeserializer.getInstance().deserialize(dataTokenizer, token, mapping));
                    } else {
                        annotationArrayList.add((Annotation)deser.deserialize(dataTokenizer, token, mapping));
                    }
                    // After each child, advance past it and load the next one for the loop test.
                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }
                annotations.setAnnotationArrayList(annotationArrayList);
            }

            // The public entry requires this state to be 3, so any trailing child that is not an
            // annotation ends in an unexpected-element error.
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
     public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, Annotations annotations, Vector usedAttribute, int tok)
        throws MessageProcessingException {
            // Skips the attribute check and leaves it to the caller.
            return deserialize(dataTokenizer, token, mapping, annotations, usedAttribute, false, tok);
    }

}
