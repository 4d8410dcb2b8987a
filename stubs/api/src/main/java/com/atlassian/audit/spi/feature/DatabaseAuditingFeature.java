// Stand-in for the platform's DatabaseAuditingFeature.
package com.atlassian.audit.spi.feature;

public interface DatabaseAuditingFeature {
    boolean isEnabled();
}
