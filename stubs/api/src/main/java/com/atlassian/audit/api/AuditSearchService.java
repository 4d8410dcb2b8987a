// Stand-in for the platform's AuditSearchService.
package com.atlassian.audit.api;

import com.atlassian.audit.api.util.pagination.Page;
import com.atlassian.audit.api.util.pagination.PageRequest;
import com.atlassian.audit.entity.AuditEntity;

public interface AuditSearchService {
    Page<AuditEntity> findBy(AuditQuery query, PageRequest pageRequest);
}
