/*
 * Static helpers for the extension tooling: they check names, URIs and keys against fixed
 * patterns, map property-type URIs to base kinds, and walk the artifact hierarchies held by an
 * ExtensionModel. The hierarchy methods follow one of two links. One is the extends chain, reached
 * by looking up getExtendsArtifact URIs. The other is the containment chain of parent and child
 * local names or child URIs. Other helpers copy files and URL resources, build REST and JSP paths,
 * turn attachment and cardinality values into labels through resource-bundle strings or
 * CTConstants arrays, and export an extension by saving its stamped descriptor before packing it.
 * The only shared state is the set of compiled patterns, which are immutable, so calls do not
 * depend on each other.
 */
package com.ixretia.tools.ct.util;

import com.ixretia.tools.ct.CTError;
import com.ixretia.tools.ct.CTErrorCodes;
import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.config.CTConfiguration;
import com.ixretia.tools.ct.config.PlatformDescriptor;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.sdm.client.struct.Annotation;
import com.ixretia.tools.ct.sdm.client.struct.AnnotationArrayList;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.Properties;
import com.ixretia.tools.ct.sdm.client.struct.Property;
import com.ixretia.tools.ct.sdm.client.struct.PropertyArrayList;
import com.ixretia.tools.ct.sdm.client.struct.PropertyGroup;
import com.ixretia.tools.ct.sdm.client.struct.PropertyType;
import com.ixretia.tools.ct.sdm.client.struct.PropertyTypeArrayList;
import com.ixretia.tools.ct.struct.ArtifactDescriptorExt;
import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;
import com.ixretia.tools.ct.struct.DerivedPropertyExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorBaseType;
import com.ixretia.tools.ct.struct.PropertyDescriptorExt;
import com.ixretia.tools.ct.struct.PropertyDescriptorWrapper;
import com.ixretia.tools.ct.struct.PropertyExt;
import com.ixretia.tools.ct.struct.PropertyGroupWrapper;
import com.ixretia.tools.ct.struct.ui.StringArrayListExt;
import com.ixretia.tools.extensions.ExtensionManagerException;
import com.ixretia.tools.extensions.RepositoryExtensionDescriptor;
import com.ixretia.tools.extensions.RepositoryExtensionManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.HttpMethod;
import org.hp.ixretia.http.CredentialsException;
import org.hp.ixretia.http.CredentialsList;
import org.hp.ixretia.http.HTTPClient;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.StringArrayList;

/**
 * CTHelper provides various static client-side utilities.
 */
public class CTHelper {

    /**
     * Compared case-sensitively against the start of the os.name system property in isWindows.
     */
    private static final String WINDOWS_OS_PREFIX = "Windows";

    /**
     * The regex pattern to check URI.
     */
    private static final Pattern uriPattern =
        Pattern.compile("^[A-Za-z0-9//\\;\\?\\:\\@\\&\\=\\+\\$\\,\\-\\_\\.\\!\\~\\*\\'\\(\\)]+$");

    /**
     * The regex pattern to check NCName.
     */
    private static final Pattern ncPattern =
        Pattern.compile("^[A-Za-z][A-Za-z0-9\\_]*$");

    /**
     * The regex pattern to check project id.
     */
    private static final Pattern projectIdPattern =
        Pattern.compile("^[A-Za-z0-9\\_\\.\\-]+$");


    /**
     * The regex pattern to check name with dot in it
     */
    private static final Pattern namePattern =
        Pattern.compile("^[A-Za-z0-9\\.\\_]+$");

    /**
     * Anchored at both ends and using '*', so the empty string matches. It allows letters, digits,
     * '%', '/', ':' and a fixed set of punctuation, but not '?', '#', '&' or '='. Like the other
     * patterns here it is used with find(), which the ^ and $ anchors turn into a whole-string
     * match.
     */
    private static final Pattern urlPattern =
        Pattern.compile("^[0-9a-zA-Z\\$\\-\\_\\.\\+\\!\\*\\'\\(\\)\\,\\%\\/\\:]*$");
    /**
     * Pattern to check name with dot, slash and backslash in it.
     */
    private static final Pattern componentNamePattern =
        Pattern.compile("^[A-Za-z0-9\\.\\_\\/\\\\]+$");



    /**
     * Returns true if the given string is an NCName.
     *
     * @param qname
     * @return true or false
     */
    public static boolean isNcName(String qname) {
        // A looser test than checkNCName: it checks only for a colon, for a space and for the
        // first character, so later characters such as '-' or '.' pass. For example, "_a-b"
        // returns true here, while ncPattern rejects it because it must start with a letter and
        // allows only letters, digits and '_'.
        if (qname == null)
            return false;
        // if contains ':' return false;
        if (qname.indexOf(':') != -1)
            return false;
        // if contains space return false;
        if (qname.indexOf(' ') != -1)
            return false;
        // if does not start with letter or '_'
        if (!Character.isLetter(qname.charAt(0)) && qname.charAt(0) != '_')
            return false;

        return true;
    }

    /**
     * Method isUDDIV2TModelKey
     *
     * @param tModelKey
     * @return true or false
     */
    public static boolean isUDDIV2TModelKey(String tModelKey) {
        // Expects a UDDI v2 key of the form "uuid:" followed by a 36-character UUID, 41 characters
        // in all. The dash checks at 13, 18, 23 and 28 fall after "uuid:" plus 8, 4, 4 and 4 hex
        // digits. A null key throws NullPointerException.
        // The length test comes first, so no position below is read past the end of a short key.
        if (tModelKey.length() != 41)
            return false;
        if (!"uuid".equals(tModelKey.substring(0, 4)))
            return false;
        if (tModelKey.charAt(4) != ':')
            return false;
        if (tModelKey.charAt(13) != '-')
            return false;
        if (tModelKey.charAt(18) != '-')
            return false;
        if (tModelKey.charAt(23) != '-')
            return false;
        if (tModelKey.charAt(28) != '-')
            return false;
        return true;
    }

    /**
     * Returns link to view of the collection.
     *
     * @param collectionName
     * @param configuration CTConfiguration
     * @return URL
     */
    public static String createArtifactViewUrl(String collectionName, CTConfiguration configuration) {
        // The REST URL must be non-empty. The slash is added only when missing, so a base with or
        // without a trailing slash gives the same result. For example, a base ending in "/rest"
        // with collection "services" becomes that base plus "/repository/services/?view".
        StringBuffer url = new StringBuffer(configuration.getPlatformDescriptor().getRestUrl());
        // add trailing slash if necessary
        if (url.charAt(url.length()-1) != '/') {
            url.append("/");
        }
        
        url.append("repository/");
        url.append(collectionName);
        url.append("/?view");
        return url.toString();
    }


    // PropertyDescriptor methods

