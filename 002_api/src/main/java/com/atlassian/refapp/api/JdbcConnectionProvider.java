package com.atlassian.refapp.api;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Optional;

/**
 * The refapp's JDBC {@link ConnectionProvider}, configured by the system properties refapp.jdbc.url (default an
 * in-memory H2 database that lives as long as the program), refapp.jdbc.user, refapp.jdbc.password and
 * refapp.jdbc.schema.
 */
public class JdbcConnectionProvider implements ConnectionProvider {
    private final String url = System.getProperty("refapp.jdbc.url", "jdbc:h2:mem:refapp;DB_CLOSE_DELAY=-1");
    private final String user = System.getProperty("refapp.jdbc.user", "");
    private final String password = System.getProperty("refapp.jdbc.password", "");
    private final Optional<String> schema = Optional.ofNullable(System.getProperty("refapp.jdbc.schema"));

    @Override
    public Connection connection() throws SQLException {
        return DriverManager.getConnection(url, user, password);
    }

    @Override
    public Optional<String> schema() {
        return schema;
    }
}
