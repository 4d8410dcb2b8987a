// Stand-in for the platform's SAL UserSettings.
package com.atlassian.sal.api.usersettings;

import io.atlassian.fugue.Option;

public interface UserSettings {
    Option<String> getString(String key);
}
