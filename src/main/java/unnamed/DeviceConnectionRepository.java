/*
 * Provides static factories that each return a DataRequest over DeviceConnectionInfo records, with
 * a local database side through RealmDataSource2 and a remote side through DeviceKeepAliveSource.
 * Each factory builds a fresh anonymous BaseDataRequest whose synchronous get(),
 * rawLocal/rawRemote hooks and asyncGet/asyncRemote variants route to that request's local and
 * remote helpers. The two record reads try the local store first and go remote only on a miss,
 * getConnectionStatus is remote only, and saves, deletes and clears run the remote step before the
 * local one. Asynchronous variants run on the inherited mExecutor and hand every listener callback
 * to runOnUiThread, tagged From.LOCAL or From.REMOTE. Every data source is constructed with the
 * one lazily created repository instance, and each local helper opens and releases its own
 * database session per call.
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
import com.videogo.pre.model.device.DeviceConnectionInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.List;

/**
 * 设备连接信息Repository
 */
public class DeviceConnectionRepository extends BaseRepository {

    /**
     * Lazily created shared repository; getInstance fills it on first use, and every data source
     * built below receives this same object as its repository argument.
     */
    private static DeviceConnectionRepository instance;

    /**
     * Private so instances come only from getInstance; callers use the static factories rather
     * than constructing the repository themselves.
     */
    private DeviceConnectionRepository() {

    }

