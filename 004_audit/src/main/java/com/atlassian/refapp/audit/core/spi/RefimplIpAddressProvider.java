/*
 * Reports IP addresses for audit records from the current HTTP request held by SAL HttpContext.
 * Each method reads the request afresh and returns null or empty when there is none. The three
 * methods differ in which source they use: the socket address, the X-Forwarded-For header first,
 * or the socket address only when a forwarding header exists.
 */
package com.atlassian.refapp.audit.core.spi;

import com.atlassian.annotations.VisibleForTesting;
import com.atlassian.audit.core.spi.service.IpAddressProvider;
import com.atlassian.sal.api.web.context.HttpContext;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.servlet.ServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RefimplIpAddressProvider implements
        IpAddressProvider {
    private static final Logger log = LoggerFactory.getLogger(RefimplIpAddressProvider.class);
    @VisibleForTesting
    static final String X_FORWARDED_FOR = "X-Forwarded-For";
    private final HttpContext httpContext;

    public RefimplIpAddressProvider(@Nonnull HttpContext httpContext) {
        this.httpContext = Objects.requireNonNull(httpContext);
    }

    @Nullable
    @Override
    public String currentIpAddress() {
        // Any exception, including one from getRequest, is logged at debug level and turned into
        // null, so failing to find an address never stops auditing.
        try {
            return Optional.ofNullable(httpContext.getRequest())
                    .map(ServletRequest::getRemoteAddr)
                    .orElse(null);
        } catch (Exception exception) {
            log.debug("Unable to determine current IP address", exception);
            return null;
        }
    }

    @Nullable
    @Override
    public String remoteIpAddress() {
        return Optional.ofNullable(httpContext.getRequest())
                .map(httpRequest -> httpRequest.getHeader(X_FORWARDED_FOR))
                .orElseGet(() -> Optional.ofNullable(httpContext.getRequest())
                        .map(ServletRequest::getRemoteAddr)
                        .orElse(null));
    }

    @Nonnull
    @Override
    public Optional<String> forwarderIpAddress() {
        return Optional.ofNullable(httpContext.getRequest())
                .filter(req -> req.getHeader(X_FORWARDED_FOR) != null)
                .map(ServletRequest::getRemoteAddr);
    }
}
