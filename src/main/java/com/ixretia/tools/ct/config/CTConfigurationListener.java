package com.ixretia.tools.ct.config;

/** 
 * Interface for listeners registering for notifications from
 * CTConfiguration.
 */
public interface CTConfigurationListener {

	/**
	 * Called after every successful saveConfiguration.
	 */
	public void configurationChanged();

}
