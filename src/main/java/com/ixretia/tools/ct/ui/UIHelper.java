/*
 * Connects the extension model to the web UI beans. setArtifactProperties registers an artifact
 * descriptor and links it under its parent. buildArtifactCollection collects the child links of
 * one model, plus an optional merged model, into a map of ArtifactCollectionInfo keyed by local
 * name. It then turns that map into an ArtifactCollectionTree rooted at "artifact", dropping
 * pruned nodes that keep no children. The two bean setters copy Component and Task data, including
 * their parameters, into XMLBeans beans.
 */
package com.ixretia.tools.ct.ui;

import com.ixretia.tools.ct.CTErrorCodes;
import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;
import com.ixretia.tools.ct.struct.ui.Component;
import com.ixretia.tools.ct.struct.ui.Parameter;
import com.ixretia.tools.ct.struct.ui.ParameterArrayList;
import com.ixretia.tools.ct.struct.ui.Task;
import com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean;
import com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean;
import com.ixretia.tools.ct.ui.client.xml.webui.TaskBean;

import java.util.HashMap;
import java.util.Map;

import org.apache.xmlbeans.XmlOptions;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.StringArrayList;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UIHelper
{

  /**
   * Shared options for saving XMLBeans documents, set once by the static block below:
   * pretty-printed, indented by four spaces, UTF-8.
   */
  public static XmlOptions XML_BEANS_SAVE_OPTIONS = new XmlOptions();


  static {
    XML_BEANS_SAVE_OPTIONS.setSavePrettyPrint();
    XML_BEANS_SAVE_OPTIONS.setSavePrettyPrintIndent(4);
    XML_BEANS_SAVE_OPTIONS.setCharacterEncoding("UTF-8");
  }

  /**
   * Looks up the descriptor for localName, creating one if needed, then records parentLocalName on
   * it. When a parent is given, the parent must already be registered in the model, or the lookup
   * returns null and the call to addChildLocalName fails.
   */
  public static void setArtifactProperties(ExtensionModel extensionModel,
                                           String localName,
                                           String parentLocalName,
                                           String feature,
                                           String[] visibleFor,
                                           String[] editableFor,
                                           int weight)
    throws InvalidParameterException {

    String extensionURI = extensionModel.getExtensionURI();
    ArtifactDescriptorWrapper artifactDescriptorWrapper = extensionModel.getArtifactDescriptorWrapperByLocalName(localName);


    if (artifactDescriptorWrapper == null) {
      // A new wrapper starts with no underlying descriptor and takes the model's extension URI. It
      // is added to the model so that later lookups by localName find it.
      artifactDescriptorWrapper = new ArtifactDescriptorWrapper(null);
      artifactDescriptorWrapper.setLocalName(localName);
      artifactDescriptorWrapper.setExtensionURI(extensionURI);
      extensionModel.addArtifactDescriptorWrapper(artifactDescriptorWrapper);
    }

    artifactDescriptorWrapper.setParentLocalName(parentLocalName);

    if (parentLocalName != null) {
      ArtifactDescriptorWrapper parentArtifactDescriptorWrapper =
        extensionModel.getArtifactDescriptorWrapperByLocalName(parentLocalName);
      parentArtifactDescriptorWrapper.addChildLocalName(localName);
    }

  }

  /**
   * Returns the value of the first direct child node of type TEXT_NODE, or null if there is none.
   * Text inside nested elements and CDATA children are skipped. For <a>x<b/>y</a> the result is
   * "x".
   */
  public static String getTextNodeValue(Node element) {
    NodeList nodeList = element.getChildNodes();
    for (int i = 0; i < nodeList.getLength(); i++) {
      Node child = nodeList.item(i);
      if (child.getNodeType() == Node.TEXT_NODE) {
        return child.getNodeValue();
      }
    }
    return null;
  }

  /**
   * Returns null when the root itself is pruned and has no kept children.
   */
  public static ArtifactCollectionTree buildArtifactCollection(
    ExtensionModel extensionModel,
    ExtensionModel mergedExtensionModel)
    throws CTException {
    try {
      Map nodes = new HashMap();
      // The root is seeded as pruned. It is kept only if a descriptor named "artifact" exists in
      // extensionModel, which clears the flag through the else branch, or if some child survives.
      nodes.put("artifact", new ArtifactCollectionInfo("artifact", true));
      ArtifactDescriptorWrapper[] artifactDescriptorWrappers = extensionModel.getArtifactDescriptorWrappers();
      String extensionURI = extensionModel.getExtensionURI();
      for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
        ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[i];
        String myLocalName = artifactDescriptorWrapper.getLocalName();
        if (myLocalName != null) {
          ArtifactCollectionInfo node = (ArtifactCollectionInfo) nodes.get(myLocalName);
          if (node == null) {
            node = new ArtifactCollectionInfo(myLocalName, false);
            nodes.put(myLocalName, node);
          }
          // artifacts not defined by this extension are pruned unless they have children
          if (!"".equals(extensionURI) &&
            !"artifact".equals(myLocalName) &&
            (artifactDescriptorWrapper.getArtifactDescriptorExt() == null ||
              !extensionURI.equals(artifactDescriptorWrapper.getArtifactDescriptorExt().getExtensionURI()))) {
            // An empty extension URI disables pruning for every descriptor of this model. The last
            // descriptor visited for a name decides its flag.
            node.setPrune(true);
          } else {
            node.setPrune(false);
          }
          String[] childs = artifactDescriptorWrapper.getChildLocalNames();
          // A child first seen here starts as kept. Its own descriptor, if visited later,
          // overrides that flag. Every child name is put into the map, so the recursive build
          // always finds a node for it.
          for (int c = 0; c < childs.length; c++) {
            ArtifactCollectionInfo childNode = (ArtifactCollectionInfo) nodes.get(childs[c]);
            if (childNode == null) {
              childNode = new ArtifactCollectionInfo(childs[c], false);
              nodes.put(childs[c], childNode);
            }
            node.addChild(childs[c]);
          }
        }
      }
      // Nodes first seen in the merged model start as pruned, and their flag is never changed
      // here. Merged-only artifacts therefore appear only as ancestors of kept nodes. Existing
      // nodes keep their flag and only gain children.
      if (mergedExtensionModel != null) {
        artifactDescriptorWrappers = mergedExtensionModel.getArtifactDescriptorWrappers();
        for (int i = 0; i < artifactDescriptorWrappers.length; i++) {
          ArtifactDescriptorWrapper artifactDescriptorWrapper = artifactDescriptorWrappers[i];
          String myLocalName = artifactDescriptorWrapper.getLocalName();
          if (myLocalName != null) {
            ArtifactCollectionInfo node = (ArtifactCollectionInfo) nodes.get(myLocalName);
            if (node == null) {
              node = new ArtifactCollectionInfo(myLocalName, true);
              nodes.put(myLocalName, node);
            }
            String[] childs = artifactDescriptorWrapper.getChildLocalNames();
            for (int c = 0; c < childs.length; c++) {
              ArtifactCollectionInfo childNode = (ArtifactCollectionInfo) nodes.get(childs[c]);
              if (childNode == null) {
                childNode = new ArtifactCollectionInfo(childs[c], true);
                nodes.put(childs[c], childNode);
              }
              node.addChild(childs[c]);
            }
          }
        }
      }
      return buildArtifactCollection("artifact", nodes);
    }
    catch (InvalidParameterException e) {
      // Any InvalidParameterException raised while building the tree is reported as an internal
      // error.
      throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
    }
  }

  /**
   * Depth-first build in which children are built first, so pruning works bottom-up. With
   * artifact→A(pruned)→B(kept) the result is artifact/A/B, and if B is also pruned, A is dropped.
   * Child links must not form a cycle, or the recursion never ends.
   */
  private static ArtifactCollectionTree buildArtifactCollection(String localName, Map nodes)
    throws InvalidParameterException {
    ArtifactCollectionInfo node = (ArtifactCollectionInfo) nodes.get(localName);
    ArtifactCollectionTree result = new ArtifactCollectionTree(localName);
    String[] childs = node.getChilds();
    for (int i = 0; i < childs.length; i++) {
      ArtifactCollectionTree c = buildArtifactCollection(childs[i], nodes);
      if (c != null) {
        result.addChild(c);
      }
    }
    if (result.getChilds().length == 0 && node.isPrune()) {
      return null;
    }
    return result;
  }

  /**
   * Mutable node used while building the tree. It holds a local name, a prune flag, and child
   * names in insertion order without duplicates.
   */
  public static class ArtifactCollectionInfo {
    private boolean prune;
    private String localName;

    private StringArrayList childs;

    public ArtifactCollectionInfo(String localName, boolean prune) {
      this.localName = localName;
      this.prune = prune;
      this.childs = new StringArrayList();
    }

    public boolean isPrune() {
      return prune;
    }

    public void setPrune(boolean prune) {
      this.prune = prune;
    }

    public String getLocalName() {
      return localName;
    }

    public void setLocalName(String localName) {
      this.localName = localName;
    }

    public String[] getChilds() {
      return this.childs.toArray();
    }

    /**
     * Duplicate names are ignored, so a child listed by both models, or listed twice, appears only
     * once.
     */
    public void addChild(String localName) {
      if (!childs.contains(localName)) {
        this.childs.add(localName);
      }
    }
  }

  /**
   * The name is always copied. Class name, context and page are copied only when non-null, so
   * absent values leave the bean unchanged. One ParameterBean is appended per parameter, in list
   * order, so calling this twice on the same bean duplicates the parameters.
   */
  public static void setComponentBeanContent(ComponentBean componentBean, Component component) {
    componentBean.setName(component.getName());

    if (component.getClassName() != null) {
      componentBean.setClassName(component.getClassName());
    }
    if (component.getContext() != null) {
      componentBean.setContext(component.getContext());
    }
    if (component.getPage() != null) {
      componentBean.setPage(component.getPage());
    }

    ParameterArrayList parameterArrayList = component.getParameterArrayList();
    if (parameterArrayList != null) {
      for (int i = 0; i < parameterArrayList.size(); i++) {
        Parameter parameter = parameterArrayList.get(i);
        ParameterBean parameterBean = componentBean.addNewParameter();

        parameterBean.setParamName(parameter.getName());
        parameterBean.setParamValue(parameter.getValue());
      }
    }
  }

  /**
   * Fill content of TaskBean with information from task.
   *
   * @param taskBean origin TaskBean
   * @param task     task
   */
  public static void setTaskBeanContent(TaskBean taskBean, Task task) {
    // URI and noTitle are copied unconditionally. The other fields are copied only when non-null.
    taskBean.setUri(task.getUri());
    if (task.getCaption() != null) {
      taskBean.setCaption(task.getCaption());
    }

    if (task.getComponent() != null) {
      taskBean.setComponent(task.getComponent());
    }

    if (task.getContentType() != null) {
      taskBean.setContentType(task.getContentType());
    }

    if (task.getContext() != null) {
      taskBean.setContext(task.getContext());
    }

    if (task.getStyle() != null) {
      taskBean.setStyle(task.getStyle());
    }

    if (task.getUserRole() != null) {
      taskBean.setUserRole(task.getUserRole());
    }

    taskBean.setNoTitle(task.isNoTitle());

    // Parameters are appended, not replaced, so filling the same bean twice duplicates them.
    ParameterArrayList parameterArrayList = task.getParameterArrayList();
    if (parameterArrayList != null) {
      for (int i = 0; i < parameterArrayList.size(); i++) {
        Parameter parameter = parameterArrayList.get(i);
        ParameterBean parameterBean = taskBean.addNewParameter();

        parameterBean.setParamName(parameter.getName());
        parameterBean.setParamValue(parameter.getValue());
      }
    }
  }
}
