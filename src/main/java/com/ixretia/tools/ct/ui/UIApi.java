/*
 * Reads and writes an extension's web UI configuration, a webui.xml file kept in a subdirectory of
 * a JSP directory, and merges and checks the components and tasks it defines. Loading lists the
 * JSP directory, drops entries the platform descriptor excludes, and parses each chosen webui.xml
 * into Component and Task objects added to the ExtensionModel. Dumping builds the same XML from
 * the model's lists and saves it under a temporary JSP directory. The merge methods append clones
 * of new components and tasks to the old lists, keyed by name or URI, and report clashes as
 * validation errors instead of replacing entries.
 */
package com.ixretia.tools.ct.ui;

import com.ixretia.tools.ct.CTErrorCodes;
import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.config.CTConfiguration;
import com.ixretia.tools.ct.config.PlatformDescriptor;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.struct.ArtifactDescriptorWrapper;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.struct.WithId;
import com.ixretia.tools.ct.struct.ui.Component;
import com.ixretia.tools.ct.struct.ui.ComponentArrayList;
import com.ixretia.tools.ct.struct.ui.Parameter;
import com.ixretia.tools.ct.struct.ui.ParameterArrayList;
import com.ixretia.tools.ct.struct.ui.Task;
import com.ixretia.tools.ct.struct.ui.TaskArrayList;
import com.ixretia.tools.ct.ui.client.xml.webui.ComponentBean;
import com.ixretia.tools.ct.ui.client.xml.webui.ConfigBean;
import com.ixretia.tools.ct.ui.client.xml.webui.ConfigDocumentBean;
import com.ixretia.tools.ct.ui.client.xml.webui.ParameterBean;
import com.ixretia.tools.ct.ui.client.xml.webui.TaskBean;
import com.ixretia.tools.ct.ui.client.xml.webui.WebFrameworkBean;
import com.ixretia.tools.ct.util.CTBundle;
import com.ixretia.tools.ct.util.CTConstants;
import com.ixretia.tools.ct.util.CTHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.xmlbeans.XmlException;
import org.ixretia.uddi.InvalidParameterException;

public class UIApi {

    /**
     * The path names the directory whose subdirectories may each hold a webui.xml.
     */
    public static void loadUIConf(ExtensionModel em, String jspDirPath) throws CTException {
        loadWebUI(em, jspDirPath);
    }

    /**
     * Writes nothing when newExtensionUri is null; an IOException from writing is wrapped as an
     * INTERNAL_ERROR CTException.
     */
    public static void dumpUIConf(ExtensionModel extensionModel, ExtensionModel mergedExtensionModel, File evoDir,
            File jspTempDir, String newExtensionUri) throws CTException {

        try {
            // if this is new extension then the JSPs needs to be saved
            if (newExtensionUri != null) {
                dumpWebUI(extensionModel, evoDir, jspTempDir, newExtensionUri);
            }
        } catch (IOException e) {
            throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
        }
    }

