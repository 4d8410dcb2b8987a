// Stand-in for the platform's PluginContextModuleDescriptorFactory: a module type's key and descriptor class.
package com.atlassian.plugins.osgi.javaconfig.moduletypes;

public class PluginContextModuleDescriptorFactory<T> {
    private final String type;
    private final Class<T> descriptorClass;

    public PluginContextModuleDescriptorFactory(String type, Class<T> descriptorClass) {
        this.type = type;
        this.descriptorClass = descriptorClass;
    }

    public String getType() {
        return type;
    }
}
