/*
 * Builds a dependency graph over extension descriptors and orders them so that each dependency
 * comes before the descriptors that need it, then reports the nodes left in cycles. The
 * constructor resolves each dependency through the manager and links the dependent parent to the
 * child. Every getNode call hands out the next preferred order, which breaks ties between nodes
 * that are ready at the same time. sort() runs once, and getSorted and getCycles throw until it
 * has run.
 */
package com.ixretia.tools.extensions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * A minimal graph algorithm for topologically sorting a directed acyclic graph.
 */
public class ExtensionDescriptorDAG {
    /**
     * Marker for a node without an order; compareTo throws GraphNodeException when it meets one,
     * and getNode replaces it with a fresh order when it sees the node again.
     */
    public final static int NO_PREFERRED_ORDER = Integer.MIN_VALUE;

    /**
     * Bumped by every getNode call, even for a node already known, so orders are unique but can
     * skip numbers.
     */
    private int preferredOrder = 0; /* start value */

    private Map ids = new HashMap();
    /**
     * Nodes whose inDegree is zero, ordered by preferredOrder. GraphNode's constructor adds itself
     * here, and addLink removes a child when it gets its first incoming link.
     */
    TreeSet parentless = new TreeSet();
    /**
     * Both stay null until sort() runs; getSorted and getCycles test sorted to detect that.
     */
    private List sorted = null;
    private List cycles = null;

    class GraphNode implements Comparable {

        /**
         * Number of distinct parents that link to this node; sort lowers it as each parent is
         * emitted.
         */
        public int inDegree = 0;

        public HashSet next = new HashSet();

        public String id;

        public Object object;

        public int preferredOrder;

        public GraphNode(String id, Object object, int preferredOrder) {
            this.id = id;
            this.object = object;
            this.preferredOrder = preferredOrder;
            parentless.add(this);
        }

        /**
         * The contains check keeps a repeated dependency from being counted twice in inDegree.
         */
        public void addLink(GraphNode child) {
            if (!next.contains(child)) {
                if (child.inDegree == 0) {
                    parentless.remove(child);
                }
                child.inDegree++;
                next.add(child);
            }
        }

        /**
         * The NO_PREFERRED_ORDER checks run first, which also keeps the subtraction clear of
         * Integer.MIN_VALUE overflow. Orders are distinct, so two different nodes never compare
         * equal, which the TreeSets need in order to keep both.
         */
        public int compareTo(Object o) {
            if (preferredOrder == NO_PREFERRED_ORDER) {
                throw new GraphNodeException(id);
            }
            if (((GraphNode) o).preferredOrder == NO_PREFERRED_ORDER) {
                throw new GraphNodeException(((GraphNode) o).id);
            }
            return preferredOrder - ((GraphNode) o).preferredOrder;
        }
    }

    private static class GraphNodeException extends RuntimeException {
        String id;

        public GraphNodeException(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * A link is added from a descriptor to the first descriptor returned for each dependency URI,
     * and only when no minimum is given or that descriptor's version is at least it; unknown or
     * too-old dependencies leave no link.
     */
    public ExtensionDescriptorDAG(List extensionDescriptors, ExtensionManager manager) {

        // Nodes are keyed by URI, so a descriptor first met as someone's child keeps that node,
        // its links and its order when it is later visited as a parent.
        Iterator i = extensionDescriptors.iterator();
        while (i.hasNext()) {
            ExtensionDescriptor parent = (ExtensionDescriptor) i.next();
            GraphNode parentNode = getNode(parent);

            Dependency[] dependsOn = parent.getDependencies();
            for (int j = 0; j < dependsOn.length; j++) {
                Dependency dependency = dependsOn[j];
                ExtensionDescriptor[] extensions = manager.getExtension(dependency.getExtensionURI());

                if (extensions.length == 0) {
                    continue;
                }

                // take only top-ordered extension in given list
                ExtensionDescriptor child = extensions[0];

                // do add link only if version fits
                if (dependency.getMinVersion() == null || dependency.getMinVersion().compareTo(child.getVersion()) <= 0) {
                    GraphNode childNode = getNode(child);
                    parentNode.addLink(childNode);
                }
            }
        }
    }

    private GraphNode getNode(ExtensionDescriptor ext) {
        String uri = ext.getURI();
        // Taken before the lookup, so the counter advances even when an existing node keeps its
        // older order.
        int preferredOrder = this.preferredOrder++;

        GraphNode node = (GraphNode) ids.get(uri);
        if (node != null) {
            // The latest descriptor seen for a URI replaces the stored one, so descriptors sharing
            // a URI collapse into one node.
            node.object = ext;
            if (node.preferredOrder == NO_PREFERRED_ORDER) {
                node.preferredOrder = preferredOrder;
            }
        } else {
            node = new GraphNode(uri, ext, preferredOrder);
            ids.put(uri, node);
        }

        return node;
    }

    public void sort() {
        // Later calls return at once; the first run consumes the graph by removing nodes from ids
        // and lowering inDegrees.
        if (sorted != null) {
            return;
        }
        sorted = new LinkedList();

        // remove best parentless (one with lowest preferred order)
        // and add at the beginning of sorted
        while (!parentless.isEmpty()) {
            // Takes the ready node with the lowest order and prepends it, so nodes that nothing
            // depends on end up last. For example, if A depends on B, A is emitted first, then B,
            // which gives [B, A].
            GraphNode node = (GraphNode) parentless.first();
            parentless.remove(node);
            ids.remove(node.id);
            sorted.add(0, node.object);

            Iterator i = node.next.iterator();
            while (i.hasNext()) {
                GraphNode child = (GraphNode) i.next();
                if (--child.inDegree == 0) {
                    parentless.add(child);
                }
            }
        }

        // Nodes still in ids never reached inDegree zero: they lie on a cycle or are reachable
        // only through one. The TreeSet lists them by preferredOrder.
        Set unvisited = ids.entrySet();
        cycles = new ArrayList(unvisited.size());

        if (!unvisited.isEmpty()) {
            TreeSet sort = new TreeSet();
            Iterator i = unvisited.iterator();
            while (i.hasNext()) {
                sort.add(((Map.Entry) i.next()).getValue());
            }
            i = sort.iterator();
            while (i.hasNext()) {
                GraphNode node = (GraphNode) i.next();
                cycles.add(node.object);
            }
        }
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List getSorted() {
        if (sorted == null) {
            throw new IllegalStateException(ExtensionManagerBundle.getString("com.ixretia.tools.extensions.ExtensionDescriptorDAG.callSortFirst"));
        }
        return sorted;
    }

    public List getCycles() {
        if (sorted == null) {
            throw new IllegalStateException(ExtensionManagerBundle.getString("com.ixretia.tools.extensions.ExtensionDescriptorDAG.callSortFirst"));
        }
        return cycles;
    }
}
