package com.atlassian.refapp.audit.spi;

import com.atlassian.audit.spi.migration.LegacyAuditEntityMigrator;

/**
 * The refapp has no legacy audit entities, so there is nothing to migrate.
 */
public class RefimplLegacyAuditEntityMigrator implements LegacyAuditEntityMigrator
{
}
