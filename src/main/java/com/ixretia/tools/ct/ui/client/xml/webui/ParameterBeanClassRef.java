package com.ixretia.tools.ct.ui.client.xml.webui;

class ParameterBeanClassRef {

    // Lazily loaded class, cached after the first lookup
    static Class parameterBeanClass;

    static Class loadClass(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                // initCause returns Throwable, so the outer catch takes it and rethrow throws it
                // unchanged without a checked declaration.
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
