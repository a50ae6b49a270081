package com.ixretia.tools.ct.sdm;

import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;

/**
 * Listener for SDM changes. Currently the listened events are only: ADD, REMOVE, CHANGE.
 */
public interface SdmListener {
    /**
     * Called with the descriptor wrapper that was added.
     */
    void onAdd(ArtifactDescriptorWrapper adw);
    void onRemove(ArtifactDescriptorWrapper adw);
    void onChange(ArtifactDescriptorWrapper adw);
}
