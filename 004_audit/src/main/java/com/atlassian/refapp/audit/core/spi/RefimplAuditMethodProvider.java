package com.atlassian.refapp.audit.core.spi;

import com.atlassian.audit.core.spi.service.AuditMethodProvider;
import com.atlassian.sal.api.web.context.HttpContext;

import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * Refapp implementation of {@link AuditMethodProvider}: an action audited while an HTTP request is served came in
 * through the browser, any other through the system
 */
public class RefimplAuditMethodProvider implements AuditMethodProvider {
    private final HttpContext httpContext;

    public RefimplAuditMethodProvider(@Nonnull HttpContext httpContext) {
        this.httpContext = Objects.requireNonNull(httpContext);
    }

    @Nonnull
    @Override
    public String currentMethod() {
        return httpContext.getRequest() == null ? "System" : "Browser";
    }
}
