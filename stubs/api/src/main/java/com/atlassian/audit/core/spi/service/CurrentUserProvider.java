// Stand-in for the platform's CurrentUserProvider.
package com.atlassian.audit.core.spi.service;

import com.atlassian.audit.entity.AuditAuthor;

public interface CurrentUserProvider {
    AuditAuthor currentUser();
}
