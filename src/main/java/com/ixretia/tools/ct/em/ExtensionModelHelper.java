/*
 * Reads and writes an ExtensionModel's local taxonomies in a data directory laid out as repository
 * collections. loadData parses each taxonomy XML listed in the taxonomies document names file,
 * pairs it with its metadata XML through the meta document names file, and adds each pair to the
 * model as a TaxonomyExt. When the model's list reports changes, saveData deletes removed files,
 * gives new taxonomies unique file names, writes updated taxonomies and their metadata through a
 * cached XSLT transformer, and rewrites both document names files. Both paths end by resetting the
 * list's saved state.
 */
package com.ixretia.tools.ct.em;

import com.ixretia.tools.ct.CTError;
import com.ixretia.tools.ct.CTErrorCodes;
import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.struct.TaxonomyExt;
import com.ixretia.tools.ct.struct.TaxonomyExtArrayList;
import com.ixretia.tools.ct.util.CTBundle;
import com.ixretia.tools.extensions.ExtensionManagerException;
import com.ixretia.tools.extensions.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.TransformerFactoryImpl;

import org.idoox.xml.Tokenizer;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.taxonomy.v31.serialization.TaxonomyDeserializer;
import org.ixretia.uddi.client.taxonomy.v31.struct.Taxonomy;
import org.ixretia.uddi.client.taxonomy.v31.util.Helper;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * ExtensionModel interface helper
 */
public class ExtensionModelHelper
{
   /**
    * XML prologue for saved files
    */
   private static String XML_PROLOGUE =
      "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";



   /**
    * Root path for XML taxonomies
    */
   private static final String TAXONOMIES_XML_PATH = "collections/taxonomies/documents/xml";

   /**
    * Root path for metadata XML files
    */
   private static final String TAXONOMIES_META_PATH = "collections/meta/collections/taxonomies/documents/xml";

   /**
     * Help constant for not a DOS attack when saving taxonomy
     */
   private static final int SANE_NUMBER = 1048576;

   /**
    * Metadata transformer
    */
   private static Transformer metadataTransformer;


   /**
    * Taxonomies collection names path
    */
   private static final String TAXONOMIES_COLLECTION_NAMES_PATH =
      "collections/taxonomies/collection.names.properties";

   /**
    * Taxonomies document names path
    */
   private static final String TAXONOMIES_DOCUMENT_NAMES_PATH =
      "collections/taxonomies/document.names.properties";

   /**
    * Meta taxonomies collection names path
    */
   private static final String META_TAXONOMIES_COLLECTION_NAMES_PATH =
      "collections/meta/collection.names.properties";

   /**
    * Meta taxonomies document names path
    */
   private static final String META_TAXONOMIES_DOCUMENT_NAMES_PATH =
      "collections/meta/collections/taxonomies/document.names.properties";

   /**
    * Collection names filename
    */
   private static final String COLLECTION_NAMES_PATH =
      "collection.names.properties";

   /**
    * Document names filename
    */
   private static final String DOCUMENT_NAMES_PATH =
      "document.names.properties";

   /**
    * Taxonomies record in collection names file
    */
   private static final String TAXONOMIES_COLLECTION_RECORD =
      "taxonomies=taxonomies";

   /**
    * Meta record in collection names file
    */
   private static final String META_COLLECTION_RECORD =
      "meta=meta";

   /**
    * Metadata transformer getter
    */
   private static Transformer getMetadataTransformer()
      throws TransformerConfigurationException
   {
      // Built on first use from the stylesheet import_taxonomy_meta.xsl, which is loaded from the
      // classpath next to this class; the static field then hands the same instance to every later
      // saveMetadata call.
      if (metadataTransformer == null)
      {
         InputStream is =
            ExtensionModelHelper.class.getResourceAsStream
            ("import_taxonomy_meta.xsl");
         StreamSource xsltSource = new StreamSource (is);

         // Saxon's factory is instantiated directly rather than through
         // TransformerFactory.newInstance, so the stylesheet is always compiled by Saxon, whatever
         // JAXP implementation the runtime would otherwise pick.
         TransformerFactory factory = new TransformerFactoryImpl();
         metadataTransformer = factory.newTransformer(xsltSource);
      }

      return metadataTransformer;
   }

