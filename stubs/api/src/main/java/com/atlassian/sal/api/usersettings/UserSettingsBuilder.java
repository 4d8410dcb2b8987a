// Stand-in for the platform's SAL UserSettingsBuilder.
package com.atlassian.sal.api.usersettings;

public interface UserSettingsBuilder {
    UserSettingsBuilder put(String key, String value);

    UserSettings build();
}
