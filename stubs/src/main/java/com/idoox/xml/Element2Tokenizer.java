package com.idoox.xml;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.idoox.xml.Token;
import org.idoox.xml.TokenizerException;
import org.w3c.dom.Element;

import com.idoox.util.xml.DOM2XMLWriter;

/**
 * Stands in for the DOM element tokenizer of the old XML toolkit. The element is written out
 * as text and read back by a {@link ReaderTokenizer}. The tokenizer starts on the element's
 * start tag; the first {@link #next()} stays there unless {@link #readToken} came first.
 */
public class Element2Tokenizer extends ReaderTokenizer {

    private boolean onFirstTag = true;

    public Element2Tokenizer(Element element) throws TokenizerException {
        StringWriter text = new StringWriter();
        try {
            DOM2XMLWriter.writeElement(element, new XmlWriter(text, false));
            setInput(new StringReader(text.toString()));
            super.next();
        } catch (IOException e) {
            throw new TokenizerException(e);
        }
    }

    public byte next() throws TokenizerException, IOException {
        if (onFirstTag) {
            onFirstTag = false;
            return currentState();
        }
        return super.next();
    }

    public void readToken(Token token) throws TokenizerException, IOException {
        onFirstTag = false;
        super.readToken(token);
    }
}
