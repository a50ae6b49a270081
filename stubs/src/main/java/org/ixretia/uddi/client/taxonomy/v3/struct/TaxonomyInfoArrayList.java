package org.ixretia.uddi.client.taxonomy.v3.struct;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stands in for the UDDI taxonomy client library's typed list of {@link TaxonomyInfo}.
 */
public class TaxonomyInfoArrayList {

    private List list = new ArrayList();

    public TaxonomyInfoArrayList() {
    }

    public TaxonomyInfoArrayList(TaxonomyInfo[] taxonomyInfos) {
        for (int i = 0; i < taxonomyInfos.length; i++) {
            add(taxonomyInfos[i]);
        }
    }

    public boolean add(TaxonomyInfo taxonomyInfo) {
        return list.add(taxonomyInfo);
    }

    public int size() {
        return list.size();
    }

    public TaxonomyInfo get(int index) {
        return (TaxonomyInfo) list.get(index);
    }

    public Iterator iterator() {
        return list.iterator();
    }

    public TaxonomyInfo[] toArray() {
        return (TaxonomyInfo[]) list.toArray(new TaxonomyInfo[list.size()]);
    }
}
