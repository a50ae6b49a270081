package com.ixretia.tools.ct.struct;

/**
 * Wrapper to represent a link.
 */
public class LinkURL {

  /**
   * Set only by the constructor and never changed afterwards.
   */
  private String url;

	public LinkURL(String url) {
    this.url = url;
  }

	public String getURL() {
		return url;
	}
}
