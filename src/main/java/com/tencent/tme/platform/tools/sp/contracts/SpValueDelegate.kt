/*
 * Generic property delegate over SharedPreferences. Each read or write gets the Context from the
 * lambda, opens the file named by sp in private mode, and calls the supplied typed getter or
 * editor setter. No value is cached, so every access sees the stored entry.
 */
package com.tencent.tme.platform.tools.sp.contracts

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import kotlin.reflect.KProperty

abstract class SpValueDelegate<T>(
    private val context: () -> Context,
    private val sp: String,
    private val key: String? = null,
    private val defaultValue: T,
    private val get: SharedPreferences.(key: String, defValue: T) -> T,
    private val set: SharedPreferences.Editor.(key: String, value: T) -> SharedPreferences.Editor,
) {

    /**
     * The key is the explicit key if given, otherwise the property name, so renaming a property
     * without a key reads a different entry. defaultValue is returned when the entry is absent.
     */
    operator fun getValue(thisRef: Any, property: KProperty<*>): T {
        return get(
            context().getSharedPreferences(sp, Context.MODE_PRIVATE), key
                ?: property.name,
            defaultValue
        )
    }

    /**
     * apply() runs on the editor that set returns, which lint cannot trace, hence the suppression.
     * apply updates memory at once and writes to disk asynchronously.
     */
    @SuppressLint("CommitPrefEdits")
    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        set(context().getSharedPreferences(sp, Context.MODE_PRIVATE).edit(), key ?: property.name, value)
            .apply()
    }
}
