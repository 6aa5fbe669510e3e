/*
 * Joins two lists into a Pair unchanged, so TaskPool can zip awaited and freshly fetched results.
 */
package com.tencent.blackkey.task.pool

import io.reactivex.functions.BiFunction

internal class PairCombiner<T> : BiFunction<List<T>, List<T>, Pair<List<T>, List<T>>> {
    override fun apply(
        t1: List<T>,
        t2: List<T>
    ): Pair<List<T>, List<T>> {
        return t1 to t2
    }
}
