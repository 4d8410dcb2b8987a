// Stand-in for SAL's UserSettingsService: each user's settings, kept in memory.
package com.atlassian.refapp.host;

import com.atlassian.sal.api.user.UserKey;
import com.atlassian.sal.api.usersettings.UserSettings;
import com.atlassian.sal.api.usersettings.UserSettingsBuilder;
import com.atlassian.sal.api.usersettings.UserSettingsService;

import io.atlassian.fugue.Option;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

class HostUserSettingsService implements UserSettingsService {
    private final Map<String, Map<String, String>> settings = new ConcurrentHashMap<>();

    @Override
    public UserSettings getUserSettings(UserKey userKey) {
        Map<String, String> values = settings.getOrDefault(userKey.getStringValue(), Map.of());
        return key -> Option.option(values.get(key));
    }

    @Override
    public void updateUserSettings(UserKey userKey, Function<UserSettingsBuilder, UserSettings> update) {
        settings.compute(userKey.getStringValue(), (user, old) -> {
            Map<String, String> values = old == null ? new HashMap<>() : new HashMap<>(old);
            update.apply(new UserSettingsBuilder() {
                @Override
                public UserSettingsBuilder put(String key, String value) {
                    values.put(key, value);
                    return this;
                }

                @Override
                public UserSettings build() {
                    return key -> Option.option(values.get(key));
                }
            });
            // The values put on the builder are stored and the UserSettings the function returns
            // is ignored, whereas SAL stores the settings that the function returns.
            return values;
        });
    }
}
