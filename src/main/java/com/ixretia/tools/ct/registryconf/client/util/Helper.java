/*
 * Gathers static helpers that turn XML into objects and objects into XML, built around pluggable
 * Deserializer and Serializer instances. Input from a string, reader, DOM element or tokenizer is
 * funnelled into one deserialize method. That method merges caller mappings over the
 * ExtensionMapping defaults, picks either a mapped extension deserializer or the caller's own by
 * element name, and insists the tokenizer ends in state 3. Output to a string, writer, buffer or
 * DOM document is funnelled the same way into one serialize method, which merges the serialization
 * mapping and hands a UDDITokenWriter to the serializer. Any tokenizer passed in must already be
 * advanced to its first token.
 */
package com.ixretia.tools.ct.registryconf.client.util;

import com.idoox.xml.Element2Tokenizer;
import com.idoox.xml.ReaderTokenizer;
import com.idoox.xml.ReaderTokenizerPool;
import com.idoox.xml.Writer2Element;
import com.ixretia.tools.ct.registryconf.client.struct.ExtensionMapping;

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
import org.ixretia.uddi.client.util.UDDITokenWriter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Helper static class.
 * This class contains the deserialization/serialization and other helper methods in one place.
 */
public final class Helper {

    /**
     * The class holds only static methods, so it is never instantiated.
     */
    private Helper() {}



    /**************************************************** TOKENIZER ******************************************************/

    public static Tokenizer getTokenizer(String str) throws Exception {
        StringReader reader = new StringReader(str);
        Tokenizer tokenizer = new ReaderTokenizer(reader);
        // Advance once so the tokenizer sits on its first token, because deserialize with a
        // Tokenizer reads that token at once and never calls next itself.
        tokenizer.next();
        return tokenizer;
    }

    /**
     * Same as the string form, but walks an existing DOM element instead of parsing text.
     */
    public static Tokenizer getTokenizer(Element element) throws Exception {
        Tokenizer tokenizer = new Element2Tokenizer(element);
        tokenizer.next();
        return tokenizer;
    }

    public static Tokenizer getTokenizer(Reader reader) throws Exception {
        Tokenizer tokenizer = new ReaderTokenizer(reader);
        tokenizer.next();
        return tokenizer;
    }



    /**************************************************** ISNULL *********************************************************/

    public static boolean isNull(Object ob) {
        return ob == null;
    }



    /*********************************************** DESERIALIZATION *****************************************************/

    public static Object deserialize(
        String namespace,
        String localName,
        Deserializer deserializer,
        String data
    ) throws InvalidParameterException, WrappedException {
        // Wraps the string in a StringReader and leaves the rest to the pooled reader path below.
        return deserialize(namespace, localName, deserializer, new StringReader(data));
    }

    public static Object deserialize(
        String namespace,
        String localName,
        Deserializer deserializer,
        Reader data
    ) throws InvalidParameterException, WrappedException {
        ReaderTokenizer readerTokenizer = null;
        DataTokenizer dataTokenizer = null;
        try {
            // Borrows a ReaderTokenizer from the shared pool and points it at the reader. The
            // finally block hands it back once deserialization returns or fails, so nothing may
            // keep using it after this call.
            readerTokenizer = ReaderTokenizerPool.getReaderTokenizer();
            dataTokenizer = new DataTokenizer(readerTokenizer);
            dataTokenizer.setInput(data);
            dataTokenizer.next();
            return deserialize(namespace, localName, deserializer, dataTokenizer);
        } catch (IOException ioe) {
            // An IOException from the first next() is reported as WrappedException, the checked
            // type this method declares.
            throw new WrappedException(ioe);
        } finally {
            if (dataTokenizer != null) {
                ReaderTokenizerPool.releaseReaderTokenizer(readerTokenizer);
            }
        }
    }

