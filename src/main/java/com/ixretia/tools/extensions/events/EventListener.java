package com.ixretia.tools.extensions.events;

/**
 * Callback for extension events; implementations tell the concrete event type apart by checking
 * the class of the argument.
 */
public interface EventListener {
    /**
     * Act as a interceptor to perform arbitrary actions with extension and can
     * act on some events that are described by basic extension model.
     *
     * @param event the description of the event being performed
     */
    void process(Event event);
}
