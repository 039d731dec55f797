/*
 * Defines a fixed set of typed settings, each with a numeric keyId, a persistence flag and a
 * default. Values are cached in one shared concurrent map and, when persistent, kept in a single
 * SharedPreferences file under SP_KEY_<keyId>. init must run before any get or set, and only its
 * first call has an effect. get looks in the cache, then in the file, and on a miss writes the
 * default back through set. set updates the cache and, for persistent keys, the file via apply;
 * String and primitive wrappers use matching methods, while other types such as UserInfo are
 * stored as Gson JSON.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.videogo.accountmgt.UserInfo;
import com.videogo.util.LogUtil;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存在内存及SharedPreferences中的key。请勿一个keyId有多个用途
 */
public class PreferenceKey<T>
{
  /**
   * Compared by identity in get and set to choose the SharedPreferences method; set also requires
   * values of exactly this class.
   */
  private Class<T> valueType; //值类型
  private Object defaultValue; //及默认值
  /**
   * When false, the value lives only in memoryCache and is gone when the process ends.
   */
  private boolean persistent; //是否要持久化存储到SharedPreferences中
  private int keyId;
  private static Gson GSON;

  /**
   * Private, so the static constants below are the only keys; no two may share a keyId, because
   * both the cache slot and the storage key derive from it.
   */
  private PreferenceKey( int keyId, boolean persistent, Class<T> valueType, T defaultValue )
  {
    this.persistent = persistent;
    this.valueType = valueType;
    this.defaultValue = defaultValue;
    this.keyId = keyId;
  }

  /**
   * Shared by all keys and indexed by keyId, so two keys with the same id overwrite each other.
   * Keys are read and set from several threads at once, so the map is a concurrent one.
   */
  private static Map<Integer, Object> memoryCache; //内存中缓存每个PreferenceKey的值
  private static SharedPreferences sharedPreferences;

  public static void init( Context application )
  {
    // The null check makes repeated init calls harmless: the file and cache opened first stay in
    // use.
    if ( memoryCache == null )
    {
      memoryCache = new ConcurrentHashMap<Integer, Object>();
      GSON = new Gson();
      sharedPreferences = application.getApplicationContext().getSharedPreferences( "videoGo", Context.MODE_PRIVATE );
    }
  }

