/*
 * Registers the listener at once and returns a Disposable whose dispose unregisters it; each
 * further dispose call unregisters again.
 */
package com.tencent.blackkey.common.utils

import io.reactivex.disposables.Disposable

fun <T> IEvent<T>.registerDisposable(value: T): Disposable {
    register(value)
    return object : Disposable {
        var disposed = false
        override fun dispose() {
            unregister(value)
            disposed = true
        }

        override fun isDisposed() = disposed
    }
}
