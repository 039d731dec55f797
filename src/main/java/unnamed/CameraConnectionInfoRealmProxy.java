/*
 * Maps CameraConnectionInfo objects onto a six-column table keyed by cameraId, with accessors that
 * read and write one row. The static block builds the table schema, and
 * CameraConnectionInfoColumnInfo resolves each column's index from a live schema. A proxy gets its
 * ProxyState and column info in realm$injectObjectContext, and every accessor then works through
 * that state's BaseRealm and NativeRow. copyOrUpdate, insert and insertList bring objects into a
 * Realm by matching or creating rows by cameraId, while createDetachedCopy copies a row back into
 * a plain object. equals and hashCode both identify a proxy by realm, table name and row index.
 */
package unnamed;

import com.videogo.pre.model.camera.CameraConnectionInfo;

import io.realm.BaseRealm;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmObject;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each instance stands for one row; proxyState and columnInfo are null until
 * realm$injectObjectContext runs, so any accessor called before then fails with a
 * NullPointerException.
 */
public final class CameraConnectionInfoRealmProxy extends CameraConnectionInfo
        implements CameraConnectionInfoAccessor, RealmObjectProxy {

    /**
     * Holds the column indices resolved against one schema, so accessors never look columns up by
     * name. The count passed to super and the six addColumnDetails names must match the columns
     * the static block declares.
     */
    public static final class CameraConnectionInfoColumnInfo extends ColumnInfo {
        long cameraIdIndex;
        long channelNoIndex;
        long deviceSerialIndex;
        long streamBizUrlIndex;
        long videoLevelIndex;
        long capabilityIndex;

        CameraConnectionInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("CameraConnectionInfo");
            this.cameraIdIndex = addColumnDetails("cameraId", objectSchemaInfo);
            this.channelNoIndex = addColumnDetails("channelNo", objectSchemaInfo);
            this.deviceSerialIndex = addColumnDetails("deviceSerial", objectSchemaInfo);
            this.streamBizUrlIndex = addColumnDetails("streamBizUrl", objectSchemaInfo);
            this.videoLevelIndex = addColumnDetails("videoLevel", objectSchemaInfo);
            this.capabilityIndex = addColumnDetails("capability", objectSchemaInfo);
        }

        /**
         * Copies all six indices between two column infos of this type; a new column needs its own
         * field, an addColumnDetails line and a line here, or a copy would keep the destination's
         * old index for it.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            CameraConnectionInfoColumnInfo srcInfo = (CameraConnectionInfoColumnInfo) src;
            CameraConnectionInfoColumnInfo dstInfo = (CameraConnectionInfoColumnInfo) dst;
            dstInfo.cameraIdIndex = srcInfo.cameraIdIndex;
            dstInfo.channelNoIndex = srcInfo.channelNoIndex;
            dstInfo.deviceSerialIndex = srcInfo.deviceSerialIndex;
            dstInfo.streamBizUrlIndex = srcInfo.streamBizUrlIndex;
            dstInfo.videoLevelIndex = srcInfo.videoLevelIndex;
            dstInfo.capabilityIndex = srcInfo.capabilityIndex;
        }
    }

    /**
     * Both fields are assigned only in realm$injectObjectContext, and its null check keeps them
     * from being replaced once set.
     */
    private ProxyState<CameraConnectionInfo> proxyState;
    private CameraConnectionInfoColumnInfo columnInfo;

    public CameraConnectionInfoRealmProxy() {
        // proxyState has already been injected by the time the constructor body runs
        this.proxyState.e();
    }

    @Override
    public final void realm$injectObjectContext() {
        // The null check makes injection take effect once; a second call leaves the existing state
        // and column info untouched.
        if (this.proxyState == null) {
            // Reads the same context object that copyOrUpdate hands the realm, row and column info
            // to just before constructing a proxy; c() supplies the column info and a(), b(), d()
            // and e() are passed on to the new ProxyState.
            BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
            this.columnInfo = (CameraConnectionInfoColumnInfo) context.c();
            this.proxyState = new ProxyState<>(this);
            this.proxyState.a(context.a());
            this.proxyState.a(context.b());
            this.proxyState.a(context.d());
            this.proxyState.a(context.e());
        }
    }

    /**
     * Lets copyOrUpdate, insert and insertList see which BaseRealm, if any, already holds an
     * object and which row it sits on.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Calls e() on the BaseRealm from proxyState.a() before each read, then reads the column
     * through the NativeRow from proxyState.b(); the other five getters keep this same order.
     */
    @Override
    public String realmGet$cameraId() {
        this.proxyState.a().e();
        return this.proxyState.b().getString(this.columnInfo.cameraIdIndex);
    }

    /**
     * The key column cannot be rewritten: while proxyState.d() is true the call returns with no
     * effect, otherwise e() is called and a RealmException is thrown for any value, null included.
     */
    @Override
    public void realmSet$cameraId(String value) {
        if (this.proxyState.d()) {
            return;
        }
        this.proxyState.a().e();
        throw new RealmException("Primary key field 'cameraId' cannot be changed after object was created.");
    }

    /**
     * The column is read as a long and narrowed with an (int) cast; values written by this class
     * come from int, so a round trip keeps the number, for example 3 stored as 3L reads back as 3.
     */
    @Override
    public int realmGet$channelNo() {
        this.proxyState.a().e();
        return (int) this.proxyState.b().getLong(this.columnInfo.channelNoIndex);
    }

    /**
     * Setters take one of three paths: when d() is false, e() is called and the value goes
     * straight into the row; when d() and c() are both true, it is written through the row's Table
     * by row index; when d() is true and c() false, the value is dropped.
     */
    @Override
    public void realmSet$channelNo(int value) {
        if (!this.proxyState.d()) {
            this.proxyState.a().e();
            this.proxyState.b().setLong(this.columnInfo.channelNoIndex, value);
        } else if (this.proxyState.c()) {
            NativeRow row = this.proxyState.b();
            row.getTable().a(this.columnInfo.channelNoIndex, row.getIndex(), value);
        }
    }

    @Override
    public String realmGet$deviceSerial() {
        this.proxyState.a().e();
        return this.proxyState.b().getString(this.columnInfo.deviceSerialIndex);
    }

    /**
     * A null value is stored as a null cell, not an empty string, through setNull on the row or
     * the two-argument Table.a; streamBizUrl and capability follow the same rule.
     */
    @Override
    public void realmSet$deviceSerial(String value) {
        if (!this.proxyState.d()) {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().setNull(this.columnInfo.deviceSerialIndex);
            } else {
                this.proxyState.b().setString(this.columnInfo.deviceSerialIndex, value);
            }
        } else if (this.proxyState.c()) {
            NativeRow row = this.proxyState.b();
            if (value == null) {
                row.getTable().a(this.columnInfo.deviceSerialIndex, row.getIndex());
            } else {
                row.getTable().a(this.columnInfo.deviceSerialIndex, row.getIndex(), value);
            }
        }
    }

    @Override
    public String realmGet$streamBizUrl() {
        this.proxyState.a().e();
        return this.proxyState.b().getString(this.columnInfo.streamBizUrlIndex);
    }

    @Override
    public void realmSet$streamBizUrl(String value) {
        if (!this.proxyState.d()) {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().setNull(this.columnInfo.streamBizUrlIndex);
            } else {
                this.proxyState.b().setString(this.columnInfo.streamBizUrlIndex, value);
            }
        } else if (this.proxyState.c()) {
            NativeRow row = this.proxyState.b();
            if (value == null) {
                row.getTable().a(this.columnInfo.streamBizUrlIndex, row.getIndex());
            } else {
                row.getTable().a(this.columnInfo.streamBizUrlIndex, row.getIndex(), value);
            }
        }
    }

    @Override
    public int realmGet$videoLevel() {
        this.proxyState.a().e();
        return (int) this.proxyState.b().getLong(this.columnInfo.videoLevelIndex);
    }

    /**
     * Same three-path write as realmSet$channelNo, for the second INTEGER column.
     */
    @Override
    public void realmSet$videoLevel(int value) {
        if (!this.proxyState.d()) {
            this.proxyState.a().e();
            this.proxyState.b().setLong(this.columnInfo.videoLevelIndex, value);
        } else if (this.proxyState.c()) {
            NativeRow row = this.proxyState.b();
            row.getTable().a(this.columnInfo.videoLevelIndex, row.getIndex(), value);
        }
    }

    @Override
    public String realmGet$capability() {
        this.proxyState.a().e();
        return this.proxyState.b().getString(this.columnInfo.capabilityIndex);
    }

    @Override
    public void realmSet$capability(String value) {
        if (!this.proxyState.d()) {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().setNull(this.columnInfo.capabilityIndex);
            } else {
                this.proxyState.b().setString(this.columnInfo.capabilityIndex, value);
            }
        } else if (this.proxyState.c()) {
            NativeRow row = this.proxyState.b();
            if (value == null) {
                row.getTable().a(this.columnInfo.capabilityIndex, row.getIndex());
            } else {
                row.getTable().a(this.columnInfo.capabilityIndex, row.getIndex(), value);
            }
        }
    }

    /**
     * Built once when the class loads; getSchemaInfo returns this same instance, and fieldNames
     * lists the column names in schema order as an unmodifiable list.
     */
    private static final OsObjectSchemaInfo schemaInfo;
    private static final List<String> fieldNames;

    static {
        // Column order here matches fieldNames; cameraId is the column the rest of this class
        // treats as the primary key, and channelNo and videoLevel are the INTEGER columns behind
        // the int accessors.
        OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("CameraConnectionInfo", 6);
        builder.a("cameraId", RealmFieldType.STRING, true, true, false);
        builder.a("channelNo", RealmFieldType.INTEGER, false, false, true);
        builder.a("deviceSerial", RealmFieldType.STRING, false, false, false);
        builder.a("streamBizUrl", RealmFieldType.STRING, false, false, false);
        builder.a("videoLevel", RealmFieldType.INTEGER, false, false, true);
        builder.a("capability", RealmFieldType.STRING, false, false, false);
        schemaInfo = builder.a();
        List<String> names = new ArrayList<>(6);
        names.add("cameraId");
        names.add("channelNo");
        names.add("deviceSerial");
        names.add("streamBizUrl");
        names.add("videoLevel");
        names.add("capability");
        fieldNames = Collections.unmodifiableList(names);
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    /**
     * The same literal appears in the ColumnInfo constructor and the static block; all three must
     * change together.
     */
    public static String getTableName() {
        return "CameraConnectionInfo";
    }

    /**
     * Each call builds a fresh column info from the schema passed in.
     */
    public static CameraConnectionInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CameraConnectionInfoColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed object for the given one, checked in this order: an object held by a realm
     * with a different c is rejected with IllegalArgumentException; one held by a realm with the
     * same g() is returned unchanged; a source already in cache returns its mapped proxy; with
     * update set, an existing row with the same cameraId is overwritten; otherwise a new row is
     * created with that key.
     */
    public static CameraConnectionInfo copyOrUpdate(
            Realm realm, CameraConnectionInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        boolean doUpdate;
        CameraConnectionInfo result;
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().a() != null) {
                BaseRealm externalRealm = proxy.realmGet$proxyState().a();
                if (externalRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (externalRealm.g().equals(realm.g())) {
                    return object;
                }
            }
        }
        // Fetched before the cache check because the update branch passes this same context on for
        // the new proxy's injection.
        BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        RealmObjectProxy cachedProxy = cache.get(object);
        if (cachedProxy != null) {
            return (CameraConnectionInfo) cachedProxy;
        }
        // Only the update branch looks for an existing row; with update false the lookup is
        // skipped and creation is attempted even if a row with this cameraId exists.
        if (update) {
            Table table = realm.b(CameraConnectionInfo.class);
            long pkColumnIndex = ((CameraConnectionInfoColumnInfo) realm.j().c(CameraConnectionInfo.class)).cameraIdIndex;
            String value = ((CameraConnectionInfoAccessor) object).realmGet$cameraId();
            // A null key goes to f and any other to a; a result of -1 from either sends control to
            // the creation path below.
            long rowIndex = value == null ? table.f(pkColumnIndex) : table.a(pkColumnIndex, value);
            if (rowIndex != -1) {
                try {
                    // The context is given the realm, the found row and the column info before the
                    // proxy is constructed, so the constructor's injection can read them; finally
                    // runs f() on the context even when construction throws.
                    context.a(realm, table.d(rowIndex), realm.j().c(CameraConnectionInfo.class), false, Collections.emptyList());
                    result = new CameraConnectionInfoRealmProxy();
                    cache.put(object, (RealmObjectProxy) result);
                } finally {
                    context.f();
                }
                doUpdate = true;
            } else {
                doUpdate = false;
                result = null;
            }
        } else {
            doUpdate = false;
            result = null;
        }
        if (doUpdate) {
            // an object with this primary key already exists: overwrite its fields
            CameraConnectionInfoAccessor realmObjectTarget = (CameraConnectionInfoAccessor) result;
            CameraConnectionInfoAccessor realmObjectSource = (CameraConnectionInfoAccessor) object;
            // cameraId is not copied: the row was matched by that key, and realmSet$cameraId on a
            // managed proxy can throw.
            realmObjectTarget.realmSet$channelNo(realmObjectSource.realmGet$channelNo());
            realmObjectTarget.realmSet$deviceSerial(realmObjectSource.realmGet$deviceSerial());
            realmObjectTarget.realmSet$streamBizUrl(realmObjectSource.realmGet$streamBizUrl());
            realmObjectTarget.realmSet$videoLevel(realmObjectSource.realmGet$videoLevel());
            realmObjectTarget.realmSet$capability(realmObjectSource.realmGet$capability());
            return result;
        }
        cachedProxy = cache.get(object);
        if (cachedProxy != null) {
            return (CameraConnectionInfo) cachedProxy;
        }
        // The key is supplied at creation as the new row's cameraId, and the object is put in
        // cache before its other columns are written, so the mapping exists even if a later setter
        // throws.
        CameraConnectionInfo realmObject = realm.a(CameraConnectionInfo.class, ((CameraConnectionInfoAccessor) object).realmGet$cameraId(), Collections.emptyList());
        cache.put(object, (RealmObjectProxy) realmObject);
        CameraConnectionInfoAccessor realmObjectSource = (CameraConnectionInfoAccessor) object;
        CameraConnectionInfoAccessor realmObjectTarget = (CameraConnectionInfoAccessor) realmObject;
        realmObjectTarget.realmSet$channelNo(realmObjectSource.realmGet$channelNo());
        realmObjectTarget.realmSet$deviceSerial(realmObjectSource.realmGet$deviceSerial());
        realmObjectTarget.realmSet$streamBizUrl(realmObjectSource.realmGet$streamBizUrl());
        realmObjectTarget.realmSet$videoLevel(realmObjectSource.realmGet$videoLevel());
        realmObjectTarget.realmSet$capability(realmObjectSource.realmGet$capability());
        return realmObject;
    }

    /**
     * Writes one object straight to the table through native calls, without building a proxy, and
     * returns its row index. An object held by a realm with the same g() is left as it is and its
     * current row index returned. Otherwise the row with the same cameraId is reused, or created
     * when lookup gives -1, so inserting two objects keyed "cam1" writes both into one row and the
     * second's values win.
     */
    public static long insert(Realm realm, CameraConnectionInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().a() != null && proxy.realmGet$proxyState().a().g().equals(realm.g())) {
                return proxy.realmGet$proxyState().b().getIndex();
            }
        }

        Table table = realm.b(CameraConnectionInfo.class);
        long nativePtr = table.getNativePtr();
        CameraConnectionInfoColumnInfo columnInfo = (CameraConnectionInfoColumnInfo) realm.j().c(CameraConnectionInfo.class);
        long pkColumnIndex = columnInfo.cameraIdIndex;
        String value = ((CameraConnectionInfoAccessor) object).realmGet$cameraId();
        long rowIndex = value == null ? Table.nativeFindFirstNull(nativePtr, pkColumnIndex) : Table.nativeFindFirstString(nativePtr, pkColumnIndex, value);
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, value);
        }
        // The row index is recorded in cache before columns are written; each non-key column is
        // then set, with null strings written as null cells, so a reused row ends up fully
        // overwritten.
        cache.put(object, Long.valueOf(rowIndex));

        Table.nativeSetLong(nativePtr, columnInfo.channelNoIndex, rowIndex, ((CameraConnectionInfoAccessor) object).realmGet$channelNo(), false);

        String deviceSerial = ((CameraConnectionInfoAccessor) object).realmGet$deviceSerial();
        if (deviceSerial != null) {
            Table.nativeSetString(nativePtr, columnInfo.deviceSerialIndex, rowIndex, deviceSerial, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.deviceSerialIndex, rowIndex, false);
        }

        String streamBizUrl = ((CameraConnectionInfoAccessor) object).realmGet$streamBizUrl();
        if (streamBizUrl != null) {
            Table.nativeSetString(nativePtr, columnInfo.streamBizUrlIndex, rowIndex, streamBizUrl, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.streamBizUrlIndex, rowIndex, false);
        }

        Table.nativeSetLong(nativePtr, columnInfo.videoLevelIndex, rowIndex, ((CameraConnectionInfoAccessor) object).realmGet$videoLevel(), false);

        String capability = ((CameraConnectionInfoAccessor) object).realmGet$capability();
        if (capability != null) {
            Table.nativeSetString(nativePtr, columnInfo.capabilityIndex, rowIndex, capability, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.capabilityIndex, rowIndex, false);
        }

        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, its native pointer and the column info are looked up once
     * before the loop. An object already in cache is skipped, one held by a realm with this
     * realm's g() just records its row index, and any other is matched or created by cameraId and
     * fully written. An empty iterator writes nothing.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.b(CameraConnectionInfo.class);
        long nativePtr = table.getNativePtr();
        CameraConnectionInfoColumnInfo columnInfo = (CameraConnectionInfoColumnInfo) realm.j().c(CameraConnectionInfo.class);
        long pkColumnIndex = columnInfo.cameraIdIndex;

        while (objects.hasNext()) {
            CameraConnectionInfo object = (CameraConnectionInfo) objects.next();
            // Checking cache first means an object repeated in the iterator is written once, on
            // its first occurrence.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().a() != null && proxy.realmGet$proxyState().a().g().equals(realm.g())) {
                        cache.put(object, Long.valueOf(proxy.realmGet$proxyState().b().getIndex()));
                        continue;
                    }
                }

                String value = ((CameraConnectionInfoAccessor) object).realmGet$cameraId();
                long rowIndex = value == null ? Table.nativeFindFirstNull(nativePtr, pkColumnIndex) : Table.nativeFindFirstString(nativePtr, pkColumnIndex, value);
                if (rowIndex == -1) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, value);
                }
                cache.put(object, Long.valueOf(rowIndex));

                Table.nativeSetLong(nativePtr, columnInfo.channelNoIndex, rowIndex, ((CameraConnectionInfoAccessor) object).realmGet$channelNo(), false);
                String deviceSerial = ((CameraConnectionInfoAccessor) object).realmGet$deviceSerial();
                if (deviceSerial != null) {
                    Table.nativeSetString(nativePtr, columnInfo.deviceSerialIndex, rowIndex, deviceSerial, false);
                } else {
                    Table.nativeSetNull(nativePtr, columnInfo.deviceSerialIndex, rowIndex, false);
                }

                String streamBizUrl = ((CameraConnectionInfoAccessor) object).realmGet$streamBizUrl();
                if (streamBizUrl != null) {
                    Table.nativeSetString(nativePtr, columnInfo.streamBizUrlIndex, rowIndex, streamBizUrl, false);
                } else {
                    Table.nativeSetNull(nativePtr, columnInfo.streamBizUrlIndex, rowIndex, false);
                }

                Table.nativeSetLong(nativePtr, columnInfo.videoLevelIndex, rowIndex, ((CameraConnectionInfoAccessor) object).realmGet$videoLevel(), false);
                String capability = ((CameraConnectionInfoAccessor) object).realmGet$capability();
                if (capability != null) {
                    Table.nativeSetString(nativePtr, columnInfo.capabilityIndex, rowIndex, capability, false);
                } else {
                    Table.nativeSetNull(nativePtr, columnInfo.capabilityIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a row's six values into a plain CameraConnectionInfo. A negative currentDepth or a
     * null object yields null. cache maps each source to its copy: a new source gets a fresh copy;
     * a cached entry with minDepth 0 or less is returned without recopying; one with minDepth
     * above 0, say 2, is reused, lowered to 0 and refilled.
     */
    public static CameraConnectionInfo createDetachedCopy(CameraConnectionInfo realmObject, int currentDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        RealmObjectProxy.CacheData<RealmModel> cachedItem;
        CameraConnectionInfo unmanagedCopy;
        if (currentDepth >= 0 && realmObject != null) {
            cachedItem = cache.get(realmObject);
            if (cachedItem == null) {
                unmanagedCopy = new CameraConnectionInfo();
                cache.put(realmObject, new RealmObjectProxy.CacheData<>(unmanagedCopy));
            } else if (cachedItem.minDepth <= 0) {
                return (CameraConnectionInfo) cachedItem.object;
            } else {
                unmanagedCopy = (CameraConnectionInfo) cachedItem.object;
                cachedItem.minDepth = 0;
            }
            CameraConnectionInfoAccessor unmanagedCopyInterface = (CameraConnectionInfoAccessor) unmanagedCopy;
            CameraConnectionInfoAccessor realmObjectInterface = (CameraConnectionInfoAccessor) realmObject;
            // cameraId is copied here, unlike in copyOrUpdate, because the target is an object
            // made with new CameraConnectionInfo(), not a managed row.
            unmanagedCopyInterface.realmSet$cameraId(realmObjectInterface.realmGet$cameraId());
            unmanagedCopyInterface.realmSet$channelNo(realmObjectInterface.realmGet$channelNo());
            unmanagedCopyInterface.realmSet$deviceSerial(realmObjectInterface.realmGet$deviceSerial());
            unmanagedCopyInterface.realmSet$streamBizUrl(realmObjectInterface.realmGet$streamBizUrl());
            unmanagedCopyInterface.realmSet$videoLevel(realmObjectInterface.realmGet$videoLevel());
            unmanagedCopyInterface.realmSet$capability(realmObjectInterface.realmGet$capability());
            return unmanagedCopy;
        }
        return null;
    }

    @Override
    public String toString() {
        // An object failing RealmObject.b is reported as "Invalid object" without reading any
        // column. Otherwise the result looks like CameraConnectionInfo =
        // proxy[{cameraId:c1},{channelNo:1},{deviceSerial:null},{streamBizUrl:u},{videoLevel:2},{capability:null}],
        // with null strings shown as the word null.
        if (!RealmObject.b(this)) {
            return "Invalid object";
        }
        return "CameraConnectionInfo = proxy[" +
                "{cameraId:" +
                (realmGet$cameraId() != null ? realmGet$cameraId() : "null") +
                "}" +
                "," +
                "{channelNo:" +
                realmGet$channelNo() +
                "}" +
                "," +
                "{deviceSerial:" +
                (realmGet$deviceSerial() != null ? realmGet$deviceSerial() : "null") +
                "}" +
                "," +
                "{streamBizUrl:" +
                (realmGet$streamBizUrl() != null ? realmGet$streamBizUrl() : "null") +
                "}" +
                "," +
                "{videoLevel:" +
                realmGet$videoLevel() +
                "}" +
                "," +
                "{capability:" +
                (realmGet$capability() != null ? realmGet$capability() : "null") +
                "}" +
                "]";
    }

    @Override
    public int hashCode() {
        // Combines the same three values equals compares, so equal proxies hash alike: start at
        // 527, add the hash of realmName, multiply by 31, add the table name's hash, multiply by
        // 31, then add the row index folded to an int by XOR of its high and low halves. With both
        // names null and row 5 this gives 527 * 31 * 31 + 5 = 506452; int overflow wraps.
        String realmName = this.proxyState.a().g();
        String tableName = this.proxyState.b().getTable().b();
        long index = this.proxyState.b().getIndex();
        return (((((527 + (realmName != null ? realmName.hashCode() : 0)) * 31) +
                (tableName != null ? tableName.hashCode() : 0)) * 31) +
                (int) (index ^ (index >>> 32)));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means only another CameraConnectionInfoRealmProxy can be equal;
        // a plain CameraConnectionInfo with the same values never is.
        if (o == null || getClass() != o.getClass()) return false;

        CameraConnectionInfoRealmProxy aCameraConnectionInfo = (CameraConnectionInfoRealmProxy) o;

        // Two proxies are equal when their realms' g() strings match (both null counts as a
        // match), their tables' b() names match and they sit on the same row index; field values
        // are not compared.
        String path = this.proxyState.a().g();
        String otherPath = aCameraConnectionInfo.proxyState.a().g();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = this.proxyState.b().getTable().b();
        String otherTableName = aCameraConnectionInfo.proxyState.b().getTable().b();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
            return false;

        return this.proxyState.b().getIndex() == aCameraConnectionInfo.proxyState.b().getIndex();
    }
}
