/*
 * Merges several repository image directories into one target image by walking them in parallel,
 * one directory level at a time. mergeImages first copies each source's conf directory into the
 * target. It then passes the top-level directories to mergeCollection, which combines the name
 * property files, copies documents and ACL files, and recurses into every sub-collection named by
 * any source. A document name claimed by two sources is recorded in the returned ValidationResult
 * without stopping the merge, while an IOException aborts it as a CTException with IO_ERROR.
 */
package com.ixretia.tools.ct.data;

import com.ixretia.tools.ct.CTErrorCodes;
import com.ixretia.tools.ct.CTException;
import com.ixretia.tools.ct.struct.ValidationResult;
import com.ixretia.tools.ct.util.CTBundle;
import com.ixretia.tools.ct.util.CTHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public class DataImageMerger
{
   public static final String COLLECTION_NAMES_PROPERTIES = "collection.names.properties";
   public static final String DOCUMENT_NAMES_PROPERTIES = "document.names.properties";
   public static final String COLLECTIONS_DIR_NAME = "collections";
   public static final String DOCUMENTS_DIR_NAME = "documents";
   public static final String COLLECTIONS_COMMENT = "Map of collection directory names as stored in this repository image to repository collection names";
   public static final String DOCUMENTS_COMMENT = "Map of document file names as stored in this repository image to repository document names";
   public static final String COLLECTION_ACL_FILE = "sec.xml";
   public static final String CONF_DIR = "conf";

   /**
    * Sources are handled in array order, so when several sources have conf content, the later
    * copyDir calls write to the same target conf directory after the earlier ones.
    */
   public static ValidationResult mergeImages(File[] sourceImageDirs, File targetImageDir) throws CTException
   {
      for (int i = 0; i < sourceImageDirs.length; i++)
      {
         File confDir = new File(sourceImageDirs[i], CONF_DIR);

         if (confDir.exists())
            CTHelper.copyDir(confDir, new File(targetImageDir, CONF_DIR));
      }

      return mergeCollection(sourceImageDirs, targetImageDir);
   }

   /**
    * sourceCollectionDirs holds the matching directory from every source image, and at deeper
    * levels some of them may not exist; every lookup below checks exists() first, so a missing
    * source directory simply contributes nothing.
    */
   private static ValidationResult mergeCollection(File[] sourceCollectionDirs, File targetCollectionDir) throws CTException
   {
      ValidationResult result = new ValidationResult();

      // The target is created even when no source has this collection, so both property files
      // below can always be written; each target level therefore gets both files, possibly holding
      // only the comment header.
      targetCollectionDir.mkdirs();

      try
      {
         //merge sub-collection names
         Properties mergedCollectionNames = new Properties();

         // All sources load into one Properties object, so a directory name listed by two sources
         // is kept once, the last source's value wins, and no error is reported; absent or
         // unreadable files are skipped.
         for (int i = 0; i < sourceCollectionDirs.length; i++)
         {
            File collectionNames = new File(sourceCollectionDirs[i], COLLECTION_NAMES_PROPERTIES);

            if (collectionNames.exists() && collectionNames.canRead())
            {
               InputStream propStream = new BufferedInputStream(new FileInputStream(collectionNames));
               mergedCollectionNames.load(propStream);
               propStream.close();
            }
         }

         OutputStream collectionsStream = new BufferedOutputStream(new FileOutputStream(new File(targetCollectionDir, COLLECTION_NAMES_PROPERTIES)));
         mergedCollectionNames.store(collectionsStream, COLLECTIONS_COMMENT);
         collectionsStream.close();

         //merge document names
         Properties mergedDocumentNames = new Properties();

         for (int i = 0; i < sourceCollectionDirs.length; i++)
         {
            File documentNames = new File(sourceCollectionDirs[i], DOCUMENT_NAMES_PROPERTIES);

            if (documentNames.exists() && documentNames.canRead())
            {
               InputStream propStream = new BufferedInputStream(new FileInputStream(documentNames));
               Properties extensionDocumentNames = new Properties();
               extensionDocumentNames.load(propStream);
               propStream.close();

               Set keys = extensionDocumentNames.keySet();

               for (Iterator keyIterator = keys.iterator(); keyIterator.hasNext();)
               {
                  String key = (String)keyIterator.next();

                  // Document names are instead checked key by key. If sources A and B both list
                  // the stored file name d1.xml, A's mapping is kept, B's is dropped, and one
                  // validation error naming B's directory is added.
                  if (mergedDocumentNames.containsKey(key))
                     result.addError(CTErrorCodes.VALIDATION_ERROR,
                                     CTBundle.getString("ERROR_MERGE_VALIDATION_DuplicateDocument_P2", 
                                           new String[] {sourceCollectionDirs[i].getName(),
                                                       sourceCollectionDirs[i].getAbsolutePath()}));
                  else
                     mergedDocumentNames.put(key, extensionDocumentNames.getProperty(key));
               }
            }
         }

         OutputStream documentsStream = new BufferedOutputStream(new FileOutputStream(new File(targetCollectionDir, DOCUMENT_NAMES_PROPERTIES)));
         mergedDocumentNames.store(documentsStream, DOCUMENTS_COMMENT);
         documentsStream.close();

         //move in the documents
         for (int i = 0; i < sourceCollectionDirs.length; i++)
         {
            // Document directories are copied without a conflict check of their own; duplicate
            // detection covers only the names file above.
            File documentsDir = new File(sourceCollectionDirs[i], DOCUMENTS_DIR_NAME);

            if (documentsDir.exists())
               CTHelper.copyDir(documentsDir, new File(targetCollectionDir, DOCUMENTS_DIR_NAME));
         }

         //merge collection acls
         for (int i = 0; i < sourceCollectionDirs.length; i++)
         {
            // Each source's sec.xml is copied to the same target path, in array order.
            File secFile = new File(sourceCollectionDirs[i], COLLECTION_ACL_FILE);

            if (secFile.exists())
               CTHelper.copyFile(secFile, new File(targetCollectionDir, COLLECTION_ACL_FILE));
         }

         //merge sub-collections
         for (Iterator collectionIterator = mergedCollectionNames.keySet().iterator(); collectionIterator.hasNext();)
         {
            String collectionName = (String)collectionIterator.next();
            // One path per source is built even for sources that never had this collection,
            // keeping the array aligned with sourceCollectionDirs for the recursive call.
            File[] sourceSubCollectionDirs = new File[sourceCollectionDirs.length];

            for (int i = 0; i < sourceCollectionDirs.length; i++)
               sourceSubCollectionDirs[i] = new File(sourceCollectionDirs[i], COLLECTIONS_DIR_NAME + "/" + collectionName);

            // Sub-collections live under collections/<key>, where the key is the stored directory
            // name from the merged names file; errors found at deeper levels are folded into this
            // level's result.
            result.merge(mergeCollection(sourceSubCollectionDirs, new File(targetCollectionDir, COLLECTIONS_DIR_NAME + "/" + collectionName)));
         }
      }
      catch (IOException e)
      {
         throw new CTException(CTErrorCodes.IO_ERROR, e);
      }

      return result;
   }
}
