// Stand-in for the platform's AuditMethodProvider.
package com.atlassian.audit.core.spi.service;

public interface AuditMethodProvider {
    String currentMethod();
}
