/*
 * Empty Event marker, carrying no data; EventListener.process can tell it apart only by type.
 */
package com.ixretia.tools.extensions.events;

public class InstallExtensionCommit implements Event {
}
