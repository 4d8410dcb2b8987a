/*
 * Supplies the audit core with the application's base URL by asking the SAL ApplicationProperties
 * held from construction; the constructor rejects null, so the properties object is present on
 * every call.
 */
package com.atlassian.refapp.audit.core.spi;

import com.atlassian.audit.core.spi.service.BaseUrlProvider;
import com.atlassian.sal.api.ApplicationProperties;
import com.atlassian.sal.api.UrlMode;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Refapp implementation of {@link BaseUrlProvider}
 */
public class RefimplBaseUrlProvider implements BaseUrlProvider {
    private final ApplicationProperties applicationProperties;

    public RefimplBaseUrlProvider(@Nonnull ApplicationProperties applicationProperties) {
        this.applicationProperties = Objects.requireNonNull(applicationProperties);
    }

    @Nullable
    @Override
    public String currentBaseUrl() {
        // ABSOLUTE mode asks for a full URL including scheme and host, rather than a path relative
        // to the context.
        return this.applicationProperties.getBaseUrl(UrlMode.ABSOLUTE);
    }
}
