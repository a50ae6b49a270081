package com.ixretia.tools.ct.util;

import java.io.File;

import org.ixretia.uddi.InvalidParameterException;

/**
 * Constants used in Extension CT sources
 */
public class CTConstants {
    /**
     * Represents the structural element addition operation.
     */
    public static final int OPERATION_ADD = 0;

    /**
     * Represents the structural element modification operation.
     */
    public static final int OPERATION_SAVE = 1;
    
    /**
     * Represents the structural element deletion operation.
     */
    public static final int OPERATION_DELETE = 2;
    
    /**
     * The cardinality of the Property has only one possible value.
     */
    public static final String CARDINALITY_REQUIRED = "required";
    
    /**
     * The cardinality of the Property is 0..1.
     */
    public static final String CARDINALITY_OPTIONAL = "optional";

    /**
     * The cardinality of the Property allows any number of values.
     */
    public static final String CARDINALITY_MULTIPLE = "multiple";
    
    /**
     * Container of possible cardinalities. Provided for global validation purposes.
     */
    public static final String[] CARDINALITIES = {CARDINALITY_OPTIONAL, CARDINALITY_MULTIPLE, CARDINALITY_REQUIRED};
    
    /**
     * Labels for drop-down selections in browser.
     */
    public static final String[] CARDINALITY_LABELS = new String[] {CTBundle.getString("CARDINALITY_OPTIONAL"),
            CTBundle.getString("CARDINALITY_MULTIPLE"), CTBundle.getString("CARDINALITY_REQUIRED")};
    
    /**
     * The maximum number of occurrences is not limited.
     */
    public static final String MAX_OCCURS_UNBOUNDED = "unbounded";
    
    
    //******************************************************************************************************************
    //                                          Artifact types
    //******************************************************************************************************************
    /**
     *  The artifacts namespace used throughout core model artifacts.
     */
    public final static String ARTIFACTS_URI = "urn:com:ixretia:soa:model:artifacts";    
    
    /**
     * Local name for an artifact.
     */
    public final static String ARTIFACT_LOCAL_NAME = "artifact";
    
    /**
     * URI of the Business Service artifact.
     */
    public final static String ARTIFACT_BUSINESS_SERVICE_URI = ARTIFACTS_URI + ":soa:businessService";
    
    /**
     * URI of the Web Service implementation artifact.
     */
    public final static String ARTIFACT_WEB_SERVICE_URI = ARTIFACTS_URI + ":soa:implementation:ws";
    
    /**
     * URI of the XML Service implementation artifact.
     */
    public final static String ARTIFACT_XML_SERVICE_URI = ARTIFACTS_URI + ":soa:implementation:xmlService";
    
    /**
     * URI of the Web artifact.
     */
    public final static String ARTIFACT_WEB_URI = ARTIFACTS_URI + ":soa:implementation:web";
    
    /**
     * URI of the Taxonomy artifact.
     */
    public final static String ARTIFACT_TAXONOMY_URI = ARTIFACTS_URI + ":content:categorization:taxonomy";

    /**
     * URI of the UDDI Entity artifact.
     */
    public final static String ARTIFACT_UDDI_ENTITY_URI = ARTIFACTS_URI + ":content:uddi:uddiEntity";
    
    
    //******************************************************************************************************************
    //                                           System properties
    //******************************************************************************************************************
    /**
     * URI of the name Property Descriptor.
     */
    public final static String NAME_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:name";
    
    /**
     * URI of the description Property Descriptor.
     */
    public final static String DESCRIPTION_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:description";
    
    /**
     * URI of Property Descriptor carrying the revision of the artifact.
     */
    public final static String REVISION_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:revision";

    /**
     * URI of Property Descriptor carrying the last revision of the artifact.
     */
    public final static String LAST_REVISION_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:lastRevision";
    
    /**
     * URI of Property Descriptor carrying type (interface or implementation)
     * of the artifact.
     */
    public final static String ARTIFACT_TYPE_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:artifactType";
    
    /**
     * Name of Property Descriptor carrying the relationships with the artifact 
     * as a target, serving as an KeyedReferenceGroup representation.
     */
    public final static String INCOMING_DOCUMENT_RELATIONSHIP_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:incomingDocumentRelationship";

    /**
     * Section of the UDDI Definition, which should not be modifiable
     */
    public final static String UDDI_DEFINITION_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:uddiDefinition";
    /**
     * This is the last segment of UDDI_DEFINITION_PROPERTY_URI. Keep the two in step if either
     * changes.
     */
    public final static String UDDI_DEFINITION_PROPERTY_NAME = "uddiDefinition";
    
    /**
     * URI of Property Descriptor carrying the version of the Business Entity.
     */
    public static final String VERSION_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:version";
    
    /**
     * URI of Property Descriptor carrying the relationships to the interface
     * defined by implementation.
     */
    public static final String DEFINES_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:defines";
    
