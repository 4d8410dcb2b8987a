/*
 * Lets any caller view audit records for any resource, refusing only a null type or id.
 */
package com.atlassian.refapp.audit.spi;

import com.atlassian.audit.spi.permission.ResourceContextPermissionChecker;

import java.util.Objects;

import javax.annotation.Nonnull;

public class RefimplResourceContextPermissionChecker implements ResourceContextPermissionChecker
{
    @Override
    public boolean hasResourceAuditViewPermission(@Nonnull String resourceType, @Nonnull String resourceId)
    {
        // Nulls fail fast with a NullPointerException before permission is granted.
        Objects.requireNonNull(resourceType);
        Objects.requireNonNull(resourceId);
        return true;
    }
}
