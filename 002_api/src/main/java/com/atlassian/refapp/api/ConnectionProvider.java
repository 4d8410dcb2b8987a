package com.atlassian.refapp.api;

import java.sql.Connection;
import java.sql.SQLException;

public interface ConnectionProvider {
    /**
     * Supplies a JDBC connection; throws SQLException when none can be obtained.
     */
    public java.sql.Connection connection() throws SQLException;
}
