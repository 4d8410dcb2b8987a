// Stand-in for the platform's ClusterNodeProvider.
package com.atlassian.audit.core.spi.service;

import java.util.Optional;

public interface ClusterNodeProvider {
    Optional<String> currentNodeId();
}
