// Stand-in for the platform's AuditEntity: one recorded audit entry.
package com.atlassian.audit.entity;

public record AuditEntity(String action, String category, AuditAuthor author, String source, String forwarder,
                          String method, String system, String node) {
}
