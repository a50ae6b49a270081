/*
 * Reads a TaxonomyDescriptor element from a Tokenizer positioned at its start token. The public
 * entry copies each attribute outside the XML Schema instance namespace into a list and takes the
 * required uri attribute from it. It rejects any attribute left over, then reads an optional
 * uddiV2Key child and requires the next token code to be 3. The public six-argument overload runs
 * the same steps without the leftover check or the final code check, and returns the code to its
 * caller. All failures, including a missing uri, surface as MessageProcessingException.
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
import org.ixretia.uddi.client.serialization.StringDeserializer;

public class TaxonomyDescriptorDeserializer implements Deserializer {

    /**
     * Built once by the static initializer. deserialize keeps its state in local variables, so
     * callers can share this instance.
     */
    public static final com.ixretia.tools.ct.sdm.client.serialization.TaxonomyDescriptorDeserializer deserializer ;

    static {
        deserializer = new com.ixretia.tools.ct.sdm.client.serialization.TaxonomyDescriptorDeserializer();
    }

    public static com.ixretia.tools.ct.sdm.client.serialization.TaxonomyDescriptorDeserializer getInstance() {
        return deserializer;
    }

    public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping)
        throws MessageProcessingException {
        com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptor taxonomyDescriptor = new com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptor();
        Vector usedAttribute = new Vector();
        // Attributes are copied into new Attribute objects because the same Token is later passed
        // to readToken. Attributes in the XML Schema instance namespace are never copied, so they
        // are never reported as unexpected.
        for (int i = 0; i< token.getAttributeCount();i++){
            Attribute attribute = token.getAttribute(i);
            if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)){
                Attribute copy= new Attribute();
                attribute.writeTo(copy);
                usedAttribute.add(copy);
            }
        }
        try {
            // tok holds the code of the first non-whitespace token after the start tag. The
            // private reader returns the code of the token after whatever it consumed.
            int tok = Helper.nextNonWhitespace(dataTokenizer);
            tok = deserialize(dataTokenizer, token, mapping, taxonomyDescriptor, usedAttribute, true, tok);
            // Any code other than 3 after the body means the reader stopped at input it did not
            // consume. The tokenizer's current namespace and local name go into the message.
            if (tok != 3) {
                throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
            }
            return taxonomyDescriptor;
        } catch (IOException ioe) {
            throw new MessageProcessingException(ioe);
        } catch (TokenizerException te) {
            throw new MessageProcessingException(te);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /**
     * Takes uri from the attribute list and removes it, so the leftover check sees only unknown
     * attributes. When checkAttribute is true, any remaining attribute ends the read with a
     * message that lists each one by toString, separated by commas.
     */
    private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptor taxonomyDescriptor, Vector usedAttribute, boolean checkAttribute, int tok)
        throws MessageProcessingException {
        try {
            Deserializer deserializer = null;
            String uddiV2Key = null;
            String uri = null;
            Iterator iterator = usedAttribute.iterator();
            while (iterator.hasNext()){
                Attribute attribute = (Attribute)iterator.next();
                // Attributes with a null value are skipped. Only the first attribute named uri
                // with a null or empty namespace is used, and the loop stops after removing it. A
                // second uri attribute therefore stays in the list and triggers the
                // unexpected-attribute error when checking is on.
                if (attribute.value != null) {
                    if (("uri".equals(attribute.localName))&&  ((attribute.uri == null || attribute.uri.length()==0 )&& "".length()==0 ||(attribute.uri != null && attribute.uri.equals("")))) {
                        uri = new String(StringDeserializer.deserialize(attribute.value));
                        taxonomyDescriptor.setUri(uri);
                        iterator.remove();
                        break;
                    }
                }
            }
            if (checkAttribute&&(usedAttribute.size() != 0)) {
                String attributes = "";
                iterator = usedAttribute.iterator();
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
            // The current token is read into token before its name is tested below.
            dataTokenizer.readToken(token);
            // A child is taken as uddiV2Key when the code is not 3 and the element is either the
            // unqualified uddiV2Key or a name the mapping registers against uddiV2Key. Both cases
            // read its text the same way, with StringDeserializer.
            if ((tok != 3) && (( isNotExtension = ("uddiV2Key".equals(dataTokenizer.getLocalName())&&"".equals(dataTokenizer.getNamespace())) ) || mapping.containsKey(new DeserializationMappingKey(new QName("", "uddiV2Key"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {
                if (isNotExtension) {
                    uddiV2Key  = StringDeserializer.deserialize(dataTokenizer, token);
                    taxonomyDescriptor.setUddiV2Key(uddiV2Key);
                    // After the text, tok moves to the next non-whitespace token, whose code is
                    // returned to the caller for its own check.
                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                } else {
                    uddiV2Key  = StringDeserializer.deserialize(dataTokenizer, token);
                    taxonomyDescriptor.setUddiV2Key(uddiV2Key);
                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }
            }
            // uri is checked only after the optional child has been read, so a missing uri fails
            // the read even when the body is well formed.
            if (uri == null) {
                throw new MessageProcessingException("Missing required input attribute (uri).");
            }
            return tok;
        } catch (TokenizerException te) {
            throw new MessageProcessingException(te);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /**
     * Reads the same way as the private reader but never rejects leftover attributes. The caller
     * supplies the starting token code and gets back the code that follows uddiV2Key.
     */
    public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptor taxonomyDescriptor, Vector usedAttribute, int tok)
        throws MessageProcessingException {
        return deserialize(dataTokenizer, token, mapping, taxonomyDescriptor, usedAttribute, false, tok);
    }
}
