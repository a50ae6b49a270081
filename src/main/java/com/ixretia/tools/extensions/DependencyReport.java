package com.ixretia.tools.extensions;

public interface DependencyReport {

    /**
     * Values of <code>getType</code>
     */

    String TYPE_FORMS_CIRCLE = ExtensionManagerBundle.getString("com.ixretia.tools.extensions.DependencyReport.formsCircularDependency");
    /**
     * Messages are resolved from the bundle when the interface loads, so compare types with equals
     * rather than against literal keys.
     */
    String TYPE_DEPENDS_ON_UNKNOWN = ExtensionManagerBundle.getString("com.ixretia.tools.extensions.DependencyReport.dependsUnknownExtension");
    String TYPE_DEPENDS_ON_OLD = ExtensionManagerBundle.getString("com.ixretia.tools.extensions.DependencyReport.dependsNewerVersion");
    String TYPE_DEPENDS_ON_CIRCULAR = ExtensionManagerBundle.getString("com.ixretia.tools.extensions.DependencyReport.dependsAnotherExtension");

    /**
     * Get type of this report, one of <code>TYPE_*</code> values.
     *
     * @return type of this report, one of <code>TYPE_*</code> values
     */
    String getType();

    /**
     * Get extension this report is about
     *
     * @return extension this report is about
     */
    ExtensionDescriptor getExtension();

    /**
     * Get dependency this report is about
     *
     * @return dependency this report is about
     */
    Dependency getDependency();

}