   /**
    * Load extension model information
    */
   public static void loadData(ExtensionModel extensionModel, File dataDirectory)
      throws CTException
   {
      loadLocalTaxonomies(extensionModel, dataDirectory);
   }

   /**
    * Load local taxonomies for extension model
    */
   private static void loadLocalTaxonomies(ExtensionModel extensionModel,
      File dataDirectory) throws CTException
   {
      //resolve path to taxonomies
      File taxonomiesDir = new File(dataDirectory, TAXONOMIES_XML_PATH);

      // A data directory without the taxonomies XML directory is treated as empty: the model is
      // left unchanged and its saved state is not reset.
      if (!taxonomiesDir.exists())  //no taxonomies present
         return;

      try
      {
         //prepare DOM factory, external entities are not resolved
         DocumentBuilderFactory documentBuilderFactory =
            DocumentBuilderFactory.newInstance();
         // External entities of both kinds are turned off and entity references are left
         // unexpanded before the builder is created, so metadata files are parsed without loading
         // external content; a parser that rejects one of these features throws
         // ParserConfigurationException, which is rethrown below as CTError.
         documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         documentBuilderFactory.setExpandEntityReferences(false);
         DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();

         //load taxonomy file list
         File docNamesFile =
            new File(dataDirectory, TAXONOMIES_DOCUMENT_NAMES_PATH);
         // Keyed by document name with the stored file name as the value, the reverse of the
         // file's own key=value order, because taxonomies are later paired with metadata by
         // document name.
         Map taxonomiesByDocName = new HashMap();

         //read names file into memory
         try
         {
            // Read line by line rather than with Properties, so no escape processing happens and
            // each line is split at its first '='. A missing names file, when the XML directory
            // does exist, becomes an EXTENSION_ERROR.
            BufferedReader in = new BufferedReader(new FileReader(docNamesFile));

            try
            {
               String line;

               while ((line = in.readLine()) != null)
               {
                  line = line.trim();

                  if (line.length() > 0)
                     if (line.charAt(0) != '#') //not a comment
                     {
                        int sep = line.indexOf('=');

                        // Both sides must be non-empty. For "a=b", sep is 1 and 1 < 2 passes; "a="
                        // gives sep 1, which is not below 1, and "=b" gives sep 0, so both are
                        // skipped. A document name listed twice keeps the file name from its last
                        // line.
                        if ((sep > 0) && (sep < (line.length() - 1)))
                        {
                           String fileName = line.substring(0, sep);
                           String docName = line.substring(sep + 1);
                           taxonomiesByDocName.put(docName, fileName);
                        }
                     }
               }
            }
            finally
            {
               in.close();
            }
         }
         catch (IOException e)
         {
            throw new CTException(CTErrorCodes.EXTENSION_ERROR,
               CTBundle.getString("ERROR_READING_TAXONOMY_MAPPING",
               docNamesFile.getAbsolutePath()), e);
         }

         //load meta file list
         docNamesFile =
            new File(dataDirectory, META_TAXONOMIES_DOCUMENT_NAMES_PATH);
         Map metaByDocName = new HashMap();

         //read names file into memory
         try
         {
            BufferedReader in = new BufferedReader(new FileReader(docNamesFile));

            try
            {
               String line;

               while ((line = in.readLine()) != null)
               {
                  line = line.trim();

                  if (line.length() > 0)
                     if (line.charAt(0) != '#') //not a comment
                     {
                        int sep = line.indexOf('=');

                        if ((sep > 0) && (sep < (line.length() - 1)))
                        {
                           String fileName = line.substring(0, sep);
                           String docName = line.substring(sep + 1);

                           //cut ".xml" extension from document names
                           if (docName.endsWith(".xml"))
                              docName = docName.substring(0, docName.length() - 4);

                           // Example: the meta line "colors.xml=uddi:colors.xml" is stored under
                           // key "uddi:colors" with value "colors.xml", matching the document name
                           // that the taxonomies names file holds without the suffix.
                           metaByDocName.put(docName, fileName);
                        }
                     }
               }
            }
            finally
            {
               in.close();
            }
         }
         catch (IOException e)
         {
            throw new CTException(CTErrorCodes.EXTENSION_ERROR,
               CTBundle.getString("ERROR_READING_TAXONOMY_MAPPING",
               docNamesFile.getAbsolutePath()), e);
         }

         Set entrySet = taxonomiesByDocName.entrySet();

         //iterate local xml files
         if (entrySet != null)
            for (Iterator iterator = entrySet.iterator(); iterator.hasNext();)
            {
               Map.Entry entry = (Map.Entry)iterator.next();
               String fileName = (String)entry.getValue();
               String docName = (String)entry.getKey();
               File file = new File(taxonomiesDir, fileName);

               // Only a failure to open the file, or to close it in the finally block, reaches the
               // IOException handler below, which skips that entry; failures inside the inner try
               // go to its own catch clauses.
               try
               {
                  FileInputStream in = new FileInputStream(file);

                  try
                  {
                     //read Taxonomy from file
                     InputStreamReader reader = new InputStreamReader(in, "UTF-8");
                     Tokenizer tokenizer = Helper.getTokenizer(reader);
                     String ns = tokenizer.getNamespace();
                     Taxonomy taxonomy = (Taxonomy)Helper.deserialize(ns, "taxonomy",
                        TaxonomyDeserializer.getInstance(), tokenizer);
                     // The first stream is closed here because in is reassigned to the metadata
                     // stream below; the finally block closes whichever stream in refers to last.
                     in.close();

                     //taxonomy referenced from meta info?
                     fileName = (String)metaByDocName.get(docName);

                     // The document name is first looked up as is, then without a trailing .xml,
                     // because meta keys lost that suffix when they were read.
                     if (fileName == null)
                        if (docName.endsWith(".xml"))
                        {
                           String newDocName = docName.substring(0,
                              docName.length() - 4);
                           fileName = (String)metaByDocName.get(newDocName);
                        }

                     // A taxonomy with no metadata entry is parsed but not added to the model, so
                     // only taxonomies listed in both names files are loaded.
                     if (fileName != null)
                     {
                        //meta info present for taxonomy
                        in = new FileInputStream(new File(dataDirectory,
                           TAXONOMIES_META_PATH + File.separator + fileName));

                        //create metadata element
                        Document document = documentBuilder.parse(in);
                        Element metaData = document.getDocumentElement();

                        //create taxonomy extension
                        TaxonomyExt taxonomyExt = new TaxonomyExt(taxonomy,
                           metaData, fileName, extensionModel.getExtensionURI());
                        // The model's extension URI is stored on each loaded taxonomy;
                        // saveLocalTaxonomies writes only taxonomies whose URI equals the model's.
                        extensionModel.addLocalTaxonomy(taxonomyExt);
                        taxonomyExt.setDocName(docName);
                     }
                  }
                  catch (InvalidParameterException e)
                  {
                     // Because it is thrown from a catch clause, this is not caught by the sibling
                     // catch (Exception) below.
                     throw new ExtensionManagerException(e);
                  }
                  catch (Exception e)
                  {
                     // Any other failure while reading the taxonomy or its metadata, including I/O
                     // errors after the file was opened, becomes INTERNAL_ERROR instead of being
                     // skipped.
                     throw new CTException(CTErrorCodes.INTERNAL_ERROR, e);
                  }
                  finally
                  {
                     in.close();
                  }
               }
               catch (IOException ignore)
               {
                  //no taxonomy present in file
               }
            }

         //set collection to unmodified state
         extensionModel.getLocalTaxonomies().resetSaved();
      }
      catch (ExtensionManagerException e)
      {
         throw new CTException(CTErrorCodes.EXTENSION_ERROR, e);
      }
      catch (ParserConfigurationException e)
      {
         throw new CTError(e);
      }
   }

