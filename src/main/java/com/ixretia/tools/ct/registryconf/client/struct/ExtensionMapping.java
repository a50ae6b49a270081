package com.ixretia.tools.ct.registryconf.client.struct;

import java.util.HashMap;
import java.util.Map;

/** 
 * <p>
 * Holds the serialization and deserialization mappings.
 */
public class ExtensionMapping {

    /**
     * Static maps shared by every caller. HashMap is not synchronized, so concurrent writers need
     * their own locking.
     */
    public static final Map serializationMapping = new HashMap();
    public static final Map deserializationMapping = new HashMap();

}
