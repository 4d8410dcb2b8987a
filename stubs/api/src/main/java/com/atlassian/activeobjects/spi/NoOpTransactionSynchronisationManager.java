// Stand-in for the platform's NoOpTransactionSynchronisationManager.
package com.atlassian.activeobjects.spi;

public class NoOpTransactionSynchronisationManager implements TransactionSynchronisationManager {
}
