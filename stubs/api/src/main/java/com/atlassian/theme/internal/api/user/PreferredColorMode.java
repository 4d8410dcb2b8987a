// Stand-in for the platform's PreferredColorMode.
package com.atlassian.theme.internal.api.user;

import java.util.Arrays;
import java.util.Optional;

public enum PreferredColorMode {
    DARK, LIGHT;

    public static Optional<PreferredColorMode> optionalValueOf(String value) {
        return Arrays.stream(values()).filter(mode -> mode.name().equals(value)).findFirst();
    }
}
