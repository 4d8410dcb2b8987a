/*
 * Keeps each user's theme preferences, namely a color mode plus a chosen dark and light theme, in
 * the per-user settings store under three fixed keys. Setters write plain strings through an
 * update callback. Getters read those strings back and turn them into typed values: the color mode
 * by parsing, and the themes by asking ThemeService for a match in the corresponding color mode.
 * Every method rejects a null user key before touching storage.
 */
package com.atlassian.refapp.decorator.theme;

import com.atlassian.annotations.nullability.ReturnValuesAreNonnullByDefault;
import com.atlassian.sal.api.user.UserKey;
import com.atlassian.sal.api.usersettings.UserSettingsService;
import com.atlassian.theme.api.Theme;
import com.atlassian.theme.api.ThemeColorMode;
import com.atlassian.theme.internal.api.ThemeService;
import com.atlassian.theme.internal.api.user.PreferredColorMode;
import com.atlassian.theme.internal.api.user.UserThemeService;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@ReturnValuesAreNonnullByDefault
public class RefAppUserThemeService implements UserThemeService {
    private final ThemeService themeService;
    private final UserSettingsService userSettingsService;

    /**
     * Renaming any of these keys orphans values already stored for users under the old name.
     */
    private static final String PREFERRED_COLOR_MODE_KEY = "atl-theme-preferred-color-mode";
    private static final String PREFERRED_DARK_THEME = "atl-theme-preferred-dark-theme";
    private static final String PREFERRED_LIGHT_THEME = "atl-theme-preferred-light-theme";

    public RefAppUserThemeService(@Nonnull ThemeService themeService, @Nonnull UserSettingsService userSettingsService) {
        this.themeService = Objects.requireNonNull(themeService, "themeService");
        this.userSettingsService = Objects.requireNonNull(userSettingsService, "userSettingsService");
    }

    @Override
    public Optional<PreferredColorMode> getPreferredColorMode(UserKey userKey) {
        Objects.requireNonNull(userKey, "userKey");

        // A missing setting becomes an empty Optional here, so the flatMap below returns empty
        // without parsing.
        Optional<String> stored = userSettingsService.getUserSettings(userKey)
                .getString(PREFERRED_COLOR_MODE_KEY).toOptional();

        // setPreferredColorMode stores toString(), and this reads it back through optionalValueOf,
        // so the two must stay in agreement for a saved mode to round-trip.
        return stored.flatMap(PreferredColorMode::optionalValueOf);
    }

    @Override
    public Optional<Theme> getPreferredDarkTheme(UserKey userKey) {
        Objects.requireNonNull(userKey, "userKey");

        // When the user never chose a dark theme, getOrNull passes null to findMatchingTheme,
        // leaving ThemeService to decide what that lookup returns.
        final String themeKey = userSettingsService.getUserSettings(userKey).getString(PREFERRED_DARK_THEME).getOrNull();
        return themeService.findMatchingTheme(ThemeColorMode.DARK, themeKey);
    }

    @Override
    public Optional<Theme> getPreferredLightTheme(UserKey userKey) {
        Objects.requireNonNull(userKey, "userKey");

        final String themeKey = userSettingsService.getUserSettings(userKey).getString(PREFERRED_LIGHT_THEME).getOrNull();
        return themeService.findMatchingTheme(ThemeColorMode.LIGHT, themeKey);
    }

    @Override
    public void setPreferredColorMode(UserKey userKey, PreferredColorMode preferredColorMode) {
        Objects.requireNonNull(userKey, "userKey");
        Objects.requireNonNull(preferredColorMode, "preferredColorMode");

        userSettingsService.updateUserSettings(userKey,
                (s) -> {
                    // The stored form is toString(), which getPreferredColorMode parses back. The
                    // built settings are what the callback hands back to updateUserSettings.
                    s.put(PREFERRED_COLOR_MODE_KEY, preferredColorMode.toString());
                    return s.build();
                });
    }

    @Override
    public void setPreferredDarkTheme(UserKey userKey, Theme theme) {
        Objects.requireNonNull(userKey, "userKey");
        Objects.requireNonNull(theme, "theme");

        userSettingsService.updateUserSettings(userKey,
                (s) -> {
                    // Only the theme's key string is persisted, not the Theme itself, and
                    // getPreferredDarkTheme resolves it again through ThemeService on every read.
                    s.put(PREFERRED_DARK_THEME, theme.getThemeKey());
                    return s.build();
                });
    }

    @Override
    public void setPreferredLightTheme(UserKey userKey, Theme theme) {
        Objects.requireNonNull(userKey, "userKey");
        Objects.requireNonNull(theme, "theme");

        userSettingsService.updateUserSettings(userKey,
                (s) -> {
                    // The light preference uses its own key, so it is stored and resolved
                    // independently of the dark one.
                    s.put(PREFERRED_LIGHT_THEME, theme.getThemeKey());
                    return s.build();
                });
    }
}
