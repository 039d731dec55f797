/*
 * Each read and each count comes in a form with a Query and a form without one; writes and deletes
 * take a single model or a list.
 */
package com.oblatix.ezdatasource.db;

import java.util.List;

/**
 * Reads and writes one model class in a session's database.
 */
public interface Dao<Model> {
    Model selectOne(Query query);

    List<Model> select(Query query);

    Model selectOne();

    List<Model> select();

    void insertOrUpdate(Model model);

    void insertOrUpdate(List<Model> list);

    void delete(Model model);

    void delete(List<Model> list);

    void truncate();

    long count(Query query);

    long count();
}