    public static Object deserialize(
            String namespace,
            String localName,
            Deserializer deserializer,
            Element data
    ) throws InvalidParameterException, WrappedException {
        // Element2Tokenizer reads the DOM tree, and any failure of its first next() is wrapped as
        // WrappedException.
        Tokenizer dataTokenizer = new Element2Tokenizer(data);
        try {
            dataTokenizer.next();
        } catch (Exception e) {
            throw new WrappedException(e);
        }
        return deserialize(namespace, localName, deserializer, dataTokenizer);
    }

    public static Object deserialize(
            String namespace,
            String localName,
            Deserializer deserializer,
            Tokenizer dataTokenizer
    ) throws InvalidParameterException, WrappedException {
        // With no extra mapping, only the ExtensionMapping defaults apply.
        return deserialize(namespace, localName, deserializer, dataTokenizer, null);
    }

    public static Object deserialize(
            String namespace,
            String localName,
            Deserializer deserializer,
            Tokenizer dataTokenizer,
            Map mapping
    ) throws InvalidParameterException, WrappedException {
        try {
            // A null mapping uses the shared defaults directly. Otherwise the defaults are copied
            // and the caller's entries put on top, so a caller key overrides a default with the
            // same key and the shared map itself is left unchanged.
            if (mapping == null) {
                mapping = ExtensionMapping.deserializationMapping;
            } else {
                Map temp = new HashMap(ExtensionMapping.deserializationMapping);
                temp.putAll(mapping);
                mapping = temp;
            }            
            // Fill token with the current start token. The chosen deserializer receives it as the
            // element's start token; AnnotationDeserializer, for one, reads its attributes from
            // it.
            Token token = new Token();
            dataTokenizer.readToken(token);
            Object result = null;
            // An extension deserializer is looked up by the pair (expected name, actual name). For
            // example, if {urn:a}x is expected and the input starts with {urn:b}y, a mapping entry
            // for that pair takes over; otherwise the caller's deserializer runs only when the
            // input is the expected element.
            if ((dataTokenizer.currentState() != 3) &&
                mapping.containsKey(new DeserializationMappingKey(new QName(namespace, localName), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))
            ) {
                result = ((Deserializer)mapping.get(new DeserializationMappingKey(new QName(namespace, localName), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))).deserialize(dataTokenizer, token, mapping);
            } else {
                // Without a mapped match, state 3 or an element whose name does not match is
                // rejected before the caller's deserializer sees the input.
                if ((dataTokenizer.currentState() == 3) ||
                    (!localName.equals(dataTokenizer.getLocalName())) ||
                    (!namespace.equals(dataTokenizer.getNamespace())) && (!"".equals(namespace) || dataTokenizer.getNamespace() != null)
                ) {
                    throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
                }
                result = deserializer.deserialize(dataTokenizer, token, mapping);
            }
            // Once the deserializer returns, the tokenizer must be in state 3; any other state is
            // reported as an unexpected element.
            if (dataTokenizer.currentState() != 3) {
                throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
            }
            
            
            
            return result;
        } catch (Exception e) {
            // Strip one WrappedException layer and one InvocationTargetException layer so that an
            // InvalidParameterException raised inside a deserializer reaches the caller as itself.
            // Every other failure leaves as a WrappedException around the unwrapped cause.
            Throwable throwable = e;
            if (throwable instanceof WrappedException) {
                throwable = ((WrappedException)throwable).getRootException();
            }
            if (throwable instanceof InvocationTargetException) {
                throwable = ((InvocationTargetException)throwable).getTargetException();
            }

            if (throwable instanceof InvalidParameterException) {
                throw (InvalidParameterException)throwable;
            }
            throw new WrappedException(throwable);
        }
    }



    /************************************************** SERIALIZATION ****************************************************/

    public static String serialize(
            Object ob,
            String namespace,
            String localName,
            Serializer serializer
    ) {
        // Collects output in memory. Any failure, checked ones included, becomes
        // RuntimeWrappedException, so the serialize family declares no checked exceptions.
        Writer writer = new StringWriter();
        try {
            serialize(ob, namespace, localName, serializer, writer);
        } catch (Exception e) {
            throw new RuntimeWrappedException(e);
        }
        return writer.toString();
    }

