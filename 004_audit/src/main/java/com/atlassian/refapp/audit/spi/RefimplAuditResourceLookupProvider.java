/*
 * Keeps the UserManager it is built with and declares no methods of its own, so the lookup
 * behaviour comes from the AuditingResourcesLookupService interface.
 */
package com.atlassian.refapp.audit.spi;

import com.atlassian.audit.spi.lookup.AuditingResourcesLookupService;
import com.atlassian.user.UserManager;

import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * Refapp implementation of {@link AuditingResourcesLookupService}, over the users of {@link UserManager}
 */
public class RefimplAuditResourceLookupProvider implements AuditingResourcesLookupService {
    private final UserManager userManager;

    public RefimplAuditResourceLookupProvider(@Nonnull UserManager userManager) {
        // A null UserManager fails here with a NullPointerException instead of at first use.
        this.userManager = Objects.requireNonNull(userManager);
    }
}
