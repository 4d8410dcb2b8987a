// Stand-in for the platform's RequestScopeThemeService.
package com.atlassian.theme.api.request;

public interface RequestScopeThemeService {
}
