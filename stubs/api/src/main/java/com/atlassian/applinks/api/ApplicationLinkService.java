// Stand-in for the platform's ApplicationLinkService.
package com.atlassian.applinks.api;

public interface ApplicationLinkService {
}
