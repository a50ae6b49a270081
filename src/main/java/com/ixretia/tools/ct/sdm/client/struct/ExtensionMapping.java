package com.ixretia.tools.ct.sdm.client.struct;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the mappings used for serialization and deserialization.
 */
public class ExtensionMapping {
  /**
   * These maps are static and shared by every caller; HashMap is not synchronized, so concurrent
   * writers need outside locking.
   */
  public static final Map  serializationMapping = new HashMap();
  public static final Map deserializationMapping = new HashMap();
}
