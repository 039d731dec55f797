/*
 * Both callbacks take a list, so one call can report several models.
 */
package com.oblatix.ezdatasource.db;

import java.util.List;

/**
 * Told of models of one class written to or deleted from a database.
 */
public interface DbListener<T> {
    void onChanged(List<T> items);

    void onDeleted(List<T> items);
}
