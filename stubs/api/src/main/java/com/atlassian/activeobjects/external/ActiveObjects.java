// Stand-in for the platform's ActiveObjects.
package com.atlassian.activeobjects.external;

import com.atlassian.sal.api.transaction.TransactionCallback;

import net.java.ao.Entity;

/**
 * This stub declares only four methods, with simpler generic bounds, while the library's
 * ActiveObjects offers more, such as get, count and stream.
 */
public interface ActiveObjects {
    <T extends Entity> T create(Class<T> type);

    <T extends Entity> T[] find(Class<T> type);

    <T extends Entity> void deleteWithSQL(Class<T> type, String criteria, Object... parameters);

    <T> T executeInTransaction(TransactionCallback<T> callback);
}