  public final T get()
  {
    Object value;

    final String storageKey = this.getStorageKey();

    //从内存存储中获取数据
    value = memoryCache.get( keyId );
    // A value found in the file is returned but not cached; memoryCache fills only through set, so
    // a persistent key keeps reading the file until it is set.
    if ( value == null && persistent )
    { //从sp中获取数据
      // A read that throws, such as for a stored entry of another type or invalid JSON, is logged
      // and leaves value null, so the default then replaces the stored entry.
      try
      {
        if ( valueType == String.class )
        {
          value = sharedPreferences.getString( storageKey, (String)defaultValue );
        }
        else if ( valueType == int.class || valueType == Integer.class )
        {
          // With nothing stored, the default comes back, so INTEGER_KEY_24 returns -1 on its first
          // read.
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
          // Other types are read as a JSON string without consulting the default, so a missing
          // entry falls through to the default handling below.
          String valueJson = sharedPreferences.getString( storageKey, null );
          if ( valueJson != null )
          {
            value = GSON.fromJson( valueJson, valueType );
          }
        }
      }
      catch ( Exception e )
      {
        LogUtil.b( TAG, e.getMessage(), e );
      }
    }

    // Example: BOOLEAN_KEY_7 is memory-only with default false, so the first get finds no cache
    // entry, calls set(false) to cache it and returns false. A null default, as with STRING_KEY_1,
    // removes the key instead.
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

    // ConcurrentHashMap accepts no null values, so null is stored as absence: the cache entry and,
    // for persistent keys, the file entry are removed.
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
      // getClass must equal valueType exactly, so subclass instances are rejected; all constants
      // below use wrapper classes.
      if ( value.getClass() != valueType )
      {
        throw new IllegalArgumentException( "value type is not correct" );
      }

      memoryCache.put( keyId, value );
      if ( this.persistent )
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
          editor.putString( storageKey, GSON.toJson( value ) );
        }
        // apply writes asynchronously, but the cache already holds the new value, so a following
        // get sees it at once.
        editor.apply();
      }
    }
  }

  private String getStorageKey()
  {
    // For example, keyId 23 gives SP_KEY_23.
    return "SP_KEY_" + keyId;
  }

  private static final String TAG = PreferenceKey.class.getSimpleName();

  /**
   * Every constant has a distinct keyId; false as the second argument means memory-only.
   */
  public static final PreferenceKey<UserInfo> USER_INFO_KEY_23 = new PreferenceKey<UserInfo>( 23, true, UserInfo.class, null );
  public static final PreferenceKey<String> STRING_KEY_1 = new PreferenceKey<String>( 1, true, String.class, null );
  public static final PreferenceKey<Integer> INTEGER_KEY_2 = new PreferenceKey<Integer>( 2, true, Integer.class, 0 );
  public static final PreferenceKey<String> STRING_KEY_3 = new PreferenceKey<String>( 3, true, String.class, null );
  public static final PreferenceKey<Boolean> BOOLEAN_KEY_20 = new PreferenceKey<Boolean>( 20, true, Boolean.class, false );
  public static final PreferenceKey<String> STRING_KEY_4 = new PreferenceKey<String>( 4, false, String.class, null );
  public static final PreferenceKey<String> STRING_KEY_5 = new PreferenceKey<String>( 5, false, String.class, null );
  public static final PreferenceKey<Boolean> BOOLEAN_KEY_7 = new PreferenceKey<Boolean>( 7, false, Boolean.class, false );
  public static final PreferenceKey<String> STRING_KEY_30 = new PreferenceKey<String>( 30, false, String.class, null );
  public static final PreferenceKey<Boolean> BOOLEAN_KEY_11 = new PreferenceKey<Boolean>( 11, false, Boolean.class, false );
  public static final PreferenceKey<String> STRING_KEY_10 = new PreferenceKey<String>( 10, false, String.class, "" );
  public static final PreferenceKey<String> STRING_KEY_21 = new PreferenceKey<String>( 21, true, String.class, null );
  public static final PreferenceKey<String> STRING_KEY_22 = new PreferenceKey<String>( 22, true, String.class, null );
  public static final PreferenceKey<String> STRING_KEY_15 = new PreferenceKey<String>( 15, true, String.class, null );
  public static final PreferenceKey<Integer> INTEGER_KEY_16 = new PreferenceKey<Integer>( 16, true, Integer.class, 0 );
  public static final PreferenceKey<String> STRING_KEY_18 = new PreferenceKey<String>( 18, true, String.class, null );
  public static final PreferenceKey<Integer> INTEGER_KEY_19 = new PreferenceKey<Integer>( 19, true, Integer.class, 0 );
  public static final PreferenceKey<Integer> INTEGER_KEY_24 = new PreferenceKey<Integer>( 24, true, Integer.class, -1 );
  public static final PreferenceKey<Integer> INTEGER_KEY_31 = new PreferenceKey<Integer>( 31, false, Integer.class, 0 );
  public static final PreferenceKey<Integer> INTEGER_KEY_32 = new PreferenceKey<Integer>( 32, false, Integer.class, -1 );
  public static final PreferenceKey<Boolean> BOOLEAN_KEY_26 = new PreferenceKey<Boolean>( 26, true, Boolean.class, true );
  public static final PreferenceKey<String> STRING_KEY_27 = new PreferenceKey<String>( 27, true, String.class, null );
  public static final PreferenceKey<Integer> INTEGER_KEY_28 = new PreferenceKey<Integer>( 28, true, Integer.class, 1 );
  public static final PreferenceKey<Integer> INTEGER_KEY_29 = new PreferenceKey<Integer>( 29, true, Integer.class, 0 );
  public static final PreferenceKey<Boolean> BOOLEAN_KEY_33 = new PreferenceKey<Boolean>( 33, true, Boolean.class, false );
  public static final PreferenceKey<Boolean> BOOLEAN_KEY_34 = new PreferenceKey<Boolean>( 34, true, Boolean.class, false );
  public static final PreferenceKey<Long> LONG_KEY_35 = new PreferenceKey<Long>( 35, true, Long.class, 0l );
  public static final PreferenceKey<Boolean> BOOLEAN_KEY_36 = new PreferenceKey<Boolean>( 36, true, Boolean.class, true );
  public static final PreferenceKey<Boolean> BOOLEAN_KEY_37 = new PreferenceKey<Boolean>( 37, false, Boolean.class, true );
  public static final PreferenceKey<Integer> INTEGER_KEY_39 = new PreferenceKey<Integer>( 39, true, Integer.class, 0 );
  public static final PreferenceKey<Boolean> BOOLEAN_KEY_40 = new PreferenceKey<Boolean>( 40, true, Boolean.class, true );
  public static final PreferenceKey<Boolean> BOOLEAN_KEY_41 = new PreferenceKey<Boolean>( 41, true, Boolean.class, false );
  public static final PreferenceKey<Boolean> BOOLEAN_KEY_42 = new PreferenceKey<Boolean>( 42, true, Boolean.class, false );
  public static final PreferenceKey<String> STRING_KEY_43 = new PreferenceKey<String>( 43, false, String.class, "" );
  public static final PreferenceKey<Integer> INTEGER_KEY_44 = new PreferenceKey<Integer>( 44, false, Integer.class, 0 );
  /**
   * The random UUID default is generated once, when the class is initialised.
   */
  public static final PreferenceKey<String> STRING_KEY_45 = new PreferenceKey<String>( 45, true, String.class, UUID.randomUUID().toString() );
  public static final PreferenceKey<Integer> AREA_ID = new PreferenceKey<Integer>( 46, true, Integer.class, 0 );
  public static final PreferenceKey<Boolean> NEED_FAVORITE_CHECK = new PreferenceKey<Boolean>( 47, true, Boolean.class, true );
  public static final PreferenceKey<Boolean> HOME_DIALOG_MODE = new PreferenceKey<Boolean>( 48, true, Boolean.class, false );
  public static final PreferenceKey<Integer> NOTICE_VOICE_TYPE = new PreferenceKey<Integer>( 49, true, Integer.class, 1 );
  public static final PreferenceKey<String> NOTICE_VOICE_NAME = new PreferenceKey<String>( 50, true, String.class, "" );
  public static final PreferenceKey<String> LOGIN_COUNTRY_NAME = new PreferenceKey<String>( 51, true, String.class, "" );
  public static final PreferenceKey<String> REGION_NUMBER = new PreferenceKey<String>( 52, true, String.class, "" );
  public static final PreferenceKey<Boolean> MULTI_LIVE_VIEW_ENABLED = new PreferenceKey<Boolean>( 53, true, Boolean.class, false );
  public static final PreferenceKey<Boolean> FLOAT_LIVE_MODE = new PreferenceKey<Boolean>( 54, true, Boolean.class, false );
  public static final PreferenceKey<Boolean> SINGLE_LIVE_MODE = new PreferenceKey<Boolean>( 55, true, Boolean.class, false );
  public static final PreferenceKey<Boolean> NEED_MIGRATION = new PreferenceKey<Boolean>( 56, true, Boolean.class, false );
  public static final PreferenceKey<Integer> RATING_VERSION_CODE = new PreferenceKey<Integer>( 57, true, Integer.class, 0 );
  public static final PreferenceKey<String> areaInfo = new PreferenceKey<String>( 58, true, String.class, null );
}
