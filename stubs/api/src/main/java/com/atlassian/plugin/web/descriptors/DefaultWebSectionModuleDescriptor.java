// Stand-in for the platform's DefaultWebSectionModuleDescriptor.
package com.atlassian.plugin.web.descriptors;

public class DefaultWebSectionModuleDescriptor {
}