    /**
     * URI of Property Descriptor carrying the category bag.
     */
    public static final String CATEGORY_BAG_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:categoryBag";
    
    /**
     * URI of Property Descriptor carrying the identifier bag.
     */
    public static final String IDENTIFIER_BAG_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:identifierBag";
    
    /**
     * URI of the Property Descriptor carrying the document relationship.
     */
    public static final String DOCUMENT_RELATIONSHIP_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:documentRelationship";
    
    /**
     * URI of the Property Descriptor carrying the incoming relationship with interface representation
     */
    public static final String DEFINES_ARTIFACT_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:in:definesArtifact";
    
    
    //******************************************************************************************************************
    //                                           Predefined Property Types URIs
    //******************************************************************************************************************
    public static final String BOOLEAN_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:boolean";
    
    /**
     * All predefined type URIs share the "urn:com:ixretia:soa:model:propertyTypes:" prefix. The
     * final segment is the type's name.
     */
    public static final String TEXT_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:text";
    
    /**
     * The final segment "textarea" equals TEXT_AREA_PROPERTY_NAME.
     */
    public static final String TEXT_AREA_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:textarea";
    
    /**
     * The final segment "integer" equals INTEGER_PROPERTY_NAME and MAP_PROPERTY_TYPE_INTEGER.
     */
    public static final String INTEGER_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:integer";

    public static final String NAME_VALUE_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:nameValuePair";
       
    public static final String ADDRESS_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:address";
    
    public static final String NAME_URL_PAIR_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:nameUrlPair";
    
    public static final String CATEGORY_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:category";
    
    public static final String CATEGORY_BAG_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:categoryBag";
    
    public static final String IDENTIFIER_BAG_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:identifierBag";
    
    public static final String DOCUMENT_RELATIONSHIP_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:documentRelationship";
    
    public static final String QNAMED_DOCUMENT_RELATIONSHIP_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:qnamedDocumentRelationship";

    public static final String SCHEDULED_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:scheduled";
    
    public static final String SELECTOR_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:selector";
    
    public static final String DATE_TIME_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:dateTime";
    
    /**
     * The final segment "plainText" equals PLAIN_TEXT_PROPERTY_NAME.
     */
    public static final String PLAIN_TEXT_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:plainText";
    
    public static final String DAILY_INTERVAL_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:dailyInterval";
    
    public static final String PORT_DOCUMENT_RELATIONSHIP_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:portDocumentRelationship";
    
    public static final String XQUERY_PARAMETER_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:xqueryParameter";
    
    public static final String INSTANCE_DETAIL_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:instanceDetail";
    
    public static final String ENCRYPTED_PASSWORD_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:encryptedPassword";
    
    public static final String DOUBLE_PREDEFINED_PROPERTY_URI = "urn:com:ixretia:soa:model:propertyTypes:double";
    
    //******************************************************************************************************************
    //                           Predefined Property Type names
    //******************************************************************************************************************
    /**
     * Names of the predefined property types. 
     */
    public static final String TEXT_PROPERTY_NAME               = "text";
    /**
     * Each name equals the final segment of the matching predefined type URI above. For example,
     * "textarea" ends TEXT_AREA_PREDEFINED_PROPERTY_URI.
     */
    public static final String TEXT_AREA_PROPERTY_NAME          = "textarea";
    /**
     * This matches the last segment of INTEGER_PREDEFINED_PROPERTY_URI.
     */
    public static final String INTEGER_PROPERTY_NAME            = "integer";
    /**
     * This matches the last segment of PLAIN_TEXT_PREDEFINED_PROPERTY_URI.
     */
    public static final String PLAIN_TEXT_PROPERTY_NAME         = "plainText";

    
    /**
     * system, global Property Type which can be used as a template for 
     * relationships.
     */
    public static final String DOCUMENT_RELATIONSHIP_PROPERTY_DESCRIPTOR_URI = "urn:com:ixretia:soa:model:properties:documentRelationship";
    
    /**
     * system Property Descriptor carrying the relationship with the artifact
     * as a target.
     */
    public static final String INCOMING_DOCUMENT_RELATIONSHIP_PROPERTY_DESCRIPTOR_URI = "urn:com:ixretia:soa:model:properties:incomingDocumentRelationship";

    
    //******************************************************************************************************************
    //                           Artifact properties in core model
    //******************************************************************************************************************
    /**
     * URI of the filtering rules documentation artifact property.
     */
    public final static String FILTERING_RULES_DOCUMENTATION_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:filteringRulesDocumentation";
    
    /**
     * URI of the failure procedure documentation artifact property.
     */
    public final static String FAILURE_PROCEDURE_DOCUMENTATION_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:failureProcedureDocumentation";
    
    /**
     * URI of the volume distribution documentation artifact property.
     */
    public final static String VOLUME_DISTRIBUTION_DOCUMENTATION_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:volumeDistributionDocumentation";
    
