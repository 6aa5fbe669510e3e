package com.tencent.blackkey.common.utils

/**
 * A list of listeners that callers can join and leave; [Event] is the one that fires them.
 */
interface IEvent<T> {
    fun register(value: T)

    fun unregister(value: T)
}
