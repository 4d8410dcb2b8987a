// Stand-in for the platform's AuditEntityTransformationService.
package com.atlassian.audit.spi.entity;

public interface AuditEntityTransformationService {
}
