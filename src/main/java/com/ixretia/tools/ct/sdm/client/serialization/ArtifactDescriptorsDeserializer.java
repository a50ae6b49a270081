package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptorArrayList;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptors;
import com.ixretia.tools.ct.sdm.client.struct.PropertyGroup;
import com.ixretia.tools.ct.sdm.client.struct.PropertyGroupArrayList;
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
 * <code>ArtifactDescriptors</code> <code>Deserializer</code>.
 */
public class ArtifactDescriptorsDeserializer implements Deserializer {
    /**
     * <code>ArtifactDescriptorsDeserializer</code> instance.
     */
    public final static ArtifactDescriptorsDeserializer deserializer = new ArtifactDescriptorsDeserializer();

    /**
     * Returns the shared instance of this class.
     *
     * @return instance of this class.
     */
    public static ArtifactDescriptorsDeserializer getInstance() {
        // Shared stateless instance. Parsing state lives in the tokenizer and the token, not in
        // this object.
        return deserializer;
    }

    /**
     * Deserializes the <code>ArtifactDescriptors</code>.
     *
     * @param dataTokenizer tokenizer being used to produce parsed <code>Token</code>s.
     * @param token         <code>Token</code> to be filled in with contents from tokenizer.
     * @param mapping       mapping
     * @return the <code>ArtifactDescriptors</code> object representation of the token.
     * @throws MessageProcessingException raised if deserializer fails to deserialize the artifactDescriptors
     */
    public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException 
    {
        // create a new object
        ArtifactDescriptors object = new ArtifactDescriptors();

        // take the input attributes
        Vector attributes = new Vector();
        // Attributes in the XML Schema instance namespace, such as xsi:type, are dropped. Any
        // other attribute is copied, because the token is reused and overwritten as reading
        // continues.
        for (int index = 0; index < token.getAttributeCount(); index++) 
        {
            // we are forced to copy the attribute object
            // since it will be changed so many times that it will
            // be functionally unusable.  we assume it's eventual
            // disappearance at the end of the stream
            Attribute attribute = token.getAttribute(index);
            if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
                Attribute copy = new Attribute();
                attribute.writeTo(copy);
                attributes.add(copy);
            }
        }
        try 
        {
            // read the token
            int tok = Helper.nextNonWhitespace(dataTokenizer);
            // The caller has already positioned the tokenizer on the first child. The helper
            // returns the type of the last token it read.
            tok = deserialize(dataTokenizer, token, mapping, object, attributes, true, tok);
            
            // check if this is end of reading (token type 3)
            if (tok != 3) 
            {
                // Anything other than token type 3, the end of this element, means an unrecognized
                // child remained after the propertyGroup and artifactDescriptor runs.
                throw new MessageProcessingException("Unexpected input element {"+dataTokenizer.getNamespace()+"}"+dataTokenizer.getLocalName());
            }
        } catch (IOException e) 
        {
            throw new MessageProcessingException(e);
        } catch (TokenizerException e) 
        {
            throw new MessageProcessingException(e);
        } catch (Exception e) 
        {
            // Every failure, including runtime exceptions, is reported as a
            // MessageProcessingException.
            throw new MessageProcessingException(e);
        }
        return object;
    }

    /**
     * Deserializes the <code>ArtifactDescriptors</code> content.
     *
     * @param dataTokenizer tokenizer being used to produce parsed <code>Token</code>s.
     * @param token         <code>Token</code> to be filled in with contents from tokenizer.
     * @param mapping       mapping
     * @param object        object
     * @param attributes    attribute list
     * @param checkAttribute true if attributes should be checked
     * @param tok           current token type
     * @return the current token type after reading.
     * @throws MessageProcessingException raised if deserializer fails to deserialize the artifactDescriptors
     */
    private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, ArtifactDescriptors object, Vector attributes,
                                    boolean checkAttribute, int tok) throws MessageProcessingException {
        try {
            // create an instance of an object
            Deserializer deserializer = null;
            // create propertyGroupArrayList attribute
            PropertyGroupArrayList propertyGroupArrayList = null;
            // create artifactDescriptorArrayList attribute
            ArtifactDescriptorArrayList artifactDescriptorArrayList = null;
            // check if there are no attributes left
            if (checkAttribute && attributes.size() != 0) 
            {
                // When strict checking is on, any leftover non-xsi attribute is rejected. The
                // message lists them comma-separated, for example "a, b".
                String attrs = "";
                for (Iterator i = attributes.iterator(); i.hasNext(); ) 
                {
                    Attribute a = (Attribute) i.next();
                    if (attrs.length() != 0) {
                        attrs += (", " + a.toString());
                    } else {
                        attrs += a.toString();
                    }
                }
                
                throw new MessageProcessingException("Unexpected input attribute(s) " + attrs + " in " + token.toString());
            }
            
            // This flag is reset on every loop test. When it is true, the current child is an
            // unqualified, built-in name; otherwise a deserializer came from the mapping.
            boolean isNotExtension = false;
            // we have been parsing this kind of tokens so we can only read perfectly
            dataTokenizer.readToken(token);

            // read PropertyGroup elements, if any
            // allow to call polymorphic methods
            if ((
                // check the element context, child of artifactDescriptors element
                tok != 3) && (isNotExtension = ("propertyGroup".equals(dataTokenizer.getLocalName())
                    && "".equals(dataTokenizer.getNamespace()))) || (mapping.containsKey(
                    new DeserializationMappingKey(new QName("", "propertyGroup"),
                            new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) 
            {
                // The loop runs while the current child is an unqualified "propertyGroup" or a
                // mapped substitute. Because of && / || precedence, the tok != 3 guard applies
                // only to the first alternative.
                while ((tok != 3)
                    && (isNotExtension = ("propertyGroup".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())))
                    || ((deserializer = (Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "propertyGroup"),
                        new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) != null)) 
                {
                    // The list is created lazily, so when no groups appear the object's list stays
                    // unset rather than empty.
                    if (propertyGroupArrayList == null) {
                        propertyGroupArrayList = new PropertyGroupArrayList();
                    }
                    // deserialize the attribute indeed
                    if (isNotExtension) 
                    {
                        // this deserializer is used only for no namespace case
                        // these element locations might be possible enhanced in the future to
                        // support namespace as well
                        propertyGroupArrayList.add((PropertyGroup) PropertyGroupDeserializer.getInstance().deserialize(dataTokenizer, token, mapping));
                    } else 
                    {
                        // use enhanced deserializer for namespace, since there are no limits defined
                        propertyGroupArrayList.add((PropertyGroup) deserializer.deserialize(dataTokenizer, token, mapping));
                    }
                    // read the next token and based on it decide if to peform loop
                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    // The next token is read at the end of each iteration so that the loop
                    // condition and the next section can test its name.
                    dataTokenizer.readToken(token);
                }
                // Only reached when at least one group matched, so the list is non-null here.
                object.setPropertyGroupArrayList(propertyGroupArrayList);
            }

            // read ArtifactDescriptor elements, if any
            // allow to call polymorphic methods
            if ((
                // check the element context, child of artifactDescriptors element
                tok != 3) && (isNotExtension = ("artifactDescriptor".equals(dataTokenizer.getLocalName())
                    && "".equals(dataTokenizer.getNamespace()))) || (mapping.containsKey(
                    new DeserializationMappingKey(new QName("", "artifactDescriptor"),
                            new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) 
            {
                // All propertyGroup children must come before any artifactDescriptor children. A
                // group that appears after a descriptor is left unconsumed and causes the
                // end-of-element check to fail.
                while ((tok != 3) 
                    && (isNotExtension = ("artifactDescriptor".equals(dataTokenizer.getLocalName())
                    && "".equals(dataTokenizer.getNamespace())))
                    || ((deserializer = (Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "artifactDescriptor"),
                        new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) != null)) 
                {
                    if (artifactDescriptorArrayList == null) {
                        artifactDescriptorArrayList = new ArtifactDescriptorArrayList();
                    }
                    // deserialize the attribute indeed
                    if (isNotExtension) 
                    {
                        // this deserializer is used only for no namespace case
                        // these element locations might be possible enhanced in the future to
                        // support namespace as well
                        artifactDescriptorArrayList.add((ArtifactDescriptor) ArtifactDescriptorDeserializer.getInstance().deserialize(dataTokenizer, token, mapping));
                    } else 
                    {
                        // use enhanced deserializer for namespace, since there are no limits defined
                        artifactDescriptorArrayList.add((ArtifactDescriptor) deserializer.deserialize(dataTokenizer, token, mapping));
                    }
                    // read the next token and based on it decide if to peform loop
                    tok = Helper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }
                // Only reached when at least one descriptor matched, so the list is non-null here.
                object.setArtifactDescriptorArrayList(artifactDescriptorArrayList);
            }
            // return the current token type, remember the last token has been read
            return tok;
        } catch (TokenizerException e) 
        {
            throw new MessageProcessingException(e);
        } catch (Exception e) 
        {
            throw new MessageProcessingException(e);
        }
    }

    /**
     * Deserializes the <code>ArtifactDescriptors</code> content without checking attributes.
     *
     * @param dataTokenizer tokenizer being used to produce parsed <code>Token</code>s.
     * @param token         <code>Token</code> to be filled in with contents from tokenizer.
     * @param mapping       mapping
     * @param object        object
     * @param attributes    attribute list
     * @param tok           current token type
     * @return the current token type after reading.
     * @throws MessageProcessingException raised if deserializer fails to deserialize the artifactDescriptors
     */
    public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, ArtifactDescriptors object, Vector attributes,
                                    int tok) throws MessageProcessingException 
    {
        // Entry point for callers that handle attributes themselves, for example an extending
        // type. The leftover-attribute check is skipped.
        return deserialize(dataTokenizer, token, mapping, object, attributes, false, tok);
    }
}