    /**
     * URI of the escalation procedure documentation artifact property.
     */
    public final static String ESCALATION_PROCEDURE_DOCUMENTATION_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:escalationProcedureDocumentation";

    /**
     * URI of Property Descriptor carrying an imported XSL stylesheet.
     */
    public final static String IMPORTED_XSL_DOCUMENT_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:importedXslDocument";

    /**
     * URI of Property Descriptor carrying an imported Schematron document.
     */
    public final static String IMPORTED_SCHEMATRON_DOCUMENT_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:importedSchematronDocument";

    /**
     * URI of XQuery relationship 
     */
    public final static String XQUERY_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:xquery";
    
    /**
     * URI of XQuery execution relationship
     */
    public final static String EXECUTE_XQUERY_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:executeQuery";
    
    /**
     * URI of relationship to validity schema
     */
    public final static String VALIDITY_SCHEMA_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:validitySchema";
    
    /**
     * URI of relationship to rendering tool (XSl processor)
     */
    public final static String TOOL_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:tool";
    
    /**
     * URI of the XSL renderer property.
     */
    public final static String XSL_RENDERER_PROPERTY_URI = "urn:com:ixretia:soa:model:properties:xslRenderer";
    
    
    //******************************************************************************************************************
    //      Constants used in ACL UI, BrowseTree, BrowseModel. And WebUI UI index must have only one source of truth.
    //******************************************************************************************************************
    
    /**
     * Index in the toolbar indicating UI generated from the SM and SOA Repository model (top left tab).
     */
    public static final int UI_INDEX_SERVICE_CATALOG = 0;

    /**
     * Index in the toolbar indicating UI for repository management (Tools tab).
     */
    public static final int UI_INDEX_TOOLS = 1;

    /**
     * Index in the toolbar indicating UI related to the Project / Solution management (Dashboard tab).
     */
    public static final int UI_INDEX_DASHBOARD = 2;
    
    /**
     * Number of UI indexes.
     */
    public static final int UI_INDEX_COUNT = 3;

    //********************************************************************************
    // UI identifiers

    /**
     * ID of the UI generated from the SM and SOA Repository model (top left tab).
     */
    public static final String UI_ID_SERVICE_CATALOG = "services";

    /**
     * ID of the UI for repository management (Tools tab).
     */
    public static final String UI_ID_TOOLS = "tools";

    /**
     * ID of the UI related to the Project / Solution management (Dashboard tab).
     */
    public static final String UI_ID_DASHBOARD = "dashboard";
    
    
    
    
    //******************************************************************************************************************
    //               Configuration constants used by UI, BrowseTree, BrowseModel and Client
    //******************************************************************************************************************
    /**
     * Full name of view that is displaying properties from several groups.
     * Action is <code>view</code>
     */
    public static final String CFG_UI_VIEWS_VERBOSE_NAME = "verbose";
    
    /**
     * Full name of brief view that is displaying only a few important properties 
     * from several groups.
     * Action is <code>view</code>
     */
    public static final String CFG_UI_VIEWS_BRIEF_NAME = "brief";
    
    /**
     * FullName of brief view suffix used for naming the brief view, which is 
     * displaying only commmon properties, not specific for artifact types which
     * can be a subject of a generalization-specialization relationship.
     * <p>
     * For instance, local name of an <code>urn:com:soa:model::artifacts:includedService</code> 
     * artifact is <code>IncludedServiceArtifact</code> and 
     * local name of a <code>urn:com:soa:model::artifacts:businessService</code> 
     * artifact is <code>ServiceArtifact</code>, both has to have <code>.commonProperties</code>
     * group in their verbose views.
     */
    public static final String CFG_UI_VIEWS_BRIEF_COMMON_GROUP_SUFFIX = ".commonProperties";
    
    /**
     * Full name of step that selects the data to include in the table in the 
     * global cataloging tab. 
     * Action is <code>browse</code>
     */
    public static final String CFG_UI_VIEWS_STEP_DATA_NAME = "step.data";
    
    /**
     * Full name of step defining view that displays an attachment.
     * Action can be <code>content</code> or <code>download</code> or <code>upload</code> 
     */
    public static final String CFG_UI_VIEWS_STEP_ATTACHMENT_NAME = "step.attachment";
    
    /**
     * Suffix of property group that is declaring the inlined view of 
     * attachment business document or resource. No specific name is needed, 
     * therefore, only suffix. 
     */
    public static final String CFG_UI_VIEWS_STEP_ATTACHMENT_GROUP_SUFFIX = ".attachment";

    /**
     * Full name of <code>view</code> action in Catalog UI.
     * Action is <code>view</code>
     */
    public static final String CFG_UI_VIEWS_VIEW_NAME = "view";
    