    /**
     * Determines PropertyDescriptor's baseType.
     *
     * @param basedOnPropertyUri
     * @return PropertyDescriptorBaseType
     */
    public static PropertyDescriptorBaseType getPropertyDescriptorBaseType(String basedOnPropertyUri,
                                                                           ExtensionModel extensionModel,
                                                                           ExtensionModel otherExtensionModel)
    {
        // Built-in property-type URIs are matched first against three fixed lists: category gives
        // taxonomy, the three document-relationship types give relationship, and the listed
        // primitive and structured types give simple. Only URIs outside these lists reach the
        // extension-model lookup below, so a custom type cannot override a built-in one.
        if ("urn:com:ixretia:soa:model:propertyTypes:category".equals(basedOnPropertyUri)) {
            return PropertyDescriptorBaseType.taxonomy;
        } else if ("urn:com:ixretia:soa:model:propertyTypes:documentRelationship".equals(basedOnPropertyUri)
            || "urn:com:ixretia:soa:model:propertyTypes:portDocumentRelationship".equals(basedOnPropertyUri)
            || "urn:com:ixretia:soa:model:propertyTypes:qnamedDocumentRelationship".equals(basedOnPropertyUri)) {
            return PropertyDescriptorBaseType.relationship;
        } else if ("urn:com:ixretia:soa:model:propertyTypes:boolean".equals(basedOnPropertyUri)
            || "urn:com:ixretia:soa:model:propertyTypes:text".equals(basedOnPropertyUri)
            || "urn:com:ixretia:soa:model:propertyTypes:textarea".equals(basedOnPropertyUri)
            || "urn:com:ixretia:soa:model:propertyTypes:integer".equals(basedOnPropertyUri)
            || "urn:com:ixretia:soa:model:propertyTypes:nameValuePair".equals(basedOnPropertyUri)
            || "urn:com:ixretia:soa:model:propertyTypes:address".equals(basedOnPropertyUri)
            || "urn:com:ixretia:soa:model:propertyTypes:nameUrlPair".equals(basedOnPropertyUri)
            || "urn:com:ixretia:soa:model:propertyTypes:categoryBag".equals(basedOnPropertyUri)
            || "urn:com:ixretia:soa:model:propertyTypes:identifierBag".equals(basedOnPropertyUri)
            || "urn:com:ixretia:soa:model:propertyTypes:scheduled".equals(basedOnPropertyUri)
            || "urn:com:ixretia:soa:model:propertyTypes:selector".equals(basedOnPropertyUri)
            || "urn:com:ixretia:soa:model:propertyTypes:dateTime".equals(basedOnPropertyUri)
            || "urn:com:ixretia:soa:model:propertyTypes:plainText".equals(basedOnPropertyUri)
            || "urn:com:ixretia:soa:model:propertyTypes:dailyInterval".equals(basedOnPropertyUri)
            || "urn:com:ixretia:soa:model:propertyTypes:xqueryParameter".equals(basedOnPropertyUri)
            || "urn:com:ixretia:soa:model:propertyTypes:instanceDetail".equals(basedOnPropertyUri)
            || "urn:com:ixretia:soa:model:propertyTypes:encryptedPassword".equals(basedOnPropertyUri)
            || "urn:com:ixretia:soa:model:propertyTypes:double".equals(basedOnPropertyUri)) {

            return PropertyDescriptorBaseType.simple;
        } else {
            // search for custom property type
            PropertyDescriptorBaseType propertyDescriptorBaseType =
                getPropertyDescriptorBaseType(basedOnPropertyUri, extensionModel);
            // The primary extension model is searched before the other one, so when both define
            // the same URI the primary model's annotation wins. A null model on either side is
            // skipped, because the private overload returns null for it.
            if (propertyDescriptorBaseType == null) {
                propertyDescriptorBaseType = getPropertyDescriptorBaseType(basedOnPropertyUri, otherExtensionModel);
            }

            if (propertyDescriptorBaseType != null) {
                return propertyDescriptorBaseType;
            } else {
                // Reached when neither model declares the URI, or when its declaration has no
                // recognised sdm.propertytype.category annotation. CTError is thrown instead of
                // returning null, so callers never receive a null result from this method.
                throw new CTError(CTErrorCodes.EXTENSION_ERROR,
                    CTBundle.getString("ERROR_10003_InvalidPreddefinedPropertyType_P1", basedOnPropertyUri));
            }
        }
    }

