// Stand-in for the platform's TransactionSynchronisationManager.
package com.atlassian.activeobjects.spi;

public interface TransactionSynchronisationManager {
}
