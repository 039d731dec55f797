package unnamed;

import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DataRequest;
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
     * This is the lazily created singleton that every data source built in this file receives.
     */
    private static DeviceConnectionRepository instance;

    private DeviceConnectionRepository() {

    }

    /**
     * Double-checked locking without volatile: another thread may see the reference before
     * construction has finished.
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
        // Every call returns a new, unshared request object, so nothing is cached between calls;
        // each local query opens and releases its own database session.
        return new BaseDataRequest<List<DeviceConnectionInfo>, RuntimeException>() {

            @Override
            public List<DeviceConnectionInfo> get() {
                // A null list and an empty list are handled alike: either one makes get() go to
                // the remote source.
                List<DeviceConnectionInfo> list = queryLocal();
                if (list == null || list.size() <= 0) {
                    // queryRemote() always returns null here, so a cold cache makes get() wrap
                    // null.
                    return wrap(queryRemote());
                }
                return wrap(list);
            }

            @Override
            protected List<DeviceConnectionInfo> rawLocal(List<DeviceConnectionInfo> wrappedTarget) {
                return queryLocal();
            }

            @Override
            protected List<DeviceConnectionInfo> rawRemote(List<DeviceConnectionInfo> wrappedTarget) {
                return queryRemote();
            }

            @Override
            public List<DeviceConnectionInfo> remote() {
                return super.remote();
            }

            // The session is released in the finally block even when select() throws, so the
            // exception still reaches the caller and the session is not leaked.
            protected static List<DeviceConnectionInfo> queryLocal() {
                //本地数据源
                RealmDataSource2 source = new RealmDataSource2(getInstance());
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
                // The source is built but never called, so this method always yields null.
                return null;
            }

            public List<DeviceConnectionInfo> fetchRemote() throws RuntimeException {
                return super.remote();
            }
        };
    }

    /**
     * 获取设备方式信息
     */
    public static DataRequest<DeviceConnectionInfo, RuntimeException> getConnectionInfo(final String deviceSerial) {
        return new BaseDataRequest<DeviceConnectionInfo, RuntimeException>() {

            @Override
            public DeviceConnectionInfo get() {
                // Only null falls through to the remote source; there is no emptiness check
                // because this is a single record.
                DeviceConnectionInfo info = queryLocal();
                if (info == null) {
                    return wrap(queryRemote());
                }
                return wrap(info);
            }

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

            // Unlike the list version this method is not static, because it reads the captured
            // deviceSerial.
            protected DeviceConnectionInfo queryLocal() {
                //本地数据源
                RealmDataSource2 source = new RealmDataSource2(getInstance());
                source.initDbSession();
                try {
                    String serial = deviceSerial;
                    // The match is on the "deviceSerial" field; if several rows match, which one
                    // selectOne returns depends on the dao.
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

            public DeviceConnectionInfo fetchRemote() throws RuntimeException {
                return super.remote();
            }
        };
    }

    /**
     * 保存设备消息连接通道信息
     */
    public static DataRequest<Void, RuntimeException> saveConnectionInfos(final List<DeviceConnectionInfo> connectionInfos) {
        return new BaseDataRequest<Void, RuntimeException>() {

            @Override
            public Void get() {
                // Remote is written before local; if writeRemote throws, the local write never
                // runs.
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

            // Any Throwable inside the transaction is caught and rolled back and is not rethrown,
            // so callers still see success and onResult or onLocal still fire after a failed
            // write.
            protected Void writeLocal() {
                //本地数据源
                RealmDataSource2 source = new RealmDataSource2(getInstance());
                source.initDbSession();
                // The transaction is started before the try block, so a failure in
                // beginTransaction skips both rollback and release.
                source.getDbSession().beginTransaction();
                try {
                    List<DeviceConnectionInfo> list = connectionInfos;
                    // Rows that already exist are updated and new ones are inserted, so saving the
                    // same list twice leaves one copy of each record.
                    source.getDbSession().dao(DeviceConnectionInfo.class).insertOrUpdate(list);
                    source.getDbSession().commit();
                } catch (Throwable e) {
                    source.getDbSession().rollback();
                } finally {
                    source.getDbSession().release();
                }
                return null;
            }

            // The source is built but never called, so the remote write does nothing and returns
            // null.
            protected static Void writeRemote() {
                //远程API数据源
                DeviceKeepAliveSource source = new DeviceKeepAliveSource(getInstance());
                return null;
            }

            public Void fetchRemote() throws RuntimeException {
                return super.remote();
            }
        };
    }

    /**
     * 保存设备消息连接通道信息
     */
    public static DataRequest<Void, RuntimeException> saveConnectionInfo(final DeviceConnectionInfo connectionInfo) {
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

            // This is the same transaction pattern as the list save, applied to one record; a
            // failed write is rolled back and then swallowed.
            protected Void writeLocal() {
                //本地数据源
                RealmDataSource2 source = new RealmDataSource2(getInstance());
                source.initDbSession();
                source.getDbSession().beginTransaction();
                try {
                    DeviceConnectionInfo info = connectionInfo;
                    source.getDbSession().dao(DeviceConnectionInfo.class).insertOrUpdate(info);
                    source.getDbSession().commit();
                } catch (Throwable e) {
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
        };
    }

    /**
     * 删除设备消息连接通道信息
     */
    public static DataRequest<Void, RuntimeException> deleteConnectionInfo(final String deviceSerial) {
        return new BaseDataRequest<Void, RuntimeException>() {

            @Override
            public Void get(){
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

            // Rows are chosen by deviceSerial and deleted in the same transaction; no match means
            // an empty delete followed by a commit.
            protected Void deleteLocal() {
                //本地数据源
                RealmDataSource2 source = new RealmDataSource2(getInstance());
                source.initDbSession();
                source.getDbSession().beginTransaction();
                try {
                    String serial = deviceSerial;
                    Dao<DeviceConnectionInfo> dao = source.getDbSession().dao(DeviceConnectionInfo.class);
                    // Selecting first and then deleting removes every row with this serial, not
                    // just one.
                    List<DeviceConnectionInfo> list = dao.select(new Query().equalTo("deviceSerial", serial));
                    dao.delete(list);
                    source.getDbSession().commit();
                } catch (Throwable e) {
                    // A failed delete is rolled back and the error is swallowed, so the listener
                    // still gets success.
                    source.getDbSession().rollback();
                } finally {
                    source.getDbSession().release();
                }
                return null;
            }

            // The source is built but never called, so only the local delete has any effect.
            protected static Void deleteRemote() {
                //远程API接口
                DeviceKeepAliveSource source = new DeviceKeepAliveSource(getInstance());
                return null;
            }

            public Void fetchRemote() throws RuntimeException {
                return super.remote();
            }
        };
    }

    /**
     * 清除全部设备消息连接通道信息
     */
    public static DataRequest<Void, RuntimeException> clearConnectionInfos() {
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

            // This can be static because it uses no captured arguments; truncate empties the whole
            // table for this type.
            protected static Void clearLocal() {
                //本地数据源
                RealmDataSource2 source = new RealmDataSource2(getInstance());
                source.initDbSession();
                source.getDbSession().beginTransaction();
                try {
                    // The whole table is cleared inside the transaction, so a failure rolls it
                    // back as a unit instead of leaving a partly cleared table.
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
        };
    }

    /**
     * 获取设备消息通道的连接状态
     */
    public static DataRequest<Integer, VideoGoNetSDKException> getConnectionStatus(final String deviceSerial) {
        // This request has only a remote source; there is no local override, so nothing is read
        // from or written to the database.
        return new BaseDataRequest<Integer, VideoGoNetSDKException>() {

            @Override
            public Integer get() throws VideoGoNetSDKException {
                // intValue() throws NullPointerException when getKeepAlive returns null, and that
                // is not a VideoGoNetSDKException.
                return wrap(queryRemote().intValue());
            }

            @Override
            protected Integer rawRemote(Integer wrappedTarget) throws VideoGoNetSDKException {
                return queryRemote();
            }

            @Override
            public Integer remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            protected Integer queryRemote() throws VideoGoNetSDKException {
                //远程API接口
                DeviceKeepAliveSource source = new DeviceKeepAliveSource(getInstance());
                // A VideoGoNetSDKException thrown here propagates to the caller, or to
                // listener.onError on the async paths.
                return source.getKeepAlive(deviceSerial);
            }

            public Integer fetchRemote() throws VideoGoNetSDKException {
                return super.remote();
            }
        };
    }

}
