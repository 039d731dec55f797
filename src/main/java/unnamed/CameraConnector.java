/*
 * Provides static factories that each return an anonymous BaseDataRequest over locally stored
 * CameraConnectionInfo records: a lookup by device serial, saves of a list or of one record, and
 * deletes by serial or by serial and channel. Every local operation opens a fresh RealmDataSource3
 * bound to the lazily created CameraConnector singleton, starts its DB session, runs a query or a
 * transaction, and releases the session in a finally block. The async methods run that work on the
 * inherited mExecutor and hand each result or RuntimeException to the listener through
 * runOnUiThread, skipping callbacks when the listener is null. Remote calls go through the base
 * remote(), narrowed by remoteOf.
 */
package unnamed;

import com.oblatix.ezdatasource.AsyncFlowListener;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DataRequest;
import com.oblatix.ezdatasource.From;
import com.oblatix.ezdatasource.db.Dao;
import com.oblatix.ezdatasource.db.Query;
import com.videogo.pre.model.camera.CameraConnectionInfo;

import java.util.List;

/**
 * In the shown code an instance is used only as the repository handed to RealmDataSource3; the
 * class declares no instance state of its own.
 */
public class CameraConnector extends BaseRepository {

    /**
     * Private, so getInstance() is the only place an instance is created.
     */
    private CameraConnector() {

    }

    /**
     * Stays null until the first local query or write calls getInstance().
     */
    private static CameraConnector instance;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each constructing one.
     */
    private static CameraConnector getInstance() {
        if (instance == null) {
            synchronized (CameraConnector.class) {
                if (instance == null) {
                    instance = new CameraConnector();
                }
            }
        }
        return instance;
    }

