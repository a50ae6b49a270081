package com.ixretia.tools.ct.util;

import java.text.MessageFormat;
import java.util.Locale;

import org.ixretia.uddi.client.util.MultiResourceBundle;

/**
 * Messages of the CT tools, from the bundle com.ixretia.tools.ct.util.Bundle. Messages with
 * parameters are MessageFormat patterns.
 */
public class CTBundle {

    /**
     * The bundle is looked up once, when the class loads, for the default locale at that moment.
     * Later changes to the default locale do not change the messages.
     */
    private static MultiResourceBundle bundle = MultiResourceBundle.getBundle("com.ixretia.tools.ct.util.Bundle",
            Locale.getDefault(), CTBundle.class.getClassLoader());

    private CTBundle() {
    }

    /**
     * Returns the message as written, without formatting.
     */
    public static String getString(String key) {
        return bundle.getString(key);
    }

    public static String getString(String key, Object param) {
        return getString(key, new Object[]{param});
    }

    public static String getString(String key, Object[] params) {
        // MessageFormat treats an apostrophe as a quote, so a pattern needs a doubled apostrophe
        // to print one.
        return MessageFormat.format(getString(key), params);
    }
}
