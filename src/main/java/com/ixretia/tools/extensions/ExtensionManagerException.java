/*
 * Checked exception whose message is looked up in ExtensionManagerBundle by key, optionally filled
 * with one parameter, two parameters or an array of them, and optionally chained to a cause. Only
 * the Throwable constructor skips the bundle lookup; it takes its message from the cause.
 */
package com.ixretia.tools.extensions;

public class ExtensionManagerException extends Exception {

    /**
     * The argument is a bundle key, not message text; saveModified, for instance, passes
     * errorSavingED with the URI and file as parameters.
     */
    public ExtensionManagerException(String bundleKey) {
        super(ExtensionManagerBundle.getString(bundleKey));
    }

    public ExtensionManagerException(Throwable cause) {
        super(cause);
    }

    public ExtensionManagerException(String bundleKey, Throwable cause) {
        super(ExtensionManagerBundle.getString(bundleKey), cause);
    }

    public ExtensionManagerException(String bundleKey, Object param) {
        super(ExtensionManagerBundle.getString(bundleKey, param));
    }

    public ExtensionManagerException(String bundleKey, Object param, Throwable cause) {
        super(ExtensionManagerBundle.getString(bundleKey, param), cause);
    }

    public ExtensionManagerException(String bundleKey, Object param1, Object param2) {
        super(ExtensionManagerBundle.getString(bundleKey, param1, param2));
    }

    public ExtensionManagerException(String bundleKey, Object param1, Object param2, Throwable cause) {
        super(ExtensionManagerBundle.getString(bundleKey, param1, param2), cause);
    }

    public ExtensionManagerException(String bundleKey, Object[] params) {
        super(ExtensionManagerBundle.getString(bundleKey, params));
    }

    public ExtensionManagerException(String bundleKey, Object[] params, Throwable cause) {
        super(ExtensionManagerBundle.getString(bundleKey, params), cause);
    }

}
