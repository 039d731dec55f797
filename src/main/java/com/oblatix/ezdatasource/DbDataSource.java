/*
 * Holds one database session: getDbSession returns null until initDbSession has run, and each
 * later call replaces it with a fresh one from newSession.
 */
package com.oblatix.ezdatasource;

import com.oblatix.ezdatasource.db.DbSession;

/**
 * Database source: initDbSession opens the session that newSession builds; the caller releases it.
 */
public abstract class DbDataSource extends BaseDataSource {
    private DbSession mDbSession;

    public DbDataSource(BaseRepository repository) {
        super(repository);
    }

    protected abstract DbSession newSession();

    public void initDbSession() {
        mDbSession = newSession();
    }

    public DbSession getDbSession() {
        return mDbSession;
    }
}
