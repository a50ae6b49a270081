/*
 * Supplies token-stream helpers shared by the element deserializers: skipping whitespace-only
 * text, and listing offending characters for error messages.
 */
package org.ixretia.uddi.client.serialization;

import java.io.IOException;

import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;

/**
 * @exclude
 *
 * Internal helper class for XML data deserialization
 */
public class SerializationHelper {

    /**
     * Consumes character-content tokens while they hold only whitespace, and returns the kind of
     * the first token of any other kind, such as an end tag. Non-whitespace text throws, with its
     * characters listed in hex.
     */
    public static byte nextNonWhitespace(Tokenizer tokenizer) throws MessageProcessingException, IOException, TokenizerException {

        byte state;

        // read content with only white spaces (4 = character content)
        while ((state = tokenizer.next()) == 4) {
            if (! tokenizer.whitespaceContent()) {
                throw new MessageProcessingException("Unexpected non-whitespace chars " + formatHex(tokenizer.readContent()));
            }
        }
        return state;
    }

    private static String formatHex(String s) {
        StringBuffer o = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            // Each character becomes its hex code followed by the character in parentheses, so
            // "a!" gives "61(a) 21(!) ".
            int c = ((int) s.charAt(i)) & 0xffff;
            o.append(Integer.toHexString(c));
            o.append('(');
            o.append(s.charAt(i));
            o.append(") ");
        }
        return o.toString();
    }
}
