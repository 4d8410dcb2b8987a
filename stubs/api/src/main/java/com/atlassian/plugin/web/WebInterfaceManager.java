// Stand-in for the platform's WebInterfaceManager.
package com.atlassian.plugin.web;

public interface WebInterfaceManager {
}
