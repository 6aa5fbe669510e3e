/*
 * A property delegate that keeps its value only through a WeakReference. Reads give null before
 * any value is set or once the referent has been garbage-collected. Each assignment replaces the
 * reference with a new one.
 */
package com.tencent.blackkey.common.utils

import java.lang.ref.WeakReference

import kotlin.reflect.KProperty

class WeakReferenceDelegate<T>() {
    private var weakReference: WeakReference<T>? = null

    constructor(value: T): this() {
        weakReference = WeakReference(value)
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): T? {
        return weakReference?.get()
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        weakReference = WeakReference(value)
    }
}

/** A weak read-write delegate with no value yet: `var x by weak<T?>()`. */
fun <T> weak(): WeakReferenceDelegate<T> = WeakReferenceDelegate()
