package com.atlassian.refapp.webitem;

import com.atlassian.plugin.web.descriptors.DefaultWebSectionModuleDescriptor;
import com.atlassian.plugins.osgi.javaconfig.moduletypes.PluginContextModuleDescriptorFactory;

/**
 * Maps the "web-section" module key to its descriptor class; plugins must use exactly this key.
 */
public class RefAppWebSectionModuleDescriptorFactory extends PluginContextModuleDescriptorFactory<DefaultWebSectionModuleDescriptor> {
    public RefAppWebSectionModuleDescriptorFactory() {
        super("web-section", DefaultWebSectionModuleDescriptor.class);
    }
}
