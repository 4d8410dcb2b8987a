// Stand-in for the platform's ApplicationType.
package com.atlassian.applinks.api;

public interface ApplicationType {
}
