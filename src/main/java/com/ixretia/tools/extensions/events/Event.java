package com.ixretia.tools.extensions.events;

/**
 * This is common supertype for all extension events.
 */
public interface Event {

}
