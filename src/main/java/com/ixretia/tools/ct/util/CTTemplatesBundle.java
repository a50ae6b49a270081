package com.ixretia.tools.ct.util;

import java.text.MessageFormat;
import java.util.Locale;

import org.ixretia.uddi.client.util.MultiResourceBundle;

/**
 * Document templates of the CT tools, from the bundle com.ixretia.tools.ct.util.TemplatesBundle.
 * Each template is a MessageFormat pattern.
 */
public class CTTemplatesBundle {

    /**
     * The bundle is looked up once, when the class loads, for the default locale at that moment.
     */
    private static MultiResourceBundle bundle = MultiResourceBundle.getBundle(
            "com.ixretia.tools.ct.util.TemplatesBundle", Locale.getDefault(),
            CTTemplatesBundle.class.getClassLoader());

    private CTTemplatesBundle() {
    }

    public static String getString(String key, Object param) {
        // A single argument is wrapped so it fills placeholder {0}.
        return getString(key, new Object[]{param});
    }

    public static String getString(String key, Object[] params) {
        return MessageFormat.format(bundle.getString(key), params);
    }
}
