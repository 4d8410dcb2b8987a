/*
 * Checks that the DataSource built over a mocked ConnectionProvider hands back that provider's own
 * Connection.
 */
package com.atlassian.refapp.activeobjects;

import com.atlassian.refapp.api.ConnectionProvider;

import java.sql.Connection;

import org.junit.Test;

import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

public class RefappTenantAwareDataSourceProviderTest
{
    @Test
    public void dataSourceHandsOutTheConnectionProvidersConnections() throws Exception
    {
        ConnectionProvider connectionProvider = mock(ConnectionProvider.class);
        Connection connection = mock(Connection.class);
        when(connectionProvider.connection()).thenReturn(connection);

        // assertSame rather than assertEquals, so a wrapper or proxy around the mock connection
        // would fail the test.
        assertSame(connection, new RefappTenantAwareDataSourceProvider(connectionProvider).getDataSource().getConnection());
    }
}
