package com.idoox.xml;

/**
 * Stands in for the tokenizer pool of the old XML toolkit. It does no pooling: each call
 * gives a new tokenizer, and a released one is left to the garbage collector.
 */
public class ReaderTokenizerPool {

    private ReaderTokenizerPool() {
    }

    public static ReaderTokenizer getReaderTokenizer() {
        return new ReaderTokenizer();
    }

    public static void releaseReaderTokenizer(ReaderTokenizer tokenizer) {
    }
}
