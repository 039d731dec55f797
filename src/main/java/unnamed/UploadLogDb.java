/*
 * Wraps a SQLite file named uploadlog.db that holds one uploadlog table of device id, path and
 * status rows. The helper creates the table at version 1, and on upgrade drops and recreates it,
 * which loses every row. insert opens a writable database, inserts into the table named at
 * construction, and closes the database again. It returns the new row id, or -1 when the insert
 * throws.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class UploadLogDb
{
  class UploadLogHelper extends SQLiteOpenHelper {
    public UploadLogHelper(Context context, String name) {
      super(context, name, null, 1);
    }

    public final void onCreate(SQLiteDatabase db) {
      db.execSQL("create table uploadlog (_id integer primary key, deviceId text not null, path text not null, status integer);");//创建表
    }

    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
      db.execSQL("DROP TABLE IF EXISTS uploadlog");
      onCreate(db);
    }

  }
  
  UploadLogHelper dbHelper= null;
  private String tableName = "";
  public UploadLogDb(Context context,String tableName)
  {
    // Every instance opens the same file name, whatever tableName is given.
    dbHelper = new UploadLogHelper(context,"uploadlog.db");
    this.tableName =tableName;
    
  }

  protected final long insert(String nullColumnHack, ContentValues initialValues) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    long id = -1;
    try
    {
      id = db.insert(tableName, nullColumnHack, initialValues);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // The database is closed after each insert, so every call opens it again.
      closeQuietly(db);
    }
    
    return id;
  }
  
  /**
   * Close errors are printed and swallowed, so insert still returns its id.
   */
  private static void closeQuietly(SQLiteDatabase db)
  {
    if (db != null && db.isOpen())
    {
      try
      {
        db.close();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