    public static void serialize(
            Object ob,
            String namespace,
            String localName,
            Serializer serializer,
            java.io.Writer writer
    ) {
        try {
            // Formats the tokens as XML text onto the caller's writer before delegating.
            TokenWriter dataWriter = new UDDIIndentXmlWriter(writer, false);
            serialize(ob, namespace, localName, serializer, dataWriter);
        } catch (Exception e) {
            throw new RuntimeWrappedException(e);
        }
    }

	public static Element serialize(
		Object ob,
		String namespace,
		String localName,
		Serializer serializer,
		Document document
	) {
		// Writer2Element builds DOM nodes in the given document, and the first root element it
		// built is returned as the element for ob.
		Writer2Element dataWriter = new Writer2Element(document);
		try {
			serialize(ob, namespace, localName, serializer, dataWriter);
		} catch (Exception e) {
			throw new RuntimeWrappedException(e);
		}
		return (Element) dataWriter.getRootElements().get(0);
	}

    public static void serialize(
            Object ob,
            String namespace,
            String localName,
            Serializer serializer,
            StringBuffer buffer
    ) {
        // Appends the string form; the buffer is left untouched if serialization throws.
        buffer.append(serialize(ob, namespace, localName, serializer));
    }

    public static void serialize(
            Object ob,
            String namespace,
            String localName,
            Serializer serializer,
            TokenWriter dataTokenWriter
    ) {
        serialize(ob, namespace, localName, serializer, dataTokenWriter, null);
    }

    public static void serialize(
            Object ob,
            String namespace,
            String localName,
            Serializer serializer,
            TokenWriter dataTokenWriter,
            Map mapping
    ) {
        // Each call wraps the writer in a UDDITokenWriter before the serializer writes to it.
        dataTokenWriter = new UDDITokenWriter(dataTokenWriter);
        try {
            // Uses the same merge rule as deserialize: the caller's entries override the shared
            // serialization defaults, on a copy.
            if (mapping == null) {
                mapping = ExtensionMapping.serializationMapping;
            } else {
                Map temp = new HashMap(ExtensionMapping.serializationMapping);
                temp.putAll(mapping);
                mapping = temp;
            }            
            serializer.serialize(
                dataTokenWriter,
                ob,
                namespace,
                localName,
                mapping
            );
        } catch (MessageCreatingException mce) {
            // MessageCreatingException becomes unchecked; other runtime failures propagate
            // unchanged.
            throw new RuntimeWrappedException(mce);
        }
    }



    /************************************************* OTHER HELPER METHODS **********************************************/

    public static byte nextNonWhitespace(Tokenizer dataTokenizer) throws MessageProcessingException, IOException, TokenizerException {
        byte tok;
        // Skips state-4 tokens whose content is only whitespace and returns the first token of any
        // other state. A state-4 token holding any other character throws, and the message lists
        // its characters in hex.
        while ((tok = dataTokenizer.next()) == 4) {
            if (!dataTokenizer.whitespaceContent()) {
                throw new MessageProcessingException("Unexpected non-whitespace chars " + formatHex(dataTokenizer.readContent()));
            }
        }
        return tok;
    }

    /**
     * Renders each char as its hex code followed by the char in parentheses; for example, "ab"
     * gives "61(a) 62(b) ", so invisible characters become readable in error messages.
     */
    private static String formatHex(String source) {
        StringBuffer buffer = new StringBuffer();
        for (int x = 0; x < source.length(); x++) {
            int c = source.charAt(x) & 0xFFFF;
            buffer.append(Integer.toHexString(c));
            buffer.append('(');
            buffer.append(source.charAt(x));
            buffer.append(") ");
        }
        return buffer.toString();
    }
}
