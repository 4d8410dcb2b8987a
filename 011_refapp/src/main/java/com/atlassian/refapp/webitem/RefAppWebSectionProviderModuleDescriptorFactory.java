/*
 * Maps the "web-section-provider" module key to WebSectionProviderModuleDescriptor; SpringBeans
 * creates one instance and exports it as a plugin module type, like the web-item-provider factory.
 */
package com.atlassian.refapp.webitem;

import com.atlassian.plugin.web.descriptors.WebSectionProviderModuleDescriptor;
import com.atlassian.plugins.osgi.javaconfig.moduletypes.PluginContextModuleDescriptorFactory;

public class RefAppWebSectionProviderModuleDescriptorFactory extends PluginContextModuleDescriptorFactory<WebSectionProviderModuleDescriptor>{
    public RefAppWebSectionProviderModuleDescriptorFactory() {
        super("web-section-provider", WebSectionProviderModuleDescriptor.class);
    }
}
