package org.ixretia.uddi.client.taxonomy.v31.util;

import com.idoox.xml.ReaderTokenizer;

import java.io.Reader;

import org.idoox.util.WrappedException;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.serialization.Deserializer;

/**
 * Stands in for the UDDI taxonomy client library's v3.1 helper: reads a document with a
 * deserializer.
 */
public final class Helper {

    private Helper() {}

    /**
     * Returns a tokenizer already on the root start tag.
     */
    public static Tokenizer getTokenizer(Reader reader) throws Exception {
        Tokenizer tokenizer = new ReaderTokenizer(reader);
        tokenizer.next();
        return tokenizer;
    }

    /**
     * Reads the element the tokenizer is on, which must be {namespace}localName. An
     * InvalidParameterException from the deserializer is thrown unwrapped; any other failure comes
     * wrapped.
     */
    public static Object deserialize(String namespace, String localName, Deserializer deserializer, Tokenizer dataTokenizer)
            throws InvalidParameterException, WrappedException {
        try {
            if (dataTokenizer.currentState() != 2 || !localName.equals(dataTokenizer.getLocalName())
                    || !namespace.equals(dataTokenizer.getNamespace())) {
                throw new InvalidParameterException("Expected element {" + namespace + "}" + localName);
            }
            Token token = new Token();
            dataTokenizer.readToken(token);
            return deserializer.deserialize(dataTokenizer, token, null);
        } catch (InvalidParameterException e) {
            throw e;
        } catch (Exception e) {
            Throwable root = e;
            while (root.getCause() != null) {
                root = root.getCause();
            }
            if (root instanceof InvalidParameterException) {
                throw (InvalidParameterException) root;
            }
            throw new WrappedException(e);
        }
    }
}
