/*
 * The main method builds a fresh project from the examples' platform.xml and base extension jar,
 * then runs ProjectUtils.loadProject twice with this object as the ProjectInitializer callback.
 * Each load ends in initProject, which stores the manager and the merged model in the two fields.
 * Main reads those fields afterwards to add definitions, save the active extension and look up the
 * new types, so a load must come before any use of model or manager. The other callbacks only
 * print or decline: a load error stops loading, and a local name clash is not renamed.
 */
import com.ixretia.tools.ct.config.CTConfiguration;
import com.ixretia.tools.ct.config.PlatformDescriptor;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.Element;
import com.ixretia.tools.ct.sdm.client.struct.Multiple;
import com.ixretia.tools.ct.sdm.client.struct.Properties;
import com.ixretia.tools.ct.sdm.client.struct.Property;
import com.ixretia.tools.ct.sdm.client.struct.PropertyArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.XmlSchema;
import com.ixretia.tools.ct.struct.ArtifactDescriptorExt;
import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;
import com.ixretia.tools.ct.struct.IncludePropertyGroupExtArrayList;
import com.ixretia.tools.ct.struct.PropertiesExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorWrapper;
import com.ixretia.tools.ct.struct.PropertyExt;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.struct.ValidationResultStatus;
import com.ixretia.tools.ct.util.ProjectInitializer;
import com.ixretia.tools.ct.util.ProjectUtils;
import com.ixretia.tools.ct.util.registry.RegistryArtifactCollectionImpl;
import com.ixretia.tools.ct.util.registry.UddiRegistryArtifact;
import com.ixretia.tools.extensions.ExtensionDescriptor;
import com.ixretia.tools.extensions.RepositoryExtensionDescriptor;
import com.ixretia.tools.extensions.RepositoryExtensionManager;

import java.io.File;
import java.util.Set;

/**
 * Creates a project with a new extension depending on the examples' base extension, opens it,
 * adds a property and an artifact type to the new extension, saves it and opens the project again.
 * Arguments: the project folder to create (an earlier one is replaced) [the examples folder,
 * default "examples"]. Registries are listed when the stand-in server runs on platform.xml's URL.
 */
public class ProjectExample implements ProjectInitializer {

    /**
     * The new extension's URI, made the active one in platform.xml; every added definition is
     * tagged with it.
     */
    static final String URI = "com.example.notes";
    static final String NOTE = "urn:com:example:notes:artifacts:note";
    static final String AUTHOR = "urn:com:example:notes:properties:author";

    /**
     * Set by initProject on each load, so the second load replaces what the first one stored.
     */
    ExtensionModel model;
    RepositoryExtensionManager manager;

