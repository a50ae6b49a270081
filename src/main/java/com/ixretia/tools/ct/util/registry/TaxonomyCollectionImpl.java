/*
 * Loads taxonomy lists from the repository's REST query or from a UDDI taxonomy service, and
 * caches one entry per source. The cache is keyed by service URL, with the reserved key
 * urn:REPOSITORY for the repository. Every public lookup goes through getCacheEntry, which builds
 * an entry on first use and reuses it until a refresh method removes it. An entry holds the loaded
 * list, a set of its tModel keys for containsTaxonomy, and a sorted key array. Registry lists are
 * sorted by name ignoring case, while the repository list keeps the order it arrives in.
 */
package com.ixretia.tools.ct.util.registry;

import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.config.PlatformDescriptor;
import com.ixretia.tools.ct.util.CTBundle;
import com.ixretia.tools.ct.util.CTHelper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.soap.SOAPException;

import org.apache.commons.httpclient.HttpMethod;
import org.hp.ixretia.http.CredentialsException;
import org.hp.ixretia.http.CredentialsList;
import org.idoox.util.WrappedException;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.taxonomy.v3.TaxonomyApi;
import org.ixretia.uddi.client.taxonomy.v3.TaxonomyStub;
import org.ixretia.uddi.client.taxonomy.v3.struct.Categorization;
import org.ixretia.uddi.client.taxonomy.v3.struct.Find_taxonomy;
import org.ixretia.uddi.client.taxonomy.v3.struct.TaxonomyInfo;
import org.ixretia.uddi.client.taxonomy.v3.struct.TaxonomyInfoArrayList;
import org.ixretia.uddi.client.taxonomy.v3.struct.TaxonomyList;
import org.ixretia.uddi.client.v3.UDDIException;

public class TaxonomyCollectionImpl extends TaxonomyCollection {

    private static final String TAXONOMY_INFO_URI = "/service/queries/taxonomy/ListTaxonomies";
    /**
     * Reserved cache key; refresh(String) and getRegistryCacheEntry reject it as a URL so registry
     * calls cannot read or clear the repository entry.
     */
    private static final String REPOSITORY_KEY = "urn:REPOSITORY";

    private PlatformDescriptor platform;

    // cache by taxonomy URL or repository
    private Map cache = new HashMap();

    private CredentialsList credList = null;

    /**
     * One cached load result; the key set gives constant-time membership tests for
     * containsTaxonomy.
     */
    private static class CacheEntry {
        Set taxonomyTModelKeySet = new HashSet();
        TaxonomyInfoArrayList taxonomyInfos;
        String[] tModelKeys;
    }

    public TaxonomyCollectionImpl(PlatformDescriptor platform, CredentialsList credentialsList) {
        this.platform = platform;
        this.credList = credentialsList;
    }

    public TaxonomyCollectionImpl(PlatformDescriptor platform) {
        this.platform = platform;
    }

    public void refreshAll() {
        cache.clear();
    }

    public void refresh() {
        // Removes only the repository entry; registry entries stay until refreshed by URL or by
        // refreshAll.
        cache.remove(REPOSITORY_KEY);
    }

    public void refresh(String taxonomyURL) {
        if (REPOSITORY_KEY.equals(taxonomyURL)) {
            throw new IllegalArgumentException(CTBundle.getString("ERROR_TAXONOMIES_ILLEGAL_HREF", taxonomyURL));
        }
        cache.remove(taxonomyURL);
    }

    public TaxonomyInfoArrayList getTaxonomies(String taxonomyURL) throws UtilException {
        return getRegistryCacheEntry(taxonomyURL).taxonomyInfos;
    }

    public TaxonomyInfoArrayList getTaxonomies() throws UtilException {
        return getRepositoryCacheEntry().taxonomyInfos;
    }

    public boolean containsTaxonomy(String taxonomyURL, String tModelKey) throws UtilException {
        // Membership is by exact string match on the tModel key.
        return getRegistryCacheEntry(taxonomyURL).taxonomyTModelKeySet.contains(tModelKey);
    }

    public boolean containsTaxonomy(String tModelKey) throws UtilException {
        return getRepositoryCacheEntry().taxonomyTModelKeySet.contains(tModelKey);
    }




    private CacheEntry getRepositoryCacheEntry() throws UtilException {
        return getCacheEntry(REPOSITORY_KEY);
    }

    private CacheEntry getRegistryCacheEntry(String taxonomyURL) throws UtilException {
        if (REPOSITORY_KEY.equals(taxonomyURL)) {
            throw new IllegalArgumentException(CTBundle.getString("ERROR_TAXONOMIES_ILLEGAL_HREF", taxonomyURL));
        }
        return getCacheEntry(taxonomyURL);
    }