   /**
    * Save extension model information
    */
   public static void saveData(ExtensionModel extensionModel, File dataDirectory)
      throws CTException
   {
      saveLocalTaxonomies(extensionModel, dataDirectory);
   }

   /**
    * Save local taxonomies for extension model
    */
   private static void saveLocalTaxonomies(ExtensionModel model,
      File dataDirectory) throws CTException
   {
      //check for modification
      TaxonomyExtArrayList taxonomies = model.getLocalTaxonomies();

      // Nothing is written, not even the structure files, unless the list reports a modification.
      if (!taxonomies.isModified())
         return;

      try
      {
         // One timestamp is shared by the comment header of every names file written in this call.
         String timestamp = new Date().toString();
         // mkdirs also creates the intermediate collections directories, so the meta and
         // taxonomies names files written later have existing parents.
         File taxonomiesXmlDir = new File(dataDirectory, TAXONOMIES_XML_PATH);
         File taxonomiesMetaXmlDir = new File(dataDirectory,
            TAXONOMIES_META_PATH);

         //prepare directories for taxonomies
         if (!taxonomiesXmlDir.exists())
            if (!taxonomiesXmlDir.mkdirs())
               throw new IOException(CTBundle.getString
                  ("ERROR_CREATING_DATA_DIRECTORY", taxonomiesXmlDir));

         if (!taxonomiesMetaXmlDir.exists())
            if (!taxonomiesMetaXmlDir.mkdirs())
               throw new IOException(CTBundle.getString
                  ("ERROR_CREATING_DATA_DIRECTORY", taxonomiesMetaXmlDir));

         //prepare collection names file
         File collectionNamesFile = new File(dataDirectory, COLLECTION_NAMES_PATH);

         //no collection names file 
         if (!collectionNamesFile.exists())
         {
            //write initial collection names file
            PrintWriter out =
               new PrintWriter(new FileOutputStream(collectionNamesFile));

            // The root collection names file is created only when absent, listing the meta and
            // taxonomies collections; an existing file is left untouched.
            try
            {
               out.println("# " + timestamp);
               out.println(META_COLLECTION_RECORD);
               out.println(TAXONOMIES_COLLECTION_RECORD);
            }
            finally
            {
               out.close();
            }
         }

         //prepare document names file 
         File documentNamesFile = new File(dataDirectory, DOCUMENT_NAMES_PATH);

         //no document names file 
         if (!documentNamesFile.exists())
         {
            //write initial document names file
            PrintWriter out;

            // Like the root collection names file, this is created only when absent, and only with
            // a timestamp comment and no entries.
            out = new PrintWriter(new FileOutputStream(documentNamesFile));

            try
            {
               out.println("# " + timestamp);
            }
            finally
            {
               out.close();
            }
         }

         //used file set
         Set usedFileNames = new HashSet();

         //names already taken by taxonomies of this model
         for (Iterator i = taxonomies.iterator(); i.hasNext();)
         {
            // Seeds the set with the file names already held by this model's own taxonomies, so a
            // new taxonomy cannot take a name that another one is stored under.
            TaxonomyExt t = (TaxonomyExt)i.next();

            if (model.getExtensionURI().equals(t.getExtensionURI())
               && (t.getTaxonomyFileName() != null))
               usedFileNames.add(t.getTaxonomyFileName());
         }

         //delete files
         for (Iterator i = taxonomies.getRemovedFileNamesIterator();
            i.hasNext();)
         {
            // Removed files are deleted from both the XML and meta directories before the updated
            // taxonomies are written. Removed names are not in usedFileNames and may be reused by
            // a new taxonomy, and this order keeps such a file from being deleted right after it
            // is written.
            String taxonomyFileName = (String)i.next();
            deleteFile(new File(dataDirectory, TAXONOMIES_XML_PATH +
               File.separator + taxonomyFileName));
            deleteFile(new File(dataDirectory, TAXONOMIES_META_PATH +
               File.separator + taxonomyFileName));
         }

         //write modified taxonomies
         for (Iterator updatedIterator = taxonomies.getUpdatedIterator();
            updatedIterator.hasNext();)
         {

            TaxonomyExt t = (TaxonomyExt)updatedIterator.next();

            //filter out taxonomies not owned by this extension model
            if (model.getExtensionURI().equals(t.getExtensionURI()))
            {
               // An existing taxonomy keeps its file name and its files are overwritten in place;
               // only a taxonomy without a name gets a generated one.
               String fileName = t.getTaxonomyFileName();

               //new taxonomy?
               if (fileName == null)
               {
                  //create new file name
                  fileName = createTaxonomyFileName(t, usedFileNames);

                  //set filename to new taxonomy
                  t.setTaxonomyFileName(fileName);
               }

               //write taxonomy
               saveTaxonomy(t, new File(dataDirectory, TAXONOMIES_XML_PATH +
                  File.separator + fileName));
               // Adds to the set of names taken; createUniqueFileName checks against this set.
               usedFileNames.add(fileName); //mark as saved

               //write metadata
               saveMetadata(t, new File(dataDirectory, TAXONOMIES_META_PATH +
                  File.separator + fileName));
            }
         }

         //write meta structure informations

         //no meta collection names file
         File metaCollectionNamesFile =
            new File(dataDirectory, META_TAXONOMIES_COLLECTION_NAMES_PATH);

         // Created once with just the taxonomies record; like the other structure files, it is not
         // rewritten when it is already present.
         if (!metaCollectionNamesFile.exists())
         {
            //write initial collection names file
            PrintWriter out;
            out = new PrintWriter(new FileOutputStream(metaCollectionNamesFile));

            try
            {
               out.println("# " + timestamp);
               out.println(TAXONOMIES_COLLECTION_RECORD);
            }
            finally
            {
               out.close();
            }
         }

         //write meta document names file
         File metaDocumentNamesFile = new File(dataDirectory,
            META_TAXONOMIES_DOCUMENT_NAMES_PATH);
         // Rewritten in full on every save from the current list, so entries of removed taxonomies
         // disappear. Each line is fileName=documentName.xml, the suffix that loadLocalTaxonomies
         // strips again.
         PrintWriter out = new PrintWriter(new FileOutputStream(metaDocumentNamesFile));

         try
         {
            out.println("# " + timestamp);

            for (Iterator i = taxonomies.iterator(); i.hasNext();)
            {
               //write lines (without saving) for local taxonomies
               TaxonomyExt t = (TaxonomyExt)i.next();

               // Taxonomies of other extensions that share the list are left out of this model's
               // names files.
               if (model.getExtensionURI().equals(t.getExtensionURI()))
                  out.println(t.getTaxonomyFileName() + '=' +
                     t.getDocumentName() + ".xml");
            }
         }
         finally
         {
            out.close();
         }

         //write taxonomies structure informations

         //no taxonomies collection names file
         File taxonomiesCollectionNamesFile =
            new File(dataDirectory, TAXONOMIES_COLLECTION_NAMES_PATH);

         // Created only when absent, with a comment header and no entries.
         if (!taxonomiesCollectionNamesFile.exists())
         {
            //write initial collection names file
            out = new PrintWriter(new FileOutputStream(taxonomiesCollectionNamesFile));

            try
            {
               out.println("# " + timestamp);
            }
            finally
            {
               out.close();
            }
         }

         //write taxonomies document names file
         File taxonomiesdocumentNamesFile = new File(dataDirectory,
            TAXONOMIES_DOCUMENT_NAMES_PATH);
         // Rewritten in full like the meta file, but without the .xml suffix: a taxonomy stored as
         // colors.xml whose document name is uddi:colors yields the line colors.xml=uddi:colors.
         out = new PrintWriter(new FileOutputStream(taxonomiesdocumentNamesFile));

         try
         {
            out.println("# " + timestamp);

            for (Iterator i = taxonomies.iterator(); i.hasNext();)
            {
               //write lines (without saving) for local taxonomies
               TaxonomyExt t = (TaxonomyExt)i.next();

               if (model.getExtensionURI().equals(t.getExtensionURI()))
                  out.println(t.getTaxonomyFileName() + '=' +
                     t.getDocumentName());
            }
         }
         finally
         {
            out.close();
         }

         // Runs only after every file was written, so an exception earlier leaves the list's
         // modified state in place.
         taxonomies.resetSaved();
      }
      catch (IOException e)
      {
         throw new CTException(CTErrorCodes.IO_ERROR,
            CTBundle.getString("ERROR_SAVING_TAXONOMIES",
            model.getExtensionURI()), e);
      }
      catch (CTException e)
      {
         // A CTException from the metadata transformation is wrapped the same way, so callers see
         // IO_ERROR with the extension URI for either kind of failure.
         throw new CTException(CTErrorCodes.IO_ERROR,
            CTBundle.getString("ERROR_SAVING_TAXONOMIES",
            model.getExtensionURI()), e);
      }
   }

