// Stand-in for the platform's LightWeightUserManager.
package com.atlassian.theme.internal.spi;

import com.atlassian.sal.api.user.UserKey;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

public interface LightWeightUserManager {
    Optional<UserKey> getRemoteUserKey(HttpServletRequest request);
}
