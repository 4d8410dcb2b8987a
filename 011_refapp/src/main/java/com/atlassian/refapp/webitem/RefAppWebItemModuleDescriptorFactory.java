package com.atlassian.refapp.webitem;

import com.atlassian.plugin.web.descriptors.DefaultWebItemModuleDescriptor;
import com.atlassian.plugins.osgi.javaconfig.moduletypes.PluginContextModuleDescriptorFactory;

/**
 * Maps the "web-item" module key to its descriptor class; plugins must use exactly this key.
 */
public class RefAppWebItemModuleDescriptorFactory extends PluginContextModuleDescriptorFactory<DefaultWebItemModuleDescriptor> {
    public RefAppWebItemModuleDescriptorFactory() {
        super("web-item", DefaultWebItemModuleDescriptor.class);
    }
}
