/*
 * Wraps a value with an atomic counter whose inc and dec return the updated count, so concurrent
 * callers each see a consistent number.
 */
package com.tencent.blackkey.backend.frameworks.queue

import java.util.concurrent.atomic.AtomicInteger

class RefCountObject<T>(val value: T) {
    private val _refCount = AtomicInteger(0)

    val refCount: Int
        get() = _refCount.get()

    fun inc(): Int {
        return _refCount.incrementAndGet()
    }

    fun dec(): Int {
        return _refCount.decrementAndGet()
    }
}
