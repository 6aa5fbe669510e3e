package com.tencent.blackkey.common.utils.cache

/*
 * The create { } delegate that Kotlin callers import from this package (StatsReporter, the
 * statistics config): the value is made once, on first read.
 */

fun <T> create(valueCreator: () -> T): Lazy<T> = lazy(valueCreator)

/** The weak read-write delegate (WeakProperty), in the create() form its callers import. */
fun <T> create(): WeakProperty<T> = WeakPropertyKt.create()

/**
 * The [ValidatedLazy] delegate, in the create(default) { } form its callers use (DeviceInfoManager):
 * [defaultValue] while [initializer] fails or gives no valid value.
 */
fun <T : Any> create(defaultValue: T, validator: ((T) -> Boolean)? = null, initializer: () -> T): ValidatedLazy<T> =
        LazyKt2.create(defaultValue, validator, initializer)

fun <T : Any> cached(defaultValue: T, initializer: () -> T): ValidatedLazy<T> = create(defaultValue, null, initializer)
