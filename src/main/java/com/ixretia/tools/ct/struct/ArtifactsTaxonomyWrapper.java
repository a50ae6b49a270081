/*
 * Holds one ArtifactsTaxonomy reference that can be read, replaced and cloned along with the
 * wrapper.
 */
package com.ixretia.tools.ct.struct;

import com.ixretia.tools.ct.sdm.client.struct.ArtifactsTaxonomy;

/**
 * The wrapper of <code>ArtifactsTaxonomy</code>.
 */
public class ArtifactsTaxonomyWrapper implements Cloneable {

  private ArtifactsTaxonomy artifactsTaxonomy;

	public ArtifactsTaxonomyWrapper(ArtifactsTaxonomy artifactsTaxonomy) {
		this.artifactsTaxonomy = artifactsTaxonomy;
	}

  public ArtifactsTaxonomy getArtifactsTaxonomy() {
    return artifactsTaxonomy;
  }

  public void setArtifactsTaxonomy(ArtifactsTaxonomy artifactsTaxonomy) {
    this.artifactsTaxonomy = artifactsTaxonomy;
  }

  public Object clone() throws CloneNotSupportedException {
    ArtifactsTaxonomyWrapper theClone = (ArtifactsTaxonomyWrapper) super.clone();
    // super.clone copies only the reference, so a non-null taxonomy is cloned to keep the copy
    // from sharing it, and a null taxonomy stays null in the copy.
    if (artifactsTaxonomy != null) {
      theClone.artifactsTaxonomy = (ArtifactsTaxonomy) artifactsTaxonomy.clone();
    }
    return theClone;
  }
}
