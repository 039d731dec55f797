/*
 * Maps DeviceConnectionInfo objects to rows of a Realm table with fourteen columns, using
 * deviceSerial as the primary key. A proxy instance reads and writes its row through proxyState
 * and the column indexes in columnInfo. realm$injectObjectContext fills both from the context
 * object held by BaseRealm.f. The static methods move data between plain and managed objects:
 * copyOrUpdate, insert and insertList write a plain object into the table and match rows by
 * deviceSerial, update overwrites the non-key columns of an existing proxy, and createDetachedCopy
 * builds a plain copy from a managed one. The schema from createExpectedObjectSchemaInfo,
 * FIELD_NAMES and DeviceConnectionInfoColumnInfo list the same fourteen fields in the same order.
 */
package unnamed;

import com.videogo.pre.model.device.DeviceConnectionInfo;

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
 * Subclass used for managed objects: it overrides every realmGet$ and realmSet$ accessor of
 * DeviceConnectionInfo so that values come from and go to the row held by proxyState, at the
 * column indexes held by columnInfo.
 */
public final class DeviceConnectionInfoRealmProxy
        extends DeviceConnectionInfo implements RealmObjectProxy, DeviceConnectionInfoRealmProxyInterface {

    /**
     * Built once when the class loads, and getExpectedObjectSchemaInfo hands out this same
     * instance on every call. It is declared before FIELD_NAMES, which causes no problem because
     * createExpectedObjectSchemaInfo never reads that list.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * The fourteen persisted field names, in the same order as the schema builder and the
     * column-info constructor; the unmodifiable wrapper makes any add or remove on the list throw.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // The capacity of 14 equals the number of add calls below, so the backing list never has
        // to grow.
        List<String> fieldNames = new ArrayList<>(14);
        fieldNames.add("deviceSerial");
        fieldNames.add("supportChannelNum");
        fieldNames.add("vtmIp");
        fieldNames.add("vtmDomain");
        fieldNames.add("vtmPort");
        fieldNames.add("localIp");
        fieldNames.add("localStreamPort");
        fieldNames.add("localCmdPort");
        fieldNames.add("deviceIp");
        fieldNames.add("devicePort");
        fieldNames.add("cmdPort");
        fieldNames.add("casIp");
        fieldNames.add("casPort");
        fieldNames.add("supportExt");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indexes for this object's table, taken from the injected context; every accessor
     * passes one of these to the row, so this must be set before any getter or setter runs.
     */
    private DeviceConnectionInfoColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs, and that method uses the null test to do
     * its setup only once.
     */
    private ProxyState<DeviceConnectionInfo> proxyState;

    public DeviceConnectionInfoRealmProxy() {
        proxyState.e();
    }

    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        // A second call returns here, so the state and column indexes from the first call stay in
        // place.
        if (proxyState != null) {
            return;
        }
        // The same holder that copyOrUpdate fills through objectContext.a(...) just before it
        // constructs a proxy, so a proxy built there picks up that row and column info.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        this.columnInfo = (DeviceConnectionInfoColumnInfo) context.c();
        this.proxyState = new ProxyState<DeviceConnectionInfo>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    public String realmGet$deviceSerial() {
        // Every accessor first calls proxyState.a().e() on the owning BaseRealm, then reads or
        // writes the row from proxyState.b() at the column index taken from columnInfo.
        proxyState.a().e();
        // May return null: deviceSerial is a string column, and both copyOrUpdate and insert have
        // a separate lookup branch for a null key.
        return proxyState.b().getString(columnInfo.deviceSerialIndex);
    }

    @Override
    public void realmSet$deviceSerial(String value) {
        // Primary Key
        if (!proxyState.d()) {
            proxyState.a().e();
            throw new RealmException("Primary key field 'deviceSerial' cannot be changed after object was created.");
        }
    }

    @Override
    public int realmGet$supportChannelNum() {
        proxyState.a().e();
        // The column holds a long, and the cast keeps only its low 32 bits; for example, a stored
        // 4294967297 comes back as 1.
        return (int) proxyState.b().getLong(columnInfo.supportChannelNumIndex);
    }

    @Override
    public void realmSet$supportChannelNum(int value) {
        if (proxyState.d()) {
            if (proxyState.c()) { Row row = proxyState.b();
                row.getTable().a(columnInfo.supportChannelNumIndex, row.getIndex(), value);
            }
        } else {
            proxyState.a().e();
            proxyState.b().setLong(columnInfo.supportChannelNumIndex, value);
        }
    }

    @Override
    public String realmGet$vtmIp() {
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.vtmIpIndex);
    }

    @Override
    public void realmSet$vtmIp(String value) {
        if (proxyState.d()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.getTable().a(columnInfo.vtmIpIndex, row.getIndex());
                } else {
                    row.getTable().a(columnInfo.vtmIpIndex, row.getIndex(), value);
                }
            }
        } else {
            // Direct-row path, used when proxyState.d() is false: setNull for null, setString for
            // anything else.
            proxyState.a().e();
            if (value == null) {
                proxyState.b().setNull(columnInfo.vtmIpIndex);
            } else {
                proxyState.b().setString(columnInfo.vtmIpIndex, value);
            }
        }
    }

    @Override
    public String realmGet$vtmDomain() {
        // Same nullable-string read as vtmIp, on the vtmDomain column.
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.vtmDomainIndex);
    }

    @Override
    public void realmSet$vtmDomain(String value) {
        if (proxyState.d()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.getTable().a(columnInfo.vtmDomainIndex, row.getIndex());
                } else {
                    row.getTable().a(columnInfo.vtmDomainIndex, row.getIndex(), value);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().setNull(columnInfo.vtmDomainIndex);
            } else {
                proxyState.b().setString(columnInfo.vtmDomainIndex, value);
            }
        }
    }

    @Override
    public int realmGet$vtmPort() {
        proxyState.a().e();
        // Same long-to-int narrowing as supportChannelNum.
        return (int) proxyState.b().getLong(columnInfo.vtmPortIndex);
    }

    @Override
    public void realmSet$vtmPort(int value) {
        if (proxyState.d()) {
            if (proxyState.c()) { Row row = proxyState.b();
                row.getTable().a(columnInfo.vtmPortIndex, row.getIndex(), value);
            }
        } else {
            proxyState.a().e();
            proxyState.b().setLong(columnInfo.vtmPortIndex, value);
        }
    }

    @Override
    public String realmGet$localIp() {
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.localIpIndex);
    }

    @Override
    public void realmSet$localIp(String value) {
        if (proxyState.d()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.getTable().a(columnInfo.localIpIndex, row.getIndex());
                } else {
                    row.getTable().a(columnInfo.localIpIndex, row.getIndex(), value);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().setNull(columnInfo.localIpIndex);
            } else {
                proxyState.b().setString(columnInfo.localIpIndex, value);
            }
        }
    }

    @Override
    public int realmGet$localStreamPort() {
        proxyState.a().e();
        // Narrowed from the stored long like the other int getters.
        return (int) proxyState.b().getLong(columnInfo.localStreamPortIndex);
    }

    @Override
    public void realmSet$localStreamPort(int value) {
        if (proxyState.d()) {
            if (proxyState.c()) { Row row = proxyState.b();
                row.getTable().a(columnInfo.localStreamPortIndex, row.getIndex(), value);
            }
        } else {
            proxyState.a().e();
            proxyState.b().setLong(columnInfo.localStreamPortIndex, value);
        }
    }

    @Override
    public int realmGet$localCmdPort() {
        proxyState.a().e();
        // Narrowed from the stored long like the other int getters.
        return (int) proxyState.b().getLong(columnInfo.localCmdPortIndex);
    }

    @Override
    public void realmSet$localCmdPort(int value) {
        if (proxyState.d()) {
            if (proxyState.c()) { Row row = proxyState.b();
                row.getTable().a(columnInfo.localCmdPortIndex, row.getIndex(), value);
            }
        } else {
            proxyState.a().e();
            proxyState.b().setLong(columnInfo.localCmdPortIndex, value);
        }
    }

    @Override
    public String realmGet$deviceIp() {
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.deviceIpIndex);
    }

    @Override
    public void realmSet$deviceIp(String value) {
        if (proxyState.d()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.getTable().a(columnInfo.deviceIpIndex, row.getIndex());
                } else {
                    row.getTable().a(columnInfo.deviceIpIndex, row.getIndex(), value);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().setNull(columnInfo.deviceIpIndex);
            } else {
                proxyState.b().setString(columnInfo.deviceIpIndex, value);
            }
        }
    }

    @Override
    public int realmGet$devicePort() {
        proxyState.a().e();
        // Narrowed from the stored long like the other int getters.
        return (int) proxyState.b().getLong(columnInfo.devicePortIndex);
    }

    @Override
    public void realmSet$devicePort(int value) {
        if (proxyState.d()) {
            if (proxyState.c()) { Row row = proxyState.b();
                row.getTable().a(columnInfo.devicePortIndex, row.getIndex(), value);
            }
        } else {
            proxyState.a().e();
            proxyState.b().setLong(columnInfo.devicePortIndex, value);
        }
    }

    @Override
    public int realmGet$cmdPort() {
        proxyState.a().e();
        return (int) proxyState.b().getLong(columnInfo.cmdPortIndex);
    }

    @Override
    public void realmSet$cmdPort(int value) {
        if (proxyState.d()) {
            if (proxyState.c()) { Row row = proxyState.b();
                row.getTable().a(columnInfo.cmdPortIndex, row.getIndex(), value);
            }
        } else {
            proxyState.a().e();
            proxyState.b().setLong(columnInfo.cmdPortIndex, value);
        }
    }

    @Override
    public String realmGet$casIp() {
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.casIpIndex);
    }

    @Override
    public void realmSet$casIp(String value) {
        if (proxyState.d()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.getTable().a(columnInfo.casIpIndex, row.getIndex());
                } else {
                    row.getTable().a(columnInfo.casIpIndex, row.getIndex(), value);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().setNull(columnInfo.casIpIndex);
            } else {
                proxyState.b().setString(columnInfo.casIpIndex, value);
            }
        }
    }

    @Override
    public int realmGet$casPort() {
        proxyState.a().e();
        return (int) proxyState.b().getLong(columnInfo.casPortIndex);
    }

    @Override
    public void realmSet$casPort(int value) {
        if (proxyState.d()) {
            if (proxyState.c()) { Row row = proxyState.b();
                row.getTable().a(columnInfo.casPortIndex, row.getIndex(), value);
            }
        } else {
            proxyState.a().e();
            proxyState.b().setLong(columnInfo.casPortIndex, value);
        }
    }

    @Override
    public String realmGet$supportExt() {
        proxyState.a().e();
        return proxyState.b().getString(columnInfo.supportExtIndex);
    }

    @Override
    public void realmSet$supportExt(String value) {
        if (proxyState.d()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.getTable().a(columnInfo.supportExtIndex, row.getIndex());
                } else {
                    row.getTable().a(columnInfo.supportExtIndex, row.getIndex(), value);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().setNull(columnInfo.supportExtIndex);
            } else {
                proxyState.b().setString(columnInfo.supportExtIndex, value);
            }
        }
    }

    /**
     * Returns the instance built when the class loads; each call yields the same object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Declares the DeviceConnectionInfo table with fourteen properties, in FIELD_NAMES order. Of
     * the three boolean flags, the first two are true only for deviceSerial, the key that
     * copyOrUpdate and insert look up. The third flag is true for exactly the seven int columns,
     * whose setters have no null branch, and false for the seven string columns, whose setters can
     * write null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 14 here matches the number of builder.a calls that follow; a new field needs both a
        // new call and a higher count.
        final OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("DeviceConnectionInfo", 14);
        builder.a("deviceSerial", RealmFieldType.STRING, true, true, false);
        builder.a("supportChannelNum", RealmFieldType.INTEGER, false, false, true);
        builder.a("vtmIp", RealmFieldType.STRING, false, false, false);
        builder.a("vtmDomain", RealmFieldType.STRING, false, false, false);
        builder.a("vtmPort", RealmFieldType.INTEGER, false, false, true);
        builder.a("localIp", RealmFieldType.STRING, false, false, false);
        builder.a("localStreamPort", RealmFieldType.INTEGER, false, false, true);
        builder.a("localCmdPort", RealmFieldType.INTEGER, false, false, true);
        builder.a("deviceIp", RealmFieldType.STRING, false, false, false);
        builder.a("devicePort", RealmFieldType.INTEGER, false, false, true);
        builder.a("cmdPort", RealmFieldType.INTEGER, false, false, true);
        builder.a("casIp", RealmFieldType.STRING, false, false, false);
        builder.a("casPort", RealmFieldType.INTEGER, false, false, true);
        builder.a("supportExt", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    /**
     * Builds a new set of column indexes for the given schema; the lookup by name happens in the
     * DeviceConnectionInfoColumnInfo constructor.
     */
    public static DeviceConnectionInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DeviceConnectionInfoColumnInfo(schemaInfo);
    }

    /**
     * The same string that is given to the schema builder and looked up in the column-info
     * constructor.
     */
    public static String getSimpleClassName() {
        return "DeviceConnectionInfo";
    }

    /**
     * Returns a managed DeviceConnectionInfo for object. When update is true and a row with the
     * same deviceSerial exists, that row's proxy is overwritten by update. Otherwise a new row is
     * created with the key, and the thirteen non-key fields are copied in. With update false, the
     * key lookup is skipped entirely and the method goes straight to creation.
     */
    public static DeviceConnectionInfo copyOrUpdate(Realm realm, DeviceConnectionInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().a() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().a();
            // A managed object from a Realm whose c field differs from this one is rejected before
            // anything is read or written.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
            }
            // When both Realms report the same g() string, the object itself is returned and no
            // row is written.
            if (otherRealm.g().equals(realm.g())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.f.get();
        // An object already handled in this operation returns its earlier result, so repeated
        // references to one source map to one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DeviceConnectionInfo) cachedRealmObject;
        }

        DeviceConnectionInfo realmObject = null;
        // Starts as the caller's flag and drops to false when no row carries the key, which turns
        // the call into a plain creation.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.b(DeviceConnectionInfo.class);
            long pkColumnIndex = ((DeviceConnectionInfoColumnInfo) realm.j().c(DeviceConnectionInfo.class)).deviceSerialIndex;
            Object value = ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$deviceSerial();
            long rowIndex;
            // A null key is looked up with table.f and a non-null one with table.a; -1 from either
            // is taken as no match.
            if (value == null) {
                rowIndex = table.f(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, (String) value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context is filled with this Realm, the found row and the column info
                    // just before the proxy is built, and objectContext.f() runs in the finally
                    // block whether or not construction throws.
                    objectContext.a(realm, table.d(rowIndex), realm.j().c(DeviceConnectionInfo.class), false, Collections.<String> emptyList());
                    realmObject = new DeviceConnectionInfoRealmProxy();
                    // The proxy is cached under the source object before its fields are
                    // overwritten by update.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.f();
                }
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            RealmObjectProxy cachedObject = cache.get(object);
            if (cachedObject != null) {
                return (DeviceConnectionInfo) cachedObject;
            } else {
                // The row is created with the key already set, because the proxy's key setter
                // never writes the key; only the other thirteen fields are copied afterwards.
                DeviceConnectionInfo realmObjectCopy = realm.a(DeviceConnectionInfo.class, ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$deviceSerial(), Collections.<String> emptyList());
                // Cached right after creation, before the field copies, so the source object maps
                // to this copy from now on.
                cache.put(object, (RealmObjectProxy) realmObjectCopy);
                DeviceConnectionInfoRealmProxyInterface realmObjectSource = (DeviceConnectionInfoRealmProxyInterface) object;
                DeviceConnectionInfoRealmProxyInterface realmObjectTarget = (DeviceConnectionInfoRealmProxyInterface) realmObjectCopy;
                realmObjectTarget.realmSet$supportChannelNum(realmObjectSource.realmGet$supportChannelNum());
                realmObjectTarget.realmSet$vtmIp(realmObjectSource.realmGet$vtmIp());
                realmObjectTarget.realmSet$vtmDomain(realmObjectSource.realmGet$vtmDomain());
                realmObjectTarget.realmSet$vtmPort(realmObjectSource.realmGet$vtmPort());
                realmObjectTarget.realmSet$localIp(realmObjectSource.realmGet$localIp());
                realmObjectTarget.realmSet$localStreamPort(realmObjectSource.realmGet$localStreamPort());
                realmObjectTarget.realmSet$localCmdPort(realmObjectSource.realmGet$localCmdPort());
                realmObjectTarget.realmSet$deviceIp(realmObjectSource.realmGet$deviceIp());
                realmObjectTarget.realmSet$devicePort(realmObjectSource.realmGet$devicePort());
                realmObjectTarget.realmSet$cmdPort(realmObjectSource.realmGet$cmdPort());
                realmObjectTarget.realmSet$casIp(realmObjectSource.realmGet$casIp());
                realmObjectTarget.realmSet$casPort(realmObjectSource.realmGet$casPort());
                realmObjectTarget.realmSet$supportExt(realmObjectSource.realmGet$supportExt());
                return realmObjectCopy;
            }
        }
    }

    /**
     * Writes object into the table and returns its row index. A row with the same deviceSerial has
     * every non-key column overwritten; if no such row exists, one is created. Unlike insertList,
     * it does not look in cache first, but it still records the result there. The writes bypass
     * the proxy setters and go through the table's native pointer.
     */
    public static long insert(Realm realm, DeviceConnectionInfo object, Map<RealmModel,Long> cache) {
        // An object already managed by a Realm with the same g() string is not written again; its
        // current row index is returned.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().a() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().a().g().equals(realm.g())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().b().getIndex();
        }
        Table table = realm.b(DeviceConnectionInfo.class);
        long tableNativePtr = table.getNativePtr();
        DeviceConnectionInfoColumnInfo columnInfo = (DeviceConnectionInfoColumnInfo) realm.j().c(DeviceConnectionInfo.class);
        long pkColumnIndex = columnInfo.deviceSerialIndex;
        Object primaryKeyValue = ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$deviceSerial();
        long rowIndex;
        if (primaryKeyValue == null) {
            // Null and non-null keys use different native finds; -1 from either means no row has
            // that key.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
        }
        if (rowIndex == -1L) {
            // The new row gets its key at creation; none of the sets below writes the key column.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Recorded before the columns are filled, mapping the source object to its row index.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.supportChannelNumIndex, rowIndex, ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$supportChannelNum(), false);
        String realmGet$vtmIp = ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$vtmIp();
        // A null string is written as an explicit null instead of being skipped, so an existing
        // row's previous value does not survive.
        if (realmGet$vtmIp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vtmIpIndex, rowIndex, realmGet$vtmIp, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.vtmIpIndex, rowIndex, false);
        }
        String realmGet$vtmDomain = ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$vtmDomain();
        if (realmGet$vtmDomain != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vtmDomainIndex, rowIndex, realmGet$vtmDomain, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.vtmDomainIndex, rowIndex, false);
        }
        // Int columns are written as longs from the int getters, so no narrowing happens on the
        // way in.
        Table.nativeSetLong(tableNativePtr, columnInfo.vtmPortIndex, rowIndex, ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$vtmPort(), false);
        String realmGet$localIp = ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$localIp();
        if (realmGet$localIp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localIpIndex, rowIndex, realmGet$localIp, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.localIpIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.localStreamPortIndex, rowIndex, ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$localStreamPort(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.localCmdPortIndex, rowIndex, ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$localCmdPort(), false);
        String realmGet$deviceIp = ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$deviceIp();
        if (realmGet$deviceIp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceIpIndex, rowIndex, realmGet$deviceIp, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deviceIpIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.devicePortIndex, rowIndex, ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$devicePort(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.cmdPortIndex, rowIndex, ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$cmdPort(), false);
        String realmGet$casIp = ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$casIp();
        if (realmGet$casIp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.casIpIndex, rowIndex, realmGet$casIp, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.casIpIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.casPortIndex, rowIndex, ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$casPort(), false);
        String realmGet$supportExt = ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$supportExt();
        if (realmGet$supportExt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.supportExtIndex, rowIndex, realmGet$supportExt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.supportExtIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, native pointer and column info are looked up once for the
     * whole iterator, and each element is written the way insert writes one. Nothing is returned;
     * row indexes end up only in cache. An empty iterator writes nothing.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.b(DeviceConnectionInfo.class);
        long tableNativePtr = table.getNativePtr();
        DeviceConnectionInfoColumnInfo columnInfo = (DeviceConnectionInfoColumnInfo) realm.j().c(DeviceConnectionInfo.class);
        long pkColumnIndex = columnInfo.deviceSerialIndex;
        DeviceConnectionInfo object = null;
        while (objects.hasNext()) {
            object = (DeviceConnectionInfo) objects.next();
            // Elements already in cache, including duplicates met earlier in the same iterator,
            // are skipped, so each source object is written at most once per call.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy) object).realmGet$proxyState().a() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().a().g().equals(realm.g())) {
                    // A managed object of a Realm with the same g() string is only recorded with
                    // its existing index, and the loop moves on.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().b().getIndex());
                    continue;
                }
                Object primaryKeyValue = ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$deviceSerial();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    // As in insert, the key is set only when the row is created.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                // Cached before the columns are written, as in insert.
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.supportChannelNumIndex, rowIndex, ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$supportChannelNum(), false);
                String realmGet$vtmIp = ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$vtmIp();
                if (realmGet$vtmIp != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vtmIpIndex, rowIndex, realmGet$vtmIp, false);
                } else {
                    // A null string becomes an explicit null cell, so an existing row's value is
                    // replaced.
                    Table.nativeSetNull(tableNativePtr, columnInfo.vtmIpIndex, rowIndex, false);
                }
                String realmGet$vtmDomain = ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$vtmDomain();
                if (realmGet$vtmDomain != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vtmDomainIndex, rowIndex, realmGet$vtmDomain, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.vtmDomainIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.vtmPortIndex, rowIndex, ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$vtmPort(), false);
                String realmGet$localIp = ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$localIp();
                if (realmGet$localIp != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.localIpIndex, rowIndex, realmGet$localIp, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.localIpIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.localStreamPortIndex, rowIndex, ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$localStreamPort(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.localCmdPortIndex, rowIndex, ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$localCmdPort(), false);
                String realmGet$deviceIp = ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$deviceIp();
                if (realmGet$deviceIp != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceIpIndex, rowIndex, realmGet$deviceIp, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deviceIpIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.devicePortIndex, rowIndex, ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$devicePort(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.cmdPortIndex, rowIndex, ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$cmdPort(), false);
                String realmGet$casIp = ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$casIp();
                if (realmGet$casIp != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.casIpIndex, rowIndex, realmGet$casIp, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.casIpIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.casPortIndex, rowIndex, ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$casPort(), false);
                String realmGet$supportExt = ((DeviceConnectionInfoRealmProxyInterface) object).realmGet$supportExt();
                if (realmGet$supportExt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.supportExtIndex, rowIndex, realmGet$supportExt, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.supportExtIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds a plain DeviceConnectionInfo holding the values of realmObject, or returns null for a
     * null object or a negative depth. The cache maps each managed object to its copy and the
     * minimum depth at which that copy was made, so an object reached again returns or refreshes
     * the same copy instead of creating another.
     */
    public static DeviceConnectionInfo createDetachedCopy(DeviceConnectionInfo realmObject, int currentDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        DeviceConnectionInfo unmanagedObject;
        // A negative depth ends the copy: a caller passing -1 gets null even for a valid object.
        if (currentDepth < 0 || realmObject == null) {
            return null;
        }

        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            // A new copy is cached before its fields are filled, so a later lookup of the same
            // managed object finds this instance.
            unmanagedObject = new DeviceConnectionInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(unmanagedObject));
        } else {
            // A copy already made at the top level is reused as it is.
            if (cachedObject.minDepth <= 0) {
                return (DeviceConnectionInfo) cachedObject.object;
            }
            unmanagedObject = (DeviceConnectionInfo) cachedObject.object;
            // A copy first made at a deeper level is reused, marked as top level, and then has its
            // fields filled again below.
            cachedObject.minDepth = 0;
        }

        DeviceConnectionInfoRealmProxyInterface unmanagedAccessor = (DeviceConnectionInfoRealmProxyInterface) unmanagedObject;
        DeviceConnectionInfoRealmProxyInterface realmAccessor = (DeviceConnectionInfoRealmProxyInterface) realmObject;
        // The target is a plain DeviceConnectionInfo, not a proxy, so this call dispatches to the
        // base class setter rather than the throwing one above.
        unmanagedAccessor.realmSet$deviceSerial(realmAccessor.realmGet$deviceSerial());
        unmanagedAccessor.realmSet$supportChannelNum(realmAccessor.realmGet$supportChannelNum());
        unmanagedAccessor.realmSet$vtmIp(realmAccessor.realmGet$vtmIp());
        unmanagedAccessor.realmSet$vtmDomain(realmAccessor.realmGet$vtmDomain());
        unmanagedAccessor.realmSet$vtmPort(realmAccessor.realmGet$vtmPort());
        unmanagedAccessor.realmSet$localIp(realmAccessor.realmGet$localIp());
        unmanagedAccessor.realmSet$localStreamPort(realmAccessor.realmGet$localStreamPort());
        unmanagedAccessor.realmSet$localCmdPort(realmAccessor.realmGet$localCmdPort());
        unmanagedAccessor.realmSet$deviceIp(realmAccessor.realmGet$deviceIp());
        unmanagedAccessor.realmSet$devicePort(realmAccessor.realmGet$devicePort());
        unmanagedAccessor.realmSet$cmdPort(realmAccessor.realmGet$cmdPort());
        unmanagedAccessor.realmSet$casIp(realmAccessor.realmGet$casIp());
        unmanagedAccessor.realmSet$casPort(realmAccessor.realmGet$casPort());
        unmanagedAccessor.realmSet$supportExt(realmAccessor.realmGet$supportExt());

        return unmanagedObject;
    }

    /**
     * Overwrites the thirteen non-key columns of the managed realmObject with the values of
     * newObject and returns realmObject itself. deviceSerial is left alone: copyOrUpdate calls
     * this only for a row it found by that key, so the keys already match.
     */
    static DeviceConnectionInfo update(Realm realm, DeviceConnectionInfo realmObject, DeviceConnectionInfo newObject, Map<RealmModel, RealmObjectProxy> cache) {
        DeviceConnectionInfoRealmProxyInterface realmObjectSource = (DeviceConnectionInfoRealmProxyInterface) newObject;
        DeviceConnectionInfoRealmProxyInterface realmObjectCopy = (DeviceConnectionInfoRealmProxyInterface) realmObject;
        realmObjectCopy.realmSet$supportChannelNum(realmObjectSource.realmGet$supportChannelNum());
        realmObjectCopy.realmSet$vtmIp(realmObjectSource.realmGet$vtmIp());
        realmObjectCopy.realmSet$vtmDomain(realmObjectSource.realmGet$vtmDomain());
        realmObjectCopy.realmSet$vtmPort(realmObjectSource.realmGet$vtmPort());
        realmObjectCopy.realmSet$localIp(realmObjectSource.realmGet$localIp());
        realmObjectCopy.realmSet$localStreamPort(realmObjectSource.realmGet$localStreamPort());
        realmObjectCopy.realmSet$localCmdPort(realmObjectSource.realmGet$localCmdPort());
        realmObjectCopy.realmSet$deviceIp(realmObjectSource.realmGet$deviceIp());
        realmObjectCopy.realmSet$devicePort(realmObjectSource.realmGet$devicePort());
        realmObjectCopy.realmSet$cmdPort(realmObjectSource.realmGet$cmdPort());
        realmObjectCopy.realmSet$casIp(realmObjectSource.realmGet$casIp());
        realmObjectCopy.realmSet$casPort(realmObjectSource.realmGet$casPort());
        realmObjectCopy.realmSet$supportExt(realmObjectSource.realmGet$supportExt());
        return realmObject;
    }

    @Override
    public String toString() {
        // Gives the text Invalid object when RealmObject.b(this) is false. Otherwise it lists all
        // fourteen fields in schema order, such as DeviceConnectionInfo =
        // proxy[{deviceSerial:null},{supportChannelNum:2},...], with a null string printed as the
        // text null.
        if (!RealmObject.b(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DeviceConnectionInfo = proxy[");
        stringBuilder.append("{deviceSerial:");
        // Each string getter runs twice here, once for the null test and once for the value.
        stringBuilder.append(realmGet$deviceSerial() != null ? realmGet$deviceSerial() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{supportChannelNum:");
        stringBuilder.append(realmGet$supportChannelNum());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vtmIp:");
        stringBuilder.append(realmGet$vtmIp() != null ? realmGet$vtmIp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vtmDomain:");
        stringBuilder.append(realmGet$vtmDomain() != null ? realmGet$vtmDomain() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vtmPort:");
        stringBuilder.append(realmGet$vtmPort());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localIp:");
        stringBuilder.append(realmGet$localIp() != null ? realmGet$localIp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localStreamPort:");
        stringBuilder.append(realmGet$localStreamPort());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localCmdPort:");
        stringBuilder.append(realmGet$localCmdPort());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deviceIp:");
        stringBuilder.append(realmGet$deviceIp() != null ? realmGet$deviceIp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{devicePort:");
        stringBuilder.append(realmGet$devicePort());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cmdPort:");
        stringBuilder.append(realmGet$cmdPort());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{casIp:");
        stringBuilder.append(realmGet$casIp() != null ? realmGet$casIp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{casPort:");
        stringBuilder.append(realmGet$casPort());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{supportExt:");
        stringBuilder.append(realmGet$supportExt() != null ? realmGet$supportExt() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Combines the same three values that equals compares, using the 17/31 scheme. For row 5
        // with both strings null, the result is 31*(31*(31*17)) + 5 = 506452.
        String realmName = proxyState.a().g();
        String tableName = proxyState.b().getTable().b();
        long rowIndex = proxyState.b().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long index into an int by XOR of its two halves: 5 stays 5, and 4294967297
        // gives 1 ^ 1 = 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means a plain DeviceConnectionInfo never equals a proxy, even with
        // identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        DeviceConnectionInfoRealmProxy aDeviceConnectionInfo = (DeviceConnectionInfoRealmProxy)o;

        String path = proxyState.a().g();
        String otherPath = aDeviceConnectionInfo.proxyState.a().g();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().getTable().b();
        String otherTableName = aDeviceConnectionInfo.proxyState.b().getTable().b();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.b().getIndex() == aDeviceConnectionInfo.proxyState.b().getIndex();
    }

    /**
     * Holds the column index of each of the fourteen fields for one schema; the proxy reads one of
     * these on every access.
     */
    public static final class DeviceConnectionInfoColumnInfo extends ColumnInfo {

        long deviceSerialIndex;
        long supportChannelNumIndex;
        long vtmIpIndex;
        long vtmDomainIndex;
        long vtmPortIndex;
        long localIpIndex;
        long localStreamPortIndex;
        long localCmdPortIndex;
        long deviceIpIndex;
        long devicePortIndex;
        long cmdPortIndex;
        long casIpIndex;
        long casPortIndex;
        long supportExtIndex;

        DeviceConnectionInfoColumnInfo(OsSchemaInfo schemaInfo) {
            // super(14) matches the fourteen addColumnDetails calls below. Each index is resolved
            // by field name in the DeviceConnectionInfo schema.
            super(14);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("DeviceConnectionInfo");
            this.deviceSerialIndex = addColumnDetails("deviceSerial", objectSchemaInfo);
            this.supportChannelNumIndex = addColumnDetails("supportChannelNum", objectSchemaInfo);
            this.vtmIpIndex = addColumnDetails("vtmIp", objectSchemaInfo);
            this.vtmDomainIndex = addColumnDetails("vtmDomain", objectSchemaInfo);
            this.vtmPortIndex = addColumnDetails("vtmPort", objectSchemaInfo);
            this.localIpIndex = addColumnDetails("localIp", objectSchemaInfo);
            this.localStreamPortIndex = addColumnDetails("localStreamPort", objectSchemaInfo);
            this.localCmdPortIndex = addColumnDetails("localCmdPort", objectSchemaInfo);
            this.deviceIpIndex = addColumnDetails("deviceIp", objectSchemaInfo);
            this.devicePortIndex = addColumnDetails("devicePort", objectSchemaInfo);
            this.cmdPortIndex = addColumnDetails("cmdPort", objectSchemaInfo);
            this.casIpIndex = addColumnDetails("casIp", objectSchemaInfo);
            this.casPortIndex = addColumnDetails("casPort", objectSchemaInfo);
            this.supportExtIndex = addColumnDetails("supportExt", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final DeviceConnectionInfoColumnInfo srcInfo = (DeviceConnectionInfoColumnInfo) src;
            final DeviceConnectionInfoColumnInfo dstInfo = (DeviceConnectionInfoColumnInfo) dst;
            dstInfo.deviceSerialIndex = srcInfo.deviceSerialIndex;
            dstInfo.supportChannelNumIndex = srcInfo.supportChannelNumIndex;
            dstInfo.vtmIpIndex = srcInfo.vtmIpIndex;
            dstInfo.vtmDomainIndex = srcInfo.vtmDomainIndex;
            dstInfo.vtmPortIndex = srcInfo.vtmPortIndex;
            dstInfo.localIpIndex = srcInfo.localIpIndex;
            dstInfo.localStreamPortIndex = srcInfo.localStreamPortIndex;
            dstInfo.localCmdPortIndex = srcInfo.localCmdPortIndex;
            dstInfo.deviceIpIndex = srcInfo.deviceIpIndex;
            dstInfo.devicePortIndex = srcInfo.devicePortIndex;
            dstInfo.cmdPortIndex = srcInfo.cmdPortIndex;
            dstInfo.casIpIndex = srcInfo.casIpIndex;
            dstInfo.casPortIndex = srcInfo.casPortIndex;
            dstInfo.supportExtIndex = srcInfo.supportExtIndex;
        }
    }
}
