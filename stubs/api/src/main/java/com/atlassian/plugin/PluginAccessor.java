// Stand-in for the platform's PluginAccessor.
package com.atlassian.plugin;

public interface PluginAccessor {
}
