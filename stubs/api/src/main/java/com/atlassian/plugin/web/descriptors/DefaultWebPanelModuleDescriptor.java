// Stand-in for the platform's DefaultWebPanelModuleDescriptor.
package com.atlassian.plugin.web.descriptors;

public class DefaultWebPanelModuleDescriptor {
}
