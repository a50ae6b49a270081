/*
 * Converts the structure classes to and from XML. Each deserialize overload turns its string,
 * Reader or DOM input into a Tokenizer positioned on its first token, then ends in the
 * five-argument version. That version merges the caller's mapping over ExtensionMapping's
 * defaults, picks a registered deserializer or the given one for the root element, and requires
 * the input to end after it. Each serialize overload adapts its target to a TokenWriter and ends
 * in the six-argument version with the merged serialization mapping.
 */
package com.ixretia.tools.ct.sdm.client.util;

import com.idoox.xml.Element2Tokenizer;
import com.idoox.xml.ReaderTokenizer;
import com.idoox.xml.ReaderTokenizerPool;
import com.idoox.xml.Writer2Element;
import com.ixretia.tools.ct.sdm.client.struct.ExtensionMapping;
import com.ixretia.tools.ct.util.RepositoryTokenWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.util.RuntimeWrappedException;
import org.idoox.util.WrappedException;
import org.idoox.xml.Token;
import org.idoox.xml.TokenWriter;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageCreatingException;
import org.idoox.xmlrpc.MessageProcessingException;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.serialization.DeserializationMappingKey;
import org.ixretia.uddi.client.serialization.Deserializer;
import org.ixretia.uddi.client.serialization.Serializer;
import org.ixretia.uddi.client.util.UDDIIndentXmlWriter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class Helper {

    private Helper() {
    }

    /**
     * Returns the tokenizer created over the specified input data.
     *
     * @param data The input data.
     * @return The tokenizer.
     */
    public static Tokenizer getTokenizer(String data) throws Exception {
        StringReader sr = new StringReader(data);
        Tokenizer readerTokenizer = new ReaderTokenizer(sr);
        // Advancing once positions the tokenizer on its first token, the state the deserialize
        // methods expect before reading.
        readerTokenizer.next();
        return readerTokenizer;
    }

    /**
     * Returns the tokenizer created over the specified
     * DOM input data.
     *
     * @param data The DOM input data.
     * @return The tokenizer.
     */
    public static Tokenizer getTokenizer(Element data) throws Exception {
        Tokenizer tokenizer = new Element2Tokenizer(data);
        tokenizer.next();
        return tokenizer;
    }

    public static Tokenizer getTokenizer(Reader data) throws Exception {
        Tokenizer readerTokenizer = new ReaderTokenizer(data);
        readerTokenizer.next();
        return readerTokenizer;
    }

    /**
     * Returns true if the object provided as an argument is null.
     *
     * @param object The object to check for the null value.
     * @return True if the object is null.
     */
    public static boolean isNull(Object object) {
        return (object == null);
    }


    public static Object deserialize(
            String namespace,
            String elementQName,
            Deserializer deserializer,
            String data)
            throws InvalidParameterException, WrappedException {
        return deserialize(
                namespace,
                elementQName,
                deserializer,
                new StringReader(data));
    }

    public static Object deserialize(
            String namespace,
            String elementQName,
            Deserializer deserializer,
            Reader data)
            throws InvalidParameterException, WrappedException {
        // Reader input uses a tokenizer borrowed from ReaderTokenizerPool, wrapped in
        // DataTokenizer so that a missing namespace reads as an empty string.
        ReaderTokenizer readerTokenizer = null;
        DataTokenizer dataTokenizer = null;
        try {
            readerTokenizer = ReaderTokenizerPool.getReaderTokenizer();
            dataTokenizer = new DataTokenizer(readerTokenizer);
            dataTokenizer.setInput(data);
            dataTokenizer.next();
            return deserialize(namespace, elementQName, deserializer, dataTokenizer);
        } catch (IOException e) {
            // IOException from reading the input is wrapped; failures inside the shared version
            // arrive already converted.
            throw new WrappedException(e);
        } finally {
            // Returns the borrowed tokenizer to the pool whether parsing succeeded or threw; this
            // is skipped only if the wrapper was never created.
            if (dataTokenizer != null)
                ReaderTokenizerPool.releaseReaderTokenizer(readerTokenizer);
        }
    }

    public static Object deserialize(
            String namespace,
            String elementQName,
            Deserializer deserializer,
            Element data)
            throws InvalidParameterException, WrappedException {
        // DOM input is walked by Element2Tokenizer, and any failure on its first step is wrapped
        // in WrappedException.
        Tokenizer dataTokenizer = new Element2Tokenizer(data);
        try {
            dataTokenizer.next();
        } catch (Exception e) {
            throw new WrappedException(e);
        }
        return deserialize(namespace, elementQName, deserializer, dataTokenizer);
    }

    public static Object deserialize(
            String namespace,
            String elementQName,
            Deserializer deserializer,
            Tokenizer dataTokenizer)
            throws InvalidParameterException, WrappedException {
        // A null mapping means only the default extension mapping is used.
        return deserialize(namespace, elementQName, deserializer, dataTokenizer, null);
    }

    public static Object deserialize(
            String namespace,
            String elementQName,
            Deserializer deserializer,
            Tokenizer dataTokenizer, Map mapping)
            throws InvalidParameterException, WrappedException {
        try {
            // With no caller mapping, the shared default map is used directly. Otherwise a new
            // HashMap is filled with the defaults and then the caller's entries, so the caller
            // wins on equal keys and the default map is never modified.
            if (mapping == null) {
                mapping = ExtensionMapping.deserializationMapping;
            } else {
                Map temp = new HashMap(ExtensionMapping.deserializationMapping);
                temp.putAll(mapping);
                mapping = temp;
            }

            Token token = new Token();
            // Reads the current root token, which the chosen deserializer receives together with
            // the tokenizer.
            dataTokenizer.readToken(token);

            Object obj = null;
            // A deserializer registered for the pair of expected name and actual root name takes
            // priority, which lets an extension handle a differently named or namespaced root. The
            // state test comes first, so no name is read when the tokenizer is in state 3.
            if (dataTokenizer.currentState() != 3 && mapping.containsKey(new DeserializationMappingKey(new QName(namespace, elementQName), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
                obj = ((Deserializer) mapping.get(new DeserializationMappingKey(new QName(namespace, elementQName), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))).deserialize(dataTokenizer, token, mapping);
            } else if (dataTokenizer.currentState() != 3 && elementQName.equals(dataTokenizer.getLocalName()) && (namespace.equals(dataTokenizer.getNamespace()) || ("".equals(namespace) && dataTokenizer.getNamespace() == null))) {
                obj = deserializer.deserialize(dataTokenizer, token, mapping);
            } else {
                // Any other root fails here; the exception is caught below and rethrown wrapped.
                throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
            }

            // After deserializing, the tokenizer must have reached state 3, the state excluded
            // above; anything else is reported as an unexpected element.
            if (dataTokenizer.currentState() != 3) {
                throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
            }

            return obj;
        } catch (Exception e) {
            // Unwraps a WrappedException to its root cause, then an InvocationTargetException to
            // its target. This way an InvalidParameterException raised inside a deserializer
            // reaches the caller as itself. Every other cause is wrapped once in a new
            // WrappedException.
            Throwable t = e;
            if (t instanceof WrappedException)
                t = ((WrappedException) t).getRootException();
            if (t instanceof InvocationTargetException)
                t = ((InvocationTargetException) t).getTargetException();
            if (t instanceof InvalidParameterException)
                throw (InvalidParameterException) t;
            throw new WrappedException(t);
        }
    }

    public static String serialize(
            Object input,
            String namespace,
            String elementQName,
            Serializer serializer) {
        // Collects the output in a StringWriter and returns its text; any failure is rethrown as
        // RuntimeWrappedException.
        Writer writer = new StringWriter();
        try {
            serialize(input, namespace, elementQName, serializer, writer);
        } catch (Exception e) {
            throw new RuntimeWrappedException(e);
        }
        return writer.toString();
    }

    public static void serialize(
            Object input,
            String namespace,
            String elementQName,
            Serializer serializer,
            Writer writer) {
        try {
            // Adapts the character stream to a TokenWriter so the shared TokenWriter overload does
            // the work.
            TokenWriter dataWriter = new UDDIIndentXmlWriter(writer, false);
            serialize(input, namespace, elementQName, serializer, dataWriter);
        } catch (Exception e) {
            throw new RuntimeWrappedException(e);
        }
    }

    public static Element serialize(
            Object input,
            String namespace,
            String elementQName,
            Serializer serializer,
            Document document) {
        Writer2Element dataWriter = new Writer2Element(document);
        try {
            serialize(input, namespace, elementQName, serializer, dataWriter);
        } catch (Exception e) {
            throw new RuntimeWrappedException(e);
        }
        // Returns the first root element Writer2Element recorded, which is the element written for
        // input.
        return (Element) dataWriter.getRootElements().get(0);
    }

    public static void serialize(
            Object input,
            String namespace,
            String elementQName,
            Serializer serializer,
            StringBuffer data) {
        // Serializes to a String first, so on failure nothing is appended before
        // RuntimeWrappedException is thrown.
        data.append(serialize(input, namespace, elementQName, serializer));
    }

    public static void serialize(
            Object input,
            String namespace,
            String elementQName,
            Serializer serializer,
            TokenWriter dataWriter) {
        serialize(input, namespace, elementQName, serializer, dataWriter, null);
    }

    public static void serialize(
            Object input,
            String namespace,
            String elementQName,
            Serializer serializer,
            TokenWriter dataWriter, Map mapping) {
        // Every serialization path writes through a RepositoryTokenWriter wrapped around the
        // caller's writer.
        dataWriter = new RepositoryTokenWriter(dataWriter);
        try {
            // Uses the same merge as deserialization: the defaults are used as is when mapping is
            // null, otherwise they are copied and overlaid with the caller's entries.
            if (mapping == null) {
                mapping = ExtensionMapping.serializationMapping;
            } else {
                Map temp = new HashMap(ExtensionMapping.serializationMapping);
                temp.putAll(mapping);
                mapping = temp;
            }
            serializer.serialize(dataWriter, input, namespace, elementQName, mapping);
        } catch (MessageCreatingException e1) {
            throw new RuntimeWrappedException(e1);
        }
    }

    /**
     * Advances the tokenizer past whitespace content; non-whitespace content is an error.
     */
    public static byte nextNonWhitespace(Tokenizer t)
            throws MessageProcessingException, IOException, TokenizerException {
        byte b;
        // Keeps advancing while next() returns state 4, requiring each such token to be
        // whitespace, and returns the first other state.
        while ((b = t.next()) == 4) {
            if (!t.whitespaceContent()) {
                throw new MessageProcessingException(
                        "Unexpected non-whitespace chars " +
                                formatHex(t.readContent()));
            }
        }
        return b;
    }

    private static String formatHex(String str) {
        StringBuffer buf = new StringBuffer();
        for (int j = 0; j < str.length(); j++) {
            int ch = ((int) str.charAt(j)) & 0xFFFF;
            // Each char is written as its UTF-16 code unit in hex followed by the char itself; for
            // example, "ab" becomes "61(a) 62(b) ".
            buf.append(Integer.toHexString(ch));
            buf.append('(');
            buf.append(str.charAt(j));
            buf.append(") ");
        }
        return buf.toString();
    }

}