    private CacheEntry getCacheEntry(String taxonomyURL) throws UtilException {
        CacheEntry cached = (CacheEntry) cache.get(taxonomyURL);

        // If loading throws, nothing is stored, so the next call retries the load.
        if (cached==null) {
            cached = new CacheEntry();

            if (REPOSITORY_KEY.equals(taxonomyURL)) {
                // A registry may yield a null list; the entry is still cached with an empty key
                // set, so containsTaxonomy returns false and getTaxonomies returns null until
                // refreshed.
                cached.taxonomyInfos = loadFromRepository();
            } else {
                cached.taxonomyInfos = loadFromRegistry(taxonomyURL);
            }

            // TreeSet sorts and removes duplicates, e.g. keys "uddi:b", "uddi:a", "uddi:a" become
            // ["uddi:a", "uddi:b"].
            TreeSet tModelKeys = new TreeSet();

            if (cached.taxonomyInfos != null) {
                for(Iterator i=cached.taxonomyInfos.iterator(); i.hasNext();) {
                    TaxonomyInfo tax = (TaxonomyInfo) i.next();

                    String tModelKey = tax.getTModelKey();
                    tModelKeys.add(tModelKey);
                    cached.taxonomyTModelKeySet.add(tModelKey);
                }
            }

            cached.tModelKeys = (String[]) tModelKeys.toArray(new String[tModelKeys.size()]);
            cache.put(taxonomyURL, cached);
        }
        return cached;
    }


    /**
     * Loads the taxonomy list from the repository by the REST API.
     *
     * @return TaxonomyInfoArrayList
     * @throws UtilException UtilException
     */
    private TaxonomyInfoArrayList loadFromRepository() throws UtilException {

        Exception ex = null;

        URL url = null;
         String taxonomyInfoUrl = null;
        taxonomyInfoUrl = platform.getRestUrl() + TAXONOMY_INFO_URI;
        try {
            // The URL object is built only for the error message below; the request itself uses
            // the string.
            url = new URL(taxonomyInfoUrl);
        } catch (MalformedURLException e) {
            // empty
        }

        HttpMethod method = null;

        try {

            method = CTHelper.doRequest(taxonomyInfoUrl, credList);
            // The response body is decoded as UTF-8 regardless of any charset the server declares.
            InputStreamReader in = new InputStreamReader(method.getResponseBodyAsStream(), "UTF-8");
            TaxonomyList taxonomyList = TaxonomyList.fromXML(in);
            // The finally block still releases the connection before this value reaches the
            // caller.
            return taxonomyList.getTaxonomyInfoArrayList();

        } catch (IOException e) {
            ex = e;
        } catch (InvalidParameterException e) {
            ex = e;
        } catch (WrappedException e) {
            ex = e;
        } catch (CredentialsException e) {
            ex = e;
        } catch (CTException e) {
            ex = e;
        } finally {
            if (method!=null) {
                method.releaseConnection();
            }
        }

        // Reached only after one of the caught exceptions, so any failure becomes a UtilException
        // naming the URL, with the cause attached.
        throw new UtilException(CTBundle.getString("ERROR_TAXONOMIES_READ_LIST", url), ex);
    }


    private TaxonomyInfoArrayList loadFromRegistry(String taxonomyURL) throws UtilException {
        try {
            TaxonomyInfoArrayList taxonomyInfoArrayList = null;
            Find_taxonomy find_taxonomy = new Find_taxonomy();
            find_taxonomy.addCategorization(Categorization.categorization);
            // The stub is obtained for the given URL alone; the stored credentials are not used on
            // this path.
            TaxonomyApi taxonomyApi = TaxonomyStub.getInstance(taxonomyURL);
            TaxonomyList taxonomyList = taxonomyApi.find_taxonomy(find_taxonomy);
            // sort taxonomies by name
            if (taxonomyList != null) {
                taxonomyInfoArrayList = taxonomyList.getTaxonomyInfoArrayList();
                if (taxonomyInfoArrayList!=null) {
                    // Sorts a copy of the items and rebuilds the list from it, so callers receive
                    // the names in order.
                    TaxonomyInfo[] taxonomyInfoArray = taxonomyInfoArrayList.toArray();
                    Arrays.sort(taxonomyInfoArray, new TaxonomyInfoComparator());
                    taxonomyInfoArrayList = new TaxonomyInfoArrayList(taxonomyInfoArray);
                }
            }
            return taxonomyInfoArrayList;
        } catch (SOAPException e) {
            throw new UtilException(e);
        } catch (UDDIException e) {
            throw new UtilException(e);
        }
    }


    /**
     * Orders taxonomies by name ignoring case; a pair where either side is not a TaxonomyInfo
     * compares as equal.
     */
    private static class TaxonomyInfoComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            if ((o1 instanceof TaxonomyInfo) && (o2 instanceof TaxonomyInfo)) {
                TaxonomyInfo taxonomyInfo1 = (TaxonomyInfo) o1;
                TaxonomyInfo taxonomyInfo2 = (TaxonomyInfo) o2;
                String taxonomyName1 = taxonomyInfo1.getName().getValue();
                String taxonomyName2 = taxonomyInfo2.getName().getValue();
                // For example "alpha" sorts before "Beta", and "Geo" equals "geo", so Arrays.sort
                // keeps such ties in their original order.
                return taxonomyName1.compareToIgnoreCase(taxonomyName2);
            }
            return 0;
        }
    }


}
