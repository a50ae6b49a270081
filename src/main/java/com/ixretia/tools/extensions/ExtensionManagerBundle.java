package com.ixretia.tools.extensions;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Messages of the extension managers, read from the properties bundle
 * com.ixretia.tools.extensions.Bundle.
 */
public class ExtensionManagerBundle
{
    /**
     * Loaded once with the default locale at that moment.
     */
    private static ResourceBundle bundle = null;

    static {
        // The bundle is found through this class's own class loader, so it must be on that
        // loader's path.
        bundle = ResourceBundle.getBundle("com.ixretia.tools.extensions.Bundle", Locale.getDefault(), ExtensionManagerBundle.class.getClassLoader());
    }


    private ExtensionManagerBundle() {
    }


    public static String getString(String key) {
        // A missing key throws MissingResourceException; there is no fallback text.
        return bundle.getString(key);
    }

    public static String getString(String key, Object... params) {
        // The message text is a MessageFormat pattern, so "{0}" takes params[0] and quotes must be
        // doubled.
        return MessageFormat.format(getString(key), params);
    }
}
