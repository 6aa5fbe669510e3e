/*
 * Keeps a listener list without duplicates and runs blocks against each listener; the
 * copy-on-write list lets listeners register or unregister while fire iterates over a snapshot.
 */
package com.tencent.blackkey.common.utils

import java.util.concurrent.CopyOnWriteArrayList

open class Event<T> : IEvent<T> {
    private val _listeners = CopyOnWriteArrayList<T>()

    fun clear() = _listeners.clear()

    override fun register(value: T) {
        if (_listeners.contains(value)) {
            // ignore
        } else {
            _listeners.add(value)
        }
    }

    override fun unregister(value: T) {
        _listeners.remove(value)
    }

    fun fire(block: T.() -> Unit) {
        _listeners.forEach { block(it) }
    }

    /** [fire], under the name other callers use. */
    fun notifyListeners(block: T.() -> Unit) = fire(block)

    fun <R> doList(action: List<T>.() -> R): R = _listeners.action()

    /**
     * Returns one result per listener, in registration order.
     */
    fun <V> let(block: T.() -> V) = _listeners.map { block(it) }
}