    private static void dumpWebUI(ExtensionModel extensionModel, File evoDir, File jspTempDir, String extensionUri)
            throws IOException {
        // if the core UI is loaded then continue only when the jsp directory does not exist
        // or contains exactly one non-excluded entry
        if ("com.ixretia.soa.ext.core".equals(extensionModel.getExtensionURI())) {
            // For the core extension, an existing JSP directory with zero or several non-excluded
            // entries ends the method with nothing written; for example, two subdirectories mean
            // an early return.
            File jspDirFile = new File(evoDir, CTConstants.RELATIVE_PATH_TO_UI_JSP_DIR);
            if (jspDirFile.exists()) {
                String[] files = jspDirFile.list();
                List filteredFiles = new ArrayList();
                PlatformDescriptor pd = null;
                CTConfiguration config = extensionModel.getCTConfiguration();
                if (config != null) {
                    pd = config.getPlatformDescriptor();
                }
                for (int i = 0; i < files.length; i++) {
                    // Without a configuration or platform descriptor nothing is excluded, so every
                    // listed name counts.
                    if (pd == null || !pd.isFileExcluded(files[i])) {
                        filteredFiles.add(files[i]);
                    }
                }
                if (filteredFiles.size() != 1) {
                    return;
                }
            }
        }

        // The document holds one config element named after the extension URI with the saving
        // period, and one web-framework element with a component entry per model component
        // followed by a task entry per model task, each in list order.
        ConfigDocumentBean configDocumentBean = ConfigDocumentBean.Factory.newInstance();
        ConfigBean configBean = configDocumentBean.addNewConfig();
        configBean.setName(extensionModel.getExtensionURI());
        configBean.setSavingPeriod(CTConstants.WEBUI_SAVING_PERIOD);
        WebFrameworkBean webFrameworkBean = configBean.addNewWebFramework();
        ComponentArrayList componentArrayList = extensionModel.getComponentArrayList();
        for (int i = 0; i < componentArrayList.size(); i++) {
            UIHelper.setComponentBeanContent(webFrameworkBean.addNewComponent(), componentArrayList.get(i));
        }
        TaskArrayList taskArrayList = extensionModel.getTaskArrayList();
        for (int i = 0; i < taskArrayList.size(); i++) {
            UIHelper.setTaskBeanContent(webFrameworkBean.addNewTask(), taskArrayList.get(i));
        }

        // the jsp directory name may not be set yet
        if (extensionModel.getJspDirectoryName() == null) {
            // The computed name is stored on the model, so the output path below and any later
            // dump use the same directory.
            extensionModel.setJspDirectoryName(CTHelper
                    .getExtensionJspDirName(evoDir, extensionUri, extensionModel));
        }

        // The output path is jspTempDir, then the JSP directory name, then webui.xml; the parent
        // directories are created first so the save has a place to write.
        File webuiFile = new File(jspTempDir + File.separator + extensionModel.getJspDirectoryName() + File.separator
                + "webui.xml");
        webuiFile.getParentFile().mkdirs();
        configDocumentBean.save(webuiFile, UIHelper.XML_BEANS_SAVE_OPTIONS);
    }

    /**
     * Loads nothing when the path is missing or not a directory. With exactly one non-excluded
     * entry, that entry's webui.xml is loaded if it exists. With any other count, only the core
     * extension loads, and then it reads every entry that has a webui.xml; other extensions load
     * nothing.
     */
    private static void loadWebUI(ExtensionModel extensionModel, String jspDirPath) throws CTException {
        File jspDir = new File(jspDirPath);
        if (jspDir.exists() && jspDir.isDirectory()) {
            String[] files = jspDir.list();
            List filteredFiles = new ArrayList();
            PlatformDescriptor pd = null;
            CTConfiguration config = extensionModel.getCTConfiguration();
            if (config != null) {
                pd = config.getPlatformDescriptor();
            }
            for (int i = 0; i < files.length; i++) {
                if (pd == null || !pd.isFileExcluded(files[i])) {
                    filteredFiles.add(files[i]);
                }
            }
            if (filteredFiles.size() == 1) {
                File webuiFile = new File(jspDir, ((String)filteredFiles.get(0)) + File.separator + "webui.xml");
                if (webuiFile.exists()) {
                    extensionModel.setJspDirectoryName(((String)filteredFiles.get(0)));
                    loadWebUI(extensionModel, webuiFile);
                }
            } else if ("com.ixretia.soa.ext.core".equals(extensionModel.getExtensionURI())) {
                for (int i = 0; i < filteredFiles.size(); i++) {
                    File webuiFile = new File(jspDir, ((String)filteredFiles.get(i)) + File.separator + "webui.xml");
                    if (webuiFile.exists()) {
                        // Each match overwrites the model's JSP directory name, so after the loop
                        // it names the last loaded entry in listing order, while components and
                        // tasks from all loaded files accumulate.
                        extensionModel.setJspDirectoryName(((String)filteredFiles.get(i)));
                        loadWebUI(extensionModel, webuiFile);
                    }
                }
            }
        }
    }

