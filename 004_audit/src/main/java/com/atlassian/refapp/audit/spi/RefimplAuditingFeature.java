/*
 * Turns on database, delegated-view and file auditing through one shared switch that always
 * answers true.
 */
package com.atlassian.refapp.audit.spi;

import com.atlassian.audit.spi.feature.DatabaseAuditingFeature;
import com.atlassian.audit.spi.feature.DelegatedViewFeature;
import com.atlassian.audit.spi.feature.FileAuditingFeature;

public class RefimplAuditingFeature implements DatabaseAuditingFeature, DelegatedViewFeature, FileAuditingFeature {
    @Override
    public boolean isEnabled() {
        // No setting is read, so none of the three features can be turned off.
        return true;
    }
}
