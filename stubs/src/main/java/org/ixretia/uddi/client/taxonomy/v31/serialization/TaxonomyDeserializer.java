package org.ixretia.uddi.client.taxonomy.v31.serialization;

import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.serialization.Deserializer;
import org.ixretia.uddi.client.taxonomy.v31.struct.Taxonomy;

/**
 * Stands in for the UDDI taxonomy client library's v3.1 taxonomy deserializer: reads the taxonomy
 * element whole, as a DOM element, into a {@link Taxonomy}.
 */
public class TaxonomyDeserializer implements Deserializer {

    private static final TaxonomyDeserializer instance = new TaxonomyDeserializer();

    public static TaxonomyDeserializer getInstance() {
        return instance;
    }

    /**
     * Entered on the taxonomy start tag, returns on its end tag. An InvalidParameterException
     * (no tModel key or name) comes wrapped in the MessageProcessingException.
     */
    public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return new Taxonomy(dataTokenizer.getDOMRepresentation(factory.newDocumentBuilder().newDocument()));
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (ParserConfigurationException e) {
            throw new MessageProcessingException(e);
        } catch (InvalidParameterException e) {
            throw new MessageProcessingException(e);
        }
    }
}
