// Stand-in for the platform's DefaultWebItemModuleDescriptor.
package com.atlassian.plugin.web.descriptors;

public class DefaultWebItemModuleDescriptor {
}
