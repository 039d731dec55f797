package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for io.realm.Realm (Realm Java, shrunk build: a() = isInTransaction, b() =
 * beginTransaction, c() = commitTransaction, d() = cancelTransaction, a(Class) = where,
 * a(Iterable) = copyFromRealm, a(Collection) = insertOrUpdate, a(model) = copyToRealmOrUpdate,
 * b(model) = insertOrUpdate, c(model) = copyFromRealm). Realm's library needs a native core built
 * only for Android, so this one keeps each realm file's objects in memory for the process: every
 * instance opened with the same file name sees the same objects. Stored objects are copies of what
 * is written; a cancelled transaction puts back what was stored when it began.
 */
public final class Realm extends BaseRealm {
    private static Context applicationContext;
    private static final Map<String, Map<Class<?>, List<Object>>> FILES = new HashMap<>();

    private final Map<Class<?>, List<Object>> tables;
    private Map<Class<?>, List<Object>> snapshot;

    private Realm(RealmConfiguration configuration, Map<Class<?>, List<Object>> tables) {
        super(configuration);
        this.tables = tables;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (applicationContext == null) {
            Context app = context.getApplicationContext();
            applicationContext = app != null ? app : context;
        }
    }

    static synchronized void checkInit() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
    }

    /**
     * Every call returns a new instance that shares only the file's objects, found by the
     * configuration's name. Realm Java instead returns one cached instance per thread and file,
     * and checks the schema and migration.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (FILES) {
            Map<Class<?>, List<Object>> tables = FILES.get(configuration.name);
            if (tables == null) {
                tables = new HashMap<>();
                FILES.put(configuration.name, tables);
            }
            return new Realm(configuration, tables);
        }
    }

    /** isInTransaction() */
    public boolean a() {
        return snapshot != null;
    }

    /** beginTransaction() */
    public void b() {
        // No write lock is taken here, so other instances of the same file can change it during
        // this transaction. Realm Java makes a second writer wait until the first commits or
        // cancels.
        checkOpen();
        if (snapshot != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        synchronized (FILES) {
            snapshot = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
                snapshot.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
        }
    }

    /** commitTransaction() */
    public void c() {
        checkInTransaction();
        snapshot = null;
    }

    /** cancelTransaction() */
    public void d() {
        checkInTransaction();
        synchronized (FILES) {
            // This puts back the whole file as it was at the snapshot, which also undoes other
            // instances' writes made since then. Field changes made to stored objects stay. Realm
            // Java undoes only this transaction's writes, field changes included.
            tables.clear();
            tables.putAll(snapshot);
        }
        snapshot = null;
    }

    @Override
    public void close() {
        if (snapshot != null) {
            d();
        }
        super.close();
    }

    /** where(Class) */
    public <E extends RealmModel> RealmQuery<E> a(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** copyFromRealm(Iterable) */
    public List<RealmModel> a(Iterable<? extends RealmModel> objects) {
        // Any object is copied, managed or not, field by field and without copying linked objects.
        // Realm Java rejects unmanaged objects and copies linked objects as well.
        List<RealmModel> copies = new ArrayList<>();
        for (RealmModel object : objects) {
            copies.add(copy(object));
        }
        return copies;
    }

    /** insertOrUpdate(Collection) */
    public void a(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            b(object);
        }
    }

    /** copyToRealmOrUpdate(object): returns the stored object. */
    public <E extends RealmModel> E a(E object) {
        checkInTransaction();
        synchronized (FILES) {
            List<Object> table = table(object.getClass());
            for (Object row : table) {
                if (row == object) {
                    return object;
                }
            }
            // Without a primary key the copy is added as a new row, where Realm Java throws. The
            // returned copy is plain, so its fields can be set outside a transaction.
            E stored = copy(object);
            int index = indexOfKey(table, object);
            if (index >= 0) {
                table.set(index, stored);
            } else {
                table.add(stored);
            }
            return stored;
        }
    }

    /** insertOrUpdate(object) */
    public void b(RealmModel object) {
        a(object);
    }

    /** copyFromRealm(object) */
    public <E extends RealmModel> E c(E object) {
        return copy(object);
    }

    List<Object> rows(Class<?> clazz) {
        synchronized (FILES) {
            return new ArrayList<>(table(clazz));
        }
    }

    static void delete(Object object) {
        // Neither an open Realm nor a write transaction is checked here, unlike Realm Java.
        synchronized (FILES) {
            for (Map<Class<?>, List<Object>> tables : FILES.values()) {
                List<Object> table = tables.get(object.getClass());
                if (table != null) {
                    for (int i = 0; i < table.size(); i++) {
                        if (table.get(i) == object) {
                            table.remove(i);
                            return;
                        }
                    }
                }
            }
        }
        throw new IllegalArgumentException("Only managed objects can be deleted from Realm.");
    }

    private List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (snapshot == null) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private static int indexOfKey(List<Object> table, Object object) {
        Field key = primaryKey(object.getClass());
        if (key == null) {
            return -1;
        }
        Object value = read(key, object);
        for (int i = 0; i < table.size(); i++) {
            Object other = read(key, table.get(i));
            if (value == null ? other == null : value.equals(other)) {
                return i;
            }
        }
        return -1;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    static Object fieldValue(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return read(field, object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'");
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        try {
            Class<?> clazz = object.getClass();
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(copy, field.get(object));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + object.getClass().getName(), e);
        }
    }
}
