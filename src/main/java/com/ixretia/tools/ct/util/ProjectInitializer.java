package com.ixretia.tools.ct.util;

import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.util.registry.RegistryArtifactCollectionImpl;
import com.ixretia.tools.extensions.RepositoryExtensionManager;

import java.util.Set;

/**
 * Callback of the host (IDE or Ant) that ProjectUtils calls while it loads, updates or upgrades
 * the extensions of a project.
 */
public interface ProjectInitializer {

    /**
     * An extension failed to load or merge; returns true to go on with the next extension, false
     * to stop.
     */
    public boolean handleLoadError(String extensionName, ValidationResult validationResult);

    /**
     * An extension could not be merged during an update; the update stops.
     */
    public void handleMergeError(String extensionName, String version, ValidationResult validationResult);

    /**
     * Reports what an upgrade fixed (or could not fix); the upgrade goes on.
     */
    public void logMergeError(String message, ValidationResult validationResult);

    /**
     * A local name clashes with one already in use; returns a new NCName not in usedLocalNames,
     * or null to give up.
     */
    public String handleLocalNameChange(String oldLocalName, String description, Set usedLocalNames);

    /**
     * Called at the end of loadProject; mergedExtensionModel is null when loading failed.
     */
    public void initProject(RepositoryExtensionManager repositoryExtensionManager, ExtensionModel mergedExtensionModel,
            RegistryArtifactCollectionImpl registryArtifacts);
}
