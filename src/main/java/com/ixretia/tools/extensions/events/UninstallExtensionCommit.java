/*
 * Stateless Event implementation whose runtime type alone is what EventListener.process can
 * inspect.
 */
package com.ixretia.tools.extensions.events;

public class UninstallExtensionCommit implements Event {
}
