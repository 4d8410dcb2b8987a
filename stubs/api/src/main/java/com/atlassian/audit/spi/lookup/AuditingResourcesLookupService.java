// Stand-in for the platform's AuditingResourcesLookupService.
package com.atlassian.audit.spi.lookup;

public interface AuditingResourcesLookupService {
}
