/*
 * Supplies Realm-backed database sessions to the DbDataSource base, opening a RealmSession on
 * RealmManager's realm name each time newSession is called.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DbDataSource;
import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmSession;
import com.videogo.data.db.RealmManager;

/**
 * 基于 Realm 数据库的数据源
 */
public final class RealmDataSource2 extends DbDataSource {
    private static BaseRepository repository;

    public RealmDataSource2(BaseRepository repo) {
        super(repo);
        // The static field keeps the first non-null repository passed to any instance; later
        // constructors leave it unchanged.
        if (repository == null) {
            repository = repo;
        }
    }

    @Override
    protected DbSession newSession() {
        // Every session opens a new Realm named by getRealmName(false).
        return new RealmSession(RealmManager.getRealmName(false));
    }
}
