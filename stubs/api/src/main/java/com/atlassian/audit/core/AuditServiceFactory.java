// Stand-in for the platform's AuditServiceFactory: its service publishes each entry, built from the event and the
// providers, on the EventPublisher, where the host's AuditSearchService records it.
package com.atlassian.audit.core;

import com.atlassian.audit.api.AuditService;
import com.atlassian.audit.core.spi.service.AuditMethodProvider;
import com.atlassian.audit.core.spi.service.BaseUrlProvider;
import com.atlassian.audit.core.spi.service.ClusterNodeProvider;
import com.atlassian.audit.core.spi.service.CurrentUserProvider;
import com.atlassian.audit.core.spi.service.IpAddressProvider;
import com.atlassian.audit.entity.AuditEntity;
import com.atlassian.diagnostics.util.CallingBundleResolver;
import com.atlassian.event.api.EventPublisher;
import com.atlassian.plugin.PluginAccessor;
import com.atlassian.plugin.metadata.PluginMetadataManager;

import java.util.function.Supplier;

import org.osgi.framework.BundleContext;

public class AuditServiceFactory {
    private final EventPublisher eventPublisher;
    private final CurrentUserProvider currentUserProvider;
    private final IpAddressProvider ipAddressProvider;
    private final AuditMethodProvider auditMethodProvider;
    private final BaseUrlProvider baseUrlProvider;
    private final ClusterNodeProvider clusterNodeProvider;

    public AuditServiceFactory(Supplier<BundleContext> bundleContextSupplier, EventPublisher eventPublisher,
                               CallingBundleResolver callingBundleResolver, PluginAccessor pluginAccessor,
                               PluginMetadataManager pluginMetadataManager, CurrentUserProvider currentUserProvider,
                               IpAddressProvider ipAddressProvider, AuditMethodProvider auditMethodProvider,
                               BaseUrlProvider baseUrlProvider, ClusterNodeProvider clusterNodeProvider) {
        this.eventPublisher = eventPublisher;
        this.currentUserProvider = currentUserProvider;
        this.ipAddressProvider = ipAddressProvider;
        this.auditMethodProvider = auditMethodProvider;
        this.baseUrlProvider = baseUrlProvider;
        this.clusterNodeProvider = clusterNodeProvider;
    }

    public AuditService create() {
        return event -> eventPublisher.publish(new AuditEntity(event.getAction(), event.getCategory(),
                currentUserProvider.currentUser(), ipAddressProvider.remoteIpAddress(),
                ipAddressProvider.forwarderIpAddress().orElse(null), auditMethodProvider.currentMethod(),
                baseUrlProvider.currentBaseUrl(), clusterNodeProvider.currentNodeId().orElse(null)));
    }
}
