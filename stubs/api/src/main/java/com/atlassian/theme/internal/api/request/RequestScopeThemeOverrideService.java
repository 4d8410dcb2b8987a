// Stand-in for the platform's RequestScopeThemeOverrideService.
package com.atlassian.theme.internal.api.request;

public interface RequestScopeThemeOverrideService {
}
