// Stand-in for the platform's DefaultWebInterfaceManager.
package com.atlassian.plugin.web.impl;

import com.atlassian.plugin.PluginAccessor;
import com.atlassian.plugin.web.WebFragmentHelper;
import com.atlassian.plugin.web.api.DynamicWebInterfaceManager;

public class DefaultWebInterfaceManager implements DynamicWebInterfaceManager {
    private final PluginAccessor pluginAccessor;
    private final WebFragmentHelper webFragmentHelper;

    /**
     * Stores both but uses neither, unlike the platform's manager.
     */
    public DefaultWebInterfaceManager(PluginAccessor pluginAccessor, WebFragmentHelper webFragmentHelper) {
        this.pluginAccessor = pluginAccessor;
        this.webFragmentHelper = webFragmentHelper;
    }
}
