/*
 * Provides a data source that opens Realm sessions and keeps, in a static field, the repository
 * passed to the first instance created.
 */
package unnamed;

import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DbDataSource;
import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmSession;
import com.videogo.data.db.RealmManager;

public final class RealmDataSource extends DbDataSource {
    private static BaseRepository repository;

    public RealmDataSource(BaseRepository repository){
        super(repository);
        // Later instances still hand their repository to the superclass but never replace the
        // stored one.
        if (RealmDataSource.repository == null){
            RealmDataSource.repository = repository;
        }
    }

    @Override
    protected final DbSession newSession() {
        return new RealmSession(RealmManager.getRealmName(true));
    }
}
