/*
 * A package-private holder of one SQLiteDatabase handed in by its creator; it never opens or
 * closes it.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the local database for table-wide work of DatabaseManager.
 */
final class TableDao {
    private final SQLiteDatabase database;

    TableDao(SQLiteDatabase database) {
        this.database = database;
    }
}
