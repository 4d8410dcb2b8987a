// Stand-in for the platform's ThemeService.
package com.atlassian.theme.internal.api;

import com.atlassian.theme.api.Theme;
import com.atlassian.theme.api.ThemeColorMode;

import java.util.Optional;

public interface ThemeService {
    Optional<Theme> findMatchingTheme(ThemeColorMode colorMode, String themeKey);
}
