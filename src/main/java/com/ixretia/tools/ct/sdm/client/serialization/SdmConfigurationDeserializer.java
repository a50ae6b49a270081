/*
 * Reads an SdmConfiguration element from the tokenizer. The public entry point gathers the start
 * tag's attributes outside the XML Schema instance namespace and calls the private worker on the
 * first non-whitespace token. The worker takes the unqualified version and readOnly attributes off
 * that list and rejects any others when checking is on. It then reads these optional children in
 * order: a taxonomyDescriptors wrapper of repeated taxonomyDescriptor elements,
 * propertyDescriptors, artifactDescriptors, and an artifactsTaxonomy wrapper holding a categories
 * wrapper with one category. Each child is read by its own deserializer or by one found in the
 * mapping, and each step leaves tok and the shared Token on the next sibling; the entry point
 * requires code 3 at the end.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptors;
import com.ixretia.tools.ct.sdm.client.struct.Category;
import com.ixretia.tools.ct.sdm.client.struct.PropertyDescriptors;
import com.ixretia.tools.ct.sdm.client.struct.SdmConfiguration;
import com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.TaxonomyDescriptorArrayList;
import com.ixretia.tools.ct.sdm.client.util.Helper;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;
import org.ixretia.uddi.client.serialization.DeserializationMappingKey;
import org.ixretia.uddi.client.serialization.Deserializer;
import org.ixretia.uddi.client.serialization.StringDeserializer;

public class SdmConfigurationDeserializer implements Deserializer {
  public static final SdmConfigurationDeserializer deserializer = new SdmConfigurationDeserializer();

  public static SdmConfigurationDeserializer getInstance() {
    return deserializer;
  }


  public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException {
          SdmConfiguration sdmConfiguration = new SdmConfiguration();
          Vector usedAttribute = new Vector();
        for (int i = 0; (i < token.getAttributeCount()); i++) {
        Attribute attribute = token.getAttribute(i);
        // Attributes in the XML Schema instance namespace are left out so they never count as
        // unexpected.
        if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
          Attribute copy = new Attribute();
          attribute.writeTo(copy);
          usedAttribute.add(copy);
        }
      }
      try {
      //sequence
              int tok;
        tok = Helper.nextNonWhitespace(dataTokenizer);
        // The worker returns the token code after the last child it recognised; any value other
        // than 3 means an element it could not place, and the error names that element by
        // namespace and local name.
        tok = deserialize(dataTokenizer,token,mapping,sdmConfiguration,usedAttribute,true,tok);
    if (tok != 3)
        throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
      	} catch (IOException e) {
		// These handlers wrap every exception raised in the try, including the unexpected-element
		// one just above, in a MessageProcessingException.
		throw new MessageProcessingException(e);
	} catch (TokenizerException e) {
		throw new MessageProcessingException(e);
	} catch (Exception e) {
		throw new MessageProcessingException(e);
	}
      return sdmConfiguration;
  }

  private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping,
    SdmConfiguration sdmConfiguration, Vector usedAttribute, boolean checkAttribute, int tok)
    throws MessageProcessingException {
  try{


        Deserializer deserializer = null;
    TaxonomyDescriptorArrayList taxonomyDescriptorArrayList = null;
    PropertyDescriptors propertyDescriptors = null;
    ArtifactDescriptors artifactDescriptors = null;
    Category category = null;
      String version=null;
  Boolean readOnly = null;
    // Takes the first attribute that has local name version, no namespace (a null or empty uri)
    // and a non-null value; removing it from usedAttribute keeps it out of the leftover check
    // below. Because of the break, a second unqualified version attribute stays in the list, as
    // does a version attribute in another namespace, and both are reported as unexpected when
    // checking is on.
    for(Iterator versionIterator = usedAttribute.iterator(); versionIterator.hasNext();){
      Attribute attribute = (Attribute)versionIterator.next();
      if(attribute.value != null){
      if("version".equals(attribute.localName)){
        if(((attribute.uri == null || attribute.uri.length() == 0 )&& "".length() == 0) || (attribute.uri != null && attribute.uri.equals(""))){
          version = new String (StringDeserializer.deserialize(attribute.value));
          sdmConfiguration.setVersion(version);
          versionIterator.remove();
          break;
        }
      }
      }
    }
    // readOnly is matched and removed the same way; new Boolean(String) yields true only when its
    // text equals "true" ignoring case, so "TRUE" becomes true while "yes" or "1" becomes false
    // rather than failing.
    for(Iterator readOnlyIterator = usedAttribute.iterator(); readOnlyIterator.hasNext();){
      Attribute attribute = (Attribute)readOnlyIterator.next();
      if(attribute.value != null){
      if("readOnly".equals(attribute.localName)){
        if(((attribute.uri == null || attribute.uri.length() == 0 )&& "".length() == 0) || (attribute.uri != null && attribute.uri.equals(""))){
          readOnly = new Boolean(StringDeserializer.deserialize(attribute.value));
          sdmConfiguration.setReadOnly(readOnly);
          readOnlyIterator.remove();
          break;
        }
      }
      }
    }
    // version and readOnly are already gone from the list, so only other attributes remain here;
    // with checkAttribute set any of them aborts with a message that lists them joined by ", " and
    // names the enclosing start tag, which token still holds before the readToken below.
    if (checkAttribute && usedAttribute.size() != 0) {
      String attributes = "";
      for (Iterator iterator = usedAttribute.iterator(); iterator.hasNext();) {
        Attribute attribute = (Attribute) iterator.next();
        if (attributes.length() != 0) attributes += ", " + attribute.toString();
        else attributes += attribute.toString();
      }
      throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in " + token.toString());
    }

  boolean isNotExtension = false;
    // Loads the current token into the shared Token so that the attribute checks and nested
    // deserializers see the element just reached.
    dataTokenizer.readToken(token);
  //sequence
  if (tok != 3 &&
    "taxonomyDescriptors".equals(dataTokenizer.getLocalName()) &&
    "".equals(dataTokenizer.getNamespace())) {
    // The list is created here but is stored on sdmConfiguration only when the first child is
    // matched below, so an empty wrapper leaves the property unset.
    taxonomyDescriptorArrayList = new TaxonomyDescriptorArrayList();
    dataTokenizer.readToken(token);
    // Unlike artifactsTaxonomy and categories, this wrapper tolerates xsi attributes and rejects
    // only the others.
    for (int i = 0; (i < token.getAttributeCount()); i++) {
      Attribute attribute = token.getAttribute(i);
      if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri))
        throw new MessageProcessingException("Unexpected input attribute {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
    }
    tok = Helper.nextNonWhitespace(dataTokenizer);
    dataTokenizer.readToken(token);
    // The first child must be an unqualified taxonomyDescriptor or an element the mapping pairs
    // with that name; otherwise no entry is read and the list is not stored.
    if ((tok != 3 && (isNotExtension = ("taxonomyDescriptor".equals(dataTokenizer.getLocalName()) &&
      "".equals(dataTokenizer.getNamespace())))) ||
      mapping.containsKey(new DeserializationMappingKey(
      new QName("", "taxonomyDescriptor"),
      new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))
    {
      // Collects entries until the current element matches neither way. On a direct name match the
      // short-circuit skips the mapping lookup; otherwise the lookup result goes into
      // deserializer, and a null result ends the loop. For example, three taxonomyDescriptor
      // children produce a list of three entries in document order.
      while ((tok != 3 && (isNotExtension = ("taxonomyDescriptor".equals(dataTokenizer.getLocalName()) &&
        "".equals(dataTokenizer.getNamespace())))) ||
        (deserializer = ((Deserializer) mapping.get(new DeserializationMappingKey(
        new QName("", "taxonomyDescriptor"),
        new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) != null)
      {
        if (taxonomyDescriptorArrayList == null) taxonomyDescriptorArrayList = new TaxonomyDescriptorArrayList();
        if (isNotExtension) {
          //standalone element
          TaxonomyDescriptorDeserializer taxonomyDescriptorDeserializer = TaxonomyDescriptorDeserializer.getInstance();
            taxonomyDescriptorArrayList.add((TaxonomyDescriptor)
                taxonomyDescriptorDeserializer.deserialize(dataTokenizer, token, mapping)); //standalone element
          tok = Helper.nextNonWhitespace(dataTokenizer);
		dataTokenizer.readToken(token);
        } else {
          //a deserializer found for the taxonomyDescriptor element in the mapping table
          taxonomyDescriptorArrayList.add((TaxonomyDescriptor)
                deserializer.deserialize(dataTokenizer, token, mapping)); //mapped element
          tok = Helper.nextNonWhitespace(dataTokenizer);
		dataTokenizer.readToken(token);
        }
      }
            sdmConfiguration.setTaxonomyDescriptorArrayList(taxonomyDescriptorArrayList);
    }//end if
    // Steps past the wrapper's closing token so the next check sees the element after
    // taxonomyDescriptors.
    tok = Helper.nextNonWhitespace(dataTokenizer);
	dataTokenizer.readToken(token);
  }
  if (tok != 3 &&
      (((isNotExtension = ("propertyDescriptors".equals(dataTokenizer.getLocalName()) &&
      "".equals(dataTokenizer.getNamespace()))) ||
      mapping.containsKey(new DeserializationMappingKey(
      new QName("", "propertyDescriptors"),
      new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))))
    {
      // On a direct name match the dedicated PropertyDescriptorsDeserializer reads the element;
      // otherwise the Deserializer stored in the mapping under the same key as in the check above
      // reads it.
      if (isNotExtension) {
        //standalone element
        PropertyDescriptorsDeserializer propertyDescriptorsDeserializer = PropertyDescriptorsDeserializer.getInstance();
            propertyDescriptors = (PropertyDescriptors)
                propertyDescriptorsDeserializer.deserialize(dataTokenizer, token, mapping); //standalone element
        sdmConfiguration.setPropertyDescriptors(propertyDescriptors);
        tok = Helper.nextNonWhitespace(dataTokenizer);
        dataTokenizer.readToken(token);
      } else {
        //a deserializer found for the propertyDescriptors element in the mapping table
        propertyDescriptors = (PropertyDescriptors)((Deserializer) mapping.get(new DeserializationMappingKey(
            new QName("", "propertyDescriptors"),
            new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))
            .deserialize(dataTokenizer, token, mapping); //mapped element
        sdmConfiguration.setPropertyDescriptors(propertyDescriptors);
        tok = Helper.nextNonWhitespace(dataTokenizer);
        dataTokenizer.readToken(token);
      }
    }
	
  // artifactDescriptors is matched only after the propertyDescriptors check, so both are read only
  // when they appear in that order; if artifactDescriptors comes first, a later
  // propertyDescriptors stays unread and the entry point reports it as unexpected.
  if (tok != 3 &&
      (((isNotExtension = ("artifactDescriptors".equals(dataTokenizer.getLocalName()) &&
      "".equals(dataTokenizer.getNamespace()))) ||
      mapping.containsKey(new DeserializationMappingKey(
      new QName("", "artifactDescriptors"),
      new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))))
    {
      if (isNotExtension) {
        //standalone element
        ArtifactDescriptorsDeserializer artifactDescriptorsDeserializer = ArtifactDescriptorsDeserializer.getInstance();
            artifactDescriptors = (ArtifactDescriptors)
                artifactDescriptorsDeserializer.deserialize(dataTokenizer, token, mapping); //standalone element
        sdmConfiguration.setArtifactDescriptors(artifactDescriptors);
        tok = Helper.nextNonWhitespace(dataTokenizer);
        dataTokenizer.readToken(token);
      } else {
        //a deserializer found for the artifactDescriptors element in the mapping table
        artifactDescriptors = (ArtifactDescriptors)((Deserializer) mapping.get(new DeserializationMappingKey(
            new QName("", "artifactDescriptors"),
            new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))
            .deserialize(dataTokenizer, token, mapping); //mapped element
        sdmConfiguration.setArtifactDescriptors(artifactDescriptors);
        tok = Helper.nextNonWhitespace(dataTokenizer);
        dataTokenizer.readToken(token);
      }
    }
	//sequence
  if (tok != 3 &&
  		"artifactsTaxonomy".equals(dataTokenizer.getLocalName()) &&
		"".equals(dataTokenizer.getNamespace())) {
        	// artifactsTaxonomy and the categories wrapper inside it must carry no attributes at
        	// all, not even xsi ones.
        	dataTokenizer.readToken(token);
        	if (token.getAttributeCount() != 0)
			throw new MessageProcessingException("Unexpected input attribute in :artifacts.");
        	tok = Helper.nextNonWhitespace(dataTokenizer);
		dataTokenizer.readToken(token);
  //sequence
  if (tok != 3 &&
  		"categories".equals(dataTokenizer.getLocalName()) &&
		"".equals(dataTokenizer.getNamespace())) {
        	// A fresh Category is created here, but it is stored on sdmConfiguration only when a
        	// category child is actually read below.
        	category = new Category();
        	dataTokenizer.readToken(token);
        	if (token.getAttributeCount() != 0)
			throw new MessageProcessingException("Unexpected input attribute in :categories.");
        	tok = Helper.nextNonWhitespace(dataTokenizer);
		dataTokenizer.readToken(token);
      // Only one category is read here, matched directly or through the mapping in the same way as
      // the other children.
      if (tok != 3 &&
        (((isNotExtension = ("category".equals(dataTokenizer.getLocalName()) &&
        "".equals(dataTokenizer.getNamespace()))) ||
        mapping.containsKey(new DeserializationMappingKey(
        new QName("", "category"),
        new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))))
      {
        if (isNotExtension) {
          //standalone element
          CategoryDeserializer categoryDeserializer = CategoryDeserializer.getInstance();
            category = (Category)
                categoryDeserializer.deserialize(dataTokenizer, token, mapping); //standalone element
          sdmConfiguration.setCategory(category);
          tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
        } else {
          //a deserializer found for the category element in the mapping table
          category = (Category)((Deserializer) mapping.get(new DeserializationMappingKey(
              new QName("", "category"),
              new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))
              .deserialize(dataTokenizer, token, mapping); //mapped element
          sdmConfiguration.setCategory(category);
          tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
        }
      }
      // Steps past the closing token of categories.
      tok = Helper.nextNonWhitespace(dataTokenizer);
	dataTokenizer.readToken(token);
        }
      // Steps past the closing token of artifactsTaxonomy, leaving tok on whatever follows, which
      // the entry point expects to be code 3.
      tok = Helper.nextNonWhitespace(dataTokenizer);
	dataTokenizer.readToken(token);
        }
          } catch (TokenizerException e) {
      throw new MessageProcessingException(e);
    } catch (Exception e) {
      throw new MessageProcessingException(e);
      }
      return tok;
    }

  /**
   * Same as the worker but with the attribute check off: version and readOnly are still taken from
   * usedAttribute and set, while any other leftover attributes are ignored.
   */
  public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, SdmConfiguration sdmConfiguration,Vector usedAttribute,int tok)
          throws MessageProcessingException {
      return deserialize(dataTokenizer,token,mapping,sdmConfiguration,usedAttribute,false,tok);
  }
}
