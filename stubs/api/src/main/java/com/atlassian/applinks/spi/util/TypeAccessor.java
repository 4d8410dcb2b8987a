// Stand-in for the platform's TypeAccessor.
package com.atlassian.applinks.spi.util;

import com.atlassian.applinks.api.ApplicationType;

public interface TypeAccessor {
    <T extends ApplicationType> T getApplicationType(Class<T> type);
}
