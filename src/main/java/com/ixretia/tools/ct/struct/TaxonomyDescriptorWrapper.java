package com.ixretia.tools.ct.struct;

/**
 * Wraps a <code>TaxonomyDescriptorExt</code> so that taxonomies with
 * extension URIs can be handled.
 */
public class TaxonomyDescriptorWrapper implements Cloneable {

	private TaxonomyDescriptorExt taxonomyDescriptorExt;

	public TaxonomyDescriptorWrapper(TaxonomyDescriptorExt taxonomyDescriptorExt) {
		this.taxonomyDescriptorExt = taxonomyDescriptorExt;
	}

	/**
	 * @return the taxonomyDescriptorExt
	 */
	public TaxonomyDescriptorExt getTaxonomyDescriptorExt() {
		return taxonomyDescriptorExt;
	}

	/**
	 * @param taxonomyDescriptorExt the taxonomyDescriptorExt to set
	 */
	public void setTaxonomyDescriptorExt(TaxonomyDescriptorExt taxonomyDescriptorExt) {
		this.taxonomyDescriptorExt = taxonomyDescriptorExt;
	}

	/**
	 * The wrapped descriptor is cloned as well, so changes made through the copy do not reach the
	 * original descriptor.
	 */
	public Object clone() throws CloneNotSupportedException {
		TaxonomyDescriptorWrapper theClone = (TaxonomyDescriptorWrapper) super.clone();
		if (taxonomyDescriptorExt != null) {
			theClone.taxonomyDescriptorExt = (TaxonomyDescriptorExt) taxonomyDescriptorExt.clone();
		}
		return theClone;
	}
}
