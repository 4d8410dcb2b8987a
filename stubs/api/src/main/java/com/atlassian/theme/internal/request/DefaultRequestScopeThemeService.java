// Stand-in for the platform's request-scope theme service, over the user's theme preferences.
package com.atlassian.theme.internal.request;

import com.atlassian.theme.api.request.RequestScopeThemeService;
import com.atlassian.theme.internal.api.request.RequestScopeThemeOverrideService;
import com.atlassian.theme.internal.api.user.UserThemeService;
import com.atlassian.theme.internal.spi.LightWeightUserManager;

public class DefaultRequestScopeThemeService implements RequestScopeThemeService, RequestScopeThemeOverrideService {
    private final UserThemeService userThemeService;
    private final LightWeightUserManager lightWeightUserManager;

    /**
     * Stores both services and uses neither, unlike the platform's service.
     */
    public DefaultRequestScopeThemeService(UserThemeService userThemeService, LightWeightUserManager lightWeightUserManager) {
        this.userThemeService = userThemeService;
        this.lightWeightUserManager = lightWeightUserManager;
    }
}