    /**
     * Parses one webui.xml and adds its components, then its tasks, to the model, tagging each
     * with the model's extension URI. XML parse errors, I/O errors and invalid parameters are all
     * reported as IO_ERROR.
     */
    private static void loadWebUI(ExtensionModel extensionModel, File file) throws CTException {
        String extensionUri = extensionModel.getExtensionURI();
        try {
            ConfigDocumentBean configDocumentBean = ConfigDocumentBean.Factory.parse(file);
            WebFrameworkBean webFrameworkBean = configDocumentBean.getConfig().getWebFramework();
            ComponentBean[] componentBeans = webFrameworkBean.getComponentArray();
            for (int i = 0; i < componentBeans.length; i++) {
                ComponentBean cb = componentBeans[i];
                ParameterArrayList parameterArrayList = null;
                ParameterBean[] paramBeans = cb.getParameterArray();
                // A bean with no parameters gets a null parameter list, not an empty one.
                if (paramBeans != null && paramBeans.length > 0) {
                    parameterArrayList = new ParameterArrayList();
                    for (int j = 0; j < paramBeans.length; j++) {
                        parameterArrayList.add(new Parameter(paramBeans[j].getParamName(), paramBeans[j]
                                .getParamValue()));
                    }
                }
                extensionModel.addComponent(new Component(cb.getName(), cb.getPage(), cb.getClassName(), cb
                        .getContext(), parameterArrayList, extensionUri), false, null, null);
            }
            TaskBean[] taskBeans = webFrameworkBean.getTaskArray();
            for (int i = 0; i < taskBeans.length; i++) {
                TaskBean tb = taskBeans[i];
                ParameterArrayList parameterArrayList = null;
                ParameterBean[] paramBeans = tb.getParameterArray();
                if (paramBeans != null && paramBeans.length > 0) {
                    parameterArrayList = new ParameterArrayList();
                    for (int j = 0; j < paramBeans.length; j++) {
                        parameterArrayList.add(new Parameter(paramBeans[j].getParamName(), paramBeans[j]
                                .getParamValue()));
                    }
                }
                extensionModel.addTask(new Task(tb.getUri(), tb.getComponent(), tb.getCaption(), tb.getContext(), tb
                        .getStyle(), tb.getNoTitle(), tb.getContentType(), tb.getUserRole(), parameterArrayList,
                        extensionUri));
            }
        } catch (XmlException e) {
            throw new CTException(CTErrorCodes.IO_ERROR, e);
        } catch (IOException e) {
            throw new CTException(CTErrorCodes.IO_ERROR, e);
        } catch (InvalidParameterException e) {
            throw new CTException(CTErrorCodes.IO_ERROR, e);
        }
    }

    /**
     * Copies the new descriptor's parent name onto the old one only when the new one is set, then
     * adds each of its child names to the old descriptor. The returned result never contains
     * errors.
     */
    public ValidationResult merge(ArtifactDescriptorWrapper oldADW, ArtifactDescriptorWrapper newADW,
            ExtensionModel emForValidation) throws CTException {
        ValidationResult result = new ValidationResult();
        if (newADW.getParentLocalName() != null) {
            if (oldADW.getParentLocalName() != null && !oldADW.getParentLocalName().equals(newADW.getParentLocalName())) {
            }
            oldADW.setParentLocalName(newADW.getParentLocalName());
        }
        String[] childLocalNames = newADW.getChildLocalNames();
        for (int i = 0; i < childLocalNames.length; i++) {
            oldADW.addChildLocalName(childLocalNames[i]);
        }
        return result;
    }

