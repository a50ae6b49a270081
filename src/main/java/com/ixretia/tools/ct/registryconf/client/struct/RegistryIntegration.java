/*
 * Groups a list of RegistryInstance objects under one registryIntegration XML element, with
 * conversion in both directions, validation, normalization, cloning and comparison. Each toXML and
 * fromXML overload calls Helper with an empty namespace, the element name and the shared
 * serializer or deserializer, varying only the XML source or target. Unlike MapType, the list is
 * optional. It may be null, and check then runs only the inherited checks.
 */
package com.ixretia.tools.ct.registryconf.client.struct;

import com.ixretia.tools.ct.registryconf.client.serialization.RegistryIntegrationDeserializer;
import com.ixretia.tools.ct.registryconf.client.serialization.RegistryIntegrationSerializer;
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

public class RegistryIntegration extends UDDIObject implements Cloneable, Serializable {

    /**
     * Fixed, so the serialized form is identified by this value rather than by one computed from
     * the class structure.
     */
    private static final long serialVersionUID = -9137036228041776061L;
    
	/**
	 * Optional; null after the no-argument constructor until it is set or until
	 * addRegistryInstance creates it.
	 */
	protected RegistryInstanceArrayList registryInstanceArrayList;

	/**
	 * Creates the list on first use, so instances can be added straight after the no-argument
	 * constructor.
	 */
	public void addRegistryInstance(RegistryInstance item) {
		if (registryInstanceArrayList == null)
			registryInstanceArrayList = new RegistryInstanceArrayList();
		registryInstanceArrayList.add(item);
	}

	public RegistryInstanceArrayList getRegistryInstanceArrayList() {
		return registryInstanceArrayList;
	}

	/**
	 * Accepts null and stores the given list by reference; nothing in this body throws the
	 * declared exception.
	 */
	public void setRegistryInstanceArrayList(RegistryInstanceArrayList registryInstanceArrayList) throws org.ixretia.uddi.InvalidParameterException {
		this.registryInstanceArrayList = registryInstanceArrayList;
	}

	/**
	 * Returns the element as text; the other overloads write it into a buffer, DOM document,
	 * writer or token writer.
	 */
	public String toXML() {
		return Helper.serialize(this, "", "registryIntegration", RegistryIntegrationSerializer
				.getInstance());
	}

	public void toXML(StringBuffer stringBuffer) {
		Helper.serialize(this, "", "registryIntegration", RegistryIntegrationSerializer
				.getInstance(), stringBuffer);
	}

	public Element toXML(Document document) {
		return Helper.serialize(this, "", "registryIntegration", RegistryIntegrationSerializer
				.getInstance(), document);
	}

	public void toXML(Writer writer) {
		Helper.serialize(this, "", "registryIntegration", RegistryIntegrationSerializer
				.getInstance(), writer);
	}

	public void toXML(TokenWriter tokenWriter) {
		Helper.serialize(this, "", "registryIntegration", RegistryIntegrationSerializer
				.getInstance(), tokenWriter);
	}

	public void toXML(TokenWriter tokenWriter, Map mapping) {
		Helper.serialize(this, "", "registryIntegration", RegistryIntegrationSerializer
				.getInstance(), tokenWriter, mapping);
	}


	public static RegistryIntegration fromXML(String string) throws InvalidParameterException, WrappedException {
		return (RegistryIntegration) Helper.deserialize("", "registryIntegration", RegistryIntegrationDeserializer
				.getInstance(), string);
	}

	public static RegistryIntegration fromXML(Element element) throws InvalidParameterException, WrappedException {
		return (RegistryIntegration) Helper.deserialize("", "registryIntegration", RegistryIntegrationDeserializer
				.getInstance(), element);
	}

	public static RegistryIntegration fromXML(Reader reader) throws InvalidParameterException, WrappedException {
		return (RegistryIntegration) Helper.deserialize("", "registryIntegration", RegistryIntegrationDeserializer
				.getInstance(), reader);
	}

	public static RegistryIntegration fromXML(Tokenizer tokenizer) throws InvalidParameterException, WrappedException {
		return (RegistryIntegration) Helper.deserialize("", "registryIntegration", RegistryIntegrationDeserializer
				.getInstance(), tokenizer);
	}

	/**
	 * The mapping goes to Helper unchanged.
	 */
	public static RegistryIntegration fromXML(Tokenizer tokenizer, Map mapping) throws InvalidParameterException, WrappedException {
		return (RegistryIntegration) Helper.deserialize("", "registryIntegration", RegistryIntegrationDeserializer
				.getInstance(), tokenizer, mapping);
	}


	public RegistryIntegration() {
	}

	/**
	 * Goes through setRegistryInstanceArrayList, so a null list is accepted here too.
	 */
	public RegistryIntegration(RegistryInstanceArrayList registryInstanceArrayList) throws org.ixretia.uddi.InvalidParameterException {
		setRegistryInstanceArrayList(registryInstanceArrayList);
	}

	/**
	 * The inherited checks run first. The list, when present, then runs its own check, which calls
	 * only UDDIList's check.
	 */
	public void check() throws org.ixretia.uddi.InvalidParameterException {
		super.check();

		if (registryInstanceArrayList != null)
			registryInstanceArrayList.check();
	}

	/**
	 * A null list gives true. A list whose normalize reports true is replaced by null and true is
	 * returned; any other list makes the result false.
	 */
	public boolean normalize() {
		boolean result = true;

		if (registryInstanceArrayList != null) {
			if (registryInstanceArrayList.normalize())
				registryInstanceArrayList = null;
			else
				result = false;
		}

		return result;

	}

	/**
	 * Replaces the list reference copied by the inherited clone with the result of the list's own
	 * clone().
	 */
	public Object clone() throws CloneNotSupportedException {
		RegistryIntegration _theClone = (RegistryIntegration) super.clone();
		if (registryInstanceArrayList != null) {
			_theClone.registryInstanceArrayList = (RegistryInstanceArrayList) _theClone.registryInstanceArrayList.clone();
		}
		return _theClone;
	}

	/**
	 * Compares only the instance lists, treating two nulls as equal.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof RegistryIntegration)) return false;

		RegistryIntegration that = (RegistryIntegration) o;

		if ((this.registryInstanceArrayList != null ? !this.registryInstanceArrayList.equals(that.registryInstanceArrayList)
				: that.registryInstanceArrayList != null))
			return false;

		return true;
	}

	/**
	 * Computes 29 * h + k from the inherited hash h and the list hash k, using 0 for a null list;
	 * h = 3 and k = 4 give 91.
	 */
	public int hashCode() {
		int result;
		result = super.hashCode();
		result = 29 * result + (registryInstanceArrayList != null ? registryInstanceArrayList.hashCode() : 0);
		return result;
	}
}
