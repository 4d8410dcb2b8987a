// Stand-in for the platform's ResourceContextPermissionChecker.
package com.atlassian.audit.spi.permission;

public interface ResourceContextPermissionChecker {
    boolean hasResourceAuditViewPermission(String resourceType, String resourceId);
}
