// Stand-in for the platform's UserThemeService.
package com.atlassian.theme.internal.api.user;

import com.atlassian.sal.api.user.UserKey;
import com.atlassian.theme.api.Theme;

import java.util.Optional;

public interface UserThemeService {
    Optional<PreferredColorMode> getPreferredColorMode(UserKey userKey);

    Optional<Theme> getPreferredDarkTheme(UserKey userKey);

    Optional<Theme> getPreferredLightTheme(UserKey userKey);

    void setPreferredColorMode(UserKey userKey, PreferredColorMode preferredColorMode);

    void setPreferredDarkTheme(UserKey userKey, Theme theme);

    void setPreferredLightTheme(UserKey userKey, Theme theme);
}
