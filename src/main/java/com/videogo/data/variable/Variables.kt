package com.videogo.data.variable

import com.videogo.data.sharedpreference.EncryptType
import com.videogo.data.sharedpreference.Source

import java.lang.reflect.Type

import kotlin.jvm.JvmStatic

import unnamed.PreferenceStore
import unnamed.PreferenceVariable

class Variables {
    companion object {
        /**
         * Every variable made here shares the "default" store with the LOCAL source and no
         * encryption. The key should be unique within that store.
         */
        @JvmStatic
        fun <T> newVariable(key: String, type: Type, default: T): PreferenceVariable<T> {
            return PreferenceVariable(PreferenceStore.of("default", Source.LOCAL),
                    key,
                    EncryptType.NO_ENCRYPT,
                    type,
                    default)
        }
    }
}