    /**
     * Returns null rather than throwing, so the public overload can try a second model. Only a
     * property type whose URI equals propertyUri is inspected, and only its
     * sdm.propertytype.category annotation counts: generic maps to simple, category to taxonomy
     * and relationship to relationship. Any other annotation value is ignored and the search goes
     * on, ending in null if nothing matches.
     */
    private static PropertyDescriptorBaseType getPropertyDescriptorBaseType(String propertyUri, ExtensionModel extensionModel) {
        if (propertyUri == null || extensionModel == null) {
            return null;
        }
        PropertyTypeArrayList propertyTypeArrayList = extensionModel.getPropertyTypeArrayList();
        if (propertyTypeArrayList != null) {
            for (Iterator iter = propertyTypeArrayList.iterator(); iter.hasNext();) {
                PropertyType propertyType = (PropertyType)iter.next();
                if (propertyUri.equals(propertyType.getUri())) {
                    AnnotationArrayList annotationArrayList = propertyType.getAnnotationArrayList();
                    if (annotationArrayList != null) {
                        for (Iterator iterator = annotationArrayList.iterator(); iterator.hasNext();) {
                            Annotation annotation = (Annotation)iterator.next();
                            if ("sdm.propertytype.category".equals(annotation.getName())) {
                                String value = annotation.getValue();
                                if ("generic".equals(value)) {
                                    return PropertyDescriptorBaseType.simple;
                                } else if ("category".equals(value)) {
                                    return PropertyDescriptorBaseType.taxonomy;
                                } else if ("relationship".equals(value)) {
                                    return PropertyDescriptorBaseType.relationship;
                                }
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns <code>true</code> if a property is one way relationship.
     *
     * @param propertyUri
     * @return true or false
     */
    public static boolean isOneWayRelationship(String propertyUri) {
        // Exact, case-sensitive comparison against a fixed set of property URIs; a null or
        // unlisted URI returns false.
        return "urn:com:ixretia:soa:model:properties:documentRelationship".equals(propertyUri)
            || "urn:com:ixretia:soa:model:properties:incomingDocumentRelationship".equals(propertyUri)
            || "urn:com:ixretia:soa:model:properties:filteringRulesDocumentation".equals(propertyUri)
            || "urn:com:ixretia:soa:model:properties:failureProcedureDocumentation".equals(propertyUri)
            || "urn:com:ixretia:soa:model:properties:volumeDistributionDocumentation".equals(propertyUri)
            || "urn:com:ixretia:soa:model:properties:escalationProcedureDocumentation".equals(propertyUri)
            || "urn:com:ixretia:soa:model:properties:importedSchematronDocument".equals(propertyUri)
            || "urn:com:ixretia:soa:model:properties:xquery".equals(propertyUri)
            || "urn:com:ixretia:soa:model:properties:executeQuery".equals(propertyUri)
            || "urn:com:ixretia:soa:model:properties:validitySchema".equals(propertyUri)
            || "urn:com:ixretia:soa:model:properties:tool".equals(propertyUri)
            || "urn:com:ixretia:soa:model:properties:xslRenderer".equals(propertyUri)
            || "urn:com:ixretia:soa:model:properties:importedXslDocument".equals(propertyUri);
    }

    /**
     * Compares two string lists, ignoring order of the members.
     *
     * @return true if both lists contains same members.
     *
     */
    public static boolean compare(StringArrayList list1, StringArrayList list2) {
        // Two null lists are equal, and a single null list makes the pair unequal. Empty and null
        // are not treated as the same, so an empty list compared with null returns false.
        if ((list1 == null) && (list2 == null)) {
            return true;
        }

        if ((list1 != null) && (list2 == null)) {
            return false;
        }

        if ((list1 == null) && (list2 != null)) {
            return false;
        }

        // Holds the distinct items of list1. Each item of list2 must still be in the set and is
        // removed once matched, and the set must be empty at the end. For example, ["a","b"]
        // against ["b","a"] removes b, then a, and returns true. ["a"] against ["a","a"] fails on
        // the second a because it was already removed. ["a","a"] against ["a"] returns true
        // because the set held only one a.
        Set items1 = new HashSet();
        for (int i = 0; i < list1.size(); i++) {
            items1.add(list1.get(i));
         }

        for (int i = 0; i < list2.size(); i++) {
            String item2 = list2.get(i);
            if (!items1.contains(item2)) {
                return false;
            } else {
                items1.remove(item2);
            }
        }

        // A non-empty set here means list1 had an item that list2 never matched.
        return items1.isEmpty();
    }

    /**
     * Converts list content to String.
     */
    public static String getPrintableContent(StringArrayList list) {
        // A null list gives the empty string, the same as an empty list. Items are joined with a
        // comma and no space, so ["a","b"] becomes "a,b". A null item is appended as the text null
        // by StringBuffer.
        if (list == null) {
            return "";
        }

        StringBuffer result = new StringBuffer();

        for (int i = 0; i < list.size(); i++) {
            String item = list.get(i);
            if (i > 0) {
                result.append(",");
            }
            result.append(item);
        }

        return result.toString();
    }

    /**
     * Method returns set of strings, which represents universal resource
     * identifiers from whole hierarchy of local and inherited properties.
     *
     */
    public static Set collectProperties(ArtifactDescriptor artifactDescriptor, ExtensionModel extensionModel) {
        // A set of property URIs, so a URI declared both locally and in a group or an ancestor
        // appears once. Local properties are added first, then the properties of each referenced
        // property group, then everything inherited along the extends chain.
        HashSet allProperties = new HashSet();
        // process artifact
        Properties properties = artifactDescriptor.getProperties();
        if (properties != null) {
            PropertyArrayList propertyArrayList = properties.getPropertyArrayList();
            if (propertyArrayList != null) {
                for (int i = 0; i < propertyArrayList.size(); i++) {
                    Property property = propertyArrayList.get(i);
                    allProperties.add(property.getUri());
                }
            }

            StringArrayList propertyGroupUriArrayList = properties.getUriArrayList();
            if (propertyGroupUriArrayList != null) {
                for (int i = 0; i < propertyGroupUriArrayList.size(); i++) {
                    String propertyGroupUri = propertyGroupUriArrayList.get(i);
                    // Group URIs that the model cannot resolve, and wrappers that hold no group or
                    // no property list, are skipped rather than failing. The model must be
                    // non-null whenever group URIs or an ancestor are present.
                    PropertyGroupWrapper propertyGroupWrapper = extensionModel.getPropertyGroupWrapper(propertyGroupUri);
                    if (propertyGroupWrapper != null) {
                        PropertyGroup propertyGroup = propertyGroupWrapper.getPropertyGroupExt();
                        if (propertyGroup != null) {
                            PropertyArrayList pal = propertyGroup.getPropertyArrayList();
                            if (pal != null) {
	                            for (int j = 0; j < pal.size(); j++) {
	                            	Property property = pal.get(j);
	                            	allProperties.add(property.getUri());
	                            }
                            }
                        }
                    }
                }
            }
        }

        // process extended artifacts
        String ancestorUri = artifactDescriptor.getExtendsArtifact();
        if (ancestorUri != null) {
            // The true flag makes the ancestor's own properties count, and getDerivedProperties
            // keeps walking up from there. The artifact itself is not passed, because its
            // properties were collected above.
            ArrayList derivedProperties = getDerivedProperties(ancestorUri, true, extensionModel);
            if (derivedProperties != null) {
                for (int i = 0; i < derivedProperties.size(); i++) {
                    DerivedPropertyExt derivedPropertyExt = (DerivedPropertyExt)derivedProperties.get(i);
                    allProperties.add(derivedPropertyExt.getUri());
                }
            }
        }

        return allProperties;
    }

    /**
     * Find all derived properties.
     * @param artifactUri artifactUri
     * @param includeLocal includeLocal
     * @return derivedProperties
     */
    private static ArrayList getDerivedProperties(String artifactUri, boolean includeLocal, ExtensionModel extensionModel) {
        // Walks the extends chain from artifactUri and collects DerivedPropertyExt entries for
        // each level's direct properties and group properties. includeLocal decides only whether
        // the starting artifact contributes. The loop ends when getArtifactDescriptorWrapper
        // returns null for the next extends URI.
        ArrayList derivedProperties = new ArrayList();
        ArtifactDescriptorWrapper artifactDescriptorWrapper = extensionModel.getArtifactDescriptorWrapper(artifactUri);

        while (artifactDescriptorWrapper != null) {
            ArtifactDescriptor artifactDescriptor = artifactDescriptorWrapper.getArtifactDescriptorExt();
            if (includeLocal) {
                Properties properties = artifactDescriptor.getProperties();
                if (properties != null) {
                    PropertyArrayList propertyArrayList = properties.getPropertyArrayList();
                    if (propertyArrayList != null) {
                        // Direct properties are tagged with the artifact's local name and a null
                        // group. Group properties below carry the group's URI instead.
                        derivedProperties.addAll(getDerivedProperties(propertyArrayList,
                            artifactDescriptor.getElement().getLocalName(), null));
                    }
                    StringArrayList uriArrayList = properties.getUriArrayList();
                    if (uriArrayList != null) {
                        for (int i = 0; i < uriArrayList.size(); i++) {
                            String propertyGroupUri = uriArrayList.get(i);
                            PropertyGroupWrapper propertyGroupWrapper = extensionModel.getPropertyGroupWrapper(propertyGroupUri);
                            if (propertyGroupWrapper != null) {
                                PropertyGroup propertyGroup = propertyGroupWrapper.getPropertyGroupExt();
                                propertyArrayList = propertyGroup.getPropertyArrayList();
                                if (propertyArrayList != null) {
                                    derivedProperties.addAll(getDerivedProperties(propertyArrayList,
                                        artifactDescriptor.getElement().getLocalName(), propertyGroup.getUri()));
                                }
                            }
                        }
                    }
                }
            }

            String ancestorUri = artifactDescriptor.getExtendsArtifact();
            artifactDescriptorWrapper = extensionModel.getArtifactDescriptorWrapper(ancestorUri);
            // From the second level on, every ancestor contributes its properties, whatever the
            // caller passed.
            includeLocal = true;
        }
        return derivedProperties;
    }

    /**
     * @param propertyArrayList
     * @param artifactName
     * @param groupName
     */
    private static ArrayList getDerivedProperties(PropertyArrayList propertyArrayList, String artifactName, String groupName) {
        // Returns null for a null list and a possibly empty list otherwise. Both callers check for
        // a non-null list first, so addAll never receives null. Each element is cast to
        // PropertyExt, so the list must hold PropertyExt instances.
        ArrayList result = null;
        if (propertyArrayList != null) {
            result = new ArrayList();
            for (int i = 0; i < propertyArrayList.size(); i++) {
                PropertyExt propertyExt = (PropertyExt)propertyArrayList.get(i);
                DerivedPropertyExt derivedPropertyExt = null;
                try {
                    derivedPropertyExt = new DerivedPropertyExt(propertyExt, artifactName, groupName);
                } catch (InvalidParameterException e) {
                    // The checked InvalidParameterException from the DerivedPropertyExt
                    // constructor is rethrown as the unchecked CTError, so the callers declare no
                    // exception for it.
                    throw new CTError(e);
                }
                result.add(derivedPropertyExt);
            }
        }
        return result;
    }

    /**
     * Method returns true if given artifactDescriptor is based on special
     * Registry element.
     */
    public static boolean hasSpecialRegistryMapping(ArtifactDescriptor artifactDescriptor, ExtensionModel extensionModel) {

        // Three artifact URIs map specially on their own. Any other artifact follows its extends
        // chain until it reaches the implementation artifact or runs out. For example, an artifact
        // that extends a type which extends implementation returns true after two steps, and a
        // chain ending in null returns false.
        String uri = artifactDescriptor.getUri();
        if ("urn:com:ixretia:soa:model:artifacts:content:contact:organizationUnit".equals(uri) ||
            "urn:com:ixretia:soa:model:artifacts:soa:businessService".equals(uri) ||
                "urn:com:ixretia:soa:model:artifacts:soa:endpoint".equals(uri)) {
            return true;
        }

        // The loop looks up the starting URI as well, so every URI on the chain must be known to
        // the model.
        while (uri != null && !"urn:com:ixretia:soa:model:artifacts:soa:implementation".equals(uri)) {
            ArtifactDescriptorWrapper wrapper = extensionModel.getArtifactDescriptorWrapper(uri);
            ArtifactDescriptor descriptor = wrapper.getArtifactDescriptorExt();
            uri = descriptor.getExtendsArtifact();
        }

        return "urn:com:ixretia:soa:model:artifacts:soa:implementation".equals(uri);
    }

    /**
     * Gets the path extracted from an annotation value starting with
     * path=, up to the first comma.
     * @param value
     * @return path or null
     */
    public static String getPathFromTypeAnnotation(String value) {
        // Only values more than 20 characters long that start with "path=" are considered. The
        // path is the text between "path=" and the first comma, so a value with no comma returns
        // null even when it starts with path=.
        if (value != null && value.length() > 20
                && "path=".equals(value.substring(0, 5))) {
          int endIndex = value.indexOf(',');
          if (endIndex != -1) {
              return value.substring(5, endIndex);
          }
        }
        return null;
    }

    /**
     * Returns true if program is run on windows platform
     */
    public static boolean isWindows() {
        // os.name may be absent, and a null value returns false.
        String osName = System.getProperty("os.name");
        if (osName != null && osName.startsWith(WINDOWS_OS_PREFIX))
            return true;
        return false;
    }


    /**
     * Returns directory name to JSPDir/extension
     *
     * @param extensionBaseDirectory
     * @param extensionName
     * @return extensionJspDirName
     */
	public static String getExtensionJspDirName(File extensionBaseDirectory,
		String extensionName) {
	    // With no model there is no platform descriptor, so no entry of the JSP directory is
	    // excluded when counting.
	    return getExtensionJspDirName(extensionBaseDirectory, extensionName, null);
	}

    /**
     * Returns directory name to JSPDir/extension
     *
     * @param extensionBaseDirectory
     * @param extensionName
     * @param extensionModel
     * @return extensionJspDirName
     */

    public static String getExtensionJspDirName(File extensionBaseDirectory, String extensionName, ExtensionModel extensionModel) {
        String extensionJspDirName = null;
        // Entries in the JSP directory are filtered through the platform's exclusion rule, and a
        // single remaining entry is reused as the extension's directory name. With zero or several
        // entries, or when the directory is missing, a name is generated from extensionName
        // instead.
        File jspDir = new File(extensionBaseDirectory,
				CTConstants.RELATIVE_PATH_TO_UI_JSP_DIR);
	    if (jspDir.exists()) {
            // filter excluded
            String[] children = jspDir.list();
            List<String> filtered = new ArrayList<>();
            PlatformDescriptor platformDescriptor = null;
            if (extensionModel != null) {
                CTConfiguration configuration = extensionModel.getCTConfiguration();
                if (configuration != null) {
                    platformDescriptor = configuration.getPlatformDescriptor();
                }
            }
            for (int i = 0; i < children.length; i++) {
                if (platformDescriptor != null && platformDescriptor.isFileExcluded(children[i])) {
                    continue;
                }
                filtered.add(children[i]);
            }
			if (filtered.size() == 1) {
                // there was only one non-excluded directory
                extensionJspDirName = filtered.get(0);
            }
        }

	    // The generated directory is created with mkdirs, which also creates the JSP directory
	    // itself when it did not exist yet.
	    if (extensionJspDirName == null) {
	    	extensionJspDirName = generateNcName(extensionName);
	        File extensionJspDir = new File(jspDir, extensionJspDirName);
	        extensionJspDir.mkdirs();
		}
	    return extensionJspDirName;
	  }

    /**
     * Generates NCName
     */
    public static String generateNcName(String name) {
        // Null or blank input gives the empty string. i is the number of leading characters to
        // lowercase: the position of the first space, or 1 when there is no space.
        if (name == null || "".equals(name.trim())) {
            return "";
        }
        int i = name.indexOf(' ');
        if (i==-1) {
            i = 1;
        }
        // A space followed by a lowercase letter has that letter uppercased, so each word after a
        // space starts with a capital before the spaces are removed.
        Pattern camelCase = Pattern.compile(" ([a-z])");
        Matcher matcher = camelCase.matcher(name);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String firstLetter = matcher.group(0);
            matcher.appendReplacement(sb, " "+firstLetter.toUpperCase());
        }
        matcher.appendTail(sb);
        String ncName = sb.toString();
        // Once spaces are gone, colons and then any other run of characters outside letters,
        // digits and '_' become a single underscore.
        ncName = ncName.replaceAll(" ","");
        ncName = ncName.replaceAll(":","_");
        ncName = ncName.replaceAll("[^A-Za-z0-9\\_]+","_");
        // A result that starts with a non-letter gets an "a" prefix; otherwise its first i
        // characters are lowercased. For example, "My service" has its first space at 2, becomes
        // "MyService" and then "myService". "Order" becomes "order", and "1st item" becomes
        // "a1stItem".
        if (!Character.isLetter(ncName.charAt(0))) {
            ncName = "a"+ncName;
        } else {
            ncName = ncName.substring(0,i).toLowerCase() + ncName.substring(i);
        }
        return ncName;
    }


    // File

    /**
     * Method copyFile
     *
     * @param src
     * @param dst
     *
     * @throws CTException
     */
    public static void copyFile(File src, File dst) throws CTException {
        // Copies byte for byte through a 1024-byte buffer and overwrites dst.
        // FileNotFoundException and any other IOException both become CTException with IO_ERROR,
        // so callers handle a single type.
        try {
            InputStream in = new BufferedInputStream(new FileInputStream(src));
            OutputStream out =
                new BufferedOutputStream(new FileOutputStream(dst));
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        } catch (FileNotFoundException e) {
            throw new CTException(CTErrorCodes.IO_ERROR, e);
        } catch (IOException e) {
            throw new CTException(CTErrorCodes.IO_ERROR, e);
        }
    }

    public static void copyDir(File srcDir, File dstDir) throws CTException {
        // A missing source is not an error: the method returns without creating dstDir.
        if (!srcDir.exists()) {
            return;
        }
        dstDir.mkdirs();
        // mkdirs also returns false when the directory already exists, so existence and write
        // access are checked afterwards instead of its return value.
        if (!dstDir.exists() || !dstDir.canWrite()) {
            throw new CTException(CTErrorCodes.IO_ERROR,
                CTBundle.getString("ERROR_10002_DirectoryIsNotWritable_P1", dstDir.getAbsolutePath()));
        }
        // Subdirectories are copied recursively into directories of the same name, and files go
        // through copyFile. The first failure stops the copy, and files copied before it remain in
        // place.
        File[] srcFiles = srcDir.listFiles();
        for (int i = 0; i<srcFiles.length; i++) {
            File currentFile = srcFiles[i];
            if (currentFile.isDirectory()) {
                copyDir(currentFile,new File(dstDir,currentFile.getName()));
            } else {
                copyFile(currentFile,new File(dstDir,currentFile.getName()));
            }
        }
    }

    public static String cutUri(String uri) {
        // Returns the part after the last colon, so "urn:a:orderItem" gives "orderItem". A URI
        // with no colon gives -1 plus 1, which is 0, and is returned whole. A URI that ends in a
        // colon is also returned whole, not as an empty string.
        int beginIndex = uri.lastIndexOf(':') + 1;
        if (beginIndex < uri.length())
            return uri.substring(beginIndex, uri.length());
        else
            return uri;
    }
    
    public static String getLastUriElement(String uri) {
        // cut a part of property URI from artifact URI + capitalize first letter 
        String newUri = CTHelper.cutUri(uri);
        // cutUri returns empty text only when given empty text, and that case yields the empty
        // string here. Otherwise the first letter is capitalised, so "urn:a:orderItem" becomes
        // "OrderItem".
        if (newUri == null || newUri.length() == 0) {
            return "";
        }
        return newUri.substring(0,1).toUpperCase()+newUri.substring(1,newUri.length());
    }
    
    public static String generateXsdPath(String ncName) {
        // Relative path to a property schema, the same as getPropertyPath for the same name;
        // "price" gives "../properties/price.xsd".
        return "../properties/"+ncName+".xsd";
    }

    /**
     * Mode 0 is the customer mode. Any other mode uses the Ixretia model prefix. The customer
     * prefix has no trailing colon.
     */
    public static String getStandardPrefix(int mode) {
        if (CTConstants.MODE_CUSTOMER == mode) {
            return "urn:com:customer";
        }
        return "urn:com:ixretia:soa:model:";
    }

    public static int getMode() {
        // Read from the mode system property on each call. "administrator" and "admin" are matched
        // exactly and case-sensitively, and any other value, including an absent one, gives
        // customer mode.
        String value = System.getProperty("mode");
        if ("administrator".equals(value)) {
            return CTConstants.MODE_ADMINISTRATOR;
        } else if ("admin".equals(value)) {
            return CTConstants.MODE_ADMIN;
        }
        return CTConstants.MODE_CUSTOMER;
    }

    public static String getParentCollectionName(ExtensionModel extensionModel, ArtifactDescriptorWrapper extendsArtifact) {
        // The given wrapper is checked first, then each ancestor along the extends chain, and the
        // first non-null collection wins. It returns null at the top of the chain or when an
        // extends URI resolves to no wrapper.
        while (extendsArtifact != null) {
            ArtifactDescriptorExt descriptor =
                extendsArtifact.getArtifactDescriptorExt();
            if (descriptor.getCollection() != null) {
                return descriptor.getCollection();
            } else if (descriptor.getExtendsArtifact() == null) {
                return null;
            }
            extendsArtifact =
                    extensionModel.getArtifactDescriptorWrapper(
                            descriptor.getExtendsArtifact());
        }
        return null;
    }

    /**
     * Same walk as getParentCollectionName, including the given wrapper, but it looks for the
     * rdbmapping.artifact.table annotation. Within one artifact the first matching annotation is
     * used, and nearer artifacts win over ancestors.
     */
    public static String getParentTableAnnotation(ExtensionModel extensionModel, ArtifactDescriptorWrapper extendsArtifact) {
        ArtifactDescriptorExt artifactDescriptorExt;
        while (extendsArtifact != null) {
            artifactDescriptorExt = extendsArtifact.getArtifactDescriptorExt();
            AnnotationArrayList annotations = artifactDescriptorExt.getAnnotationArrayList();
            if (annotations != null) {
                for (int i = 0; i < annotations.size(); i++) {
                    Annotation annotation = annotations.get(i);
                    if ("rdbmapping.artifact.table".equals(annotation.getName())) {
                        return annotation.getValue();
                    }
                }
            }
            extendsArtifact =
                extensionModel.getArtifactDescriptorWrapper(artifactDescriptorExt.getExtendsArtifact());
        }
        return null;
    }

    /**
     * Property schema methods
     */

    public static String getPropertyNamespace() {
        // Fixed namespace for property schemas, returned as a constant rather than read from
        // configuration.
        return "http://ixretia.com/2005/05/soa/model/property";
    }

    public static String getPropertyPath(String propertyLocalName) {
        return "../properties/"+propertyLocalName+".xsd";
    }

    /**
     * A property counts as deprecated when its model-wide descriptor says so, or when the given
     * artifact or any artifact above it through getParentUri declares that property as deprecated.
     * Boolean.TRUE.equals treats a null flag as not deprecated. With no model, only the given
     * artifact is checked, because its parent cannot be looked up.
     */
    public static boolean isDeprecatedProperty(String propertyUri,
        ExtensionModel extensionModel,
        ArtifactDescriptorWrapper artifactDescriptorWrapper)
    {
        if (extensionModel != null) {
            PropertyDescriptorWrapper propertyDescriptorWrapper =
                extensionModel.getPropertyDescriptorWrapper(propertyUri);
            if (propertyDescriptorWrapper != null) {
                if (Boolean.TRUE.equals(
                    propertyDescriptorWrapper.getPropertyDescriptorExt().getDeprecated()))
                {
                    return true;
                }
            }
        }

        if (artifactDescriptorWrapper != null) {
            ArtifactDescriptorExt artifactDescriptorExt =
                artifactDescriptorWrapper.getArtifactDescriptorExt();
            if (artifactDescriptorExt != null) {
                Properties properties = artifactDescriptorExt.getProperties();
                if (properties != null) {
                    PropertyArrayList propertyArrayList = properties.getPropertyArrayList();
                    if (propertyArrayList != null) {
                        for (Iterator iter = propertyArrayList.iterator();iter.hasNext();) {
                            Property property = (Property)iter.next();
                            // propertyUri must be non-null here, because equals is called on it.
                            if (propertyUri.equals(property.getUri())) {
                                if (Boolean.TRUE.equals(property.getDeprecated())) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }

            String parentURI = artifactDescriptorWrapper.getParentUri();
            if (extensionModel != null && parentURI != null) {
                // Each recursive call moves one level up through getParentUri. The recursion stops
                // when a wrapper has no parent URI, or when the lookup gives null and the null
                // check on artifactDescriptorWrapper ends the search.
                return isDeprecatedProperty(propertyUri, extensionModel,
                    extensionModel.getArtifactDescriptorWrapper(parentURI));
            }
        }

        return false;
    }


    /**
     * Returns the mapping type for given property, i.e. relationship,
     * taxonomy, integer or text. Returns null for unsupported or base
     * property types.
     */
    public static String getPropertyMappingType(PropertyDescriptorExt property) {
        // supported base property types
        PropertyDescriptorBaseType propertyBaseType = getPropertyDescriptorBaseType(property);
        // The uddiDefinition and defines properties are never mapped, whatever their base type.
        // For simple properties only integer and the three text-like types map; any other simple
        // type, such as boolean, falls through to null. Type URIs are compared ignoring case here,
        // unlike the exact matches elsewhere.
        if ("urn:com:ixretia:soa:model:properties:uddiDefinition".equals(property.getUri()) ||
            "urn:com:ixretia:soa:model:properties:defines".equals(property.getUri())) {
            return null;
        } else if (PropertyDescriptorBaseType.simple == propertyBaseType) {
            // A simple property must have an XML schema, because it is dereferenced without a null
            // check.
            String propertySimpleType = property.getXmlSchema().getBasedOnPropertyType();
            if ("urn:com:ixretia:soa:model:propertyTypes:integer".equalsIgnoreCase(propertySimpleType)) {
                return "integer";
            } else if ("urn:com:ixretia:soa:model:propertyTypes:text".equalsIgnoreCase(propertySimpleType)
                || "urn:com:ixretia:soa:model:propertyTypes:textarea".equalsIgnoreCase(propertySimpleType)
                || "urn:com:ixretia:soa:model:propertyTypes:plainText".equalsIgnoreCase(propertySimpleType)) {
                return "text";
            }
        } else  if (PropertyDescriptorBaseType.taxonomy == propertyBaseType) {
            return "taxonomy";
        } else if (PropertyDescriptorBaseType.relationship == propertyBaseType) {
            return "relationship";
        }
        return null;
    }

    /**
     * Determines PropertyDescriptor's baseType from its relationship and range.
     */
    public static PropertyDescriptorBaseType getPropertyDescriptorBaseType(PropertyDescriptorExt propertyDescriptorExt) {
        // Relationship is checked before range, so a descriptor with both is a relationship, and
        // one with neither is simple. Unlike the URI-based overload, this one never throws for an
        // unknown type.
        if (propertyDescriptorExt.getRelationship() != null) {
            return PropertyDescriptorBaseType.relationship;
        }
        if (propertyDescriptorExt.getRange() != null) {
            return PropertyDescriptorBaseType.taxonomy;
        }
        return PropertyDescriptorBaseType.simple;
    }


    /**
     * check if URI is valid.
     *
     */
    public static boolean checkURI(String uri) {
        // A null uri throws NullPointerException from the matcher. The empty string fails because
        // the pattern needs at least one character from letters, digits, '/' and
        // ;?:@&=+$,-_.!~*'().
        return uriPattern.matcher(uri).find();
    }
    
    public static String checkUri(String uri, int mode) {
        // Customer mode (0) rejects Ixretia-prefixed URIs, and mode 1 requires the Ixretia
        // prefix. Returns a message on failure and null when the URI is valid.
        if (mode == CTConstants.MODE_CUSTOMER &&
                uri.startsWith("urn:com:ixretia:soa:model:")) {
            return CTBundle.getString("INVALID_CUSTOMER_URI_P1","urn:com:ixretia:soa:model:");
        } else if (mode == CTConstants.MODE_ADMINISTRATOR &&
                !uri.startsWith("urn:com:ixretia:soa:model:")) {
            return CTBundle.getString("INVALID_IXRETIA_URI_P1","urn:com:ixretia:soa:model:");
        }
        return null;
    }
    
    
    /**
     * Customer mode requires the "c_" prefix and administrator mode forbids it. Any other mode,
     * such as admin, accepts every name. It returns a localised message on failure and null when
     * the name is valid.
     */
    public static String checkLocalName(String localName, int mode) {
        if (mode == CTConstants.MODE_CUSTOMER &&
                !localName.startsWith("c_")) {
            return CTBundle.getString("INVALID_CUSTOMER_LOCAL_NAME_P1","c_");
        } else if (mode == CTConstants.MODE_ADMINISTRATOR &&
                localName.startsWith("c_")) {
            return CTBundle.getString("INVALID_IXRETIA_LOCAL_NAME_P1","c_");
        }
        return null;
    }

     /**
     * check if NCName is valid.
     *
     */
    public static boolean checkNCName(String ncName) {
        // Requires a letter first, then only letters, digits and '_'. This is stricter than
        // isNcName, which accepts '-' and a leading '_'.
        return ncPattern.matcher(ncName).find();
    }
    
    /**
     * check if project id is valid.
     *
     */
    public static boolean checkProjectId(String projectId) {
        // Letters, digits, '_', '.' and '-', with at least one character and no spaces.
        return projectIdPattern.matcher(projectId).find();
    }

    /**
    * check if URL is valid.
    *
    */
    public static boolean checkUrl(String name) {
        // The empty string passes, because urlPattern allows zero characters.
        return urlPattern.matcher(name).find();
    }

    /**
     * check if name is valid.
     *
     */
    public static boolean checkUIName(String name) {
        // Letters, digits, '.' and '_' only; the empty string fails.
        return namePattern.matcher(name).find();
    }
    
    /**
     * check if name is valid.
     *
     */
	  public static boolean checkComponentName(String name) {
        // Same as checkUIName, but '/' and '\' are also allowed, so path-like names pass.
        return componentNamePattern.matcher(name).find();
	  }



    /**
     * Returns default role for elements visibility
     *
     * @return StringArrayListExt role
     */
    public static StringArrayListExt getDefaultVisibility(ExtensionModel extensionModel) {
        // The returned list is keyed by the model's extension URI and holds one role: the
        // platform's default visibility role, or "*all*" when none is set. A null model gives a
        // list with an empty URI and no roles.
        if (extensionModel != null) {
            StringArrayListExt result = new StringArrayListExt(extensionModel.getExtensionURI());
            String defaultRole = extensionModel.getCTConfiguration()
                .getPlatformDescriptor().getDefaultRole4Visibility();
            if (defaultRole == null)
                defaultRole = "*all*";
            result.add(defaultRole);
            return result;
        } else {
            return new StringArrayListExt("");
        }
    }

    /**
     * Returns default role for elements editability
     *
     * @return StringArrayListExt role
     */
    public static StringArrayListExt getDefaultEditibility(ExtensionModel extensionModel) {
        // Same scheme as getDefaultVisibility, using the platform's default editability role.
        if (extensionModel != null) {
            StringArrayListExt result = new StringArrayListExt(extensionModel.getExtensionURI());
            String defaultRole =
                extensionModel.getCTConfiguration().getPlatformDescriptor().getDefaultRole4Editibility();
            if (defaultRole == null) {
                defaultRole = "*all*";
            }
            result.add(defaultRole);
            return result;
        } else {
            return new StringArrayListExt("");
        }
    }

    /**
     *
     * @param selectedAttachment
     * @return the attachment and renderer type
     */
    public static String getAttachmentTypeValue(int selectedAttachment) {
        // selectedAttachment is a zero-based position in the comma-separated
        // ARTIFACT_ATTACHMENT_VALUES string, counted down once per token. For example, with values
        // "a,b,c", 1 returns "b". A negative or too-large index returns null.
        String values = CTBundle.getString("ARTIFACT_ATTACHMENT_VALUES");
        StringTokenizer valueTokens = new StringTokenizer(values,",");
        while (valueTokens.hasMoreTokens()) {
            String renderer = valueTokens.nextToken();
            if (selectedAttachment == 0) {
                return renderer;
            }
            selectedAttachment--;
        }
        return null;
    }


    /**
     *
     * @param typeValue
     * @return the attachment type
     */
    public static String getAttachmentTypeLabel(String typeValue) {
        // Labels are offset by one from values, because label 0 stands for no attachment. For
        // example, with values "a,b" and typeValue "b" the index ends at 2, so labels[2] is
        // returned. An unknown or null type returns labels[0]. The labels string needs at least
        // one more entry than the values string.
        String values = CTBundle.getString("ARTIFACT_ATTACHMENT_VALUES");
        StringTokenizer valueTokens = new StringTokenizer(values,",");
        String[] labels = getAttachmentTypeLabels();
        int index = 1; // start from none
        while (valueTokens.hasMoreTokens()) {
            String renderer = valueTokens.nextToken();
            if (renderer.equals(typeValue)) {
                return labels[index];
            }
            index ++;
        }
        return labels[0]; //none
    }


    /**
     *
     * @return array if visible select box labels
     */
    public static String[] getAttachmentTypeLabels() {
        // Labels are split on commas and kept in resource order. StringTokenizer drops empty
        // tokens, so each label index counts only the non-empty entries.
        StringArrayList labelList = new StringArrayList();
        String labels = CTBundle.getString("ARTIFACT_ATTACHMENT_LABELS");
        StringTokenizer labelTokens = new StringTokenizer(labels,",");
        while (labelTokens.hasMoreTokens()) {
            labelList.add(labelTokens.nextToken());
        }
        return labelList.toArray();
    }


    /**
     * Returns false for abstract artifacts and for taxonomy and UDDI entity artifacts.
     */
    public static boolean isArtifactMappingAllowed(ArtifactDescriptor artifactDescriptor) {
            // A null isAbstract flag is treated as not abstract. Non-abstract artifacts are
            // refused only for the taxonomy and UDDI entity URIs, compared exactly.
            Boolean isAbstract = artifactDescriptor.getIsAbstract();
            if (isAbstract != null && isAbstract.booleanValue()) {
                return false;
        } else {
            String artifactURI = artifactDescriptor.getUri();
            if ("urn:com:ixretia:soa:model:artifacts:content:categorization:taxonomy".equals(artifactURI) ||
                "urn:com:ixretia:soa:model:artifacts:content:uddi:uddiEntity".equals(artifactURI)) {
                    return false;
            }
        }
      return true;
    }

    /**
     * Returns this artifact's ancestors
     *
     * @param artifactURI
     * @return list of ArtifactDescriptorWrappers
     */
    public static ArtifactDescriptorWrapper[] findAncestors(String artifactURI, ExtensionModel extensionModel) {
        // The starting artifact is not included. Ancestors are listed nearest first, ending at the
        // first extends URI the model cannot resolve, and an unknown starting URI gives an empty
        // array.
        List result = new ArrayList();

        ArtifactDescriptorWrapper artifact = extensionModel.getArtifactDescriptorWrapper(artifactURI);
        while (artifact != null) {
            String extendsArtifact = artifact.getArtifactDescriptorExt().getExtendsArtifact();
            artifact = extensionModel.getArtifactDescriptorWrapper(extendsArtifact);
            if (artifact != null) {
                result.add(artifact);
            }
        }

        return (ArtifactDescriptorWrapper[])result.toArray(new ArtifactDescriptorWrapper[result.size()]);
    }

    /**
     * Returns inherited artifacts (including child artifacts)
     *
     * @param artifactURI
     * @return list of ArtifactDescriptorWrappers
     */
    public static ArtifactDescriptorWrapper[] findInherited(String artifactURI, ExtensionModel extensionModel) {
        // Depth-first and pre-order: each direct subtype is added, then all of its subtypes,
        // before the next direct subtype. Each level scans every wrapper in the model. The
        // starting artifact itself is not included.
        List result = new ArrayList();
        ArtifactDescriptorWrapper[] wrappers = extensionModel.getArtifactDescriptorWrappers();
        for (int i = 0; i < wrappers.length; i++) {
            String extendsArtifact = wrappers[i].getArtifactDescriptorExt().getExtendsArtifact();
            if (artifactURI.equals(extendsArtifact)) {
                result.add(wrappers[i]);
                findInherited(wrappers[i].getUri(), extensionModel, result);
            }
        }

        return (ArtifactDescriptorWrapper[])result.toArray(new ArtifactDescriptorWrapper[result.size()]);
    }

    /**
     * Finds recursively all inherited artifacts. Utility method for findInherited() method.
     *
     * @param artifactURI
     * @param result
     */
    private static void findInherited(String artifactURI, ExtensionModel extensionModel, List result) {
        // Appends to the caller's list instead of returning one, so the public overload collects
        // the whole subtree in a single list.
        ArtifactDescriptorWrapper[] wrappers = extensionModel.getArtifactDescriptorWrappers();
        for (int i = 0; i < wrappers.length; i++) {
            String extendsArtifact = wrappers[i].getArtifactDescriptorExt().getExtendsArtifact();
            if (artifactURI.equals(extendsArtifact)) {
                result.add(wrappers[i]);
                findInherited(wrappers[i].getUri(), extensionModel, result);
            }
        }
    }


    /**
     * Returns inherited artifact URIs (including child artifacts)
     *
     * @param artifactURI
     * @return list of artifact uris
     */
    public static String[] findInheritedArtifacts(String artifactURI, ExtensionModel extensionModel) {
        // URIs come in the same depth-first order as findInherited returns them.
        ArtifactDescriptorWrapper[] artifacts = findInherited(artifactURI, extensionModel);
        String[] result = new String[artifacts.length];

        for (int i = 0; i < artifacts.length; i++) {
            result[i] = artifacts[i].getUri();
        }

        return result;
    }

    /**
     * Returns true if child URI inherits parent URI.
     */
    public static boolean isInherited(String childArtifactUri, String parentArtifactUri, ExtensionModel extensionModel) {
        // This checks the direct extends link first. Deeper levels continue up the extends chain
        // by URI.
        ArtifactDescriptorWrapper wrapper = extensionModel.getArtifactDescriptorWrapper(childArtifactUri);

        // An unknown child URI, or the end of the chain, returns false. An artifact does not count
        // as inheriting from itself, because only its extends links are compared.
        if (wrapper == null) {
            return false;
        } else {
            String parentUri = wrapper.getArtifactDescriptorExt().getExtendsArtifact();
            if (parentUri == null) {
                return false;
            } else {
                if (parentArtifactUri.equals(parentUri)) {
                    return true;
                } else {
                    return isInherited(parentUri, parentArtifactUri, extensionModel);
                }
            }
        }
    }

    /**
     * Returns true if childArtifact is a descendant of parentArtifact (recursively).
     *
     * @param childArtifact
     * @param parentArtifact
     * @param extensionModel
     * @return true or false
     */
    public static boolean isParent(String childArtifact, String parentArtifact, ExtensionModel extensionModel) {
        // Follows the containment chain by local names through getParentLocalName, not the extends
        // chain that isInherited uses. For example, if c's parent is b and b's parent is a,
        // isParent("c","a") checks b, then recurses on b and matches a.
        ArtifactDescriptorWrapper wrapper = extensionModel.getArtifactDescriptorWrapperByLocalName(childArtifact);

        if (wrapper == null) {
            return false;
        } else {
            String parentLocalName = wrapper.getParentLocalName();
            if (parentLocalName == null) {
                return false;
            } else {
                if (parentArtifact.equals(parentLocalName)) {
                    return true;
                } else {
                    return isParent(parentLocalName, parentArtifact, extensionModel);
                }
            }
        }
    }

    /**
     * Returns true if childArtifact is a descendant of parentArtifact
     * or extends it.
     *
     * @param childArtifact
     * @param parentArtifact
     * @param extensionModel
     * @return true or false
     */
    public static boolean isParentOrExtends(String childArtifact, String parentArtifact, ExtensionModel extensionModel) {
        // Both names must resolve, or the result is false. The child's containment chain is tried
        // first. Then one extends step is taken: a direct extends of the parent returns true, and
        // otherwise the containment chain of the extended artifact is checked. Extends links
        // beyond that first step are not followed.
        ArtifactDescriptorWrapper wrapper = extensionModel.getArtifactDescriptorWrapperByLocalName(childArtifact);
        ArtifactDescriptorWrapper parentWrapper = extensionModel.getArtifactDescriptorWrapperByLocalName(parentArtifact);

        if (wrapper == null || parentWrapper == null) {
            return false;
        } else {
            String parentLocalName = wrapper.getParentLocalName();
            if (parentLocalName != null) {
                if (parentArtifact.equals(parentLocalName)) {
                    return true;
                } else {
                    if (isParent(parentLocalName, parentArtifact, extensionModel)) {
                        return true;
                    }
                }
            }
            String parentUri = wrapper.getArtifactDescriptorExt().getExtendsArtifact();
            if (parentUri != null) {
                if (parentWrapper.getUri().equals(parentUri)) {
                    return true;
                } else {
                    return isParent(extensionModel.getArtifactDescriptorWrapper(parentUri).getLocalName(), parentArtifact, extensionModel);
                }
            }
            return false;
        }
    }

    /**
     * Returns this artifact's children
     *
     * @param artifactURI
     * @return uri array
     */
    public static String[] findChildURIs(String artifactURI, ExtensionModel extensionModel) {
        // Depth-first and pre-order over the child URIs from getChildUris. The starting artifact
        // is not included, and every URI reached must be known to the model.
        List result = new ArrayList();
        ArtifactDescriptorWrapper wrapper = extensionModel.getArtifactDescriptorWrapper(artifactURI);
        String[] childUris = wrapper.getChildUris();
        for (int i = 0; i < childUris.length; i++) {
            result.add(childUris[i]);
            findChildURIs(childUris[i], extensionModel, result);
        }
        return (String[])result.toArray(new String[result.size()]);
    }

    /**
     * Finds recursively all child artifacts URIs.
     *
     * @param artifactURI
     * @param result
     */
    private static void findChildURIs(String artifactURI, ExtensionModel extensionModel, List result) {
        // Appends to the shared list, so findChildURIs returns one flat array.
        ArtifactDescriptorWrapper wrapper = extensionModel.getArtifactDescriptorWrapper(artifactURI);
        String[] childUris = wrapper.getChildUris();
        for (int i = 0; i < childUris.length; i++) {
            result.add(childUris[i]);
            findChildURIs(childUris[i], extensionModel, result);
        }
    }
    
    /**
     * Returns this artifact's property groups.
     *
     * @param artifactDescriptorWrapper
     * @param extensionModel
     * @return group uri list
     */
    public static StringArrayList findGroups(ArtifactDescriptorWrapper artifactDescriptorWrapper, ExtensionModel extensionModel) {
        // The artifact's own group URIs come first, then those of each ancestor along the extends
        // chain, and duplicates are kept. The walk stops at an artifact with no extends URI, or
        // when the lookup returns null.
        StringArrayList result = new StringArrayList();
        
        while (artifactDescriptorWrapper != null) {
            Properties properties = artifactDescriptorWrapper.getArtifactDescriptorExt().getProperties();
            if (properties != null) {
                StringArrayList groups = properties.getUriArrayList();
                if (groups != null) {
                    for (int i=0; i < groups.size(); i++) {
                        result.add(groups.get(i));
                    }
                }
            }
            String parentURI = artifactDescriptorWrapper.getArtifactDescriptorExt().getExtendsArtifact();
            if (parentURI == null) {
                break;
            }
            artifactDescriptorWrapper = extensionModel.getArtifactDescriptorWrapper(parentURI);
        }
        
        return result;
    }

	/**
	 * Derives extension descriptor from source directory and packs the project
	 * property files to jar file.
	 *
	 *
	 * @param targetFile
	 * @param sourceDir
	 * @param descriptor
	 * @throws ExtensionManagerException
	 */
	public static void exportExtension(File targetFile, File sourceDir,
					RepositoryExtensionDescriptor descriptor)
					throws ExtensionManagerException
	{
	    // Delegates with no file exclusion patterns.
	    exportExtension(targetFile, sourceDir, descriptor, null);
	}

	/**
	 * Derives extension descriptor from source directory and packs the project
	 * property files to jar file.
	 *
	 *
	 * @param targetFile
	 * @param sourceDir
	 * @param descriptor
	 * @param fileExcludePatterns
	 * @throws ExtensionManagerException
	 */
	public static void exportExtension(File targetFile, File sourceDir,
					RepositoryExtensionDescriptor descriptor,
					List<String> fileExcludePatterns)
					throws ExtensionManagerException
	{
        //save ext descriptor
	    RepositoryExtensionManager em =
	         new RepositoryExtensionManager(sourceDir);

        // The file name and a timestamp are set on the descriptor before it is saved. The
        // timestamp uses the yyyyMMddHHmm form: twelve digits from year to minute in the default
        // time zone. The same descriptor object is then passed to packExtension.
        descriptor.setExtensionFileName(targetFile.getName());
        // sets the timestamp
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        descriptor.setTimeStamp(format.format(date));

        // Saved through a manager created for sourceDir. The archive is then packed into the
        // target file's parent directory.
        em.saveExtensionDescriptor(descriptor);

	     //pack to file
	     em.packExtension(descriptor, targetFile.getParentFile(), false, fileExcludePatterns);

	}



    /**
       * Copies URL resource into file.
       */
    public static void copyResource(URL inputUrl, String outputFileName) throws CTException {

      // A null URL does nothing rather than raising an error. Otherwise the resource is copied
      // through a 4096-byte buffer and overwrites the output file, and any IOException becomes
      // CTException with IO_ERROR.
      if (inputUrl == null) {
            return;
        }

        try {
            java.io.InputStream input = inputUrl.openStream();
            FileOutputStream output = new FileOutputStream(outputFileName);

            final int BUFFER_SIZE = 4096;
            byte[] buffer = new byte[BUFFER_SIZE];
            int loaded = input.read(buffer);
            while (loaded > 0) {
                output.write(buffer, 0, loaded);
                loaded = input.read(buffer);
            }
            input.close();
            output.close();
        } catch (java.io.IOException e) {
            throw new CTException(CTErrorCodes.IO_ERROR, e);
        }
    }
    

    private static void addTaskComponentNames(StringArrayList elements,
        String prefix, String artifactLocalName)
    {
        // Adds seven component names under prefix plus the local name, each an action followed by
        // the capitalised local name. For example, prefix "p/" and "order" give
        // "p/order/viewOrder", then "p/order/viewOrderRevision", then list, search, browse, edit
        // and publish entries in that order. The local name must be non-empty.
        String name = artifactLocalName.substring(0, 1).toUpperCase() + artifactLocalName.substring(1);

        // view
        elements.add(prefix + artifactLocalName + "/" + "view" + name);
        elements.add(prefix + artifactLocalName + "/" + "view" + name + "Revision");
        // list
        elements.add(prefix + artifactLocalName + "/" + "list" + name);
        // search
        elements.add(prefix + artifactLocalName + "/" + "search" + name);
        // browse
        elements.add(prefix + artifactLocalName + "/" + "browse" + name);
        // edit
        elements.add(prefix + artifactLocalName + "/" + "edit" + name);
        // publish
        elements.add(prefix + artifactLocalName + "/" + "publish" + name);
    }


    /**
     * Issues a GET through HTTPClient with only the URI and the credentials, and returns the
     * method object to the caller. URI syntax errors and I/O failures become CTException with
     * IO_ERROR, while CredentialsException passes through unchanged.
     */
    public static HttpMethod doRequest(String uri, CredentialsList creds) throws CredentialsException, CTException {
        try {
            return HTTPClient.doGet(uri, creds, null, null, null);
        } catch (URISyntaxException e) {
            throw new CTException(CTErrorCodes.IO_ERROR, e);
        } catch (IOException e) {
            throw new CTException(CTErrorCodes.IO_ERROR, e);
        }
    }

    /**
     * Removes perspective from the list; if the list becomes empty,
     * the nobody role is added.
     *
     * @param perspectives
     * @param perspectiveID
     */
    public static void removePerspective(StringArrayList perspectives, String perspectiveID) throws InvalidParameterException
    {
        // "*nobody*" is added only when this call removed an entry and left the list empty. A list
        // that was already empty, or an ID that is not in the list, leaves the list as it is.
        boolean removed = perspectives.remove(perspectiveID);
        if (removed && perspectives.size() == 0) {
            perspectives.add("*nobody*");
        }
    }

    /**
     * Update local name of the artifact and all children.
     *
     * @param artifactDescriptorWrapper
     * @param localName
     * @param extensionModel
     * @throws InvalidParameterException
     */
    public static void changeLocalName(ArtifactDescriptorWrapper artifactDescriptorWrapper,
        String localName, ExtensionModel extensionModel) throws InvalidParameterException
    {
        // update local name of this artifact
        String oldLocalName = artifactDescriptorWrapper.getLocalName();
        // Nothing changes when the name is the same. Otherwise each child's parent local name is
        // updated so that containment lookups such as isParent still resolve, and children the
        // model cannot find are skipped. The previous name is recorded with setOldLocalName, and
        // the wrapper is passed to the model last, after all other changes.
        if (!oldLocalName.equals(localName)) {
            artifactDescriptorWrapper.setLocalName(localName);
            // update local name of all children
            String[] childURIs = artifactDescriptorWrapper.getChildUris();
            for (int i = 0; i < childURIs.length; i++) {
                ArtifactDescriptorWrapper childWrapper = extensionModel.getArtifactDescriptorWrapper(childURIs[i]);
                if (childWrapper != null) {
                    childWrapper.setParentLocalName(localName);
                }
            }
            artifactDescriptorWrapper.setOldLocalName(oldLocalName);
            extensionModel.updateArtifactDescriptorWrapper(artifactDescriptorWrapper);
        }
    }

    public static String getCardinalityLabel(String value) {
        // CARDINALITIES and CARDINALITY_LABELS are parallel arrays, so a value and its label share
        // an index. An unknown or null value returns null.
        for (int i = 0; i < CTConstants.CARDINALITIES.length; i++) {
            if (CTConstants.CARDINALITIES[i].equals(value)) {
                return CTConstants.CARDINALITY_LABELS[i];
            }
        }
        return null;
    }

    public static String getCardinalityValue(String label) {
        // The reverse of getCardinalityLabel over the same parallel arrays. The first matching
        // label wins, and an unknown label returns null.
        for (int i = 0; i < CTConstants.CARDINALITY_LABELS.length; i++) {
            if (CTConstants.CARDINALITY_LABELS[i].equals(label)) {
                return CTConstants.CARDINALITIES[i];
            }
        }
        return null;
    }

}
