/*
 * Holds one typed value in a static in-memory cache and in a per-user SharedPreferences file, both
 * keyed by keyId. init must run first: it builds the Gson instance, opens a preferences file named
 * after AppSettings' current user name and replaces the cache with an empty one. get checks the
 * cache, then the file for persistent keys, and on a miss writes the default back through set. set
 * updates the cache and, for persistent keys, the file. String and primitive wrappers use the
 * matching SharedPreferences methods, and any other type is stored as Gson JSON.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.google.gson.Gson;

/**
 * 缓存在内存及按用户区分的SharedPreferences中的值。请勿一个keyId有多个用途
 */
public final class CachedPreference<T>
{
  private Class<T> valueType; //值类型
  private Object defaultValue; //及默认值
  private boolean persistent; //是否要持久化存储到SharedPreferences中
  private int keyId;
  private static Gson gson;

  /**
   * Only the class builds instances, and every one starts persistent with keyId 1 and a null
   * default, so they all share cache slot 1 and storage key SP_KEY_1.
   */
  private CachedPreference( Class<T> valueType )
  {
    this.valueType = valueType;
    defaultValue = null;
    persistent = true;
    keyId = 1;
  }

  private static SparseArray<Object> memoryCache = new SparseArray<Object>(); //内存中缓存每个keyId的值
  private static SharedPreferences sharedPreferences;

  public static void init( Context application )
  {
    // A second init call drops every cached value, so the next get reads from the newly opened
    // file.
    memoryCache = new SparseArray<Object>();
    gson = new Gson();
    sharedPreferences = application.getApplicationContext().getSharedPreferences( AppSettings.getInstance().userName, Context.MODE_PRIVATE );
  }

  public final T get()
  {
    Object value;

    final String storageKey = this.getStorageKey();

    //从内存存储中获取数据
    value = memoryCache.get( keyId );
    // A cached value wins even for persistent keys; a value read from the file is returned but not
    // cached, so the cache fills only through set.
    if ( value == null && persistent )
    { //从sp中获取数据
      if ( valueType == String.class )
      {
        value = sharedPreferences.getString( storageKey, (String)defaultValue );
      }
      else if ( valueType == int.class || valueType == Integer.class )
      {
        value = sharedPreferences.getInt( storageKey, (Integer)defaultValue );
      }
      else if ( valueType == long.class || valueType == Long.class )
      {
        value = sharedPreferences.getLong( storageKey, (Long)defaultValue );
      }
      else if ( valueType == boolean.class || valueType == Boolean.class )
      {
        value = sharedPreferences.getBoolean( storageKey, (Boolean)defaultValue );
      }
      else if ( valueType == float.class || valueType == Float.class )
      {
        value = sharedPreferences.getFloat( storageKey, (Float)defaultValue );
      }
      else
      {
        String valueJson = sharedPreferences.getString( storageKey, null );
        if ( valueJson != null )
        {
          value = gson.fromJson( valueJson, valueType );
        }
      }
    }

    // Nothing found: the default goes through set, so a null default removes the key, while a
    // non-null one is cached and, if persistent, saved.
    if ( value == null )
    { //初始化值
      this.set( (T)defaultValue );
      value = defaultValue;
    }

    return (T)value;
  }

  public final void set( T value )
  {
    //保存数据
    final String storageKey = this.getStorageKey();
    if ( value == null )
    {
      memoryCache.remove( keyId );
      if ( persistent )
      {
        sharedPreferences.edit().remove( storageKey ).apply();
      }
    }
    else
    {
      // The class must match exactly, so an instance of a subclass of valueType is rejected.
      if ( value.getClass() != valueType )
      {
        throw new IllegalArgumentException( "value type is not correct" );
      }

      memoryCache.put( keyId, value );
      if ( persistent )
      {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if ( valueType == String.class )
        {
          editor.putString( storageKey, (String)value );
        }
        else if ( valueType == int.class || valueType == Integer.class )
        {
          editor.putInt( storageKey, (Integer)value );
        }
        else if ( valueType == long.class || valueType == Long.class )
        {
          editor.putLong( storageKey, (Long)value );
        }
        else if ( valueType == boolean.class || valueType == Boolean.class )
        {
          editor.putBoolean( storageKey, (Boolean)value );
        }
        else if ( valueType == float.class || valueType == Float.class )
        {
          editor.putFloat( storageKey, (Float)value );
        }
        else
        {
          editor.putString( storageKey, gson.toJson( value ) );
        }
        editor.apply();
      }
    }
  }

  private String getStorageKey()
  {
    return "SP_KEY_" + keyId;
  }


  /**
   * Persistent with keyId 1 and a null default, so a get with nothing stored returns null.
   */
  public static final CachedPreference<String> STRING = new CachedPreference( String.class );

}
