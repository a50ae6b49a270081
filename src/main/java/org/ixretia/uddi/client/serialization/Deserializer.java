package org.ixretia.uddi.client.serialization;

import java.util.Map;

import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xmlrpc.MessageProcessingException;

/**
 * Reads one element into an object. It is entered on the element's start tag (token
 * already filled) and returns with the tokenizer on the element's end tag.
 */
public interface Deserializer {

    /**
     * Deserializes the current element.
     *
     * @param dataTokenizer the tokenizer, on the element's start tag
     * @param token the filled start tag
     * @param mapping deserialization mapping (DeserializationMappingKey to Deserializer)
     * @return the object read
     */
    public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException;
}
