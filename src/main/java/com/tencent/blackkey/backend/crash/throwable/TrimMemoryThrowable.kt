/*
 * Throwable subclass carrying only a caller-supplied message, with no cause attached.
 */
package com.tencent.blackkey.backend.crash.throwable

class TrimMemoryThrowable(message: String) : Throwable(message)
