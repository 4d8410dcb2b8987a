// Stand-in for the platform's NoopLegacyRetentionConfigProvider.
package com.atlassian.audit.core.spi;

public class NoopLegacyRetentionConfigProvider implements com.atlassian.audit.spi.migration.LegacyRetentionConfigProvider {
}
