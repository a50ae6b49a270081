/*
 * Named tree node that holds an ordered, growable list of child nodes.
 */
package com.ixretia.tools.ct.ui;

import java.util.ArrayList;
import java.util.List;

public class ArtifactCollectionTree {
    
    private String localName;
    
    private List childs;

    public ArtifactCollectionTree(String localName) {
        this.localName = localName;
        this.childs = new ArrayList();
    }
    
    public String getLocalName() {
        return localName;
    }

    /**
     * Copies the children into a new array in the order they were added, so changing the returned
     * array leaves the tree unchanged.
     */
    public ArtifactCollectionTree[] getChilds() {
        return (ArtifactCollectionTree[])childs.toArray(new ArtifactCollectionTree[childs.size()]);
    }
    
    public void addChild(ArtifactCollectionTree child) {
        childs.add(child);
    }
       
}
