package com.ixretia.tools.ct.struct;

/**
 * One warning of a validation result: a code, a message and an optional cause (the object the
 * warning is about).
 */
public class Warning {

    protected int code;
    protected String message;
    protected Object source;

    public Warning(int code, String text) {
        // Delegates with a null source, so warnings made this way render without a cause.
        this(code, text, null);
    }

    public Warning(int code, String text, Object source) {
        this.code = code;
        this.message = text;
        this.source = source;
    }

    public String getMessage() {
        return message;
    }

    /**
     * One element, e.g. <code>&lt;warning code='10003'&gt;text&lt;/warning&gt;</code>, with the
     * cause when a source is set.
     */
    public String toXML(String indent) {
        // Shares the formatting helper of Error and passes "warning" as the element name.
        return Error.toXML(indent, "warning", code, message, source);
    }
}
