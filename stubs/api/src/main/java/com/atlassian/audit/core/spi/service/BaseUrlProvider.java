// Stand-in for the platform's BaseUrlProvider.
package com.atlassian.audit.core.spi.service;

public interface BaseUrlProvider {
    String currentBaseUrl();
}
