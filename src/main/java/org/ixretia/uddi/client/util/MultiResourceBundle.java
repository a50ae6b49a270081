package org.ixretia.uddi.client.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Implements resource bundle which can change current locale property
 * in given thread of control.
 */


public class MultiResourceBundle {

    /**
     * Hash map for storing instances of generated resource bundles.
     * key is value of type java.util.Locale, value is java.util.ResourceBundle.
     */

    protected Map localeMap = new HashMap();


    /**
     * Used to fallback on the value if corresponding message is not found in
     * current locale.
     */

    protected Locale fallBackLocale;


    /**
     * Basic name of the bundle. Bundle is named <name_of_bundle>[_<locale>].properties
     * where locale is typically <two_letter_iso_lang_code>[_<two_letter_iso_country_code>]
     */

    protected String baseName;


    /**
     * Classloader which loads the resource bundle.
     * Must not be null.
     */

    protected ClassLoader classLoader;


    /**
     * Creates new multi bundle for given name, fallback locale and classLoader.
     */

    public static MultiResourceBundle getBundle(String baseName, Locale fallBackLocale, ClassLoader classLoader) {
        return new MultiResourceBundle(baseName, fallBackLocale, classLoader);
    }

    
    public static void enter() {
        CallContext.enter();
        setupContext();
    }
    
    public static void setupContext() {
        // A one-element array is stored so useLocale() can change the locale in place, visible to
        // every inner level that finds this entry.
        CallContext.set("locale", new Locale[] {null});
    }


    public static void leave() {
        CallContext.leave();
    }


    public static boolean conditionalEnter() {
        // Enters only when no locale holder exists yet; the returned flag must be passed to
        // conditionalLeave() so nested callers leave only what they entered.
        if (CallContext.get("locale") == null) {
            enter();
            return true;
        } else {
            return false;
        }
    }


    public static void conditionalLeave(boolean condition) {
        if (condition) {
            leave();
        }
    }


    public static void useLocale(Locale locale) {
        Object obj = CallContext.get("locale");
        // Without a prior enter() or setupContext() there is no holder and the locale is silently
        // ignored.
        if (obj != null && (obj instanceof Locale[])) {
            ((Locale[]) obj)[0] = locale;
        }
    }


    public MultiResourceBundle(String baseName, Locale fallBackLocale, ClassLoader classLoader) {
        this.baseName = baseName;
        this.fallBackLocale = fallBackLocale;
        this.classLoader = classLoader;
    }


    /**
     * Gets speciffied message from speciffied resource,
     * in desired language if possible
     */

    public String getString(String key, Locale locale) {
        ResourceBundle resourceBundle = null;
        if (locale == null) {
            locale = fallBackLocale;
        }

        // Bundles are cached per locale, including a null fallback, and never evicted; the HashMap
        // is accessed only while holding its own lock.
        synchronized (localeMap) {
            if (localeMap.containsKey(locale)) {
                resourceBundle = (ResourceBundle) localeMap.get(locale);
            } else {
                resourceBundle = ResourceBundle.getBundle(baseName, locale, classLoader);
                localeMap.put(locale, resourceBundle);
            }
        }

        // A missing key in a non-fallback locale retries once with the fallback; the fallback
        // itself lets the exception propagate.
        if (!locale.equals(fallBackLocale)) {
            try {
                return resourceBundle.getString(key);
            } catch (Exception e) {
                return getString(key, fallBackLocale);
            }
        } else {
            return resourceBundle.getString(key);
        }
    }


    public String getString(String key) {
        Object obj = CallContext.get("locale");
        // A null locale falls back to fallBackLocale in getString(key, locale).
        return getString(key, (obj != null && obj instanceof Locale[]) ? ((Locale[]) obj)[0] : null);
    }
}
