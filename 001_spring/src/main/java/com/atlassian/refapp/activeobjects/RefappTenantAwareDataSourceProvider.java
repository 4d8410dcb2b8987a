/*
 * Adapts the refapp ConnectionProvider to the DataSource that ActiveObjects asks for through
 * getDataSource. The constructor wraps the provider once in a Spring AbstractDataSource, so every
 * caller gets the same DataSource and each getConnection call goes straight to
 * ConnectionProvider.connection().
 */
package com.atlassian.refapp.activeobjects;

import com.atlassian.activeobjects.spi.DataSourceProvider;
import com.atlassian.activeobjects.spi.TenantAwareDataSourceProvider;
import com.atlassian.refapp.api.ConnectionProvider;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Objects;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.AbstractDataSource;

/**
 * Gives ActiveObjects a DataSource whose connections all come from the refapp ConnectionProvider.
 */
public class RefappTenantAwareDataSourceProvider implements TenantAwareDataSourceProvider, DataSourceProvider
{
    private final DataSource dataSource;

    public RefappTenantAwareDataSourceProvider(ConnectionProvider connectionProvider)
    {
        // Fails at construction with a NullPointerException naming connectionProvider, rather than
        // later on the first connection request.
        Objects.requireNonNull(connectionProvider, "connectionProvider");
        this.dataSource = new AbstractDataSource()
        {
            @Override
            public Connection getConnection() throws SQLException
            {
                // Returns whatever the ConnectionProvider hands out, with no pooling here, and
                // lets its SQLException propagate.
                return connectionProvider.connection();
            }

            @Override
            public Connection getConnection(String username, String password) throws SQLException
            {
                // The ConnectionProvider holds the credentials; other ones cannot be used.
                throw new SQLFeatureNotSupportedException("Connections come from the ConnectionProvider's own credentials");
            }
        };
    }

    @Override
    public DataSource getDataSource()
    {
        return dataSource;
    }
}
