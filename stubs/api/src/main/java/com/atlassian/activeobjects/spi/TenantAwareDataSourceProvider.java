// Stand-in for the platform's TenantAwareDataSourceProvider.
package com.atlassian.activeobjects.spi;

public interface TenantAwareDataSourceProvider {
}
