/*
 * Decides who an audit event is attributed to, using the SAL remote user and the current HTTP
 * request. There are three outcomes: a built user author when both are present, the anonymous
 * author when there is a request but no user, and the system author when there is no request or
 * lookup fails.
 */
package com.atlassian.refapp.audit.core.spi;

import com.atlassian.audit.core.spi.service.CurrentUserProvider;
import com.atlassian.audit.entity.AuditAuthor;
import com.atlassian.sal.api.user.UserManager;
import com.atlassian.sal.api.user.UserProfile;
import com.atlassian.sal.api.web.context.HttpContext;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.servlet.http.HttpServletRequest;

/**
 * Refapp implementation of {@link CurrentUserProvider}
 */
public class RefimplCurrentUserProvider implements CurrentUserProvider {
    private final HttpContext httpContext;
    private final UserManager userManager;

    public RefimplCurrentUserProvider(@Nonnull HttpContext httpContext, @Nonnull UserManager userManager) {
        this.httpContext = Objects.requireNonNull(httpContext);
        this.userManager = Objects.requireNonNull(userManager);
    }

    @Nonnull
    @Override
    public AuditAuthor currentUser() {
        // getRemoteUser is called before the request check, so an IllegalStateException from
        // either call ends in the catch below.
        try {
            UserProfile currentUser = this.userManager.getRemoteUser();
            HttpServletRequest request = this.httpContext.getRequest();

            // The request check comes first, so work outside any request is attributed to the
            // system even if a remote user was returned. For example, a background task with no
            // request gets SYSTEM_AUTHOR, and a logged-out browser request gets ANONYMOUS_AUTHOR.
            if (request == null) {
                return AuditAuthor.SYSTEM_AUTHOR;
            }

            if (currentUser == null) {
                return AuditAuthor.ANONYMOUS_AUTHOR;
            }

            // The user key becomes the stable id and the username the display name, tagged with
            // type "user".
            return AuditAuthor.builder()
                    .id(currentUser.getUserKey().getStringValue())
                    .name(currentUser.getUsername())
                    .type("user")
                    .build();
        } catch (IllegalStateException ise) {
            return AuditAuthor.SYSTEM_AUTHOR;
        }
    }
}
