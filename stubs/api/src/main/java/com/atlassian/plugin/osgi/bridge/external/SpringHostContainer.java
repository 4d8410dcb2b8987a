// Stand-in for the platform's SpringHostContainer.
package com.atlassian.plugin.osgi.bridge.external;

public class SpringHostContainer implements com.atlassian.plugin.hostcontainer.HostContainer {
}
