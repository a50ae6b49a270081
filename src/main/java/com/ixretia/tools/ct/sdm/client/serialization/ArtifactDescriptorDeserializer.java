/*
 * Reads an ArtifactDescriptor from a Tokenizer positioned on its start element. The first public
 * deserialize copies the start tag's attributes into a list, skipping those in the XML Schema
 * instance namespace. It then moves to the first non-whitespace token and calls the private worker
 * in strict mode. The worker takes the isAbstract, uri and extendsArtifact attributes, then reads
 * optional children in a fixed order: label, description, element, properties, multiple,
 * collection, an annotations wrapper, an attachment wrapper holding renderer, and deprecated. A
 * child matches by its unqualified name or by a mapping entry keyed by the expected name and the
 * child's actual qualified name. A child that is unknown or out of order ends the sequence, so the
 * first overload rejects the input. The overload that takes tok runs the worker without the
 * attribute check and returns the last token type to its caller.
 */
package com.ixretia.tools.ct.sdm.client.serialization;

import com.ixretia.tools.ct.sdm.client.struct.Annotation;
import com.ixretia.tools.ct.sdm.client.struct.AnnotationArrayList;
import com.ixretia.tools.ct.sdm.client.struct.ArtifactDescriptor;
import com.ixretia.tools.ct.sdm.client.struct.Element;
import com.ixretia.tools.ct.sdm.client.struct.Multiple;
import com.ixretia.tools.ct.sdm.client.struct.Properties;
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

public class ArtifactDescriptorDeserializer implements Deserializer {

  /**
   * The class has no fields, so this one shared instance can serve every call.
   */
  public static final ArtifactDescriptorDeserializer deserializer = new ArtifactDescriptorDeserializer();

  public static ArtifactDescriptorDeserializer getInstance() {
    return deserializer;
  } 