    /**
     * Name of property group that is declaring the inlined view of 
     * ACLs applicable to the artifact. No specific name is needed, 
     * therefore, only suffix.
     */
    public static final String CFG_UI_VIEWS_VIEW_ACL_GROUP_SUFFIX = ".acls";

    /**
     * Component name of ACL components.
     * This must be added to propertyGroup as a valueType property. 
     */
    public static final String CFG_UI_VIEWS_VIEW_ACL_COMPONENT = "widgets/acl";
    
    /**
     * Componentn id of ACL component.
     * This must be added to propertyGroup as a valueType property.
     */
    public static final String CFG_UI_VIEWS_VIEW_ACL_COMPONENT_ID = "acl";
    
    /**
     * Name of property group that is declaring the inlined view of 
     * revisions item from the revision history bound to artifacts. 
     * No specific name is needed, therefore, only suffix. 
     * <p>
     * View action must be <code>viewRevision</code>.
     */
    public static final String CFG_UI_VIEWS_VIEW_REVISIONS_GROUP_SUFFIX = ".revisions";

    /**
     * Component name of revision components.
     * This must be added to propertyGroup as a valueType property. 
     */
    public static final String CFG_UI_VIEWS_VIEW_REVISIONS_COMPONENT = "widgets/revision";

    /**
     * Componentn id of revision component.
     * This must be added to propertyGroup as a valueType property.
     */
    public static final String CFG_UI_VIEWS_VIEW_REVISIONS_COMPONENT_ID = "revision";

    /**
     * UI caption of ACL group.
     */
    public static final String CFG_UI_VIEWS_VIEW_ACL_CAPTION = "common_acls";
    
    /**
     * UI caption of Revision History group.
     */
    public static final String CFG_UI_VIEWS_VIEW_REVISIONS_CAPTION = "common_revisions";

    /**
     * Full name of <code>viewRevision</code> action in Catalog UI. 
     * Action is <code>viewRevision</code>.
     */
    public static final String CFG_UI_VIEWS_REVISIONS_NAME = "viewRevision";
    
    /**
     * Full name of <code>edit</code> action in Product catalog UI.
     * Action is <code>edit</code>.
     */
    public static final String CFG_UI_VIEWS_EDIT_NAME = "edit";
    
    
    /**
     * Full name of <code>publish</code> action in Product catalog UI.
     * Action is <code>publish</code>.
     */
    public static final String CFG_UI_VIEWS_PUBLISH_NAME = "publish";
    
    
    //******************************************************************************************************************
    //               Configuration constants used by CT classes located in com.ixretia.tools.ct.util package
    //******************************************************************************************************************
    
    /**
     * Wildcard href for registry mapping that allows map Action to all registries. 
     */
    public static final String REGISTRY_MAPPING_ALL_REGISTRIES_HREF = "*";    
    
    /**
     * Directory to keep artifact definitions.
     */
    public static final String ARTIFACT_DIR = "artifacts";    
    
    /**
     * Directory to keep services definitions.
     */
    public static final String SERVICES_DIR = "services";
    
    /**
     * Directory to keep tools config files.
     */
    public static final String TOOLS_DIR = "tools";    
    
    
    /**
     * Converts the UI index to the UI id.
     * 
     * @throws InvalidParameterException if the index is unknown
     * @see com.ixretia.tools.ct.util.CTConstants#UI_INDEX_TOOLS
     * @see com.ixretia.tools.ct.util.CTConstants#UI_INDEX_SERVICE_CATALOG
     * @see com.ixretia.tools.ct.util.CTConstants#UI_INDEX_DASHBOARD
     */
    public static String uiIndex2Id(int uiIndex) throws InvalidParameterException {
        // The three checks map distinct values, so their order does not matter. This method and
        // uiId2Index must stay exact inverses: adding a UI index means adding a branch to both and
        // raising UI_INDEX_COUNT.
        if (UI_INDEX_DASHBOARD == uiIndex) {
            return UI_ID_DASHBOARD;
        }
        if (UI_INDEX_SERVICE_CATALOG == uiIndex) {
            return UI_ID_SERVICE_CATALOG;
        }
        if (UI_INDEX_TOOLS == uiIndex) {
            return UI_ID_TOOLS;
        }
        // Any index other than 0, 1 or 2 ends here, including UI_INDEX_COUNT itself (3) and
        // negative values. The bundle message gets the parameter name and the offending number as
        // its two arguments.
        throw new InvalidParameterException(CTBundle.getString("ERROR_10001_InvalidParameter_P2", new String[]{"uiIndex", String.valueOf(uiIndex)}));
    }

