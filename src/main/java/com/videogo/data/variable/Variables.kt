/*
 * Builds unencrypted PrefValue entries on the "default" ContentProviderPreferences store with
 * Source.LOCAL, so callers supply only key, type and default.
 */
package com.videogo.data.variable

import com.videogo.data.sharedpreference.EncryptType
import com.videogo.data.sharedpreference.Source

import java.lang.reflect.Type

import kotlin.jvm.JvmStatic

import unnamed.ContentProviderPreferences
import unnamed.PrefValue

class Variables {
    companion object {
        /**
         * type is a reflective Type, so primitive values pass the primitive class, as
         * CommonVariables does for Long.
         */
        @JvmStatic
        fun <T> newVariable(key: String, type: Type, default: T): PrefValue<T> {
            return PrefValue(ContentProviderPreferences.getOrCreate("default", Source.LOCAL),
                    key,
                    EncryptType.NO_ENCRYPT,
                    type,
                    default)
        }
    }
}
