/*
 * Holds app-wide PrefValue settings as static fields for Java callers. appUuid and appTimestamp go
 * through Variables.newVariable, so they use the "default" store with Source.LOCAL.
 * terminalBindEnable builds its PrefValue directly on the same store name, but with Source.MEMORY.
 */
package com.videogo.data.variable

import com.videogo.data.sharedpreference.EncryptType
import com.videogo.data.sharedpreference.Source

import java.util.UUID

import kotlin.jvm.JvmField

import unnamed.ContentProviderPreferences
import unnamed.PrefValue

class CommonVariables {
    companion object {
        /**
         * App的唯一标识
         */
        @JvmField
        val appUuid: PrefValue<String> = Variables.newVariable("APP_UUID", String::class.java, UUID.randomUUID().toString())

        /**
         * The default value is computed once, when the companion object is initialized.
         */
        @JvmField
        val appTimestamp: PrefValue<Long> = Variables.newVariable("APP_TIMESTAMP", Long::class.javaPrimitiveType!!, System.currentTimeMillis())

        @JvmField
        val terminalBindEnable: PrefValue<Boolean> = PrefValue(ContentProviderPreferences.getOrCreate("default", Source.MEMORY),
                "TERMINAL_BIND_ENABLE",
                EncryptType.NO_ENCRYPT,
                Boolean::class.javaPrimitiveType!!,
                false)
    }
}
