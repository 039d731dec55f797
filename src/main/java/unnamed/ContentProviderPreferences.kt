/*
 * Implements SharedPreferences so that code in any process reads and writes the same named store.
 * Each typed read and each edit checks AppProcess.currentProcess(): in the main process it
 * forwards to the Preferences instance for this name and source, and elsewhere it reads through
 * queryValue and writes through ProviderEditor. Both of those address the content provider by a
 * URI built from the source path, name, method, key and encryption type. Typed getXxxValue methods
 * carry an EncryptType, and the SharedPreferences getters call them with NO_ENCRYPT. The
 * constructor is private, so instances come from getOrCreate, which shares one per name and
 * source.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.videogo.constant.AppProcess
import com.videogo.data.sharedpreference.EncryptType
import com.videogo.data.sharedpreference.Source
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * [SharedPreferences] backed by the local store in the main process and by a content provider
 * in every other process. getAll, string sets and change listeners are not supported.
 */
class ContentProviderPreferences private constructor(
    private val prefName: String,
    private val source: Source
) : SharedPreferences {

    /**
     * Application context whose content resolver serves every cross-process read and write.
     */
    private val context: Context = ClientHolder.getInstance().application
    /**
     * Local store for this name and source, consulted only when the current process is the main
     * one.
     */
    private val prefs: Preferences = Preferences.getInstance(prefName, source)

    /**
     * Throws on every call, so callers must read keys one by one.
     */
    override fun getAll(): MutableMap<String, *> {
        throw UnsupportedOperationException()
    }

    // Reads a single value through the content provider; null when the cursor is empty
    private fun <T : Any> queryValue(
        key: String,
        methodName: String,
        kc: KClass<T>,
        type: EncryptType
    ): T? {
        // Stays null when the cursor has no first row, which lets each caller fall back to its own
        // default.
        var value: T? = null
        val cr = context.contentResolver

        // Path segments in order are the source path, the preference name, the method name
        // (getString, getInt, contains and so on), the key and the encryption path.
        val uri = Uri.parse("content://spprovider.example/${source.pathName}/$prefName/$methodName/$key/${type.pathName}")
        // A null cursor from the resolver also yields null rather than an exception.
        val cursor = cr.query(uri, null, null, null, null) ?: return null

        if (cursor.moveToFirst()) {
            // Only the col_val column of the first row is read.
            val colIndex =
                cursor.getColumnIndex("col_val")

            value = when (kc) {
                // Booleans travel as integers: 1 means true and any other value means false.
                Boolean::class -> {
                    cursor.getInt(colIndex) == 1
                }
                Int::class -> {
                    cursor.getInt(colIndex)
                }
                String::class -> {
                    cursor.getString(colIndex)
                }
                Long::class -> {
                    cursor.getLong(colIndex)
                }
                Float::class -> {
                    cursor.getFloat(colIndex)
                }
                else -> {
                    // Classes other than the five listed give null, which the callers replace with
                    // their default.
                    null
                }
            } as T
        }
        // Reached whether or not a row was found, so the cursor is closed in both cases.
        cursor.close()
        return value
    }

    override fun getString(key: String, defValue: String?): String? {
        return getStringValue(key, defValue, EncryptType.NO_ENCRYPT)
    }

    /**
     * The main process reads the local store directly; other processes ask the provider and
     * substitute defValue when it returns nothing.
     */
    fun getStringValue(key: String, defValue: String?, type: EncryptType): String? {
        val inMain = AppProcess.currentProcess() == AppProcess.MAIN

        return if (inMain) {
            prefs.getStringValue(key, defValue, type)
        } else {
            queryValue(
                key,
                "getString",
                String::class,
                type
            ) ?: defValue
        }
    }

    override fun getStringSet(key: String, defValues: Set<String>?): MutableSet<String>? {
        throw UnsupportedOperationException()
    }

    override fun getInt(key: String, defValue: Int): Int {
        // Passes the non-null default so the provider path cannot yield null; the !! throws only
        // if the main-process store returns null.
        return getIntValue(key, defValue, EncryptType.NO_ENCRYPT)!!
    }

    fun getIntValue(key: String, defValue: Int?, type: EncryptType): Int? {
        val inMain = AppProcess.currentProcess() == AppProcess.MAIN

        return if (inMain) {
            prefs.getIntValue(key, defValue, type)
        } else {
            queryValue(
                key,
                "getInt",
                Int::class,
                type
            ) ?: defValue
        }
    }

    override fun getLong(key: String, defValue: Long): Long {
        return getLongValue(key, defValue, EncryptType.NO_ENCRYPT)!!
    }

    fun getLongValue(key: String, defValue: Long?, type: EncryptType): Long? {
        val inMain = AppProcess.currentProcess() == AppProcess.MAIN
        return if (inMain) {
            prefs.getLongValue(key, defValue, type)
        } else {
            queryValue(
                key,
                "getLong",
                Long::class,
                type
            ) ?: defValue
        }
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return getFloatValue(key, defValue, EncryptType.NO_ENCRYPT)!!
    }

    fun getFloatValue(key: String, defValue: Float?, type: EncryptType): Float? {
        val inMain = AppProcess.currentProcess() == AppProcess.MAIN

        return if (inMain) {
            prefs.getFloatValue(key, defValue, type)
        } else {
            queryValue(
                key,
                "getFloat",
                Float::class,
                type
            ) ?: defValue
        }
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return getBooleanValue(key, defValue, EncryptType.NO_ENCRYPT)!!
    }

    fun getBooleanValue(key: String, defValue: Boolean?, type: EncryptType): Boolean? {
        val inMain = AppProcess.currentProcess() == AppProcess.MAIN

        return if (inMain) {
            prefs.getBooleanValue(key, defValue, type)
        } else {
            queryValue(
                key,
                "getBoolean",
                Boolean::class,
                type
            ) ?: defValue
        }
    }

    /**
     * Unlike the getters, this queries the provider in every process, including the main one, and
     * a missing answer counts as absent.
     */
    override fun contains(key: String): Boolean {
        return queryValue(
            key,
            "contains",
            Boolean::class,
            EncryptType.NO_ENCRYPT
        ) ?: false
    }

    override fun edit(): SharedPreferences.Editor {
        return newEditor(EncryptType.NO_ENCRYPT)
    }

    /**
     * The main process gets the local store's editor; any other process gets a ProviderEditor that
     * batches changes into one provider update.
     */
    fun newEditor(type: EncryptType): SharedPreferences.Editor {
        val inMain = AppProcess.currentProcess() == AppProcess.MAIN

        return if (inMain) {
            prefs.newEditor(type)
        } else {
            ProviderEditor(type)
        }
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        throw UnsupportedOperationException()
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        throw UnsupportedOperationException()
    }

    /**
     * Collects changes in a ContentValues map, so a later put or remove on the same key replaces
     * the earlier entry, and nothing reaches the provider until apply or commit.
     */
    inner class ProviderEditor(private val encryptType: EncryptType) : SharedPreferences.Editor {

        private val pending = ContentValues()

        override fun clear(): SharedPreferences.Editor {
            // Recorded as a null entry under the key clear rather than by emptying the pending
            // changes.
            pending.putNull("clear")
            return this
        }

        override fun putLong(key: String, value: Long): SharedPreferences.Editor {
            pending.put(key, value)
            return this
        }

        override fun putInt(key: String, value: Int): SharedPreferences.Editor {
            pending.put(key, value)
            return this
        }

        override fun remove(key: String): SharedPreferences.Editor {
            // Removal is sent as a null value for the key.
            pending.putNull(key)
            return this
        }

        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
            pending.put(key, value)
            return this
        }

        override fun putString(key: String, value: String?): SharedPreferences.Editor {
            pending.put(key, value)
            return this
        }

        override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
            pending.put(key, value)
            return this
        }

        override fun putStringSet(
            key: String,
            values: MutableSet<String>?
        ): SharedPreferences.Editor {
            throw UnsupportedOperationException()
        }

        override fun apply() {
            // An editor with no pending entries makes no provider call at all.
            if (pending.size() > 0) {
                val cr = context.contentResolver

                // Writes use the apply method segment with no_key in the key slot, and every
                // pending value goes in this single update.
                val uri = Uri.parse("content://spprovider.example/${source.pathName}/$prefName/apply/no_key/${encryptType.pathName}")
                cr.update(
                    uri,
                    pending, null, null
                )
            }
        }

        override fun commit(): Boolean {
            // Returns true without checking the update's result, since apply reports nothing.
            apply()
            return true
        }
    }

    companion object {

        /**
         * The map is created on first access and can be read outside the lock because it is
         * concurrent.
         */
        private val cacheLazy = lazy { ConcurrentHashMap<String, ContentProviderPreferences>() }

        private val map: MutableMap<String, ContentProviderPreferences> by cacheLazy

        fun getOrCreate(name: String, source: Source): ContentProviderPreferences {
            // The cache key joins the name with the lowercased source name; for example, name user
            // and source ALPHA give user-alpha.
            val key = "$name-${source.name.lowercase()}"

            var instance = map[key]
            if (instance == null) {
                // Rechecks inside the lock so that two threads missing at the same time still
                // create only one instance per key.
                synchronized(ContentProviderPreferences::class) {
                    instance = map[key]
                    if (instance == null) {
                        val created = ContentProviderPreferences(name, source)
                        map[key] = created
                        instance = created
                    }
                }
            }
            return instance!!
        }
    }
}
