/*
 * Adds an item to a container and returns a Disposable whose dispose removes the item again.
 */
package com.tencent.blackkey.common.utils

import io.reactivex.disposables.Disposable

fun <T> register(container: ItemContainer<T>, item: T): Disposable {
    container.add(item)
    return object : Disposable {
        private var disposed = false
        override fun isDisposed(): Boolean = disposed

        override fun dispose() {
            container.remove(item)
            disposed = true
        }
    }
}
