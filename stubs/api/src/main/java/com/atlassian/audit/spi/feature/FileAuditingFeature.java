// Stand-in for the platform's FileAuditingFeature.
package com.atlassian.audit.spi.feature;

public interface FileAuditingFeature {
    boolean isEnabled();
}
