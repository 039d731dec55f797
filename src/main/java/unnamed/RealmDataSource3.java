/*
 * Supplies database sessions to CameraConnector's requests: each newSession() opens a RealmSession
 * on RealmManager.getRealmName(false).
 */
package unnamed;

import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DbDataSource;
import com.oblatix.ezdatasource.db.DbSession;
import com.oblatix.ezdatasource.db.RealmSession;
import com.videogo.data.db.RealmManager;

public final class RealmDataSource3 extends DbDataSource {

    private static BaseRepository repository;

    public RealmDataSource3(BaseRepository repository) {
        super(repository);
        // Only the first repository given is kept; later constructions never replace it.
        if (RealmDataSource3.repository == null) {
            RealmDataSource3.repository = repository;
        }
    }

    @Override
    protected final DbSession newSession() {
        return new RealmSession(RealmManager.getRealmName(false));
    }
}
