// Stand-in for the platform's HostContainer.
package com.atlassian.plugin.hostcontainer;

public interface HostContainer {
}
