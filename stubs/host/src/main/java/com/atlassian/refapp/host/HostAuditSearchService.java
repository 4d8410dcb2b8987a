// Stand-in for the platform's AuditSearchService: records each AuditEntity published on the EventPublisher and finds
// them by action and category, a page at a time.
package com.atlassian.refapp.host;

import com.atlassian.audit.api.AuditQuery;
import com.atlassian.audit.api.AuditSearchService;
import com.atlassian.audit.api.util.pagination.Page;
import com.atlassian.audit.api.util.pagination.PageRequest;
import com.atlassian.audit.entity.AuditEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

class HostAuditSearchService implements AuditSearchService {
    private final List<AuditEntity> entities = new CopyOnWriteArrayList<>();

    HostAuditSearchService(HostEventPublisher eventPublisher) {
        eventPublisher.register(AuditEntity.class, entities::add);
    }

    @Override
    public Page<AuditEntity> findBy(AuditQuery query, PageRequest pageRequest) {
        // Only the query's actions and categories are applied; the platform's service also honours
        // its other criteria, such as a time range.
        return new Page<>(entities.stream()
                .filter(entity -> query.getActions().isEmpty() || query.getActions().contains(entity.action()))
                .filter(entity -> query.getCategories().isEmpty() || query.getCategories().contains(entity.category()))
                .skip(pageRequest.getOffset())
                .limit(pageRequest.getLimit())
                .collect(Collectors.toList()));
    }
}