    /**
     * Converts {@link #uiIndex2Id(int uiIndex)} back.
     * 
     * @see #uiIndex2Id(int uiIndex) 
     */
     public static int uiId2Index(String uiId) throws InvalidParameterException
    {
    	 // The constant is the receiver of equals, so a null uiId does not throw a
    	 // NullPointerException. It simply matches nothing and reaches the exception below.
    	 // Matching is exact and case-sensitive, so "Tools" or " tools" is rejected.
    	 if (UI_ID_DASHBOARD.equals(uiId)) {
             return UI_INDEX_DASHBOARD;
         }
    	 if (UI_ID_SERVICE_CATALOG.equals(uiId)) {
             return UI_INDEX_SERVICE_CATALOG;
         }
    	 if (UI_ID_TOOLS.equals(uiId)) {
             return UI_INDEX_TOOLS;
         }
    	 // A null uiId is passed as a null message argument, because the String[] holds the
    	 // reference as it is.
    	 throw new InvalidParameterException(CTBundle.getString("ERROR_10001_InvalidParameter_P2", new String[]{"uiId", 
    		 uiId}));
    }

      
    /**
     * utility object to be used when you need to sort KeyedReference objects 
     * by their KeyValues.
     */
    public static final KeyedReferenceComparator KEYED_REFERENCE_COMPARATOR = new KeyedReferenceComparator();
    
    /**
     * utility object to be used when you need to sort PropertyType objects by their names
     */
    public static final PropertyTypeComparator PROPERTY_TYPE_COMPARATOR = new PropertyTypeComparator();
    
    /**
     * reserved value of the roles property which indicates, that this ACL must 
     * be applied to any role. 
     */
    public static final String ALL_ROLE = "*all*";
    
    /**
     * Label of the drop-down item referring to ALL_ROLE item
     */
    public static final String ALL_ROLE_LABEL = CTBundle.getString("ALL_ROLE");
    
    /**
     * anonymous user role
     */
    public static final String NOBODY_ROLE = "*nobody*";
    
    /**
     * Couple with {@link #GLOBAL_CONTEXT_ACTION_ID_REGEXP}.
     */
    public static final String GLOBAL_CONTEXT_ACTION_ID = "*all*";
    
    /**
     * Extension ID of globally mapped contextAction.
     */
    public static final String GLOBAL_CONTEXT_ACTION_EXTENSION = "core " + GLOBAL_CONTEXT_ACTION_ID;
    
    /**
     * Must be used in conjunction with {@link #GLOBAL_CONTEXT_ACTION_ID}.
     */
    public static final String GLOBAL_CONTEXT_ACTION_ID_REGEXP = "\\[localName\\]";
    
    /**
     * Must be used in conjunction with {@link #GLOBAL_VIEWS_ID_REGEXP}.
     */
    public static final String GLOBAL_VIEWS_ID = "*all*";
    
    /**
     * Name used in empty embedded property content.
     */
    public static final String GLOBAL_VIEWS_NAME = "all";
    
    /**
     * Extension ID of globally mapped view.
     */
    public static final String GLOBAL_VIEWS_EXTENSION = "core " + GLOBAL_VIEWS_ID;
    
    /**
     * Must be used in conjunction with {@link #GLOBAL_VIEWS_ID}.
     */
    public static final String GLOBAL_VIEWS_ID_REGEXP = "\\[localName\\]";
    
    /**
     * Action of the artifact view. 
     */
    public static final String CONTEXT_ACTION_VIEW_VIEW = "view";
    
    /**
     * Action of the artifact browser. 
     */
    public static final String CONTEXT_ACTION_VIEW_BROWSE = "browse";
    
    /**
     * Action of the artifact revision view. 
     */
    public static final String CONTEXT_ACTION_VIEW_REVISION = "viewRevision";
    
    //*******************************************************************************************
    // Persistence mapping constants
    //*******************************************************************************************
    /**
     * Persistence mapping: Text Property Local Name
     */
    public static final String MAP_PROPERTY_TYPE_TEXT           = "text";
    
    /**
     * Persistence mapping: Integer Property Local Name
     */
    public static final String MAP_PROPERTY_TYPE_INTEGER        = "integer";
    
    /**
     * Persistence mapping: KeyedReferences from the Taxonomies
     */
    public static final String MAP_PROPERTY_TYPE_TAXONOMY       = "taxonomy";
    
    /**
     * Persistence mapping: Relationship Property Type
     */
    public static final String MAP_PROPERTY_TYPE_RELATIONSHIP   = "relationship";
    
    /**
     * Persistence mapping: Direction
     */
    public static final String MAP_PROPERTY_DIRECTION_BOTH      = "both";
    
    /**
     * Name of the Predefined property containary with primitive types
     */
    public static final String PREDEFINED_PROPERTY_TYPE                     = "sdm.propertytype.category";
    
    /**
     * Local name of the Predefined generic property type.
     */
    public static final String PREDEFINED_PROPERTY_TYPE_PRIMITIVE           = "generic";
    
    /**
     * Local name of the Predefined category property type.
     */
    public static final String PREDEFINED_PROPERTY_TYPE_TAXONOMY            = "category";
    