    /**
     * Indexes the old components by name, then for each new component either records a
     * redefinition error that names both extension URIs or appends a clone to the old list.
     * Example: old {A, B} and new {B, C} give one error for B and leave old as {A, B, C}. The
     * index is built only from the old list, so two new components that share a name not already
     * present are both appended.
     */
    public ValidationResult merge(ComponentArrayList oldCAL, ComponentArrayList newCAL) throws CTException {
        ValidationResult vResult = new ValidationResult();
        Map oldComponents = new HashMap();
        for (int i = 0; i < oldCAL.size(); i++) {
            oldComponents.put(oldCAL.get(i).getName(), oldCAL.get(i));
        }
        for (int i = 0; i < newCAL.size(); i++) {
            Component component = newCAL.get(i);
            if (oldComponents.containsKey(component.getName())) {
                //error - old model already contains component with the same name (ID)
                Component oldComponent = (Component)oldComponents.get(component.getName());
                vResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle.getString(
                        "ERROR_MERGE_VALIDATION_ComponentAlreadyExists_P3", new String[] {
                         component.getName(), oldComponent.getExtensionUri(), component.getExtensionUri()}));
            } else {
                try {
                    // A clone is appended rather than the new object itself, so the old list does
                    // not hold the instance that belongs to newCAL.
                    oldCAL.add((Component)component.clone());
                } catch (CloneNotSupportedException e) {
                    throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
                }
            }
        }
        return vResult;
    }

    /**
     * Works like the component merge but keys tasks by URI. For example, a new task whose URI
     * already exists in the old list produces one error naming the URI and both extension URIs,
     * and the old list is left unchanged for that task.
     */
    public ValidationResult merge(TaskArrayList oldTAL, TaskArrayList newTAL) throws CTException {
        ValidationResult vResult = new ValidationResult();
        Map oldTasks = new HashMap();
        for (int i = 0; i < oldTAL.size(); i++) {
            oldTasks.put(oldTAL.get(i).getUri(), oldTAL.get(i));
        }
        for (int i = 0; i < newTAL.size(); i++) {
            Task task = newTAL.get(i);
            if (oldTasks.containsKey(task.getUri())) {
                //error - old model already contains task with the same name (ID)
                Task oldTask = (Task)oldTasks.get(task.getUri());
                vResult.addError(CTErrorCodes.VALIDATION_INVALID_REDEFINITION, CTBundle
                        .getString("ERROR_MERGE_VALIDATION_TaskAlreadyExists_P3", new String[] {
                         task.getUri(), oldTask.getExtensionUri(), task.getExtensionUri()}));
            } else {
                try {
                    oldTAL.add((Task)task.clone());
                } catch (CloneNotSupportedException e) {
                    throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
                }
            }
        }
        return vResult;
    }

    /**
     * Merges components first and then tasks into the old model, collecting both sets of errors;
     * errors from the component merge do not stop the task merge. The work goes through the
     * instance returned by ExtensionModel.getUIApi(), not through this one.
     */
    public ValidationResult merge(ExtensionModel oldEM, ExtensionModel newEM) throws CTException {
        ValidationResult result = new ValidationResult();
        UIApi uiApi = ExtensionModel.getUIApi();
        ValidationResult vResult = uiApi.merge(oldEM.getComponentArrayList(), newEM.getComponentArrayList());
        result.merge(vResult);
        vResult = uiApi.merge(oldEM.getTaskArrayList(), newEM.getTaskArrayList());
        result.merge(vResult);
        return result;
    }

    /**
     * Adds one error for each existing element whose id equals the candidate's and attaches that
     * element, so three matches give three errors. The candidate's id must not be null, because
     * equals is called on it.
     */
    private static ValidationResult check4Add_(WithId wid, Iterator i, String msg) {
        ValidationResult vres = new ValidationResult();

        // check for duplicate ids
        while (i.hasNext()) {
            WithId wid2 = (WithId)i.next();
            if (wid.getId().equals(wid2.getId())) {
                vres.addError(CTErrorCodes.VALIDATION_ERROR, msg, wid2);
            }
        }
        return vres;
    }

    public static ValidationResult check4Add(Task task, ExtensionModel em) {
        // Compares the task's id with every task in the model; the message carries the task URI.
        return check4Add_(task, em.getTaskArrayList().iterator(), CTBundle.getString("ERROR_VALIDATION_INVALID_TASK_DUP_ID_P1", task.getUri()));
    }

    public static ValidationResult check4Add(Component component, ExtensionModel em) {
        // Compares the component's id with every component in the model; the message carries the
        // component name.
        return check4Add_(component, em.getComponentArrayList().iterator(), CTBundle.getString(
                "ERROR_VALIDATION_INVALID_COMPONENT_DUP_ID_P1", component.getName()));
    }

    /**
     * Deleting a component is never blocked: the result is always empty.
     */
    public static ValidationResult check4Delete(Component component, ExtensionModel em) {
        return new ValidationResult();
    }

    /**
     * Deleting a task is never blocked: the result is always empty.
     */
    public static ValidationResult check4Delete(Task task, ExtensionModel em) {
        return new ValidationResult();
    }

}
