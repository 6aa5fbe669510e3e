package com.tencent.blackkey.common.utils.cache

/*
 * The create { } delegate that Kotlin callers import from this package (StatsReporter, the
 * statistics config): the value is made once, on first read.
 */

fun <T> create(valueCreator: () -> T): Lazy<T> = lazy(valueCreator)