    /**
     * Local name of the Predefined relationship property type.
     */
    public static final String PREDEFINED_PROPERTY_TYPE_RELATIONSHIP        = "relationship";
    
    
    /**
     * URI of the Organization Unit artifact.
     */
    public final static String ARTIFACT_ORGANIZATION_UNIT_URI = ARTIFACTS_URI + ":content:contact:organizationUnit";
    
    /**
     * URI of the implementation artifact.
     */
    public final static String ARTIFACT_IMPLEMENTATION_URI = ARTIFACTS_URI + ":soa:implementation";
    
    /**
     * URI of the endpoint artifact.
     */
    public final static String ARTIFACT_ENDPOINT_URI = ARTIFACTS_URI + ":soa:endpoint";
    
    /**
     * Local name of a property descriptor that is carrying a size of the property type
     * on the database.
     */
    public final static String ANNOTATION_PROPERTY_TYPE_SIZE_NAME = "rdbmapping.property.type.template";
    
    /**
     * Local name of a property descriptor that is carrying a size of the property type
     * on the database.
     */
    public final static String ANNOTATION_PROPERTY_DESCRIPTOR_SIZE_NAME = "rdbmapping.property.type";
    
    /**
     * Both direction.
     */
    public final static String MAPPING_DIRECTION_BOTH = "both";
    
    /**
     * Import mapping direction. Value is <code>import</code>.
     */
    public final static String MAPPING_DIRECTION_IMPORT = "import";
    
    /**
     * Export mapping direction. Value is <code>export</code>.
     */
    public final static String MAPPING_DIRECTION_EXPORT = "export";
    
    /**
     * Name of the property descriptor that carries the table name representing
     * an artifact. This descriptor is modified during the database table generation.
     */
    public final static String ANNOTATION_ARTIFACT_TABLE_NAME = "rdbmapping.artifact.table";
    
    /**
     * Local name of the Property Descriptor representation of the product ID relationship.
     * This is a system annotation descriptor which is evaluated by the Product Knowledge
     * Base Designer.
     */
    public final static String PRODUCT_ID = "productId";
    
    /**
     * Target implementation artifact in the productId relationship.
     */
    public final static String EXTENDS_IMPLEMENTATION_ID = "extendsImplementationArtifact";
    
    /**
     * Maximal length of a local name for generation of an artifact.
     */
    public final static int ARTIFACT_LOCAL_NAME_LENGTH_SIZE = 30;
    
    /**
     * Maximal length of a local name for auto-generated property types.
     */
    public final static int MAX_PROPERTY_LOCALNAME_LENGTH = 30;
    
    /**
     * Maximal length of a database table name.
     */
    public final static int MAX_DATABASE_TABLE_NAME_LENGTH = 23;
    
    /**
     * Period during which the web ui must not overwrite ui version of the return value.
     */
    public static final int WEBUI_SAVING_PERIOD = 5000;
    
    
    
    //******************************************************************************************************************
    //                           AppServer constants used by the Builder and AppServer classes
    //******************************************************************************************************************
    /**
     * Name of the platform home property used in the build.properties file
     */
    public static final String BUILD_PROPERTY_PLATFORM_HOME = "platform.home";
    
    /**
     * Name of the jboss deploy directory used in the build.properties file
     */
    public static final String BUILD_PROPERTY_JBOSS_DEPLOY = "jboss.deploy";
    
    /**
     * Name of the extension URI property used in the build.properties file
     */
    public static final String BUILD_PROPERTY_EXTENSION_URI = "extension.uri";

    /**
     * Name of the extension dir property used in the build.properties file
     */
    public static final String BUILD_PROPERTY_EXTENSION_BASE_DIR = "extension.base.dir";

    /**
     * Name of the extension jsp property used in the build.properties file
     */
    public static final String BUILD_PROPERTY_EXTENSION_JSP_NAME = "extension.jsp.name";

    /**
     * Name of the extension lib property used in the build.properties file
     */
    public static final String BUILD_PROPERTY_EXTENSION_LIB_NAME = "extension.lib.name";

    /**
     * Name of the project dir property used in the build.properties file
     */
    public static final String BUILD_PROPERTY_PROJECT_DIR = "project.dir";

    /**
     * Id of the jboss runtime plugin desired by this tool
     */
    public static final String PLATFORM_JBOSS_RUNTIME_ID = "platform.jboss.runtime";
    
    /**
     * Id of the jboss server plugin desired by this tool
     */
    public static final String PLATFORM_JBOSS_SERVER_ID = "platform.jboss.server";

    /**
     * Beginning of the generated jsp file with the tag libs definitions.
     */
    public static final String JSP_FILE_BEGINNING = "<%@ taglib prefix=\"c\" uri=\"http://java.sun.com/jsp/jstl/core\" %>\n" +
                                                    "<%@ taglib prefix=\"syswf\" uri=\"http://ixretia.com/jsp/syswf\" %>";

