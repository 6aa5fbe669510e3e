package com.tencent.blackkey.backend.frameworks.queue

import io.reactivex.functions.BiFunction

/**
 * Pairs the two lists TaskPool.put zips, running-fetch results first and new results second,
 * unchanged.
 */
internal object TaskPoolPairZipper : BiFunction<List<*>, List<*>, Pair<List<*>, List<*>>> {
    override fun apply(first: List<*>, second: List<*>): Pair<List<*>, List<*>> {
        return Pair(first, second)
    }
}