   /**
    * Delete file
    */
   private static void deleteFile(File file)
      throws IOException
   {
      // An absent file counts as deleted; only a file that exists and cannot be removed raises
      // IOException.
      if (file.exists())
         if (!file.delete())  //not deleted
            throw new IOException(CTBundle.getString("ERROR_DELETING_FILE",
               file));
   }

   /**
    * Save taxonomy
    */
   private static void saveTaxonomy(TaxonomyExt t, File file)
      throws IOException
   {
      // Written as UTF-8 to match the encoding declared in XML_PROLOGUE; FileOutputStream
      // truncates any existing file first.
      OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");

      try
      {
         out.write(XML_PROLOGUE);
         t.getTaxonomy().toXML(out);
         out.close();
      }
      finally
      {
         out.close();
      }
   }

   /**
    * Save taxonomy metadata
    */
   private static void saveMetadata(TaxonomyExt updated, File file)
      throws IOException, CTException
   {
      FileOutputStream out = new FileOutputStream(file);

      try
      {
         // The whole owner document of the metadata element is transformed, not just the element,
         // and the stylesheet's output becomes the meta file.
         Document document = updated.getMetadata().getOwnerDocument();
         getMetadataTransformer().transform(new DOMSource(document),
            new StreamResult(out));
      }
      catch (TransformerException e)
      {
         throw new CTException(CTErrorCodes.IO_ERROR,
            CTBundle.getString("ERROR_WRITING_TAXONOMY_METADATA"), e);
      }
      finally
      {
         out.close();
      }
   }