  public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws
      MessageProcessingException {
    ArtifactDescriptor artifactDescriptor = new ArtifactDescriptor();
    // Attributes are copied with writeTo into new objects. The worker removes entries from this
    // list as it consumes them, and token is refilled by later readToken calls.
    Vector usedAttribute = new Vector();
    for (int i = 0; i < token.getAttributeCount(); i++) {
      Attribute attribute = token.getAttribute(i);
      if (! ("http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri))) {
        Attribute a = new Attribute();
        attribute.writeTo(a);
        usedAttribute.add(a);
      } 
    } 
    int tok;
    try {
      // tok is the type of the first token after the start tag. If it is already the element end,
      // the worker skips every child check.
      tok = Helper.nextNonWhitespace(dataTokenizer);
      tok = deserialize(dataTokenizer, token, mapping, artifactDescriptor,
                        usedAttribute, true, tok);
      // token type 3 marks the end of the element
      if (tok == 3) {
        return artifactDescriptor;
      } 
      // Reached when the worker stops on something other than the element end, such as a child
      // that is unknown or out of order.
      throw new MessageProcessingException("Unexpected input element {" +
                                           dataTokenizer.getNamespace() + "}" +
                                           dataTokenizer.getLocalName());
    } catch (IOException e) {
      throw new MessageProcessingException(e);
    } catch (TokenizerException e1) {
      throw new MessageProcessingException(e1);
    } catch (Exception e2) {
      throw new MessageProcessingException(e2);
    }
  } 

  private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping,
                          ArtifactDescriptor artifactDescriptor,
                          Vector usedAttribute, boolean checkAttribute,
                          int tok) throws MessageProcessingException {
    org.idoox.xml.Attribute attribute;
    Deserializer deserializer = null;
    try {
      String label = null;
      String description = null;
      Element element = null;
      Properties properties = null;
      Multiple multiple = null;
      String collection = null;
      AnnotationArrayList annotationArrayList = null;
      String renderer = null;
      Boolean deprecated = null;
      Boolean isAbstract = null;
      String uri = null;
      String extendsArtifact = null;
      for (Iterator iterator = usedAttribute.iterator(); iterator.hasNext(); ) {
        attribute = (org.idoox.xml.Attribute) iterator.next();
        if (attribute.value != null) {
          // Matches only an unqualified isAbstract attribute, one whose uri is null or empty. The
          // break consumes just the first match, so a duplicate stays in usedAttribute and is
          // rejected in strict mode.
          if ("isAbstract".equals(attribute.localName) && ( (attribute.uri == null || attribute.uri.length() == 0) && "".length() == 0 || attribute.uri != null && attribute.uri.equals(""))) {
            // new Boolean(String) yields true only for "true" in any letter case; any other text
            // gives false.
            isAbstract = new Boolean(StringDeserializer.deserialize(attribute.value));
            artifactDescriptor.setIsAbstract(isAbstract);
            iterator.remove();
            break;
          }
        }
      }
      for (Iterator iterator = usedAttribute.iterator(); iterator.hasNext(); ) {
        attribute = (org.idoox.xml.Attribute) iterator.next();
        if (attribute.value != null) {
          // Same unqualified-name match as isAbstract. The local uri variable is set here and
          // checked for presence after the body is read.
          if ("uri".equals(attribute.localName) && ( (attribute.uri == null || attribute.uri.length() == 0) && "".length() == 0 || attribute.uri != null && attribute.uri.equals(""))) {
            uri = new String(StringDeserializer.deserialize(attribute.value));
            artifactDescriptor.setUri(uri);
            iterator.remove();
            break;
          }
        }
      }
      for (Iterator iterator = usedAttribute.iterator(); iterator.hasNext(); ) {
        attribute = (org.idoox.xml.Attribute) iterator.next();
        if (attribute.value != null) {
          if ("extendsArtifact".equals(attribute.localName) && ( (attribute.uri == null || attribute.uri.length() == 0) && "".length() == 0 || attribute.uri != null && attribute.uri.equals(""))) {
            extendsArtifact = new String(StringDeserializer.deserialize(attribute.value));
            artifactDescriptor.setExtendsArtifact(extendsArtifact);
            iterator.remove();
            break;
          }
        }
      }
      // Any entry still in the list was not consumed above. In strict mode every leftover is
      // reported; for example, leftovers a and b produce "a, b".
      if ( (checkAttribute) && (usedAttribute.size() != 0)) {
        String attributes = "";
        for (Iterator iter = usedAttribute.iterator(); iter.hasNext(); ) {
          Attribute a = (Attribute) iter.next();
          if (attributes.length() != 0) {
            attributes += ", " + a.toString();
          } else {
            attributes += a.toString();
          }
        }
        throw new MessageProcessingException("Unexpected input attribute(s) " +
                                             attributes + " in " +
                                             token.toString());
      }
      boolean isNotExtension = false; 
      // Refreshes token from the tokenizer's current position; each child deserializer below
      // receives this token.
      dataTokenizer.readToken(token);
      if (tok != 3) {
        // isNotExtension is true for an unqualified label. Otherwise the child is accepted if the
        // mapping holds a key pairing "label" with its actual qualified name; for example,
        // {urn:x}myLabel with such an entry is read as the label. For label, both branches read
        // string content.
        if ( (isNotExtension = "label".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || mapping.containsKey(new DeserializationMappingKey(new QName("", "label"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
          if (isNotExtension) {
            label = StringDeserializer.deserialize(dataTokenizer, token);
            artifactDescriptor.setLabel(label);
            // After each child, skip whitespace and refresh token so the next check sees the
            // following sibling or the element end.
            tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
          } else {
            label = StringDeserializer.deserialize(dataTokenizer, token);
            artifactDescriptor.setLabel(label);
            tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
          }
        }
      }
      if (tok != 3) {
        if ( (isNotExtension = "description".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || mapping.containsKey(new DeserializationMappingKey(new QName("", "description"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
          if (isNotExtension) {
            description = StringDeserializer.deserialize(dataTokenizer, token);
            artifactDescriptor.setDescription(description);
            tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
          } else {
            description = StringDeserializer.deserialize(dataTokenizer, token);
            artifactDescriptor.setDescription(description);
            tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
          }
        }
      }
      if (tok != 3) {
        // Children with structure use their own deserializer. In the mapped branch, the
        // deserializer comes from the mapping entry that the condition found.
        if ( (isNotExtension = "element".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || mapping.containsKey(new DeserializationMappingKey(new QName("", "element"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
          if (isNotExtension) {
            element = (Element)ElementDeserializer.getInstance().deserialize(
                dataTokenizer, token, mapping);
            artifactDescriptor.setElement(element);
            tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
          } else {
            // Looked up again with the same key as in the containsKey test, so the mapped
            // deserializer reads the child.
            deserializer = (Deserializer) mapping.get(new DeserializationMappingKey(
                new QName("", "element"),
                new QName(dataTokenizer.getNamespace(),
                          dataTokenizer.getLocalName())));
            element = (Element)deserializer.
                deserialize(dataTokenizer, token, mapping);
            artifactDescriptor.setElement(element);
            tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
          }
        }
      }
      if (tok != 3) {
        // Follows the same pattern as element: PropertiesDeserializer for the unqualified name,
        // otherwise the mapped deserializer.
        if ( (isNotExtension = "properties".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || mapping.containsKey(new DeserializationMappingKey(new QName("", "properties"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
          if (isNotExtension) {
            properties = (Properties)PropertiesDeserializer.getInstance().
                deserialize(dataTokenizer, token, mapping);
            artifactDescriptor.setProperties(properties);
            tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
          } else {
            deserializer = (Deserializer) mapping.get(new DeserializationMappingKey(
                new QName("", "properties"),
                new QName(dataTokenizer.getNamespace(),
                          dataTokenizer.getLocalName())));
            properties = (Properties)deserializer.
                deserialize(dataTokenizer, token, mapping);
            artifactDescriptor.setProperties(properties);
            tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
          }
        }
      }
      if (tok != 3) {
        // Follows the same pattern as element, using MultipleDeserializer for the unqualified
        // name.
        if ( (isNotExtension = "multiple".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || mapping.containsKey(new DeserializationMappingKey(new QName("", "multiple"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
          if (isNotExtension) {
            multiple = (Multiple)MultipleDeserializer.getInstance().
                deserialize(dataTokenizer, token, mapping);
            artifactDescriptor.setMultiple(multiple);
            tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
          } else {
            deserializer = (Deserializer) mapping.get(new DeserializationMappingKey(
                new QName("", "multiple"),
                new QName(dataTokenizer.getNamespace(),
                          dataTokenizer.getLocalName())));
            multiple = (Multiple)deserializer.
                deserialize(dataTokenizer, token, mapping);
            artifactDescriptor.setMultiple(multiple);
            tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
          }
        }
      }
      if (tok != 3) {
        // collection is read as string content in both branches, like label.
        if ( (isNotExtension = "collection".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || mapping.containsKey(new DeserializationMappingKey(new QName("", "collection"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
          if (isNotExtension) {
            collection = StringDeserializer.deserialize(dataTokenizer, token);
            artifactDescriptor.setCollection(collection);
            tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
          } else {
            collection = StringDeserializer.deserialize(dataTokenizer, token);
            artifactDescriptor.setCollection(collection);
            tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
          }
        }
      }
      if (tok != 3) {
        // The annotations wrapper is matched only by its unqualified name; no mapping lookup
        // applies to the wrapper itself.
        if ("annotations".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) {
          dataTokenizer.readToken(token);
          // Every attribute on the wrapper must be in the XML Schema instance namespace; any other
          // attribute aborts parsing.
          for (int i = 0; i < token.getAttributeCount(); i++) {
            attribute = token.getAttribute(i);
            if ("http://www.w3.org/2001/XMLSchema-instance".equals(attribute.
                uri)) {
            } else {
              throw new MessageProcessingException("Unexpected input attribute {" +
                  dataTokenizer.getNamespace() + "}" +
                  dataTokenizer.getLocalName());
            }
          }
          // Steps into the wrapper to its first child.
          tok = Helper.nextNonWhitespace(dataTokenizer);
          dataTokenizer.readToken(token);
          if ( (tok != 3 && (isNotExtension = "annotation".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace()))) ||
              mapping.containsKey(new DeserializationMappingKey(new QName("",
              "annotation"),
              new QName(dataTokenizer.getNamespace(),
                        dataTokenizer.getLocalName())))) {
            // Collects consecutive annotation children. When the unqualified test fails, the
            // mapping lookup both tests the child and stores the deserializer used in the else
            // branch. The loop ends at the first child that neither matches nor is mapped.
            while ( (tok != 3 && (isNotExtension = "annotation".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace()))) || (deserializer = (Deserializer) mapping.get(new DeserializationMappingKey(new QName("", "annotation"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) != null) {
              // The list is created on the first matching child. The descriptor gets a list only
              // when the loop was entered, so a wrapper with no matching children leaves it unset.
              if (annotationArrayList == null) {
                annotationArrayList = new AnnotationArrayList();
              }
              if (isNotExtension) {
                annotationArrayList.add( (Annotation)AnnotationDeserializer.
                    getInstance().
                    deserialize(dataTokenizer, token, mapping));
              } else {
                annotationArrayList.add( (Annotation)deserializer.deserialize(
                    dataTokenizer, token, mapping));
              }
              tok = Helper.nextNonWhitespace(dataTokenizer);
              dataTokenizer.readToken(token);
            }
            artifactDescriptor.setAnnotationArrayList(annotationArrayList);
          }
          // Moves past the token that ended the loop, normally the wrapper's end, to reach the
          // next sibling.
          tok = Helper.nextNonWhitespace(dataTokenizer);
          dataTokenizer.readToken(token);
        }
      }
      if (tok != 3) {
        // The attachment wrapper must have no attributes at all; unlike the annotations wrapper,
        // even XML Schema instance attributes are rejected.
        if ("attachment".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) {
          dataTokenizer.readToken(token);
          if (token.getAttributeCount() == 0) {
          } else {
            throw new MessageProcessingException("Unexpected input attribute in :attachment.");
          }
          tok = Helper.nextNonWhitespace(dataTokenizer);
          dataTokenizer.readToken(token);
          // renderer is optional inside the wrapper and is read as string content.
          if (tok != 3) {
            if ( (isNotExtension = "renderer".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || mapping.containsKey(new DeserializationMappingKey(new QName("", "renderer"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
              if (isNotExtension) {
                renderer = StringDeserializer.deserialize(dataTokenizer, token);
                artifactDescriptor.setRenderer(renderer);
                tok = Helper.nextNonWhitespace(dataTokenizer);
                dataTokenizer.readToken(token);
              } else {
                renderer = StringDeserializer.deserialize(dataTokenizer, token);
                artifactDescriptor.setRenderer(renderer);
                tok = Helper.nextNonWhitespace(dataTokenizer);
                dataTokenizer.readToken(token);
              }
            }
          }
          // Moves past the token after the wrapper's content, normally its end, to reach the next
          // sibling.
          tok = Helper.nextNonWhitespace(dataTokenizer);
          dataTokenizer.readToken(token);
        }
      }
      if (tok != 3) {
        if ( (isNotExtension = "deprecated".equals(dataTokenizer.getLocalName()) && "".equals(dataTokenizer.getNamespace())) || mapping.containsKey(new DeserializationMappingKey(new QName("", "deprecated"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
          if (isNotExtension) {
            // Converted the same way as isAbstract: only "true" in any letter case gives true.
            deprecated = new Boolean(StringDeserializer.deserialize(
                dataTokenizer, token));
            artifactDescriptor.setDeprecated(deprecated);
            tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
          } else {
            deprecated = new Boolean(StringDeserializer.deserialize(
                dataTokenizer, token));
            artifactDescriptor.setDeprecated(deprecated);
            tok = Helper.nextNonWhitespace(dataTokenizer);
            dataTokenizer.readToken(token);
          }
        }
      }
      // uri is required in both strict and non-strict mode. It is checked only after the whole
      // body has been read, so a missing uri is reported after the children are consumed.
      if (uri == null) {
        throw new MessageProcessingException(
            "Missing required input attribute (uri).");
      }
      // Returns the type of the current token; the first public overload accepts the result only
      // when it marks the element end.
      return tok;
    } catch (TokenizerException e) {
      throw new MessageProcessingException(e);
    } catch (Exception e2) {
      throw new MessageProcessingException(e2);
    }
  }

  /**
   * Non-strict entry point: it leaves unconsumed attributes in usedAttribute for the caller and
   * returns the token type instead of requiring the element end.
   */
  public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping,
                         ArtifactDescriptor artifactDescriptor,
                         Vector usedAttribute, int tok) throws
      MessageProcessingException {
    return deserialize(dataTokenizer, token, mapping, artifactDescriptor,
                       usedAttribute, false, tok);
  }

}
