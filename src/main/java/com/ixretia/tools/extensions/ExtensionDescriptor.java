/*
 * Contract for an extension's metadata: type, URI, version, timestamp, name, description and a
 * list of dependencies. As an EventListener, each descriptor can also receive events.
 */
package com.ixretia.tools.extensions;

import com.ixretia.tools.extensions.events.EventListener;

public interface ExtensionDescriptor extends EventListener {

    public String getType();

    public String getURI();

    public void setURI(String id);

    public Version getVersion();

    public void setVersion(Version v);

    public String getTimeStamp();

    public void setTimeStamp(String ts);

    public String getName();

    public void setName(String name);

    public String getDescription();

    public void setDescription(String description);

    public Dependency[] getDependencies();

    /**
     * Returns whether the list changed; the shown implementation returns false for a dependency
     * already present.
     */
    public boolean addDependency(Dependency dependency);

    public boolean removeDependency(Dependency dependency);

}
