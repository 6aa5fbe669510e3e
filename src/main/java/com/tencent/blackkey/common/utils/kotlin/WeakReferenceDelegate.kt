package com.tencent.blackkey.common.utils.kotlin

import java.lang.ref.WeakReference

import kotlin.reflect.KProperty

/**
 * 一个弱引用的委托
 * 使得委托属性不持有对象的引用
 *
 */

class WeakReferenceDelegate<T> {

    /**
     * Stays null until a value is set, so reads then return null.
     */
    private var weakReference: WeakReference<T>? = null

    constructor()

    constructor(value: T) {
        weakReference = WeakReference(value)
    }

    /**
     * Returns null once the referent has been garbage collected.
     */
    operator fun getValue(thisRef: Any, property: KProperty<*>): T? {
        return weakReference?.get()
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        weakReference = WeakReference(value)
    }
}

/** A weak read-write delegate with no value yet: `var x by weak<T?>()`. */
fun <T> weak(): WeakReferenceDelegate<T> = WeakReferenceDelegate()
