/*
 * Keeps the ApplicationProperties it is built with and declares no methods of its own, so the
 * AuditEntityTransformationService behaviour comes from the interface.
 */
package com.atlassian.refapp.audit.spi;

import com.atlassian.audit.spi.entity.AuditEntityTransformationService;
import com.atlassian.sal.api.ApplicationProperties;

import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * Refapp implementation of {@link AuditEntityTransformationService}
 */
public class RefimplAuditEntityTransformationService implements AuditEntityTransformationService {
    private final ApplicationProperties applicationProperties;

    public RefimplAuditEntityTransformationService(@Nonnull ApplicationProperties applicationProperties) {
        // requireNonNull makes a missing ApplicationProperties fail with a NullPointerException
        // when the service is built.
        this.applicationProperties = Objects.requireNonNull(applicationProperties);
    }
}
