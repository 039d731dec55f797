/*
 * Wraps one SQLiteDatabase for the favourite-group table. insert writes the row id it gets back
 * into the DBFavorite, queryAll rebuilds the objects in id order, and delete and updateName
 * address rows by id. Callers own opening and closing the database.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvoro.iVMS.database.bean.DBFavorite;

import java.util.ArrayList;

/**
 * Rows of the "favorite" table: the favourite groups.
 */
final class FavoriteDao {
    private final SQLiteDatabase database;

    FavoriteDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Stores a group under its own id when it has one (a group saved again keeps it), else under
     * a new id; returns the id, or -1 on failure.
     */
    long insert(DBFavorite favorite) {
        ContentValues values = new ContentValues();
        // A negative id means the group is not stored yet. The column is then left out, and the
        // new id comes back from the database as insert's return value.
        if (favorite.id >= 0) {
            values.put("nFavoriteID", favorite.id);
        }
        values.put("chFavoriteName", favorite.name);
        long id = database.insert("favorite", null, values);
        // The object's id is overwritten only on success, so after a -1 it keeps the value it came
        // with.
        if (id != -1) {
            favorite.id = id;
        }
        return id;
    }

    ArrayList<DBFavorite> queryAll() {
        ArrayList<DBFavorite> favorites = new ArrayList<DBFavorite>();
        // Columns are read by position 0 and 1, matching the order of this projection, so the
        // projection and the getters must change together.
        Cursor c = database.query("favorite", new String[] {"nFavoriteID", "chFavoriteName"}, null, null,
                null, null, "nFavoriteID");
        try {
            while (c.moveToNext()) {
                DBFavorite favorite = new DBFavorite();
                favorite.id = c.getLong(0);
                favorite.name = c.getString(1);
                favorites.add(favorite);
            }
        } finally {
            c.close();
        }
        return favorites;
    }

    boolean delete(long id) {
        // The result is true whenever the statement runs, including when no row has that id, since
        // the deleted-row count is never negative.
        return database.delete("favorite", "nFavoriteID=?", new String[] {String.valueOf(id)}) >= 0;
    }

    long updateName(long id, String name) {
        ContentValues values = new ContentValues();
        values.put("chFavoriteName", name);
        // Returns the number of rows changed: 1 for a stored id, 0 when no row has that id.
        return database.update("favorite", values, "nFavoriteID=?", new String[] {String.valueOf(id)});
    }
}
