// Stand-in for the platform's WebItemProviderModuleDescriptor.
package com.atlassian.plugin.web.descriptors;

public class WebItemProviderModuleDescriptor {
}
