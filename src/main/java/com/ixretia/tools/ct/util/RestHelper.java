package com.ixretia.tools.ct.util;

import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.config.CTConfiguration;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.struct.ArtifactByInstances;
import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;
import com.ixretia.tools.ct.util.registry.UddiRegistryArtifactsDeserializer;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.commons.httpclient.HttpMethod;
import org.hp.ixretia.http.CredentialsException;
import org.ixretia.uddi.InvalidParameterException;

/**
 * Asks the platform server whether artifact instances exist, before the model changes an
 * artifact type in a way that existing instances would not survive.
 * <p>
 * The query is <code>{restBasicUrl}/repository/{collection}/?data&amp;cs_artifactType={artifactUri}</code>,
 * plus <code>&amp;cs_property={propertyUri}</code> to count only instances that have a value for
 * that property; the collection is the artifact's, or the nearest one up its extends chain. The
 * answer is an artifact listing like the registry listing.
 * <p>
 * Every answer is TRUE (instances exist), FALSE (none) or null (cannot verify: no server
 * configured or reachable, unknown artifact or collection, credentials rejected, bad answer).
 */
public class RestHelper {

    /**
     * The class keeps no per-call state, so one shared instance serves every caller.
     */
    private static final RestHelper instance = new RestHelper();

    private RestHelper() {}

    public static RestHelper getInstance() {
        return instance;
    }

    public Boolean existsArtifactInstance(String artifactUri, ExtensionModel em) {
        return exists(artifactUri, null, em);
    }

    public Boolean existsArtifactInstanceWithProperty(String artifactUri, String propertyUri, ExtensionModel em) {
        return exists(artifactUri, propertyUri, em);
    }

    /**
     * Sorts the artifacts by the answer of existsArtifactInstance: TRUE, FALSE and null go to the
     * with, without and unknown lists.
     */
    public ArtifactByInstances getArtifactByInstances(ArtifactDescriptorWrapper[] artifactDescriptorWrappers, ExtensionModel em) {
        // One request per artifact, in array order; an empty array makes no request.
        ArtifactByInstances result = new ArtifactByInstances();
        for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
            Boolean exists = existsArtifactInstance(artifactDescriptorWrappers[i].getUri(), em);
            if (exists == null) {
                result.addUnknownArtifact(artifactDescriptorWrappers[i]);
            } else if (exists.booleanValue()) {
                result.addArtifactWithInstance(artifactDescriptorWrappers[i]);
            } else {
                result.addArtifactWithoutInstance(artifactDescriptorWrappers[i]);
            }
        }
        return result;
    }

    private Boolean exists(String artifactUri, String propertyUri, ExtensionModel em) {
        CTConfiguration configuration = em.getCTConfiguration();
        ArtifactDescriptorWrapper wrapper = em.getArtifactDescriptorWrapper(artifactUri);
        // The configuration check comes before the collection lookup, so no request is attempted
        // without a server.
        if (configuration == null || configuration.getPlatformDescriptor() == null) {
            return null;
        }
        // A null collection, even for a known artifact, means cannot verify rather than no
        // instances.
        String collection = CTHelper.getParentCollectionName(em, wrapper);
        if (collection == null) {
            return null;
        }

        HttpMethod method = null;
        try {
            // Only the URIs are encoded; the base URL and collection name go in as they are. For
            // example "urn:x:a b" becomes "urn%3Ax%3Aa+b".
            String url = configuration.getPlatformDescriptor().getRestBasicUrl() + "/repository/" + collection
                    + "/?data&cs_artifactType=" + URLEncoder.encode(artifactUri, "UTF-8");
            if (propertyUri != null) {
                url += "&cs_property=" + URLEncoder.encode(propertyUri, "UTF-8");
            }
            method = CTHelper.doRequest(url, em.getCredentials());
            // A single href in the listing is enough for TRUE; an empty listing gives FALSE.
            return Boolean.valueOf(UddiRegistryArtifactsDeserializer.fromXML(method.getResponseBodyAsStream()).size() > 0);
        } catch (CTException e) {
            return null;
        } catch (CredentialsException e) {
            return null;
        } catch (InvalidParameterException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every exit, including a parse failure, so a connection is always released
            // once a request was made.
            if (method != null) {
                method.releaseConnection();
            }
        }
    }
}
