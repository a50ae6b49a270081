/*
 * Empty Event marker without fields; listeners can distinguish it only by its class.
 */
package com.ixretia.tools.extensions.events;

public class InstallExtensionPrepare implements Event {
}
