/*
 * Renders an object as a single cause element. The type attribute comes from a fixed
 * class-to-label table, or from the class name, and the text is the object's URI or id, escaped
 * for XML.
 */
package com.ixretia.tools.ct.struct;

import com.ixretia.tools.ct.struct.ui.ComponentArrayList;
import com.ixretia.tools.ct.struct.ui.TaskArrayList;

import java.util.HashMap;
import java.util.Map;

/**
 * The factory to create XML for id/URI of causes.
 */
public abstract class Cause {

  /**
   * Lookups use the exact class, so a subclass of a listed type gets its fully qualified class
   * name instead of the label.
   */
  private static final Map TYPES = new HashMap();

  static {
    TYPES.put(ArtifactDescriptorExt.class, "ArtifactDescriptor");
    TYPES.put(PropertyDescriptorExt.class, "PropertyDescriptor");
    TYPES.put(PropertyGroupExt.class, "PropertyGroup");
    TYPES.put(TaxonomyDescriptorExt.class, "TaxonomyDescriptor");
    TYPES.put(LinkURL.class, "Link");
    TYPES.put(TaskArrayList.class, "Tasks");
    TYPES.put(ComponentArrayList.class, "Components");
  }

  /**
   * Dump cause as XML.
   */
  public static String toXML(Object cause) {
    Class causeClass = cause.getClass();
    String value = "unknown";
    // The URI wins over the id when an object implements both, and with neither the text stays
    // unknown.
    if (WithUri.class.isAssignableFrom(causeClass)) {
      value = ((WithUri) cause).getUri();
    } else if (WithId.class.isAssignableFrom(causeClass)) {
      value = ((WithId) cause).getId();
    }
    String type = (String) TYPES.get(causeClass);
    if (type == null) {
      type = causeClass.getName();
    }
    // Only the value is escaped, and a null value from getUri or getId is appended as the text
    // null.
    return "<cause type='" + type + "'>" + escapeXml(value) + "</cause>";
  }

  /**
   * Escapes XML special characters; null stays null.
   */
  private static String escapeXml(String text) {
    if (text == null) {
      return null;
    }
    // Ampersands are replaced first so the entities added next are not escaped again; a<b&c
    // becomes a&lt;b&amp;c.
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("'", "&apos;").replace("\"", "&quot;");
  }
}
