package com.atlassian.refapp.api;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Optional;

public interface ConnectionProvider {
    /**
     * Supplies a JDBC connection; throws SQLException when none can be obtained.
     */
    public Connection connection() throws SQLException;

    /**
     * The schema that table names are qualified with, empty when none is configured.
     */
    public Optional<String> schema();
}
