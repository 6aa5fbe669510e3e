/*
 * A read-only delegate that caches the initializer's result once validate accepts it (a null
 * validate accepts any value). A rejected or throwing result returns defaultValue uncached, so the
 * next read retries under the instance lock.
 */
package com.tencent.blackkey.common.utils.kotlin

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

open class ValidValueDelegate<out T>(
        private val defaultValue: T,
        private val validate: ((T) -> Boolean)?,
        private val initializer: () -> T
) : ReadOnlyProperty<Any, T> {

    private var _value: T? = null

    @Synchronized
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // A cached null can't be told apart from "not yet set", so a null result is computed again
        // on every read.
        return _value ?: try {
            val v = initializer()
            if (validate?.invoke(v) != false) {
                _value = v
                v
            } else {
                defaultValue
            }
        } catch (e: Exception) {
            defaultValue
        }
    }

}
