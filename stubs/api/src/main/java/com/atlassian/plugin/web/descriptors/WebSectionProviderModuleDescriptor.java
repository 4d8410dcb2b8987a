// Stand-in for the platform's WebSectionProviderModuleDescriptor.
package com.atlassian.plugin.web.descriptors;

public class WebSectionProviderModuleDescriptor {
}
