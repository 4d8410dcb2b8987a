// Stand-in for the platform's PluginMetadataManager.
package com.atlassian.plugin.metadata;

public interface PluginMetadataManager {
}
