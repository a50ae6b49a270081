/*
 * Resolves classes by name for the generated XML bindings and holds the class whose loader is used
 * to find their schema type system.
 */
package com.ixretia.tools.ct.ui.client.xml.webui;

/**
 * A utility class for loading classes
 */
class ClassLoaderHelper
{
  static Class webFrameworkDocumentBeanClass;

  static Class loadClass(java.lang.String name) {
    try {
      try {
        return java.lang.Class.forName(name);
      }
      catch (java.lang.ClassNotFoundException x) {
        throw new java.lang.NoClassDefFoundError().initCause(x);
      }
    } catch (java.lang.Throwable t) {
      throw com.ixretia.tools.ct.ui.client.xml.webui.ClassLoaderHelper.<java.lang.RuntimeException>rethrow(t);
    }
  }

  // rethrows any throwable without declaring it
  private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable t) throws T {
    // Erasure makes the cast unchecked, so t is thrown unchanged. The RuntimeException return type
    // only lets callers write throw.
    throw (T) t;
  }
}
