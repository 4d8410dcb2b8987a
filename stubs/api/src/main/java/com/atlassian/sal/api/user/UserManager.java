// Stand-in for the platform's SAL UserManager.
package com.atlassian.sal.api.user;

import javax.servlet.http.HttpServletRequest;

public interface UserManager {
    UserProfile getRemoteUser();

    UserKey getRemoteUserKey(HttpServletRequest request);
}
