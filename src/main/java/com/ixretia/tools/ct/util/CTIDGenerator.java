package com.ixretia.tools.ct.util;

/**
 * Generator of Core Model identifiers and URIs.
 */
public class CTIDGenerator {
    
    /**
     * This method should be used to generate localName for the new artifact 
     * descriptor. 
     * 
     * @param name The human readable name of the artifact from UI.
     * @param mode customer, administrator or admin
     * @return The local name of the artifact descriptor.
     */
    public static String generateArtifactLocalName(String name, int mode) {
        // The "Artifact" suffix is appended first and the customer prefix is added in front
        // afterwards. For example, in customer mode the result is "c_" + the generated NC name +
        // "Artifact". Administrator and admin modes get no prefix. ARTIFACT_LOCAL_NAME_LENGTH_SIZE
        // is not applied here.
        String result = CTHelper.generateNcName(name) + "Artifact";        
        if (CTConstants.MODE_CUSTOMER == mode) {
            result = CTConstants.STANDARD_LOCALNAME_PREFIX_CUSTOMER + result;
        }
        return result;
    }
    
    /**
     * This method should be used to generate localName for the new property 
     * descriptor. 
     * 
     * @param name The human readable name of the property from UI.
     * @param mode customer, administrator or admin
     * @return The local name of the property descriptor.
     */
    public static String generatePropertyLocalName(String name, int mode) {
        // Same rule as for artifacts, but without a suffix. Only MODE_CUSTOMER adds the "c_"
        // prefix, and MAX_PROPERTY_LOCALNAME_LENGTH is not applied here.
        String result = CTHelper.generateNcName(name);
        if (mode == CTConstants.MODE_CUSTOMER) {
            result = CTConstants.STANDARD_LOCALNAME_PREFIX_CUSTOMER + result;
        }
        return result;
    }
    
    /**
     * This method should generate valid URI of the new project using provided 
     * name
     */
    public static String genarateProjectNamespace(String name) {
        String prefix = "urn:com:";
        // Unlike the URI generators below, this method takes no mode argument. It reads the
        // current mode through CTHelper.getMode(), so the result depends on that state at call
        // time.
        int mode = CTHelper.getMode();
        // Only the administrator mode switches to the model prefix. Customer and admin modes both
        // keep "urn:com:".
        if (CTConstants.MODE_ADMINISTRATOR == mode) {
            prefix = CTConstants.STANDARD_URI_PREFIX_IXRETIA;
        }
        // Only spaces are replaced. Other characters, including colons, pass through unchanged.
        // For example, "My Project" gives "urn:com:My_Project", or
        // "urn:com:ixretia:soa:model:My_Project" in administrator mode. No separator is added
        // because both prefixes already end with ':'. A null name throws a NullPointerException.
        return prefix + name.replace(' ', '_');
    }
    
    /**
     * This method should be used to generate identifier of the project.
     */
    public static String generateProjectId(String name) {
        // Only spaces are replaced. For example, "Order Mgmt" gives
        // "com.ixretia.soa.ext.cust.Order_Mgmt". The ".cust." segment keeps these ids apart from
        // CORE_EXTENSION_ID.
        return "com.ixretia.soa.ext.cust." + name.replace(' ', '_');
    }
    
    /**
     * Generates URI of the new artifact; the standard prefix is used if the
     * namespace is not provided.
     * <pre>
     * artifact URI: 'namespace:artifacts:name'
     * </pre>
     * 
     * @param namespace The namespace under which the artifact is located.
     * @param localName The local name of the artifact.
     * @return The URI of the generated artifact.
     */
    public static String generateUri4Artifact(String namespace, String localName, int mode) {
        // Null and the empty string both fall back to the mode's standard prefix. A namespace of
        // only blanks is kept as given.
        if (namespace == null || "".equals(namespace)) {
            namespace = CTHelper.getStandardPrefix(mode);
        }
        // The colon is added only when missing, so "urn:com:acme" and "urn:com:acme:" both give
        // "urn:com:acme:artifacts:orderArtifact" for localName "orderArtifact".
        if (!namespace.endsWith(":")) {
            namespace = namespace + ":";
        }        
        // ARTIFACT_STANDARD_URI_PREFIX already ends with ':', so the local name follows it
        // directly.
        return namespace + CTConstants.ARTIFACT_STANDARD_URI_PREFIX + localName;
    }
    
    /**
     * Generates URI of the new property group element; the standard prefix is
     * used if the namespace is not provided.
     * <pre>
     * property group URI: 'namespace:propertyGroups:label'
     * </pre>
     * 
     * @param namespace The namespace under which the property group must be located.
     * @param label The label of the property group.
     * @param mode customer, administrator or admin
     * @return The URI of the generated property group.
     */
    public static String generateUri4PropertyGroup(String namespace, String label, int mode) {
        // Null and the empty string both fall back to the mode's standard prefix.
        if (namespace == null || "".equals(namespace)) {
            namespace = CTHelper.getStandardPrefix(mode);
        }
        // Normalising the trailing colon avoids both a missing and a doubled separator. For
        // example, "urn:com:acme" with label "contacts" gives
        // "urn:com:acme:propertyGroups:contacts".
        if (!namespace.endsWith(":")) {
            namespace = namespace + ":";
        }        
        // The label is appended unchanged, so any characters it holds end up in the URI as they
        // are.
        return namespace + CTConstants.PROPERTY_GROUP_STANDARD_URI_PREFIX + label;
    }
    
    /**
     * Generates URI of the new property element; the standard prefix is used
     * if the namespace is not provided.
     * <pre>
     * property URI: 'namespace:properties:name'
     * </pre>
     * 
     * @param namespace The namespace under which the property must be located.
     * @param localName The local name of the property.
     * @return The URI of the generated property.
     */
    public static String generateUri4Property(String namespace, String localName, int mode) {
        // Null and the empty string both fall back to the mode's standard prefix.
        if (namespace == null || "".equals(namespace)) {
            namespace = CTHelper.getStandardPrefix(mode);
        }
        // For example, "urn:com:acme" with localName "owner" gives
        // "urn:com:acme:properties:owner", the same form as NAME_PROPERTY_URI.
        if (!namespace.endsWith(":")) {
            namespace = namespace + ":";
        }        
        return namespace + CTConstants.PROPERTY_DESCRIPTOR_STANDARD_URI_PREFIX + localName;
    }
}
