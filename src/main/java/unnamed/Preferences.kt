/*
 * Implements SharedPreferences over either an encrypted store or the app's private preferences,
 * chosen by Source, with decoded values kept in an in-memory cache. Reads go through
 * getTypedValue, which checks the cache first, then the backing store, decrypting with a
 * SHA-256-derived key when an encryption level is given, and caches the result. Writes are
 * collected in a PrefsEditor and take effect only in apply, which runs under the Preferences lock
 * and mirrors each plain value into the cache. Instances can only be obtained through getInstance,
 * which shares one per name and source. Listener registration, getAll and string sets throw
 * UnsupportedOperationException.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.videogo.data.sharedpreference.EncryptType
import com.videogo.data.sharedpreference.Source
import com.videogo.data.variable.CommonVariables
import com.videogo.util.EncryptUtils
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * [SharedPreferences] wrapper with optional per-value encryption. Values are read
 * through an in-memory cache, and every write in [PrefsEditor.apply] updates the
 * cache with the plain value. Editing goes through [PrefsEditor].
 */
@Suppress("UNCHECKED_CAST")
class Preferences private constructor(
    name: String,
    source: Source
) : SharedPreferences {

    /**
     * Holds plain, already decrypted values keyed by preference key, with no record of the
     * encryption type they were read or written with.
     */
    private val memoryCache: MutableMap<String, Any?> = hashMapOf()
    /**
     * Stays null for any source other than SECURITY or LOCAL; reads then find nothing stored, and
     * only values cached by apply are visible.
     */
    private var innerPreferences: SharedPreferences? = null

    private val context: Context = AppSettings.getInstance().getContext()

    init {
        val preferences: SharedPreferences? = when (source) {
            Source.SECURITY -> EncryptedPreferences.getInstance(name) as SharedPreferences
            Source.LOCAL    -> context.getSharedPreferences(name, Context.MODE_PRIVATE)
            else            -> null
        }
        this.innerPreferences = preferences
    }

    private fun <T : Any> getTypedValue(key: String, encryptType: EncryptType, kClass: KClass<out Any>): T? {
        // The cache is read under the same monitor that apply holds, so a half-applied edit is
        // never seen.
        var value: Any? = synchronized(this) { this.memoryCache[key] }

        if (value == null) {
            val preferences: SharedPreferences? = this.innerPreferences
            // Absent keys yield null so the caller's default applies; they are not cached, so each
            // later read asks the store again.
            if (preferences != null && preferences.contains(key)) {
                value = when (encryptType) {
                    EncryptType.USER_LEVEL,
                    EncryptType.SYSTEM_LEVEL -> {
                        // USER_LEVEL and SYSTEM_LEVEL differ only in the key; both expect the
                        // stored entry to be an encrypted string.
                        val decryptKey = this.getEncryptionKey(encryptType == EncryptType.USER_LEVEL)
                        val encryptedValue = preferences.getString(key, null)!!
                        decryptPreferenceValue<Any>(decryptKey, encryptedValue, kClass)
                    }

                    else -> when (kClass) {
                        // The fallback defaults here are never returned, because contains was
                        // checked first.
                        String::class  -> preferences.getString(key, null)
                        Int::class     -> preferences.getInt(key, 0)
                        Long::class    -> preferences.getLong(key, 0L)
                        Float::class   -> preferences.getFloat(key, 0f)
                        Boolean::class -> preferences.getBoolean(key, false)
                        else           -> null
                    }
                }
                // getOrPut keeps any value cached by another thread or an apply in the meantime,
                // so the earlier cached value wins over this fresh read.
                value = synchronized(this) { this.memoryCache.getOrPut(key) { value } }
            }
        }

        // T is erased, so this cast does not check the type; a cached value of another type
        // surfaces at the caller as a ClassCastException rather than as null.
        return value as? T
    }

    fun getBooleanValue(key: String, defValue: Boolean?, encryptType: EncryptType): Boolean? {
        // For example, an absent key with defValue true returns true, while a stored false returns
        // false.
        return getTypedValue(key, encryptType, Boolean::class) ?: defValue
    }

    fun getStringValue(key: String, defValue: String?, encryptType: EncryptType): String? {
        return getTypedValue(key, encryptType, String::class) ?: defValue
    }

    fun getIntValue(key: String, defValue: Int?, encryptType: EncryptType): Int? {
        return getTypedValue(key, encryptType, Int::class) ?: defValue
    }

    fun getLongValue(key: String, defValue: Long?, encryptType: EncryptType): Long? {
        return getTypedValue(key, encryptType, Long::class) ?: defValue
    }

    fun getFloatValue(key: String, defValue: Float?, encryptType: EncryptType): Float? {
        return getTypedValue(key, encryptType, Float::class) ?: defValue
    }

    /**
     * The encryptType is fixed for the editor and applies to every non-null value it writes.
     */
    fun newEditor(encryptType: EncryptType): SharedPreferences.Editor {
        return PrefsEditor(encryptType)
    }

    override fun getAll(): MutableMap<String, *> {
        throw UnsupportedOperationException()
    }

    override fun getString(key: String, defValue: String?): String? {
        return getStringValue(key, defValue, EncryptType.NO_ENCRYPT)
    }

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String> {
        throw UnsupportedOperationException()
    }

    override fun getInt(key: String, defValue: Int): Int {
        // With a non-null defValue the result can only be null if a null value was cached.
        return getIntValue(key, defValue, EncryptType.NO_ENCRYPT)!!
    }

    override fun getLong(key: String, defValue: Long): Long {
        return getLongValue(key, defValue, EncryptType.NO_ENCRYPT)!!
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return getFloatValue(key, defValue, EncryptType.NO_ENCRYPT)!!
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return getBooleanValue(key, defValue, EncryptType.NO_ENCRYPT)!!
    }

    override fun contains(key: String): Boolean {
        val preferences: SharedPreferences? = this.innerPreferences
        // The backing store answers when present, so encrypted entries count too; the cache is
        // consulted only when there is no store.
        return if (preferences != null) {
            preferences.contains(key)
        } else {
            this.memoryCache.containsKey(key)
        }
    }

    override fun edit(): SharedPreferences.Editor {
        return newEditor(EncryptType.NO_ENCRYPT)
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        throw UnsupportedOperationException()
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        throw UnsupportedOperationException()
    }

    /**
     * Batched edit implementation. Encrypted values are stored as strings under
     * the target key; plaintext writes go straight through to the underlying
     * preferences. Applying the editor updates the in-memory cache with the
     * plain values on both paths.
     */
    inner class PrefsEditor(private val encryptType: EncryptType) : SharedPreferences.Editor {

        /**
         * A null entry marks a removal; a later put or remove on the same key replaces the earlier
         * one.
         */
        private val pendingValues: MutableMap<String, Any?> = HashMap()
        private var clearRequested: Boolean = false

        override fun putString(key: String, value: String?): SharedPreferences.Editor {
            this.pendingValues[key] = value
            return this
        }

        override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor {
            throw UnsupportedOperationException()
        }

        override fun putInt(key: String, value: Int): SharedPreferences.Editor {
            this.pendingValues[key] = value
            return this
        }

        override fun putLong(key: String, value: Long): SharedPreferences.Editor {
            this.pendingValues[key] = value
            return this
        }

        override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
            this.pendingValues[key] = value
            return this
        }

        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
            this.pendingValues[key] = value
            return this
        }

        override fun remove(key: String): SharedPreferences.Editor {
            this.pendingValues[key] = null
            return this
        }

        override fun clear(): SharedPreferences.Editor {
            // The clear is carried out in apply before any pending value, whatever order clear and
            // the puts were called in.
            this.clearRequested = true
            return this
        }

        override fun commit(): Boolean {
            // Returns true without waiting for or checking the backing store's write.
            apply()
            return true
        }

        override fun apply() {
            // Locks the outer instance, the same monitor getTypedValue uses for the cache.
            synchronized(this@Preferences) {
                val preferenceEditor: SharedPreferences.Editor? = this@Preferences.innerPreferences?.edit()
                if (this.clearRequested) {
                    preferenceEditor?.clear()
                    this@Preferences.memoryCache.clear()
                }
                this.pendingValues.forEach { (key, rawValue) ->
                    if (rawValue == null) {
                        preferenceEditor?.remove(key)
                        this@Preferences.memoryCache.remove(key)
                    } else if (this.encryptType == EncryptType.NO_ENCRYPT) {
                        when (rawValue) {
                            is String  -> preferenceEditor?.putString(key, rawValue)
                            is Int     -> preferenceEditor?.putInt(key, rawValue)
                            is Long    -> preferenceEditor?.putLong(key, rawValue)
                            is Float   -> preferenceEditor?.putFloat(key, rawValue)
                            is Boolean -> preferenceEditor?.putBoolean(key, rawValue)
                        }
                        this@Preferences.memoryCache[key] = rawValue
                    } else {
                        // Each value is encrypted separately; USER_LEVEL adds a second component
                        // to the key basis, SYSTEM_LEVEL does not.
                        val encryptKey: String = this@Preferences.getEncryptionKey(this.encryptType == EncryptType.USER_LEVEL)
                        // Numbers and booleans are stored as encrypted text, so they must be read
                        // back with the same typed getter to be parsed correctly.
                        preferenceEditor?.putString(key, encryptPreferenceValue(encryptKey, rawValue))
                        this@Preferences.memoryCache[key] = rawValue
                    }
                }
                // The backing write is asynchronous, but the cache is already updated, so reads
                // here see the new values at once.
                preferenceEditor?.apply()
                // Resetting the pending state lets the same editor be reused for a new batch.
                this.pendingValues.clear()
                this.clearRequested = false
            }
        }
    }

    /**
     * AES-encrypt a preference value with the given key. Strings and boxed primitives
     * are encrypted as text; other types give null. Null or empty text is returned unchanged.
     */
    private fun encryptPreferenceValue(key: String, value: Any?): String? {
        // Any other type gives a null plaintext, which is returned as null and stored as a null
        // string.
        val plaintext: String? = when (value) {
            is String -> value
            is Int, is Long, is Boolean, is Float -> value.toString()
            else -> null
        }
        // An empty string is stored as-is, and decryptPreferenceValue returns empty input
        // unchanged, so the two stay symmetric.
        if (plaintext.isNullOrEmpty()) return plaintext
        return EncryptUtils.AES.encrypt(key, plaintext)
    }

    /**
     * Derive the SHA-256 encryption key for a preference value.
     */
    private fun getEncryptionKey(userLevel: Boolean): String {
        // Changing either component changes the hash, and values written with the old key would no
        // longer decrypt to their stored text.
        val basis = if (userLevel)
            PreferenceKey.STRING_KEY_45.get() + CommonVariables.appUuid.get()
        else
            CommonVariables.appUuid.get()
        return EncryptUtils.SHA256.sha256Hex(basis)
    }

    /** Decrypt a previously-encrypted preference value and coerce it to [kClass]. Empty input returned as-is. */
    private fun <T : Any> decryptPreferenceValue(key: String, encryptedValue: String, kClass: KClass<out Any>): T? {
        // Empty input skips decryption.
        if (TextUtils.isEmpty(encryptedValue)) return encryptedValue as? T
        val plaintext = EncryptUtils.AES.decrypt(key, encryptedValue)
        return when (kClass) {
            String::class -> plaintext as? T
            // Parsing throws NumberFormatException if the plaintext is not a number of the
            // requested type; toBoolean gives true only for "true", ignoring case.
            Int::class -> plaintext.toInt() as? T
            Long::class -> plaintext.toLong() as? T
            Float::class -> plaintext.toFloat() as? T
            Boolean::class -> plaintext.toBoolean() as? T
            else -> null
        }
    }

    companion object InstanceProvider {

        /**
         * The shared map is created on first access and is a ConcurrentHashMap, so the lock-free
         * lookup in getInstance is allowed.
         */
        private val instancesLazy: Lazy<MutableMap<String, Preferences>> = lazy { ConcurrentHashMap() }
        private val sSpMap: MutableMap<String, Preferences> by instancesLazy

        fun getInstance(name: String, source: Source): Preferences {
            // For example, name "user" with Source.LOCAL gives the key "user-local".
            val key = "$name-${source.name.lowercase(Locale.getDefault())}"
            var preferences: Preferences? = this.sSpMap[key]
            // Double-checked: the common path avoids locking, and the recheck under the class lock
            // ensures only one instance is created per key.
            if (preferences == null) {
                synchronized(Preferences::class) {
                    preferences = this.sSpMap[key]
                    if (preferences == null) {
                        val created = Preferences(name, source)
                        preferences = created
                        this.sSpMap[key] = created
                    }
                }
            }
            return preferences!!
        }
    }
}
