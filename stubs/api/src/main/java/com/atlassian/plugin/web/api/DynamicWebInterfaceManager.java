// Stand-in for the platform's DynamicWebInterfaceManager.
package com.atlassian.plugin.web.api;

public interface DynamicWebInterfaceManager extends com.atlassian.plugin.web.WebInterfaceManager {
}
