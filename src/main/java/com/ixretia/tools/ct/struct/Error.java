package com.ixretia.tools.ct.struct;

/**
 * One error of a validation result: a code, a message and an optional cause (the object the
 * error is about).
 */
public class Error {

    protected int code;
    protected String message;
    protected Object source;

    public Error(int code, String text) {
        this(code, text, null);
    }

    public Error(int code, String text, Object source) {
        this.code = code;
        this.message = text;
        this.source = source;
    }

    /**
     * One element, e.g. <code>&lt;error code='11002'&gt;text&lt;cause ...&gt;&lt;/error&gt;</code>;
     * the cause is written only when a source is set.
     */
    public String toXML(String indent) {
        return toXML(indent, "error", code, message, source);
    }

    /**
     * Writes one error or warning element; a null message gives an empty text.
     */
    static String toXML(String indent, String element, int code, String message, Object source) {
        StringBuffer sb = new StringBuffer();
        // The code is an int, so it needs no escaping inside the quoted attribute.
        sb.append(indent).append('<').append(element).append(" code='").append(code).append("'>");
        if (message != null) {
            // & is replaced first so the &amp; written by the later replacements is not escaped
            // again; e.g. "a<b&c" becomes "a&lt;b&amp;c".
            sb.append(message.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        if (source != null) {
            sb.append(Cause.toXML(source));
        }
        sb.append("</").append(element).append('>');
        return sb.toString();
    }
}
