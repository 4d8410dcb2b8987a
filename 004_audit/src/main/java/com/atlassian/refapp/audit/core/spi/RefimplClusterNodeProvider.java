package com.atlassian.refapp.audit.core.spi;

import com.atlassian.audit.core.spi.service.ClusterNodeProvider;

import java.util.Optional;

import javax.annotation.Nonnull;

/**
 * Refapp implementation of {@link ClusterNodeProvider}; the refapp is not clustered, so there is no node id
 */
public class RefimplClusterNodeProvider implements ClusterNodeProvider {

    @Nonnull
    @Override
    public Optional<String> currentNodeId() {
        // The result is always empty, so audit entries never carry a node id.
        return Optional.empty();
    }
}
