// Stand-in for the platform's LegacyRetentionConfigProvider.
package com.atlassian.audit.spi.migration;

public interface LegacyRetentionConfigProvider {
}
