/*
 * Wraps one key of a ContentProviderPreferences store as a typed value. Both get and set pick the
 * typed accessor from valueType, treating boxed and primitive classes alike, and store any other
 * type as a JSON string through a shared Gson. Reads that find nothing fall back to defaultValue
 * and write it back, while setting null removes the key.
 */
package unnamed

import com.google.gson.Gson
import com.videogo.data.sharedpreference.EncryptType
import java.lang.reflect.Type

/**
 * Basically a wrapper of single shared preference value
 */
class PrefValue<T>(
    private val store: ContentProviderPreferences,
    private val key: String,
    private val encryptType: EncryptType,
    private val valueType: Type,
    private val defaultValue: T?
) {

    fun get(): T? {
        // Any Type not listed here, including generic types, takes the JSON branch.
        val value = when (valueType) {
            String::class.java -> {
                store.getStringValue(key, null, encryptType)
            }
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType -> {
                store.getIntValue(key, null, encryptType)
            }
            Long::class.javaObjectType,
            Long::class.javaPrimitiveType -> {
                store.getLongValue(key, null, encryptType)
            }
            Boolean::class.javaObjectType,
            Boolean::class.javaPrimitiveType -> {
                store.getBooleanValue(key, null, encryptType)
            }
            Float::class.javaObjectType,
            Float::class.javaPrimitiveType -> {
                store.getFloatValue(key, null, encryptType)
            }
            else -> {
                // Other types are stored as JSON strings
                store.getStringValue(key, null, encryptType).let {
                    // Parsing with the full valueType lets generic types such as lists keep their
                    // element type.
                    gson.fromJson(it, valueType)
                }
            }
        } as T

        // A missing value is replaced by the default, which is also written back
        if (value == null && defaultValue != null) {
            set(defaultValue)
            // The default was written just before this return, so the next read finds it stored.
            return defaultValue
        }

        return value
    }

    fun set(value: T?) {
        if (value == null) {
            // Removal goes through edit(), which uses the NO_ENCRYPT editor rather than
            // encryptType.
            store.edit().remove(key).apply()
        } else {
            // A single editor receives the typed put and writes it with one apply.
            store.newEditor(encryptType).run {
                when (valueType) {
                    String::class.java -> {
                        putString(key, value as String)
                    }
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType -> {
                        putInt(key, value as Int)
                    }
                    Long::class.javaObjectType,
                    Long::class.javaPrimitiveType -> {
                        putLong(key, value as Long)
                    }
                    Boolean::class.javaObjectType,
                    Boolean::class.javaPrimitiveType -> {
                        putBoolean(key, value as Boolean)
                    }
                    Float::class.javaObjectType,
                    Float::class.javaPrimitiveType -> {
                        putFloat(key, value as Float)
                    }
                    else -> {
                        // Other types are stored as JSON strings
                        putString(key, gson.toJson(value))
                    }
                }
                // Without this call the put stays pending and is never written.
                apply()
            }
        }
    }

    companion object {
        /**
         * One Gson instance, created on first JSON use, is shared by every PrefValue.
         */
        private val gsonLazy = lazy { Gson() }
        private val gson: Gson by gsonLazy
    }
}