    /**
     * remote() of one of these requests: the raw base class declares Throwable, but the requests
     * here only throw RuntimeException.
     */
    private static Object remoteOf(DataRequest request) {
        try {
            return request.remote();
        } catch (RuntimeException e) {
            // Unchecked exceptions are rethrown as they are, so a caller's catch of
            // RuntimeException sees the original type.
            throw e;
        } catch (Throwable e) {
            // Checked throwables are wrapped with the original kept as the cause, which lets each
            // fetchRemote declare only RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a request for every stored CameraConnectionInfo whose deviceSerial equals the
     * argument; no query runs until a method of the returned request is called, and each local
     * call queries again rather than reusing an earlier result.
     */
    public static DataRequest<List<CameraConnectionInfo>, RuntimeException> getConnectionsByDeviceSerial(final String deviceSerial) {
        return new BaseDataRequest() {

            // Synchronous read on the caller's thread; the list, which may be null or empty, is
            // passed through the inherited wrap before being returned.
            @Override
            public final Object get() throws Throwable {
                List<CameraConnectionInfo> local = queryLocal();
                if (local != null) {
                    local.size();
                }
                return wrap(local);
            }

            // The ret argument is ignored; this returns the unwrapped query result, whereas get()
            // and both asyncGet methods wrap it.
            @Override
            protected final Object rawLocal(Object ret) {
                return queryLocal();
            }

            // Delegates to BaseDataRequest.remote() unchanged; this request defines no remote
            // source of its own, so fetchRemote and asyncRemote get whatever the base class
            // returns or throws.
            @Override
            public final Object remote() throws Throwable {
                return super.remote();
            }

            // Each call creates its own RealmDataSource3 and session; the select has to run
            // between initDbSession() and release(), and release() sits in finally so a failing
            // select still frees the session before its exception propagates.
            protected final List<CameraConnectionInfo> queryLocal() {
                // The singleton is passed as the repository; RealmDataSource3 keeps the first one
                // it is given in a static field.
                RealmDataSource3 ds = new RealmDataSource3(CameraConnector.getInstance());
                ds.initDbSession();
                try {
                    // The field is named by a string, so a mismatch with CameraConnectionInfo is
                    // not caught at compile time.
                    return ds.getDbSession().dao(CameraConnectionInfo.class)
                            .select(new Query().equalTo("deviceSerial", deviceSerial));
                } finally {
                    ds.getDbSession().release();
                }
            }

            // Synchronous remote call; the raw (List) cast only checks that the result is a List
            // or null, not the element type.
            public final List<CameraConnectionInfo> fetchRemote() throws RuntimeException {
                return (List) remoteOf(this);
            }

            // Runs on the inherited mExecutor so the caller returns at once; the remote list is
            // delivered as it is, without wrap, tagged From.REMOTE.
            @Override
            public final void asyncRemote(final AsyncListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final List list = fetchRemote();
                            // With a null listener the remote call still runs; only the callbacks
                            // are skipped.
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(list, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            // Local read on mExecutor; null, empty and non-empty results are all delivered through
            // wrap with From.LOCAL, so the listener must cope with each.
            @Override
            public final void asyncGet(final AsyncListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final List list = queryLocal();
                            if (list != null && list.size() > 0) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            // The list read on the worker thread is wrapped here,
                                            // inside the posted callback, not before posting.
                                            listener.onResult(wrap(list), From.LOCAL);
                                        }
                                    });
                                }
                            } else if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(wrap(list), From.LOCAL);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            // Flow variant: only the local read is reported, through onLocal; this method starts
            // no remote fetch afterwards.
            @Override
            public final void asyncGet(final AsyncFlowListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final List list = queryLocal();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // wrap runs inside the posted Runnable, as in the other
                                        // asyncGet.
                                        listener.onLocal(wrap(list));
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Builds a request that writes the whole list in one transaction; the request's methods differ
     * only in which thread runs the write and in how completion is reported.
     */
    public static DataRequest<Void, RuntimeException> saveConnectionInfos(final List<CameraConnectionInfo> connectionInfos) {
        return new BaseDataRequest() {
            // Writes synchronously and returns null; a failure inside the transaction is rolled
            // back in saveLocal and not reported here.
            @Override
            public final Object get() throws Throwable {
                saveLocal();
                return null;
            }

            // ret is ignored; saveLocal always returns null, so this does too.
            @Override
            protected final Object rawLocal(Object ret) {
                return saveLocal();
            }

            // Plain delegation to the inherited remote(); nothing in this request sends the list
            // anywhere.
            @Override
            public final Object remote() throws Throwable {
                return super.remote();
            }

            // Order matters: the session must be initialised before beginTransaction, and commit
            // has to come before release in finally. Exceptions from initDbSession or
            // beginTransaction are raised before the try, so they reach the caller directly.
            protected final Void saveLocal() {
                RealmDataSource3 ds = new RealmDataSource3(CameraConnector.getInstance());
                ds.initDbSession();
                // The transaction begins outside the try, so rollback is only attempted for
                // failures after it has started.
                ds.getDbSession().beginTransaction();
                try {
                    // Every element goes through a single insertOrUpdate call, so the list is
                    // committed or rolled back as a unit.
                    ds.getDbSession().dao(CameraConnectionInfo.class).insertOrUpdate(connectionInfos);
                    ds.getDbSession().commit();
                } catch (Throwable throwable) {
                    ds.getDbSession().rollback();
                } finally {
                    ds.getDbSession().release();
                }
                return null;
            }

            // The (Void) cast succeeds only for null; a non-null remote result throws
            // ClassCastException, which asyncRemote's catch passes to onError.
            public final Void fetchRemote() throws RuntimeException {
                return (Void) remoteOf(this);
            }

            // Any remote value is discarded; success is reported as onResult(null, From.REMOTE).
            @Override
            public final void asyncRemote(final AsyncListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            fetchRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            // Writes on mExecutor and reports onResult(null, From.LOCAL); onError is reached only
            // by exceptions outside saveLocal's catch, such as from initDbSession,
            // beginTransaction or release.
            @Override
            public final void asyncGet(final AsyncListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            saveLocal();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(null, From.LOCAL);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            // onLocal(null) only signals that the write finished; no data is passed.
            @Override
            public final void asyncGet(final AsyncFlowListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            saveLocal();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onLocal(null);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Single-record counterpart of saveConnectionInfos: the same request shape, but the one object
     * is passed directly to insertOrUpdate.
     */
    public static DataRequest<Void, RuntimeException> saveConnectionInfo(final CameraConnectionInfo connectionInfo) {
        return new BaseDataRequest() {
            // Blocking write on the caller's thread; null is returned even when the transaction
            // was rolled back.
            @Override
            public final Object get() throws Throwable {
                saveLocal();
                return null;
            }

            // Runs the same write as get(); ret is unused.
            @Override
            protected final Object rawLocal(Object ret) {
                return saveLocal();
            }

            // No remote behaviour beyond the base class.
            @Override
            public final Object remote() throws Throwable {
                return super.remote();
            }

            // Opens a session bound to the singleton, writes inside one transaction and always
            // releases the session; a failed insert or commit is rolled back and swallowed.
            protected final Void saveLocal() {
                RealmDataSource3 ds = new RealmDataSource3(CameraConnector.getInstance());
                ds.initDbSession();
                ds.getDbSession().beginTransaction();
                try {
                    ds.getDbSession().dao(CameraConnectionInfo.class).insertOrUpdate(connectionInfo);
                    ds.getDbSession().commit();
                } catch (Throwable throwable) {
                    ds.getDbSession().rollback();
                } finally {
                    ds.getDbSession().release();
                }
                return null;
            }

            // Same narrowing as in saveConnectionInfos: only a null remote result passes the Void
            // cast.
            public final Void fetchRemote() throws RuntimeException {
                return (Void) remoteOf(this);
            }

            // Remote work on mExecutor, reporting only completion or the RuntimeException.
            @Override
            public final void asyncRemote(final AsyncListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            fetchRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            // Local write on mExecutor; the listener gets onResult(null, From.LOCAL) unless an
            // exception escapes saveLocal.
            @Override
            public final void asyncGet(final AsyncListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            saveLocal();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(null, From.LOCAL);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            // Flow listener gets onLocal(null) after the write, or onError.
            @Override
            public final void asyncGet(final AsyncFlowListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            saveLocal();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onLocal(null);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Builds a request that deletes every stored record with the given deviceSerial; saveLocal
     * here performs the deletion.
     */
    public static DataRequest<Void, RuntimeException> deleteConnectionsByDeviceSerial(final String deviceSerial) {
        return new BaseDataRequest() {
            // Runs the delete synchronously; null comes back whether or not any record matched.
            @Override
            public final Object get() throws Throwable {
                saveLocal();
                return null;
            }

            // Same delete as get(); ret is ignored and null returned.
            @Override
            protected final Object rawLocal(Object ret) {
                return saveLocal();
            }

            // Defers to the base class; no remote deletion is defined here.
            @Override
            public final Object remote() throws Throwable {
                return super.remote();
            }

            // Select and delete both run after beginTransaction, so a rollback undoes the whole
            // deletion rather than part of it.
            protected final Void saveLocal() {
                RealmDataSource3 ds = new RealmDataSource3(CameraConnector.getInstance());
                ds.initDbSession();
                ds.getDbSession().beginTransaction();
                try {
                    Dao dao = ds.getDbSession().dao(CameraConnectionInfo.class);
                    // Filters on the same "deviceSerial" field as getConnectionsByDeviceSerial, so
                    // the records removed are the ones that request would return at that moment.
                    dao.delete(dao.select(new Query().equalTo("deviceSerial", deviceSerial)));
                    ds.getDbSession().commit();
                } catch (Throwable throwable) {
                    // Errors in the select, the delete or commit end here; the caller is not told.
                    ds.getDbSession().rollback();
                } finally {
                    ds.getDbSession().release();
                }
                return null;
            }

            // Unchecked-only remote call; a non-null result fails the Void cast.
            public final Void fetchRemote() throws RuntimeException {
                return (Void) remoteOf(this);
            }

            // Posts onResult(null, From.REMOTE) or onError to the listener through runOnUiThread.
            @Override
            public final void asyncRemote(final AsyncListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            fetchRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            // Reports onResult(null, From.LOCAL) after the delete; no count of removed records is
            // passed.
            @Override
            public final void asyncGet(final AsyncListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            saveLocal();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(null, From.LOCAL);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            // Flow variant of the delete; completion arrives as onLocal(null).
            @Override
            public final void asyncGet(final AsyncFlowListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            saveLocal();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onLocal(null);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Narrows the delete to one channel: both the deviceSerial and the channelNo conditions are
     * applied, so for example channelNo 1 is not meant to touch that device's channel 2 records.
     */
    public static DataRequest<Void, RuntimeException> deleteConnection(final String deviceSerial, final int channelNo) {
        return new BaseDataRequest() {
            // Deletes synchronously on the caller's thread and returns null.
            @Override
            public final Object get() throws Throwable {
                saveLocal();
                return null;
            }

            // Same delete as get(), with ret unused.
            @Override
            protected final Object rawLocal(Object ret) {
                return saveLocal();
            }

            // Base-class remote() with nothing added.
            @Override
            public final Object remote() throws Throwable {
                return super.remote();
            }

            // Same transaction pattern as the other writes: begin, delete the matching rows,
            // commit, roll back on any Throwable, release in finally.
            protected final Void saveLocal() {
                RealmDataSource3 ds = new RealmDataSource3(CameraConnector.getInstance());
                ds.initDbSession();
                ds.getDbSession().beginTransaction();
                try {
                    Dao dao = ds.getDbSession().dao(CameraConnectionInfo.class);
                    // Both conditions are set on one Query; channelNo is compared as the int given
                    // to the factory.
                    dao.delete(dao.select(new Query()
                            .equalTo("deviceSerial", deviceSerial)
                            .equalTo("channelNo", channelNo)));
                    ds.getDbSession().commit();
                } catch (Throwable throwable) {
                    // A failed delete is rolled back silently, so get() and the async callbacks
                    // still report success.
                    ds.getDbSession().rollback();
                } finally {
                    ds.getDbSession().release();
                }
                return null;
            }

            // Throws only RuntimeException; a non-null remote value would fail the Void cast.
            public final Void fetchRemote() throws RuntimeException {
                return (Void) remoteOf(this);
            }

            // Remote completion on mExecutor, delivered as onResult(null, From.REMOTE) through
            // runOnUiThread.
            @Override
            public final void asyncRemote(final AsyncListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            fetchRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            // Deletes on mExecutor; the listener sees onResult(null, From.LOCAL) or onError.
            @Override
            public final void asyncGet(final AsyncListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            saveLocal();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(null, From.LOCAL);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            // Flow variant: onLocal(null) after the delete, or onError if an exception escapes
            // saveLocal.
            @Override
            public final void asyncGet(final AsyncFlowListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            saveLocal();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onLocal(null);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        };
    }
}
