/*
 * Abstract entry point for taxonomy lists, either of the platform repository or of a UDDI taxonomy
 * service at a given URL. Both factories return TaxonomyCollectionImpl, with or without
 * credentials. Methods without a URL act on the repository, and those taking one act on that
 * registry. The refresh methods drop cached lists so they are fetched again.
 */
package com.ixretia.tools.ct.util.registry;

import com.ixretia.tools.ct.config.PlatformDescriptor;

import org.hp.ixretia.http.CredentialsList;
import org.ixretia.uddi.client.taxonomy.v3.struct.TaxonomyInfoArrayList;

public abstract class TaxonomyCollection {

    public static TaxonomyCollection getInstance(PlatformDescriptor platform) {
        return new TaxonomyCollectionImpl(platform);
    }

    public static TaxonomyCollection getInstance(PlatformDescriptor platform, CredentialsList credentialsList) {
        return new TaxonomyCollectionImpl(platform, credentialsList);
    }

    public abstract void refreshAll();

    public abstract void refresh();

    public abstract void refresh(String taxonomyURL);

    public abstract boolean containsTaxonomy(String taxonomyURL, String tModelKey) throws UtilException;

    public abstract boolean containsTaxonomy(String tModelKey) throws UtilException;

    public abstract TaxonomyInfoArrayList getTaxonomies(String taxonomyURL) throws UtilException;

    public abstract TaxonomyInfoArrayList getTaxonomies() throws UtilException;

}
