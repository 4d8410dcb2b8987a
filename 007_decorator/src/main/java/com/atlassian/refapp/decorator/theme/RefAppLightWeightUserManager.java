/*
 * Adapts the SAL UserManager to the theme LightWeightUserManager interface, answering remote-user
 * lookups by passing the request to the wrapped manager and wrapping its answer in an Optional.
 */
package com.atlassian.refapp.decorator.theme;

import com.atlassian.sal.api.user.UserKey;
import com.atlassian.sal.api.user.UserManager;
import com.atlassian.theme.internal.spi.LightWeightUserManager;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.servlet.http.HttpServletRequest;

/**
 * A very simple implementation of the {@link com.atlassian.theme.internal.spi.LightWeightUserManager} that simply
 * delegates to the default {@link UserManager}.
 */
public class RefAppLightWeightUserManager implements LightWeightUserManager {

    private final UserManager userManager;

    public RefAppLightWeightUserManager(@Nonnull final UserManager userManager) {
        // Rejects a null delegate at construction with a NullPointerException naming the argument,
        // so later lookups never reach a null delegate.
        this.userManager = Objects.requireNonNull(userManager, "userManager");
    }

    @Nonnull
    @Override
    public Optional<UserKey> getRemoteUserKey(@Nonnull final HttpServletRequest httpServletRequest) {
        Objects.requireNonNull(httpServletRequest, "httpServletRequest");
        // A null key from the delegate becomes Optional.empty() rather than being returned as
        // null.
        return Optional.ofNullable(userManager.getRemoteUserKey(httpServletRequest));
    }
}
