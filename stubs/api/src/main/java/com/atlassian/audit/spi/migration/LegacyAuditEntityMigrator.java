// Stand-in for the platform's LegacyAuditEntityMigrator.
package com.atlassian.audit.spi.migration;

public interface LegacyAuditEntityMigrator {
}
