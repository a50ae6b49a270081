/*
 * Keeps two views of extension descriptors: every descriptor the manager knows (allExtensions and
 * allExtensionsByURI, which subclasses fill while loading) and the selected subset (extensions and
 * extensionsByURI). select sets the selected subset, and createExtension and removeExtension
 * change it. sort() orders the selected descriptors through ExtensionDescriptorDAG and caches the
 * order and the cycles, and verifyDependencies caches reports built from that result. Every method
 * that changes the selection calls sortReset, so the next query rebuilds the caches. Subclasses
 * supply descriptor creation and loading through the abstract methods.
 */
package com.ixretia.tools.extensions;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public abstract class ExtensionManagerImpl implements ExtensionManager {
    //extensionID -> Descriptor
    protected ExtensionMap allExtensionsByURI = new ExtensionMap();
    //All descriptors
    protected List<FileExtensionDescriptorImpl> allExtensions = new ArrayList<FileExtensionDescriptorImpl>();
    //extensionID -> Descriptor
    private ExtensionMap extensionsByURI = new ExtensionMap();
    //All descriptors
    protected List<ExtensionDescriptor> extensions = new ArrayList<ExtensionDescriptor>();
    /**
     * Cached dependency order of the selected descriptors; null until sort() runs and again after
     * each sortReset.
     */
    private ExtensionDescriptor[] sorted;
    //Descriptors
    private List cycles;
    //Reports
    private DependencyReport[] reports;

    protected ExtensionManagerImpl() {
        // Runs before any subclass constructor body, so the caching default is already changed
        // when a subclass loads descriptors.
        fixConfigLoading();
    }

    protected abstract ExtensionDescriptor createExtensionDescriptor() throws ExtensionManagerException;

    protected abstract ExtensionDescriptor createExtensionDescriptor(String extensionURI, Version version) throws ExtensionManagerException;

    protected abstract void loadExtensions() throws ExtensionManagerException;

    /**
     * Turns off URL connection caching by default.
     */

    private void fixConfigLoading() {
        // URLConnection is abstract, so an empty anonymous subclass is needed to reach
        // setDefaultUseCaches. Its null URL is never connected. The call changes the default for
        // URLConnections created later in the JVM, not only for this instance.
        new URLConnection(null) {
            public void connect() {
            }
        }.setDefaultUseCaches(false);

    }

    public ExtensionDescriptor[] listAllExtensions() throws ExtensionManagerException {
        return allExtensions.toArray(new ExtensionDescriptor[allExtensions.size()]);
    }

    /**
     * Returns desc plus every selected descriptor it depends on, directly or transitively. The
     * array has no particular order, and a null desc gives an empty array.
     */
    public ExtensionDescriptor[] listDependentExtensions(ExtensionDescriptor desc)
            throws ExtensionManagerException {
        Set<ExtensionDescriptor> dependentExtensions = new HashSet<ExtensionDescriptor>();
        listDependentExtensions(dependentExtensions, desc);
        return dependentExtensions.toArray(new ExtensionDescriptor[dependentExtensions.size()]);
    }

    private void listDependentExtensions(Set<ExtensionDescriptor> dependentExtensions,
                                         ExtensionDescriptor desc) {
        // The contains check stops the recursion on a dependency cycle, and also on a descriptor
        // reached by two paths.
        if (desc != null && !dependentExtensions.contains(desc)) {
            dependentExtensions.add(desc);
            Dependency[] deps = desc.getDependencies();
            for (Dependency dep : deps) {
                // Lookup uses only the selected map, taking the newest selected version of each
                // URI; dependencies with no selected descriptor are skipped silently.
                ExtensionDescriptor dependentDesc = extensionsByURI.getNewest(dep.getExtensionURI());
                if (dependentDesc != null) {
                    listDependentExtensions(dependentExtensions, dependentDesc);
                }
            }
        }
    }

    /**
     * Replaces the whole selection. If a duplicate throws, the descriptors processed before it
     * stay selected, and the sort caches are already reset.
     */
    public void select(List extensionDescriptors) throws ExtensionManagerException {

        sortReset();
        extensions.clear();
        extensionsByURI.clear();


        for (Object extensionDescriptor : extensionDescriptors) {
            ExtensionDescriptor ext = (ExtensionDescriptor) extensionDescriptor;

            // put keeps the descriptor already stored for this URI and version and returns it, so
            // a non-null result means this URI and version appeared earlier in the list.
            ExtensionDescriptor conflictingExt = extensionsByURI.put(ext);

            if (conflictingExt != null) {
                throw new ExtensionManagerException("errorDuplicateExtURI",
                        new Object[]{ext.getURI(),
                                ((ExtensionDescriptorImpl) ext).getSourceInfo(),
                                ((ExtensionDescriptorImpl) conflictingExt).getSourceInfo()
                        });
            }

            extensions.add(ext);
        }
    }

    public DependencyReport[] verifyDependencies()
            throws ExtensionManagerException {
        // Cached until the next sortReset; later calls return the same array.
        if (reports == null) {
            sort();
            reports = verifyDependencies(extensionsByURI, sorted, cycles);
        }
        return reports;
    }

    /**
     * Cycle reports come first, one per cycle member with a null dependency, followed by
     * dependency reports in sorted order. One dependency can yield two reports, for example both
     * DEPENDS_ON_OLD and DEPENDS_ON_CIRCULAR.
     */
    private static DependencyReport[] verifyDependencies(ExtensionMap extensionsByID,
                                                         ExtensionDescriptor[] sorted, List cycles) {
        // Initial capacity is only an estimate; the real count can be smaller or larger.
        ArrayList reportList = new ArrayList(cycles.size() + sorted.length);
        Set cycleIDSet = new HashSet();

        for (Object cycle : cycles) {
            ExtensionDescriptor ext = (ExtensionDescriptor) cycle;
            cycleIDSet.add(ext.getURI());
            reportList.add(createReport(DependencyReport.TYPE_FORMS_CIRCLE,
                    ext, null));
        }

        for (ExtensionDescriptor ext : sorted) {
            Dependency[] dependsOn = ext.getDependencies();
            for (Dependency dependency : dependsOn) {
                ExtensionDescriptor newestExt = extensionsByID.getNewest(dependency.getExtensionURI());
                if (newestExt == null) {
                    reportList.add(createReport(
                            DependencyReport.TYPE_DEPENDS_ON_UNKNOWN,
                            ext, dependency
                    ));
                } else if (dependency.getMinVersion() != null && dependency.getMinVersion().compareTo(newestExt.getVersion()) > 0) {
                    reportList.add(createReport(
                            DependencyReport.TYPE_DEPENDS_ON_OLD,
                            ext, dependency
                    ));
                }

                // Membership is checked by URI alone, so depending on any URI that has a cycle
                // member is reported, whatever the version.
                if (cycleIDSet.contains(dependency.getExtensionURI())) {
                    reportList.add(createReport(
                            DependencyReport.TYPE_DEPENDS_ON_CIRCULAR,
                            ext, dependency
                    ));
                }
            }
        }

        return (DependencyReport[]) reportList.toArray(new DependencyReport[reportList.size()]);
    }

    public ExtensionDescriptor[] getSortedExtensions()
            throws ExtensionManagerException {
        sort();
        return sorted;
    }

    private void sort() {
        if (sorted == null) {
            // Sort by ID and version number in alphabetical order
            TreeSet<ExtensionDescriptor> alphabeticalExtensions = new TreeSet<ExtensionDescriptor>(new Comparator<ExtensionDescriptor>() {
                public int compare(ExtensionDescriptor e1, ExtensionDescriptor e2) {
                    int uris = e1.getURI().compareTo(e2.getURI());
                    return uris != 0 ? uris : e1.getVersion().compareTo(e2.getVersion());
                }
            });
            alphabeticalExtensions.addAll(extensions);
            // The manager is passed in as well as the ordered list.
            ExtensionDescriptorDAG graph = new ExtensionDescriptorDAG(new ArrayList<ExtensionDescriptor>(alphabeticalExtensions), this);
            graph.sort();
            List sortedList = graph.getSorted();
            sorted = (ExtensionDescriptor[]) sortedList.toArray(new ExtensionDescriptor[sortedList.size()]);
            cycles = graph.getCycles();
        }
    }

    /**
     * Package-private, so other classes in this package can force the caches to be rebuilt.
     */
    void sortReset() {
        sorted = null;
        cycles = null;
        reports = null;
    }

    /**
     * Returns the selected versions of the URI, newest first, or a shared empty array when none is
     * selected.
     */
    public ExtensionDescriptor[] getExtension(String extensionURI) {
        return extensionsByURI.get(extensionURI);
    }

    /**
     * Fails if this URI and version are already selected. The new descriptor is both selected and
     * recorded in allExtensionsByURI; the file manager also records it in allExtensions.
     */
    public ExtensionDescriptor createExtension(String extensionURI,
                                               Version version) throws ExtensionManagerException {
        // Only the selected set is checked; a loaded but unselected descriptor with the same URI
        // and version does not block creation.
        if (extensionsByURI.contains(extensionURI, version)) {
            throw new ExtensionManagerException("errorCreatingIDExists", extensionURI);
        }

        sortReset();

        ExtensionDescriptor ext = createExtensionDescriptor(
                extensionURI,
                version);

        extensions.add(ext);
        extensionsByURI.put(ext);
        // The result of put is ignored, so an unselected descriptor with the same URI and version
        // stays recorded in allExtensionsByURI in place of the new one.
        allExtensionsByURI.put(ext);

        return ext;
    }

    /**
     * Removes only from the selection; the descriptor stays in allExtensions and
     * allExtensionsByURI. The error text tells apart a known but unselected descriptor from one
     * that is not known at all.
     */
    public void removeExtension(ExtensionDescriptor ext)
            throws ExtensionManagerException {
        if (!extensionsByURI.contains(ext)) {
            if (allExtensionsByURI.contains(ext)) {
                throw new ExtensionManagerException("errorRemovingNotSelect",
                        ext.getURI());
            } else {
                throw new ExtensionManagerException("errorRemovingNotFound",
                        ext.getURI());
            }
        }

        // The list removes by equals, while the map removes by URI and version through its
        // comparator.
        extensions.remove(ext);
        extensionsByURI.remove(ext);

        sortReset();
    }

    public void close() throws ExtensionManagerException {
        //Empty
    }

    /**
     * Works only for ExtensionDescriptorImpl instances; any other type fails on the cast.
     */
    public void saveExtensionDescriptor(ExtensionDescriptor ext)
            throws ExtensionManagerException {
        ((ExtensionDescriptorImpl) ext).saveModified();
    }

    /**
     * Builds an immutable report over the captured values; dependency is null for
     * TYPE_FORMS_CIRCLE reports.
     */
    private static DependencyReport createReport(final String type,
                                                 final ExtensionDescriptor ext, final Dependency dependency) {
        return new DependencyReport() {
            public String getType() {
                return type;
            }

            public ExtensionDescriptor getExtension() {
                return ext;
            }

            public Dependency getDependency() {
                return dependency;
            }
        };
    }

    /**
     * Always throws; there is no relation computation here.
     */
    public int getRelationType(ExtensionDescriptor ext1, ExtensionDescriptor ext2) {
        throw new UnsupportedOperationException(
                ExtensionManagerBundle.getString("com.ixretia.tools.extensions.ExtensionManagerImpl.notImplemented"));
    }

}
