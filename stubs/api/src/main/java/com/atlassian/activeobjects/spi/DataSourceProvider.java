// Stand-in for the platform's DataSourceProvider.
package com.atlassian.activeobjects.spi;

import javax.sql.DataSource;

public interface DataSourceProvider {
    DataSource getDataSource();
}
