package com.tencent.blackkey.common.utils.cache

/*
 * The create { } delegate that Kotlin callers import from this package (StatsReporter, the
 * statistics config): the value is made once, on first read.
 */

fun <T> create(valueCreator: () -> T): Lazy<T> = lazy(valueCreator)

/** The weak read-write delegate (WeakProperty), in the create() form its callers import. */
fun <T> create(): WeakProperty<T> = WeakPropertyKt.create()
