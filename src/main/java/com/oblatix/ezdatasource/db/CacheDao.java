/*
 * Makes every storage hook a no-op, so with EZDataSource.memoryCache on, models live only in
 * BaseDao's shared in-memory cache, which starts empty because dbSelect returns null.
 */
package com.oblatix.ezdatasource.db;

import java.util.List;

public abstract class CacheDao<Model, Key> extends BaseDao<Model, Key> {

    protected CacheDao(Class<Model> modelClass, DbSession dbSession) {
        super(modelClass, dbSession);
    }

    @Override
    protected Model dbSelectOne(Query query) {
        return null;
    }

    @Override
    protected List<Model> dbSelect(Query query) {
        return null;
    }

    @Override
    protected void dbInsertOrUpdate(Model model) {
    }

    @Override
    protected void dbInsertOrUpdate(List<Model> models) {
    }

    @Override
    protected void dbDelete(Model model) {
    }

    @Override
    protected void dbDelete(List<Model> models) {
    }

    @Override
    protected void dbTruncate() {
    }

    @Override
    protected long dbCount(Query query) {
        // With the cache off, selects return null and counts return zero.
        return 0;
    }
}
