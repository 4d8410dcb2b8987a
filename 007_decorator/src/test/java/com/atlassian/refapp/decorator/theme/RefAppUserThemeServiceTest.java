/*
 * Tests RefAppUserThemeService against a UserSettingsService mock backed by an in-memory map, so
 * that values written through the settings builder are what later reads return. Themes come from a
 * real DefaultThemeService.
 */
package com.atlassian.refapp.decorator.theme;

import com.atlassian.sal.api.user.UserKey;
import com.atlassian.sal.api.usersettings.UserSettings;
import com.atlassian.sal.api.usersettings.UserSettingsBuilder;
import com.atlassian.sal.api.usersettings.UserSettingsService;
import com.atlassian.theme.api.Theme;
import com.atlassian.theme.api.ThemeColorMode;
import com.atlassian.theme.internal.DefaultThemeService;
import com.atlassian.theme.internal.api.user.PreferredColorMode;

import io.atlassian.fugue.Option;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

public class RefAppUserThemeServiceTest {
    private static final UserKey USER = new UserKey("user1");
    private final Map<String, String> stored = new HashMap<>();
    private final UserSettingsService userSettingsService = mock(UserSettingsService.class);
    private final DefaultThemeService themeService = new DefaultThemeService();
    private final RefAppUserThemeService userThemeService = new RefAppUserThemeService(themeService, userSettingsService);

    @SuppressWarnings("unchecked")
    public RefAppUserThemeServiceTest() {
        // Each call returns a fresh lambda view over the map. Because the view reads lazily, any
        // read sees every put made before it, and a missing key becomes an empty Option.
        when(userSettingsService.getUserSettings(USER)).thenAnswer(invocation -> (UserSettings) key -> Option.option(stored.get(key)));
        UserSettingsBuilder builder = mock(UserSettingsBuilder.class);
        // Any put of two strings writes that key and value into the map.
        doAnswer(invocation -> stored.put(invocation.getArgument(0), invocation.getArgument(1))).when(builder).put(anyString(), anyString());
        // The update function, the second argument, is applied to the builder mock so its puts
        // reach the map. The user argument is ignored, so every user shares one map.
        doAnswer(invocation -> ((Function<UserSettingsBuilder, UserSettings>) invocation.getArgument(1)).apply(builder))
                .when(userSettingsService).updateUserSettings(any(), any());
    }

    @Test
    public void preferencesAreStoredAndReadBack() {
        // Expects DefaultThemeService to have a dark theme keyed "dark"; orElseThrow fails the
        // test if it has none.
        Theme dark = themeService.findMatchingTheme(ThemeColorMode.DARK, "dark").orElseThrow();
        userThemeService.setPreferredColorMode(USER, PreferredColorMode.DARK);
        userThemeService.setPreferredDarkTheme(USER, dark);

        assertEquals(Optional.of(PreferredColorMode.DARK), userThemeService.getPreferredColorMode(USER));
        assertEquals("dark", userThemeService.getPreferredDarkTheme(USER).orElseThrow().getThemeKey());
        // Nothing stored a light theme, so that lookup must be empty.
        assertEquals(Optional.empty(), userThemeService.getPreferredLightTheme(USER));
    }

    @Test
    public void aStoredValueOfNoColourModeGivesNone() {
        // Writes directly under the key the service is expected to read. A stored string that
        // names no PreferredColorMode must give empty rather than throw.
        stored.put("atl-theme-preferred-color-mode", "PURPLE");

        assertEquals(Optional.empty(), userThemeService.getPreferredColorMode(USER));
    }
}
