/*
 * Describes one registry instance by a required href and an optional list of entities, and maps it
 * to and from a registryInstance XML element. Every toXML and fromXML overload delegates to Helper
 * with an empty namespace, the registryInstance element name and the shared serializer or
 * deserializer. The overloads differ only in where the XML comes from or goes. setHref and the
 * constructors that take an href refuse null, while the no-argument constructor leaves href null
 * until check reports it.
 */
package com.ixretia.tools.ct.registryconf.client.struct;

import com.ixretia.tools.ct.registryconf.client.serialization.RegistryInstanceDeserializer;
import com.ixretia.tools.ct.registryconf.client.serialization.RegistryInstanceSerializer;
import com.ixretia.tools.ct.registryconf.client.util.Helper;

import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Map;

import org.idoox.util.WrappedException;
import org.idoox.xml.TokenWriter;
import org.idoox.xml.Tokenizer;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RegistryInstance extends UDDIObject implements Cloneable, Serializable {
	/**
	 * Optional; when null, check skips it and normalize treats it as nothing to keep.
	 */
	protected EntityArrayList entityArrayList;
	/**
	 * Required by check; unlike the entity list it gets no value on demand.
	 */
	protected String href;

	/**
	 * Creates the entity list on the first call, so items can be added without a prior
	 * setEntityArrayList.
	 */
	public void addEntity(Entity item) {
		if (entityArrayList == null)
			entityArrayList = new EntityArrayList();
		entityArrayList.add(item);
	}

	public EntityArrayList getEntityArrayList() {
		return entityArrayList;
	}

	/**
	 * Accepts null, which clears the list; a non-null list is stored by reference.
	 */
	public void setEntityArrayList(EntityArrayList entityArrayList) throws org.ixretia.uddi.InvalidParameterException {
		this.entityArrayList = entityArrayList;
	}

	public String getHref() {
		return href;
	}

	/**
	 * Null is refused with E_MISSING_REQUIRED_ELEMENT naming RegistryInstance.href; any non-null
	 * string is kept as given.
	 */
	public void setHref(String href) throws org.ixretia.uddi.InvalidParameterException {
		if (href == null) {
			throw new org.ixretia.uddi.InvalidParameterException(org.ixretia.uddi.InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
					org.ixretia.uddi.ResourceBundle.getString("EXC_IsNull_P1", "RegistryInstance.href"));
		}

		this.href = href;
	}

	/**
	 * Returns the XML as a string; the following overloads write the same element to a buffer, DOM
	 * document, writer or token writer.
	 */
	public String toXML() {
		return Helper.serialize(this, "", "registryInstance", RegistryInstanceSerializer
				.getInstance());
	}

	public void toXML(StringBuffer stringBuffer) {
		Helper.serialize(this, "", "registryInstance", RegistryInstanceSerializer
				.getInstance(), stringBuffer);
	}

	public Element toXML(Document document) {
		return Helper.serialize(this, "", "registryInstance", RegistryInstanceSerializer
				.getInstance(), document);
	}

	public void toXML(Writer writer) {
		Helper.serialize(this, "", "registryInstance", RegistryInstanceSerializer
				.getInstance(), writer);
	}

	public void toXML(TokenWriter tokenWriter) {
		Helper.serialize(this, "", "registryInstance", RegistryInstanceSerializer
				.getInstance(), tokenWriter);
	}

	public void toXML(TokenWriter tokenWriter, Map mapping) {
		Helper.serialize(this, "", "registryInstance", RegistryInstanceSerializer
				.getInstance(), tokenWriter, mapping);
	}


	public static RegistryInstance fromXML(String string) throws InvalidParameterException, WrappedException {
		return (RegistryInstance) Helper.deserialize("", "registryInstance", RegistryInstanceDeserializer
				.getInstance(), string);
	}

	public static RegistryInstance fromXML(Element element) throws InvalidParameterException, WrappedException {
		return (RegistryInstance) Helper.deserialize("", "registryInstance", RegistryInstanceDeserializer
				.getInstance(), element);
	}

	public static RegistryInstance fromXML(Reader reader) throws InvalidParameterException, WrappedException {
		return (RegistryInstance) Helper.deserialize("", "registryInstance", RegistryInstanceDeserializer
				.getInstance(), reader);
	}

	public static RegistryInstance fromXML(Tokenizer tokenizer) throws InvalidParameterException, WrappedException {
		return (RegistryInstance) Helper.deserialize("", "registryInstance", RegistryInstanceDeserializer
				.getInstance(), tokenizer);
	}

	/**
	 * The mapping is passed to Helper as is.
	 */
	public static RegistryInstance fromXML(Tokenizer tokenizer, Map mapping) throws InvalidParameterException, WrappedException {
		return (RegistryInstance) Helper.deserialize("", "registryInstance", RegistryInstanceDeserializer
				.getInstance(), tokenizer, mapping);
	}


	public RegistryInstance() {
	}

	public RegistryInstance(String href) throws org.ixretia.uddi.InvalidParameterException {
		setHref(href);
	}

	/**
	 * Sets href before the list, so a null href throws before any list is stored.
	 */
	public RegistryInstance(String href, EntityArrayList entityArrayList) throws org.ixretia.uddi.InvalidParameterException {
		setHref(href);
		setEntityArrayList(entityArrayList);
	}

	/**
	 * Entities are checked before href, so a failing entity is reported first even when href is
	 * also missing.
	 */
	public void check() throws org.ixretia.uddi.InvalidParameterException {
		super.check();

		if (entityArrayList != null)
			entityArrayList.check();

		//check mandatory attributes
		if (href == null) {
			throw new org.ixretia.uddi.InvalidParameterException(org.ixretia.uddi.InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT,
					org.ixretia.uddi.ResourceBundle.getString("EXC_IsNull_P1", "RegistryInstance.href"));
		}
	}

	/**
	 * A list whose normalize reports true is set to null, one that reports false makes the result
	 * false, and a non-null href also makes it false. For example, with a list that normalizes to
	 * true and href set, the list becomes null and the result is false.
	 */
	public boolean normalize() {
		boolean result = true;

		if (entityArrayList != null) {
			if (entityArrayList.normalize())
				entityArrayList = null;
			else
				result = false;
		}

		if (href != null)
			result = false;

		return result;

	}

	/**
	 * The inherited clone shares the list reference, so the clone gets the result of the list's
	 * clone(). href needs no copy because String is immutable.
	 */
	public Object clone() throws CloneNotSupportedException {
		RegistryInstance _theClone = (RegistryInstance) super.clone();
		if (entityArrayList != null) {
			_theClone.entityArrayList = (EntityArrayList) _theClone.entityArrayList.clone();
		}
		return _theClone;
	}

	/**
	 * Equal when both entity lists and both hrefs are equal, counting two nulls as equal.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof RegistryInstance)) return false;

		RegistryInstance that = (RegistryInstance) o;

		if ((this.entityArrayList != null ? !this.entityArrayList.equals(that.entityArrayList)
				: that.entityArrayList != null))
			return false;
		if ((this.href != null ? !this.href.equals(that.href)
				: that.href != null))
			return false;

		return true;
	}

	/**
	 * Folds the inherited hash h, list hash k and href hash s into 29 * (29 * h + k) + s, using 0
	 * for nulls. For example, h = 1, k = 2, s = 3 gives 29 * 31 + 3 = 902.
	 */
	public int hashCode() {
		int result;
		result = super.hashCode();
		result = 29 * result + (entityArrayList != null ? entityArrayList.hashCode() : 0);
		result = 29 * result + (href != null ? href.hashCode() : 0);
		return result;
	}
}
