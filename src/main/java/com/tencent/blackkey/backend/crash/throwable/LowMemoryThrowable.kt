/*
 * Throwable subclass with no message or cause, so only its type distinguishes it.
 */
package com.tencent.blackkey.backend.crash.throwable

class LowMemoryThrowable : Throwable()
