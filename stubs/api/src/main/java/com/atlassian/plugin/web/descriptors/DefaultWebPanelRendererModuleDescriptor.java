// Stand-in for the platform's DefaultWebPanelRendererModuleDescriptor.
package com.atlassian.plugin.web.descriptors;

public class DefaultWebPanelRendererModuleDescriptor {
}