    /**
     * Double-checked lazy creation: the unlocked null test skips the lock once the instance
     * exists, and the second test inside the class lock stops two threads that both saw null from
     * each creating one. Only the anonymous requests below call it, on whatever thread runs their
     * helpers.
     */
    private static DeviceConnectionRepository getInstance() {
        if (instance == null) {
            synchronized (DeviceConnectionRepository.class) {
                if (instance == null) {
                    instance = new DeviceConnectionRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 获取全部的设备连接方式
     */
    public static DataRequest<List<DeviceConnectionInfo>, RuntimeException> getAllConnectionInfos() {
        // Each call returns a new anonymous request with nothing cached between calls, so every
        // get or asyncGet reads the database again.
        return new BaseDataRequest<List<DeviceConnectionInfo>, RuntimeException>() {

            @Override
            public List<DeviceConnectionInfo> get() {
                // The local store is consulted before any remote work; the helper opens and
                // releases its own session.
                List<DeviceConnectionInfo> list = queryLocal();
                // A null list and an empty one both count as a miss, so a table with zero rows
                // sends the call to queryRemote, while a single stored row is enough to answer
                // locally.
                if (list == null || list.size() <= 0) {
                    return wrap(queryRemote());
                }
                // The local list goes through wrap just like the remote branch, so both branches
                // return whatever wrap yields for their list.
                return wrap(list);
            }

            // Both raw hooks ignore the wrappedTarget argument and re-run the query from scratch,
            // so any value the base class passes in is discarded.
            @Override
            protected List<DeviceConnectionInfo> rawLocal(List<DeviceConnectionInfo> wrappedTarget) {
                return queryLocal();
            }

            @Override
            protected List<DeviceConnectionInfo> rawRemote(List<DeviceConnectionInfo> wrappedTarget) {
                return queryRemote();
            }

            // Overridden only to delegate; remote behaviour, including whether it calls rawRemote,
            // is whatever BaseDataRequest defines.
            @Override
            public List<DeviceConnectionInfo> remote() {
                return super.remote();
            }

            // Reads every stored DeviceConnectionInfo row with no filter. A new RealmDataSource2
            // and session are created per call; the finally block releases the session even when
            // select throws, and the list is obtained before release runs.
            protected static List<DeviceConnectionInfo> queryLocal() {
                //本地数据源
                RealmDataSource2 source = new RealmDataSource2(getInstance());
                // The session has to be initialised here before getDbSession is used in the try
                // and in the finally block.
                source.initDbSession();
                try {
                    return source.getDbSession().dao(DeviceConnectionInfo.class).select();
                } finally {
                    source.getDbSession().release();
                }
            }

            protected static List<DeviceConnectionInfo> queryRemote() {
                //API接口数据源
                DeviceKeepAliveSource source = new DeviceKeepAliveSource(getInstance());
                return null;
            }

            // Public alias for the base remote(); asyncRemote calls it from its worker runnable,
            // and that is the only way asyncRemote reaches the remote side.
            public List<DeviceConnectionInfo> fetchRemote() throws RuntimeException {
                return super.remote();
            }

            @Override
            public void asyncRemote(final AsyncListener<List<DeviceConnectionInfo>, RuntimeException> listener) {
                // Work is queued on the inherited mExecutor, so asyncRemote returns at once; a
                // RuntimeException from fetchRemote is caught on the worker and passed to onError
                // instead of being thrown to the caller.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<DeviceConnectionInfo> deviceConnectionInfos = fetchRemote();
                            // A null listener is allowed: the remote fetch still runs and its
                            // result is simply dropped.
                            if(listener!=null){
                                // The result is held in a final local so the posted runnable can
                                // deliver it through runOnUiThread rather than calling the
                                // listener from the executor thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(deviceConnectionInfos,From.REMOTE);
                                    }
                                });
                            }
                        }catch (final RuntimeException e){
                            // Errors use the same null check and posting as results, so the
                            // listener hears about a failure on the same path it hears about a
                            // result.
                            if (listener!=null){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncListener<List<DeviceConnectionInfo>, RuntimeException> listener) {
                // Same local-then-remote choice as get(), but run on mExecutor and reported
                // through one onResult tagged with the source; unlike asyncRemote it calls
                // queryRemote directly instead of going through fetchRemote.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<DeviceConnectionInfo> list = queryLocal();
                            // Null and empty local lists both go remote here too, matching get();
                            // for example zero stored rows produces one onResult tagged
                            // From.REMOTE.
                            if (list == null || list.size() <= 0) {
                                //远程获取数据
                                final List<DeviceConnectionInfo> remote = queryRemote();
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // wrap is applied inside the posted runnable, on the
                                            // thread runOnUiThread uses, not on the worker.
                                            listener.onResult(wrap(remote), From.REMOTE);
                                        }
                                    });
                                }
                            }else{
                                //本地返回，已经在子线程了，无需再开启子线程
                                if (listener!=null){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A non-empty local list is reported once with
                                            // From.LOCAL and no remote call is made.
                                            listener.onResult(wrap(list),From.LOCAL);
                                        }
                                    });
                                }
                            }
                        } catch (final RuntimeException e) {
                            // Any RuntimeException from queryLocal or queryRemote ends the run
                            // here, and no onResult is posted for that call.
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncFlowListener<List<DeviceConnectionInfo>, RuntimeException> listener) {
                // Flow variant: reports both sources in turn instead of choosing one. onLocal is
                // posted even when the local list is null or empty, and the remote query runs
                // whatever the local one returned.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //首先本地返回
                            final List<DeviceConnectionInfo> list = queryLocal();
                            // onLocal is handed to runOnUiThread before queryRemote starts, so it
                            // does not wait for the remote step to finish.
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(list));
                                    }
                                });
                            }
                            //远程获取数据
                            final List<DeviceConnectionInfo> remote = queryRemote();
                            // onRemote is handed to runOnUiThread after onLocal was, from the same
                            // worker.
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(remote));
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            // A failure in queryRemote lands here after onLocal was already
                            // posted, so a flow listener can get onLocal followed by onError; a
                            // failure in queryLocal posts only onError.
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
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
     * 获取设备方式信息
     */
    public static DataRequest<DeviceConnectionInfo, RuntimeException> getConnectionInfo(final String deviceSerial) {
        // Single-device counterpart of getAllConnectionInfos: the anonymous request captures
        // deviceSerial, and each local read filters on it.
        return new BaseDataRequest<DeviceConnectionInfo, RuntimeException>() {

            @Override
            public DeviceConnectionInfo get() {
                DeviceConnectionInfo info = queryLocal();
                // Only a null result counts as a miss here, since a single record has no empty
                // state; any matching row is returned locally with no remote step.
                if (info == null) {
                    return wrap(queryRemote());
                }
                return wrap(info);
            }

            // As in the list request, the raw hooks ignore wrappedTarget and query again.
            @Override
            protected DeviceConnectionInfo rawLocal(DeviceConnectionInfo wrappedTarget) {
                return queryLocal();
            }

            @Override
            protected DeviceConnectionInfo rawRemote(DeviceConnectionInfo wrappedTarget) {
                return queryRemote();
            }

            @Override
            public DeviceConnectionInfo remote() {
                return super.remote();
            }

            // Not static, unlike the remote helper, because it reads the captured deviceSerial. It
            // matches rows whose deviceSerial field equals the argument and returns one through
            // selectOne; the session is released in finally whether or not the query throws.
            protected DeviceConnectionInfo queryLocal() {
                //本地数据源
                RealmDataSource2 source = new RealmDataSource2(getInstance());
                source.initDbSession();
                try {
                    String serial = deviceSerial;
                    // The field name given to Query has to match the stored model's deviceSerial
                    // field; a null serial is passed to equalTo as it is.
                    return source.getDbSession().dao(DeviceConnectionInfo.class).selectOne(new Query().equalTo("deviceSerial", serial));
                } finally {
                    source.getDbSession().release();
                }
            }

            protected static DeviceConnectionInfo queryRemote() {
                //API接口数据源
                DeviceKeepAliveSource source = new DeviceKeepAliveSource(getInstance());
                return null;
            }

            // Entry point asyncRemote uses to reach the base remote() for this single-device
            // request.
            public DeviceConnectionInfo fetchRemote() throws RuntimeException {
                return super.remote();
            }

            @Override
            public void asyncRemote(final AsyncListener<DeviceConnectionInfo, RuntimeException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The remote result is delivered unwrapped and tagged From.REMOTE,
                            // unlike asyncGet, which passes its values through wrap.
                            final DeviceConnectionInfo info = fetchRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(info, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncListener<DeviceConnectionInfo, RuntimeException> listener) {
                // Picks one source like get(): a stored row for this serial is reported as
                // From.LOCAL and ends the run, otherwise the remote helper is queried and its
                // value reported as From.REMOTE.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        //首先本地返回
                        try {
                            final DeviceConnectionInfo info = queryLocal();
                            // Null is the only miss condition, matching get().
                            if (info != null) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(info), From.LOCAL);
                                        }
                                    });
                                }
                            } else {
                                //远程获取数据
                                final DeviceConnectionInfo remote = queryRemote();
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(remote), From.REMOTE);
                                        }
                                    });
                                }
                            }
                        } catch (final RuntimeException e) {
                            // A failure from either query stops the run and posts only onError.
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncFlowListener<DeviceConnectionInfo, RuntimeException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The flow variant posts onLocal with the lookup result even when it
                            // is null, then queries remote and posts onRemote, so a listener has
                            // to accept null in either callback.
                            final DeviceConnectionInfo info = queryLocal();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(info));
                                    }
                                });
                            }
                            // The remote step runs whatever the local lookup returned; an
                            // exception here arrives after onLocal was already posted.
                            final DeviceConnectionInfo remote = queryRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(remote));
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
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
     * 保存设备消息连接通道信息
     */
    public static DataRequest<Void, RuntimeException> saveConnectionInfos(final List<DeviceConnectionInfo> connectionInfos) {
        // Write request for a batch of records: the list is captured and written in one local
        // transaction, and get() and both asyncGet variants do the remote step before the local
        // one.
        return new BaseDataRequest<Void, RuntimeException>() {

            @Override
            public Void get() {
                // Remote first, then local: a RuntimeException from writeRemote leaves the local
                // store untouched because writeLocal is never reached.
                writeRemote();
                writeLocal();
                // Void request, so the synchronous result is null; success shows only as get()
                // returning without throwing.
                return null;
            }

            // The raw hooks let the base class run either side alone; both ignore their Void
            // argument.
            @Override
            protected Void rawLocal(Void wrappedTarget) {
                return writeLocal();
            }

            @Override
            protected Void rawRemote(Void wrappedTarget) {
                return writeRemote();
            }

            @Override
            public Void remote() {
                return super.remote();
            }

            // Inserts or updates the whole captured list inside one transaction on a new session.
            protected Void writeLocal() {
                //本地数据源
                RealmDataSource2 source = new RealmDataSource2(getInstance());
                source.initDbSession();
                // The transaction is opened before the try, so the catch and finally below cover
                // insertOrUpdate and commit, not beginTransaction.
                source.getDbSession().beginTransaction();
                try {
                    List<DeviceConnectionInfo> list = connectionInfos;
                    // The whole list goes to the DAO in one call inside the transaction, so on
                    // failure the rollback below discards the batch as a unit.
                    source.getDbSession().dao(DeviceConnectionInfo.class).insertOrUpdate(list);
                    source.getDbSession().commit();
                } catch (Throwable e) {
                    // Any Throwable, Errors included, is rolled back and not rethrown; writeLocal
                    // returns null either way, so callers such as asyncGet post their success
                    // callback even when the local write failed.
                    source.getDbSession().rollback();
                } finally {
                    // Release runs after commit or rollback on every path out of the try.
                    source.getDbSession().release();
                }
                return null;
            }

            protected static Void writeRemote() {
                //远程API数据源
                DeviceKeepAliveSource source = new DeviceKeepAliveSource(getInstance());
                return null;
            }

            // Used only by asyncRemote to run the base remote() on the worker thread.
            public Void fetchRemote() throws RuntimeException {
                return super.remote();
            }

            @Override
            public void asyncRemote(final AsyncListener<Void, RuntimeException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The return value is ignored; the Void request reports completion
                            // with a null result.
                            fetchRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncListener<Void, RuntimeException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Same remote-then-local order as get(); completion is tagged
                            // From.LOCAL, the source of the last step.
                            writeRemote();
                            writeLocal();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.LOCAL);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncFlowListener<Void, RuntimeException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Write order is the reverse of the read requests: onRemote is posted
                            // after the remote write and before the local one starts, then onLocal
                            // after the local write.
                            writeRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(null);
                                    }
                                });
                            }
                            writeLocal();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(null);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            // A RuntimeException from writeRemote skips the local write and both
                            // success callbacks; one raised around writeLocal comes after onRemote
                            // was already posted.
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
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
     * 保存设备消息连接通道信息
     */
    public static DataRequest<Void, RuntimeException> saveConnectionInfo(final DeviceConnectionInfo connectionInfo) {
        // Single-record version of saveConnectionInfos with the same remote-then-local order and
        // the same callbacks; only the captured value and the DAO argument differ.
        return new BaseDataRequest<Void, RuntimeException>() {

            @Override
            public Void get() {
                writeRemote();
                writeLocal();
                return null;
            }

            @Override
            protected Void rawLocal(Void wrappedTarget) {
                return writeLocal();
            }

            @Override
            protected Void rawRemote(Void wrappedTarget) {
                return writeRemote();
            }

            @Override
            public Void remote() {
                return super.remote();
            }

            protected Void writeLocal() {
                //本地数据源
                RealmDataSource2 source = new RealmDataSource2(getInstance());
                source.initDbSession();
                source.getDbSession().beginTransaction();
                try {
                    DeviceConnectionInfo info = connectionInfo;
                    // insertOrUpdate receives one entity here rather than a list; the transaction
                    // handling matches the batch write.
                    source.getDbSession().dao(DeviceConnectionInfo.class).insertOrUpdate(info);
                    source.getDbSession().commit();
                } catch (Throwable e) {
                    // Failures are rolled back and not rethrown, as in the batch write, so the
                    // method returns null on either outcome.
                    source.getDbSession().rollback();
                } finally {
                    source.getDbSession().release();
                }
                return null;
            }

            protected static Void writeRemote() {
                //远程API接口数据源
                DeviceKeepAliveSource source = new DeviceKeepAliveSource(getInstance());
                return null;
            }

            public Void fetchRemote() throws RuntimeException {
                return super.remote();
            }

            @Override
            public void asyncRemote(final AsyncListener<Void, RuntimeException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            fetchRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null,From.REMOTE);
                                    }
                                });
                            }
                        }catch (final RuntimeException e){
                            if (listener!=null){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncListener<Void, RuntimeException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // Remote then local, then one onResult tagged From.LOCAL after both
                            // have finished.
                            writeRemote();
                            writeLocal();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.LOCAL);
                                    }
                                });
                            }
                        }catch (final RuntimeException e){
                            if (listener!=null){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncFlowListener<Void, RuntimeException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Flow order as in the batch save: onRemote after the remote step,
                            // then the local write, then onLocal.
                            writeRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(null);
                                    }
                                });
                            }
                            writeLocal();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(null);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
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
     * 删除设备消息连接通道信息
     */
    public static DataRequest<Void, RuntimeException> deleteConnectionInfo(final String deviceSerial) {
        // Delete request keyed by the captured deviceSerial: the remote step runs first, then
        // every matching local row is removed.
        return new BaseDataRequest<Void, RuntimeException>() {

            @Override
            public Void get(){
                // A RuntimeException from deleteRemote leaves the local rows in place.
                deleteRemote();
                deleteLocal();
                return null;
            }

            @Override
            protected Void rawLocal(Void wrappedTarget) {
                return deleteLocal();
            }

            @Override
            protected Void rawRemote(Void wrappedTarget) {
                return deleteRemote();
            }

            @Override
            public Void remote() {
                return super.remote();
            }

            // Removes every stored row whose deviceSerial equals the captured value, in one
            // transaction. Matching rows are selected first and then deleted as a list, so two
            // rows with serial A are both removed, and no match passes an empty list to delete
            // before commit.
            protected Void deleteLocal() {
                //本地数据源
                RealmDataSource2 source = new RealmDataSource2(getInstance());
                source.initDbSession();
                source.getDbSession().beginTransaction();
                try {
                    String serial = deviceSerial;
                    // One Dao serves both the select and the delete, so both run inside the same
                    // open transaction on this session.
                    Dao<DeviceConnectionInfo> dao = source.getDbSession().dao(DeviceConnectionInfo.class);
                    List<DeviceConnectionInfo> list = dao.select(new Query().equalTo("deviceSerial", serial));
                    dao.delete(list);
                    source.getDbSession().commit();
                } catch (Throwable e) {
                    // As with the writes, any Throwable is rolled back and not rethrown, and the
                    // method returns null.
                    source.getDbSession().rollback();
                } finally {
                    source.getDbSession().release();
                }
                return null;
            }

            protected static Void deleteRemote() {
                //远程API接口
                DeviceKeepAliveSource source = new DeviceKeepAliveSource(getInstance());
                return null;
            }

            public Void fetchRemote() throws RuntimeException {
                return super.remote();
            }

            @Override
            public void asyncRemote(final AsyncListener<Void, RuntimeException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            fetchRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncListener<Void, RuntimeException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Same order as get(); completion is tagged From.LOCAL after the local
                            // delete.
                            deleteRemote();
                            deleteLocal();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.LOCAL);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncFlowListener<Void, RuntimeException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // onRemote is posted after the remote step and before deleteLocal
                            // runs, then onLocal after it.
                            deleteRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(null);
                                    }
                                });
                            }
                            deleteLocal();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(null);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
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
     * 清除全部设备消息连接通道信息
     */
    public static DataRequest<Void, RuntimeException> clearConnectionInfos() {
        // Request that removes every stored DeviceConnectionInfo row, with a remote step that runs
        // before the local one.
        return new BaseDataRequest<Void, RuntimeException>() {

            @Override
            public Void get(){
                clearRemote();
                clearLocal();
                return null;
            }

            @Override
            protected Void rawLocal(Void wrappedTarget) {
                return clearLocal();
            }

            @Override
            protected Void rawRemote(Void wrappedTarget) {
                return clearRemote();
            }

            @Override
            public Void remote() {
                return super.remote();
            }

            // Static because it needs no captured value: truncate removes all rows of the
            // DeviceConnectionInfo table inside one transaction, with the same rollback and
            // release handling as the other writes.
            protected static Void clearLocal() {
                //本地数据源
                RealmDataSource2 source = new RealmDataSource2(getInstance());
                source.initDbSession();
                source.getDbSession().beginTransaction();
                try {
                    source.getDbSession().dao(DeviceConnectionInfo.class).truncate();
                    source.getDbSession().commit();
                } catch (Throwable e) {
                    source.getDbSession().rollback();
                } finally {
                    source.getDbSession().release();
                }
                return null;
            }

            protected static Void clearRemote() {
                //远程API接口
                DeviceKeepAliveSource source = new DeviceKeepAliveSource(getInstance());
                return null;
            }

            public Void fetchRemote() throws RuntimeException {
                return super.remote();
            }

            @Override
            public void asyncRemote(final AsyncListener<Void, RuntimeException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            fetchRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncListener<Void, RuntimeException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Remote step first; an exception from it skips the local truncate and
                            // the success callback.
                            clearRemote();
                            clearLocal();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.LOCAL);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncFlowListener<Void, RuntimeException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // onRemote, then the local truncate, then onLocal, matching the other
                            // write requests.
                            clearRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(null);
                                    }
                                });
                            }
                            clearLocal();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(null);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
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
     * 获取设备消息通道的连接状态
     */
    public static DataRequest<Integer, VideoGoNetSDKException> getConnectionStatus(final String deviceSerial) {
        // Remote-only read of a device's connection status for the captured serial. There is no
        // rawLocal override and no local helper, each path reports the remote source, and failures
        // arrive as VideoGoNetSDKException rather than RuntimeException.
        return new BaseDataRequest<Integer, VideoGoNetSDKException>() {

            @Override
            public Integer get() throws VideoGoNetSDKException {
                // The Integer from queryRemote is unboxed with intValue and boxed again by
                // autoboxing before it reaches wrap.
                return wrap(queryRemote().intValue());
            }

            // Ignores wrappedTarget and asks the remote source again.
            @Override
            protected Integer rawRemote(Integer wrappedTarget) throws VideoGoNetSDKException {
                return queryRemote();
            }

            @Override
            public Integer remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            // Asks DeviceKeepAliveSource for the keep-alive value of deviceSerial; a
            // VideoGoNetSDKException from getKeepAlive propagates to the caller unchanged.
            protected Integer queryRemote() throws VideoGoNetSDKException {
                //远程API接口
                DeviceKeepAliveSource source = new DeviceKeepAliveSource(getInstance());
                return source.getKeepAlive(deviceSerial);
            }

            // Used by asyncRemote to reach the base remote() on the worker.
            public Integer fetchRemote() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public void asyncRemote(final AsyncListener<Integer, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Only VideoGoNetSDKException is caught in this runnable; a
                        // RuntimeException thrown by the fetch leaves run on the executor thread,
                        // and no listener callback is posted for it.
                        try {
                            // Assigning to int unboxes the Integer, so the listener receives a
                            // boxed copy of that primitive.
                            final int ret = fetchRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(ret, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncListener<Integer, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Goes straight to queryRemote, bypassing fetchRemote and the base
                            // remote(), and reports one onResult tagged From.REMOTE.
                            final int ret = queryRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This path passes the value through wrap, while
                                        // asyncRemote delivers it unwrapped.
                                        listener.onResult(wrap(ret), From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncFlowListener<Integer, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The flow listener gets only onRemote or onError here; onLocal is not
                            // posted because this request has no local source.
                            final int ret = queryRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(ret));
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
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
