// Stand-in for the platform's Theme.
package com.atlassian.theme.api;

public interface Theme {
    String getThemeKey();
}
