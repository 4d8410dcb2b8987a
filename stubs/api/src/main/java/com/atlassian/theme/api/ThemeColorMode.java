// Stand-in for the platform's ThemeColorMode.
package com.atlassian.theme.api;

public enum ThemeColorMode {
    DARK, LIGHT
}