    public static void main(String[] args) throws Exception {
        File project = new File(args[0]).getAbsoluteFile();
        File examples = new File(args.length > 1 ? args[1] : "examples").getAbsoluteFile();
        // Refuses to go on unless the folder is missing, empty or already holds platform.xml,
        // because the next step deletes it.
        if (project.exists() && project.list().length > 0 && !new File(project, "platform.xml").isFile()) {
            throw new IllegalArgumentException(project + " is neither empty nor a project");
        }
        ProjectUtils.deleteFile(project);
        project.mkdirs();

        // platform.xml: the examples' one (server URL, file excludes), with the new extension active
        PlatformDescriptor pd = new CTConfiguration(new File(examples, "platform.xml").getPath()).getPlatformDescriptor();
        // Only the active extension URI and the extension folder change; the server URL and
        // excludes stay as in the examples.
        pd.setExtensionURI(URI);
        pd.setExtensionFolder(new File(examples, "extensions").getPath());
        ProjectUtils.createProjectFiles(project.getPath(), pd);
        // The base jar goes into the project so that the manager on the next line finds it; the
        // first descriptor it returns becomes the dependency.
        ProjectUtils.copyDirectory(new File(examples, "extensions/com.example.base.1.0.jar"), new File(project, "com.example.base.1.0.jar"));
        ExtensionDescriptor base = new RepositoryExtensionManager(project).getExtension("com.example.base")[0];
        ProjectUtils.createEmptyExtension(project.getPath(), URI, "1.0", "Example notes", "Notes on documents",
                "http://example.com/notes", new ExtensionDescriptor[] {base});

        ProjectExample example = new ProjectExample();
        System.out.println("== open " + project);
        // The first load; initProject fills example.model and example.manager, which the steps
        // below use.
        ProjectUtils.loadProject(project.getPath(), "example", example);

        // add a property descriptor and an artifact type using it to the active extension, and save it
        PropertyDescriptor author = new PropertyDescriptor(AUTHOR, "Author", "Who wrote the note",
                new XmlSchema("../properties/author.xsd", new Element("author", "http://example.com/notes"),
                        "urn:com:ixretia:soa:model:propertyTypes:text", null), null, null, null, null, null, null, null);
        // The wrapper tags the author descriptor with URI, so it is added to the active extension
        // and not to the base one.
        print("add property", example.model.add(new PropertyDescriptorWrapper(new PropertyDescriptorExt(author, URI))));
        PropertyArrayList properties = new PropertyArrayList();
        // The note's own property list refers to AUTHOR, the descriptor added above, as optional.
        properties.add(new PropertyExt(new Property(AUTHOR, "optional"), URI));
        ArtifactDescriptor note = new ArtifactDescriptor(NOTE, "Note", "A note on a document",
                new Element("note", "http://example.com/notes"), null, new Multiple("Notes", null, null, null), "notes", null, null, null, null,
                "urn:com:example:base:artifacts:document");
        // An empty include list: the note includes no property groups.
        note.setProperties(new PropertiesExt(new Properties(null, properties), new IncludePropertyGroupExtArrayList()));
        ArtifactDescriptorWrapper noteType = new ArtifactDescriptorWrapper(new ArtifactDescriptorExt(note, URI));
        // The parent is the base extension's document type, the same URI passed as the
        // descriptor's last argument.
        noteType.setParentUri("urn:com:example:base:artifacts:document");
        print("add artifact type", example.model.add(noteType));
        // Writes the changed model into the active extension's descriptor, which is what the
        // second load reads back.
        example.model.save((RepositoryExtensionDescriptor) example.manager.getExtension(URI)[0]);

        System.out.println("== open again");
        // The lookups below find NOTE and AUTHOR only because the save above stored them in the
        // extension.
        ProjectUtils.loadProject(project.getPath(), "example", example);
        System.out.println("new type: " + example.model.getArtifactDescriptorWrapper(NOTE).getArtifactDescriptorExt().getLabel()
                + ", its property: " + example.model.getPropertyDescriptorWrapper(AUTHOR).getPropertyDescriptorExt().getLabel());

        System.out.println("== one model per extension");
        // Unlike the merged model from loadProject, load() gives one model per extension, so each
        // type is counted under its own extension.
        for (ExtensionModel model : new RepositoryExtensionManager(project).load()) {
            System.out.println(model.getExtensionURI() + ": " + model.getArtifactDescriptorWrappers().length + " artifact types");
        }
    }

    static void print(String what, ValidationResult result) {
        // Prints "ok" only when there are no errors and no warnings; a result with warnings alone
        // is printed in full.
        System.out.println(what + ": " + (ValidationResultStatus.noErrorNoWarning.equals(result.getStatus()) ? "ok" : result.toString()));
    }

    public void initProject(RepositoryExtensionManager repositoryExtensionManager, ExtensionModel mergedExtensionModel,
            RegistryArtifactCollectionImpl registryArtifacts) {
        manager = repositoryExtensionManager;
        model = mergedExtensionModel;
        // The callback gets a null model when loading failed; failing here stops main from working
        // on a null model.
        if (model == null) {
            throw new IllegalStateException("the project did not load");
        }
        try {
            // An exception while listing extensions is only printed, so the artifact types and
            // registries below are still listed.
            ExtensionDescriptor[] extensions = manager.getSortedExtensions();
            for (int i = 0; i < extensions.length; i++) {
                System.out.println("extension " + extensions[i].getURI() + " " + extensions[i].getVersion());
            }
        } catch (Exception e) {
            System.out.println("extensions: " + e);
        }
        System.out.println("artifact types:");
        ArtifactDescriptorWrapper[] types = model.getArtifactDescriptorWrappers();
        for (int i = 0; i < types.length; i++) {
            System.out.println("  " + types[i].getUri() + " (" + types[i].getExtensionURI() + ")");
        }
        try {
            // Getting the registries needs the server at platform.xml's URL; when it does not
            // answer, the exception is printed instead of the list.
            UddiRegistryArtifact[] registries = registryArtifacts.getRegistries();
            System.out.println("registries: " + registries.length);
            for (int i = 0; i < registries.length; i++) {
                System.out.println("  " + registries[i].getName() + " " + registries[i].getHref());
            }
        } catch (Exception e) {
            System.out.println("registries: none, the server does not answer (" + e.getMessage() + ")");
        }
    }

    public boolean handleLoadError(String extensionName, ValidationResult validationResult) {
        System.out.println("load error in " + extensionName + ": " + validationResult);
        // Returning false stops loading at the first extension that fails.
        return false;
    }

    public void handleMergeError(String extensionName, String version, ValidationResult validationResult) {
        System.out.println("merge error in " + extensionName + " " + version + ": " + validationResult);
    }

    public void logMergeError(String message, ValidationResult validationResult) {
        System.out.println(message + ": " + validationResult);
    }

    public String handleLocalNameChange(String oldLocalName, String description, Set usedLocalNames) {
        // Null gives up on a clash instead of offering a new local name.
        return null;
    }
}
