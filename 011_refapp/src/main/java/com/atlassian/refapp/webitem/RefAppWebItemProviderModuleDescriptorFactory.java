/*
 * Maps the "web-item-provider" module key to WebItemProviderModuleDescriptor, so that SpringBeans
 * can export an instance as a plugin module type.
 */
package com.atlassian.refapp.webitem;

import com.atlassian.plugin.web.descriptors.WebItemProviderModuleDescriptor;
import com.atlassian.plugins.osgi.javaconfig.moduletypes.PluginContextModuleDescriptorFactory;

public class RefAppWebItemProviderModuleDescriptorFactory extends PluginContextModuleDescriptorFactory<WebItemProviderModuleDescriptor>{
    public RefAppWebItemProviderModuleDescriptorFactory() {
        super("web-item-provider", WebItemProviderModuleDescriptor.class);
    }
}
