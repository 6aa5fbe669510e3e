/*
 * Synchronized stack without repeats: pushing an element already present moves it to the top
 * instead of adding another copy.
 */
package com.tencent.blackkey.backend.frameworks.download.util

import java.util.Stack

internal class ReplaceStack<E> {

    private val stack = Stack<E>()

    @Synchronized
    fun indexOf(data: E) = stack.indexOf(data)

    @Synchronized
    fun isEmpty() = stack.isEmpty()

    @Synchronized
    fun push(data: E) {
        stack.remove(data)
        stack.push(data)
    }

    @Synchronized
    fun pushAll(data: List<E>) {
        // Removing first lets existing items move; pushing [a,b] onto [b,c] leaves [c,a,b], with b
        // on top.
        stack.removeAll(data)
        data.forEach { stack.push(it) }
    }

    @Synchronized
    fun removeAll(data: List<E>) {
        stack.removeAll(data)
    }
}