    /**
     * Prefix of the generated class definition. Must be completed by name of the class.
     */
    public static final String JAVA_FILE_CLASS_DEFINITION_PREFIX = "import java.util.Map;\n" +
                                                                   "import com.ixretia.webfw.ComponentImpl;\n\n" +
                                                                   "public class ";
    
    /**
     * Postfix of the generated class definition.
     */
    public static final String JAVA_FILE_CLASS_DEFINITION_POSTFIX = " extends ComponentImpl {\n\n" +
                                                                    "    public void process(String action, Map params) {\n" +
                                                                    "        // TODO\n" +
                                                                    "    }\n\n" +
                                                                    "}";
    
    /**
     * Relatvie path to the resources.
     */
    public static final String RELATIVE_PATH_TO_UI_SRC_DIR = "EXTENSION-INF" + File.separator + "ui" + File.separator + "src";
    
    /**
     * Relatvie path to the jsp and resoures dir.
     */
    public static final String RELATIVE_PATH_TO_UI_JSP_DIR = "EXTENSION-INF" + File.separator + "ui" + File.separator + "jsp";
    
    /**
     * The name of the base component for the Extensions, which can be instantiated to render an icon
     * of the collection. 
     */
    public static final String COMPONENT_NAME_TOOLS_INDEX_COLLECTION_BROWSE = "/tools/index/collection-browse";
    
    /**
     * Name of the source of the Design UI that can optionally define the menu items.
     */
    public final static String COMPONENT_NAME_DESIGN_MENU = "/design/menu";

    /**
     * The configuration file of the Extension
     */
    public final static String CONFIGURATION_FILE_NAME = "platform.xml";

    
    /**
     * Directory related to the extension that is used for temporary storage.
     */
    public final static String TMP_DIR_NAME = "tmp";
    
    /**
     * Name of the extension property carried by the platform.xml file.
     * The eclipse enhanced builtin bootstrap mode can be 
     * switched to the "administrator" mode.
     */
    public static final String MODE_PROPERTY_KEY = "mode";
    
    /**
     * This value of the {@link CTConstants#MODE_PROPERTY_KEY} property 
     * ({@value com.ixretia.tools.ct.util.CTConstants#MODE_PROPERTY_VALUE_ADMINISTRATOR})
     * switches the Eclipse extension to the {@link CTConstants#MODE_ADMINISTRATOR}
     * mode.
     */
    public static final String MODE_PROPERTY_VALUE_ADMINISTRATOR = "administrator";
    
    /**
     * This value of the {@link CTConstants#MODE_PROPERTY_KEY} property 
     * ({@value com.ixretia.tools.ct.util.CTConstants#MODE_PROPERTY_VALUE_ADMIN})
     * switches the Eclipse extension to the {@link CTConstants#MODE_ADMIN}
     * mode.
     */
    public static final String MODE_PROPERTY_VALUE_ADMIN = "admin";

    /**
     * In this mode the core model, UI and ACLs are limited for customers.
     */
    public static final int MODE_CUSTOMER = 0;

    /**
     * In this mode, the core model, UI are limited, but the ACLs are present and can be tested
     */
    public static final int MODE_ADMINISTRATOR = 1;

    /**
     * In this mode, everything is disabled, no limitations
     */
    public static final int MODE_ADMIN = 2;
    
    /**
     * LocalName prefix used for standardized customer artifact.
     */
    public static final String STANDARD_LOCALNAME_PREFIX_CUSTOMER = "c_";
    
    /**
     * URI prefix used for standardized Model Contract artifact.
     */
    public static final String STANDARD_URI_PREFIX_IXRETIA = "urn:com:ixretia:soa:model:";
    
    /**
     * URI prefix used for standardized Customer artifact.
     */
    public static final String STANDARD_URI_PREFIX_CUSTOMER = "urn:com:customer";
    
    /**
     * URI prefix used for standardized artifact.
     */
    public static final String ARTIFACT_STANDARD_URI_PREFIX = "artifacts:";
    
    /**
     * URI prefix used for standardized Property descriptor artifact.
     */
    public static final String PROPERTY_DESCRIPTOR_STANDARD_URI_PREFIX = "properties:";
    
    /**
     * URI prefix used for standardized Property Group artifact.
     */
    public static final String PROPERTY_GROUP_STANDARD_URI_PREFIX = "propertyGroups:";
    
    /**
     * Namespace of property descriptor artifact definitions.
     */
    public static final String PROPERTY_NAMESPACE = "http://ixretia.com/2005/05/soa/model/property";
    
    /**
     * Path prefix of propery descriptor artifacts.
     */
    public static final String PROPERTY_PATH_PREFIX = "../properties/";
    
    /**
     * Suffix of propery descriptor artifacts.
     */
    public static final String PROPERTY_PATH_POSTFIX = ".xsd";
    
    /**
     * Suffix of generated property group containing references attribute. 
     */
    public static final String REFERENCES = ".references";
    