   /**
    * Create new taxonomy file name
    */
   private static String createTaxonomyFileName(TaxonomyExt updated, Set usedFileNames)
   {
      // Example: for "uddi:example.com:colors" the last ':' comes just before "colors", so the
      // hint is "colors". A name whose last ':' is missing, at index 0 or at the very end is used
      // whole.
      String nameHint = "";

      //create name hint from taxonomy name
      String taxonomyName = updated.getName();

      //is there ':' in name?
      int lastColon = taxonomyName.lastIndexOf(':');

      //cut the prefix
      if ((lastColon > 0) && (lastColon < (taxonomyName.length() - 1)))
         nameHint = taxonomyName.substring(lastColon + 1);
      else  //no prefix
         nameHint = taxonomyName;

      //convert the unusual characters in name
      nameHint = FileUtil.toSafeFileName(nameHint);

      // The safe-name conversion comes before the uniqueness check, so uniqueness is tested on the
      // converted name.
      return createUniqueFileName(nameHint, usedFileNames);
   }

   /**
    * Create unique file name
    */
   private static String createUniqueFileName(String nameHint, Set usedFileNames)
   {
      // Example: with hint colors and used names {colors.xml, colors0.xml}, the plain name is
      // taken, i=0 gives colors0.xml, which is also taken, and i=1 returns colors1.xml. Numbered
      // candidates run from 0 to SANE_NUMBER-1, and if all of them are taken the last iteration
      // throws CTError.
      String fileName = nameHint + ".xml";

      //check whether the name is suitable
      if (usedFileNames.contains(fileName))
      {
         //avoid DOS-ing by many names for taxonomy
         for (int i = 0; i < SANE_NUMBER; i++)
         {
            fileName = nameHint + i + ".xml";

            if (!usedFileNames.contains(fileName))
               return fileName;  //suitable
            else if (i == (SANE_NUMBER - 1)) //no more space
               throw new CTError();
         }
      }

      // Reached only when the unsuffixed name was free; the caller adds the returned name to
      // usedFileNames after saving.
      return fileName; //suitable
   }
}
