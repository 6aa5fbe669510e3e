package com.tencent.blackkey.common.utils.cache

/**
 * A [ValidatedLazy] string that uses [NonEmptyPredicate] as its validity check.
 * */
class LazyString(value: String,
                 initializer: () -> String) : ValidatedLazy<String>(value, NonEmptyPredicate, initializer)
