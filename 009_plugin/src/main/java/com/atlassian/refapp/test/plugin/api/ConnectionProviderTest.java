/*
 * Checks that connections from the provider reach a working database by dropping, creating,
 * filling and reading back a one-column table. Table names are prefixed with the provider's schema
 * when one is present, so with schema "public" the statements target public.refapptest; with none,
 * the bare name is used. The drop has its own try block, so its failure still lets the create run
 * on a fresh connection.
 */
package com.atlassian.refapp.test.plugin.api;

import com.atlassian.functest.junit.SpringAwareTestCase;
import com.atlassian.refapp.api.ConnectionProvider;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;

import org.hamcrest.MatcherAssert;
import org.hamcrest.core.Is;
import org.junit.Assert;
import org.junit.Test;

public class ConnectionProviderTest extends SpringAwareTestCase {

    private ConnectionProvider connectionProvider;

    /**
     * Setter injection; a null provider is rejected here with NullPointerException.
     */
    public void setConnectionProvider(final ConnectionProvider connectionProvider) {
        this.connectionProvider = Objects.requireNonNull(connectionProvider);
    }

    @Test
    public void pokeDatabase() {
        final String schemaPrefix = connectionProvider.schema().map(s -> s + '.').orElse("");
        // The drop clears a table left by an earlier run and fails when none exists, so its
        // exception is ignored; the create below would otherwise fail.
        // Closing each connection also closes its statements and result set.
        try (Connection connection = connectionProvider.connection()) {
            connection.prepareStatement("drop table " + schemaPrefix + "refapptest").execute();
        } catch (SQLException e) {
        }
        try (Connection connection = connectionProvider.connection()) {
            connection.prepareStatement("create table " + schemaPrefix + "refapptest (refappcol varchar(255))").execute();
            connection.prepareStatement("insert into " + schemaPrefix + "refapptest (refappcol) values ('something')").execute();
            String select = "select refappcol from " + schemaPrefix + "refapptest";
            ResultSet rs = connection.prepareStatement(select).executeQuery();
            // rs.next() moves to the first row and is false when the select found nothing, so the
            // message names the query that came back empty.
            MatcherAssert.assertThat("no results returned for '" + select + "'", rs.next(), Is.is(true));
            MatcherAssert.assertThat(rs.getString("refappcol"), Is.is("something"));
        } catch (SQLException e) {
            // Any SQL failure in create, insert or select fails the test with the exception text
            // instead of propagating.
            Assert.fail(e.toString());
        }
    }
}
