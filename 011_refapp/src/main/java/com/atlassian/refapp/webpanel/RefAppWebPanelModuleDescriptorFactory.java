/*
 * Ties the "web-panel" module key to DefaultWebPanelModuleDescriptor; SpringBeans creates this
 * factory as defaultWebPanelModuleDescriptorFactory and exports it as a module type.
 */
package com.atlassian.refapp.webpanel;

import com.atlassian.plugin.web.descriptors.DefaultWebPanelModuleDescriptor;
import com.atlassian.plugins.osgi.javaconfig.moduletypes.PluginContextModuleDescriptorFactory;

public class RefAppWebPanelModuleDescriptorFactory extends PluginContextModuleDescriptorFactory<DefaultWebPanelModuleDescriptor> {
    public RefAppWebPanelModuleDescriptorFactory() {
        super("web-panel", DefaultWebPanelModuleDescriptor.class);
    }
}
