package com.tencent.blackkey.common.utils

/** The innermost cause of this throwable (itself when it has none), as ThrowableUtils finds it. */
val Throwable.rootCause: Throwable
    get() = ThrowableUtils.getRootCause(this)

/** The same in the function form some callers use. */
@JvmName("rootCauseOf")
fun Throwable.getRootCause(): Throwable = ThrowableUtils.getRootCause(this)
