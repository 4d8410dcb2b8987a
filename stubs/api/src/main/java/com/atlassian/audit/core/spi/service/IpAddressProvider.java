// Stand-in for the platform's IpAddressProvider.
package com.atlassian.audit.core.spi.service;

import java.util.Optional;

public interface IpAddressProvider {
    String currentIpAddress();

    String remoteIpAddress();

    Optional<String> forwarderIpAddress();
}
