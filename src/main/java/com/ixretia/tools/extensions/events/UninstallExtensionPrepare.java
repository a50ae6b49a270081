/*
 * Field-less Event type, passable to EventListener.process and identifiable only through
 * instanceof checks.
 */
package com.ixretia.tools.extensions.events;

public class UninstallExtensionPrepare implements Event {
}
