package com.atlassian.refapp.webpanel;

import com.atlassian.plugin.web.descriptors.DefaultWebPanelRendererModuleDescriptor;
import com.atlassian.plugins.osgi.javaconfig.moduletypes.PluginContextModuleDescriptorFactory;

/**
 * Maps the "web-panel-renderer" module key to its descriptor class; plugins must use exactly this key.
 */
public class RefAppWebPanelRendererModuleDescriptorFactory extends PluginContextModuleDescriptorFactory<DefaultWebPanelRendererModuleDescriptor> {
    public RefAppWebPanelRendererModuleDescriptorFactory() {
        super("web-panel-renderer", DefaultWebPanelRendererModuleDescriptor.class);
    }
}
