/*
 * Inherits all legacy retention behaviour from the no-op provider unchanged, adding no members.
 */
package com.atlassian.refapp.audit.spi;

import com.atlassian.audit.core.spi.NoopLegacyRetentionConfigProvider;

public class RefimplLegacyRetentionConfigProvider extends NoopLegacyRetentionConfigProvider
{
}
