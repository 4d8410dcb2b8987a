// Stand-in for the platform's theme service: the built-in themes, each of one colour mode.
package com.atlassian.theme.internal;

import com.atlassian.theme.api.Theme;
import com.atlassian.theme.api.ThemeColorMode;
import com.atlassian.theme.internal.api.ThemeService;

import java.util.Map;
import java.util.Optional;

public class DefaultThemeService implements ThemeService {
    private static final Map<String, ThemeColorMode> THEMES = Map.of("light", ThemeColorMode.LIGHT, "dark", ThemeColorMode.DARK);

    @Override
    public Optional<Theme> findMatchingTheme(ThemeColorMode colorMode, String themeKey) {
        return themeKey != null && THEMES.get(themeKey) == colorMode ? Optional.of(() -> themeKey) : Optional.empty();
    }
}
