/*
 * Static lookup of translated messages from a single MultiResourceBundle, loaded once for the
 * default locale with this class's loader. The overloads that take parameters first fetch the
 * pattern by key and then fill it with MessageFormat. The one-parameter forms wrap their argument
 * in a one-element array.
 */
package org.ixretia.uddi;

import java.text.MessageFormat;
import java.util.Locale;

import org.ixretia.uddi.client.util.MultiResourceBundle;

/**
 * Manage translation messages.
 */
public class ResourceBundle
{
    private static MultiResourceBundle bundle = null;

    static {
      // This runs in the static initializer, so any exception thrown here reaches the first caller
      // as ExceptionInInitializerError.
      bundle = MultiResourceBundle.getBundle("org.ixretia.uddi.Bundle", Locale.getDefault(), ResourceBundle.class.getClassLoader());
    }


    private ResourceBundle() {
    }


    public static String getString(String key) {
        return bundle.getString(key);
    }

    public static String getString(String key, Object param) {
        return getString(key, new Object[]{param});
    }

    public static String getString(String key, Object[] params) {
        // For example, the pattern "Found {0} items" with params {3} gives "Found 3 items"; single
        // quotes in a pattern are escape characters to MessageFormat.
        return MessageFormat.format(getString(key), params);
    }

    public static String getString(String key, Locale locale) {
        return bundle.getString(key, locale);
    }

    public static String getString(String key, Locale locale, Object param) {
        return getString(key, locale, new Object[]{param});
    }

    public static String getString(String key, Locale locale, Object[] params) {
        return MessageFormat.format(getString(key, locale), params);
    }
}
