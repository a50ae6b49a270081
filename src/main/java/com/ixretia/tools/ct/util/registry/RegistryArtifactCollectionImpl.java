/*
 * Fetches the platform's UDDI registry artifacts over HTTP and caches them as an array, an href
 * array, and two maps keyed by href and by name. Every getter calls load first. load does nothing
 * while hrefs holds entries, and refresh nulls all cached fields so the next getter fetches again.
 * A load makes one request for the list of artifact URIs, then one request per artifact for its
 * description.
 */
package com.ixretia.tools.ct.util.registry;

import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.config.PlatformDescriptor;
import com.ixretia.tools.ct.util.CTHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpMethod;
import org.hp.ixretia.http.CredentialsException;
import org.hp.ixretia.http.CredentialsList;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.StringArrayList;

public class RegistryArtifactCollectionImpl extends RegistryArtifactCollection {

    private static final String UDDI_REGISTRY_ARTIFACTS_URI = "/repository/serverArtifacts/?data&cs_artifactType=urn:com:ixretia:soa:model:artifacts:system:registry:uddi";
    private static final String URI_POSTFIX = "?desc";

    private PlatformDescriptor platform;

    private UddiRegistryArtifact[] registries;
    private String[] hrefs;
    private Map hrefToRegistryArtifact;
    private Map nameToRegistryArtifact;

    /**
     * Passed to every request; stays null when the one-argument constructor is used, as
     * getInstance does.
     */
    private CredentialsList creds;

    public RegistryArtifactCollectionImpl(PlatformDescriptor platform, CredentialsList creds) {
        this.platform = platform;
        this.creds = creds;
    }

    public RegistryArtifactCollectionImpl(PlatformDescriptor platform) {
        this.platform = platform;
    }

    public void refresh() {
        registries = null;
        hrefs = null;

        hrefToRegistryArtifact = null;
        nameToRegistryArtifact = null;
    }

    public UddiRegistryArtifact[] getRegistries() throws UtilException {
        load();
        return registries;
    }


    public String[] getRegistryHrefs() throws UtilException {
        load();
        return hrefs;
    }


    public UddiRegistryArtifact getRegistry(String href) throws UtilException {
        load();
        return (UddiRegistryArtifact) hrefToRegistryArtifact.get(href);
    }


    public UddiRegistryArtifact getRegistryByName(String name) throws UtilException {
        load();
        return (UddiRegistryArtifact) nameToRegistryArtifact.get(name);
    }


    private void load() throws UtilException {
        HttpMethod method = null;
        try {
            // An empty result counts as not loaded, so a platform with no registries is queried
            // again on every getter call.
            if (hrefs==null || hrefs.length==0) {
                List list = new ArrayList();
                List hrefsList = new ArrayList();
                // The maps are replaced before any request, so a failure partway leaves them
                // partly filled while hrefs stays unset and the next call retries.
                hrefToRegistryArtifact = new HashMap();
                nameToRegistryArtifact = new HashMap();

                method = CTHelper.doRequest(platform.getRestBasicUrl() + UDDI_REGISTRY_ARTIFACTS_URI, creds);
                InputStream inputStream = method.getResponseBodyAsStream();
                StringArrayList artifactURIs = UddiRegistryArtifactsDeserializer.fromXML(inputStream);

                // Releases the list request before the per-artifact requests reuse the method
                // variable; nulling it keeps the finally block from releasing it twice.
                if (method!=null) {
                    method.releaseConnection();
                    method = null;
                }

                if (artifactURIs != null) {
                    for(int i=0; i<artifactURIs.size(); i++) {
                        method = CTHelper.doRequest(artifactURIs.get(i) + URI_POSTFIX, creds);
                        UddiRegistryArtifact registry = UddiRegistryArtifactDeserializer.fromXML(method.getResponseBodyAsStream());
                        String href = registry.getHref();
                        list.add(registry);
                        hrefsList.add(href);
                        hrefToRegistryArtifact.put(href, registry);
                        // If two artifacts share a name, the later one replaces the earlier in
                        // this map, while the array and href list keep both.
                        nameToRegistryArtifact.put(registry.getName(), registry);
                        if (method!=null) {
                            method.releaseConnection();
                            method = null;
                        }
                    }
                }
                // Both arrays follow the order of the artifact URIs returned by the list request.
                registries = (UddiRegistryArtifact[]) list.toArray(new UddiRegistryArtifact[list.size()]);
                hrefs = (String[]) hrefsList.toArray(new String[hrefsList.size()]);
            }
        } catch (InvalidParameterException e) {
            throw new UtilException(e);
        } catch (CredentialsException e) {
            throw new UtilException(e);
        } catch (CTException e) {
            throw new UtilException(e);
        } catch (IOException e) {
            throw new UtilException(e);
        } finally {
            // Releases whichever request was still open when an exception left the loop.
            if (method!=null) {
                method.releaseConnection();
            }
        }
    }
}
