/*
 * Generates UI configuration XML for an extension by running an XSLT stylesheet over the model's
 * SDM configuration text. The constructor serializes the model once, so later changes to the model
 * are not seen by generateUIConfiguration. Each generate call builds a new Saxon transformer from
 * generateUiModel.xsl in the stylesheets directory and passes parameters that choose which outputs
 * the stylesheet produces.
 */
package com.ixretia.tools.ct.ui;

import com.ixretia.tools.ct.CTErrorCodes;
import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.em.ExtensionModel;
import com.ixretia.tools.ct.sdm.SdmApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.TransformerFactoryImpl;

public class UIConfigGenerator {

    /**
     * Bit flags that are combined with OR to form genMode; MODE_ALL is 7 and selects all three
     * outputs.
     */
    public static final int MODE_COLLECTIONS_XML = 1;

    public static final int MODE_RELATIONSHIPS_XML = 2;

    public static final int MODE_UI_MODEL_XML = 4;

    public static final int MODE_ALL = MODE_COLLECTIONS_XML | MODE_RELATIONSHIPS_XML
            | MODE_UI_MODEL_XML;

    private static final String STYLESHEET_FILE = "generateUiModel.xsl";

    private String sdmConfig;

    private String stylesheetsDirectory;

    public UIConfigGenerator(ExtensionModel emForSdmConfigGeneration, String stylesheetsDirectory)
            throws CTException {
        this.sdmConfig = SdmApi.dumpSdm(emForSdmConfigGeneration);
        this.stylesheetsDirectory = stylesheetsDirectory;
    }

    public void generateUIConfiguration(String extensionUri, String uiConfDir, int genMode,
            Properties customProperties) throws CTException {
        try {
            // the SDM config of the model is transformed by the stylesheet
            TransformerFactory transFact = new TransformerFactoryImpl();
            Transformer trans = transFact.newTransformer(new StreamSource(new File(stylesheetsDirectory,
                    STYLESHEET_FILE).toURI().toString()));
            trans.setParameter("encoding", "UTF-8");
            trans.setParameter("MYURI", extensionUri);
            // control which output to produce
            trans.setParameter("createCollectionsXml", new Boolean((genMode & MODE_COLLECTIONS_XML) != 0));
            trans.setParameter("createRelationshipsXml", new Boolean((genMode & MODE_RELATIONSHIPS_XML) != 0));
            trans.setParameter("createUIModelXml", new Boolean((genMode & MODE_UI_MODEL_XML) != 0));
            // add custom properties
            if (customProperties != null) {
                // Custom properties are set after the fixed parameters, so a property with the
                // same name replaces the fixed value.
                Iterator i = customProperties.keySet().iterator();
                while (i.hasNext()) {
                    String param = (String)i.next();
                    trans.setParameter(param, customProperties.getProperty(param));
                }
            }
            // The main output goes to a memory buffer that is not returned. The system id places
            // the result in uiConfDir, which gives any relative output URIs in the stylesheet
            // their base there.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(baos);
            result.setSystemId(new File(uiConfDir, "out.xml").toURI().toString());
            trans.transform(new StreamSource(new StringReader(this.sdmConfig)), result);
            trans.clearParameters();
        } catch (TransformerException e) {
            throw new CTException(CTErrorCodes.IO_ERROR, e);
        }
    }
}
