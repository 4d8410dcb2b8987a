// Stand-in for SAL's UserManager: the remote user of the request being served.
package com.atlassian.refapp.host;

import com.atlassian.sal.api.user.UserKey;
import com.atlassian.sal.api.user.UserManager;
import com.atlassian.sal.api.user.UserProfile;

import javax.servlet.http.HttpServletRequest;

class HostUserManager implements UserManager {
    @Override
    public UserProfile getRemoteUser() {
        HttpServletRequest request = Host.REQUEST.get();
        UserKey userKey = request == null ? null : getRemoteUserKey(request);
        return userKey == null ? null : new UserProfile() {
            @Override
            public UserKey getUserKey() {
                return userKey;
            }

            @Override
            public String getUsername() {
                // Username is the key's string here; in SAL a user's key and username can differ.
                return userKey.getStringValue();
            }
        };
    }

    @Override
    public UserKey getRemoteUserKey(HttpServletRequest request) {
        return request.getRemoteUser() == null ? null : new UserKey(request.getRemoteUser());
    }
}