    /**
     * Attachment property group.
     */
    public static final String ATTACHMENT = "attachment";
    
    /**
     * Attachment property group name suffix.
     */
    public static final String ATTACHMENT_GROUP = ".attachment";
    
    /**
     * Name of generated task for viewing entity. View is built from property types.
     */
    public static final String GENERATED_TASK_VIEW = "view";
    
    /**
     * Name of generated task for viewing revision entity. View is built from property types.
     */
    public static final String GENERATED_TASK_VIEW_REVISION = "Revision";
   
    /**
    * Name of generated task for list of entities. List is built from data.
    */
    public static final String GENERATED_TASK_LIST = "list";
    
    /**
     * Name of generated task for search for entities from Catalogue.
     */
    public static final String GENERATED_TASK_SEARCH = "search";
    
    /**
     * Name of generated task for browse of artifacts. Browse is built from list.
     */
    public static final String GENERATED_TASK_BROWSE = "browse";

    /**
     * Name of generated task for edit of artifacts.
     */
    public static final String GENERATED_TASK_EDIT = "edit";

    /**
     * Name of generated task for publishing artifacts.
     */
    public static final String GENERATED_TASK_PUBLISH = "publish";    

    /**
     * Webui user role for authentication requiring browse tasks. The UI must showed in catalog.
     */
    public static final String WEBUI_USER_ROLE_REQUIRES_AUTHENTICATION = "uddiUser";

    /**
     * Webui style for tasks which should be wrapped and showed in catalog.
     */
    public static final String WEBUI_STYLE_WRAPLESS = "wrapless";

    /**
     * Webui Style for DesignV3 tasks
     */
    public static final String WEBUI_STYLE_DESIGN_V3 = "/layouts/designV3/designV3";

    /**
     * Constant indicating Tools tab
     */
    public static final String CONTEXT_TOOLS = "/index/repository";

    /**
     * Constant indicating Services tab
     */
    public static final String CONTEXT_SERVICES = "/sm/homepage";

    /**
     * Constant indicating Dashboard tab
     */
    public static final String CONTEXT_DASHBOARD = "/design/home";

    
    /**
     * Simple Link Renderer. 
     */
    public static final String SIMPLE_LINK_RENDERER = "/contextActions/simpleLink";
    
    /**
     * Target task parampter key. 
     */
    public static final String SIMPLE_LINK_RENDERER_TARGET_TASK_PARAMETER_KEY = "targetTask";
    
    /**
     * Prefix parampter key. 
     */
    public static final String SIMPLE_LINK_RENDERER_PREFIX_PARAMETER_KEY = "parameterPrefix";
    
    /**
     * Prefix simple link parampter value. 
     */
    public static final String SIMPLE_LINK_RENDERER_PREFIX_PARAMETER_VALUE = "simpleLink_";
    
    /**
     * Mode simple link parampter key. 
     */
    public static final String SIMPLE_LINK_RENDERER_MODE_PARAMETER_KEY = "mode";
    
    /**
     * Simple link parampter value. 
     */
    public static final String SIMPLE_LINK_RENDERER_MODE_PARAMETER_VALUE = "anchor";
    
    /**
     * URI of the basic property group.
     */
    public static final String BASIC_PROPERTY_GROUP_URI = CTConstants.STANDARD_URI_PREFIX_IXRETIA + CTConstants.PROPERTY_GROUP_STANDARD_URI_PREFIX + "basicProperties";

    /**
     * URI of the system property group..
     */    
    public static final String SYSTEM_PROPERTY_GROUP_URI = CTConstants.STANDARD_URI_PREFIX_IXRETIA + CTConstants.PROPERTY_GROUP_STANDARD_URI_PREFIX + "systemProperties";
    
    /**
     * Project ids built by CTIDGenerator.generateProjectId start with
     * "com.ixretia.soa.ext.cust.", so they cannot equal this id.
     */
    public static final String CORE_EXTENSION_ID = "com.ixretia.soa.ext.core";
    
    //*******************************************************************************************
    // XML syntactic definitions and constants
    //*******************************************************************************************
    public static final String XML_FILE_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
    
    
    //*******************************************************************************************
    // Project types
    //*******************************************************************************************
    public static final String PROJECT_TYPE_MODEL = "MODEL";
    /**
     * The project type values are upper-case strings, so comparisons against them must use the
     * same case.
     */
    public static final String PROJECT_TYPE_CODE = "CODE";
    public static final String PROJECT_TYPE_MIXED = "MIXED";
    /**
     * This has the same form as STANDARD_URI_PREFIX_IXRETIA + PROPERTY_GROUP_STANDARD_URI_PREFIX
     * + a label, with the "propertyGroups:" segment written out literally.
     */
    public static final String GROUP_MODEL_PROPERTIES_URI = STANDARD_URI_PREFIX_IXRETIA + "propertyGroups:modelProperties";

}
