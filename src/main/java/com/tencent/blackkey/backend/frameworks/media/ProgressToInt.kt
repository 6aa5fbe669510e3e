/*
 * Narrows a Long position to Int; values outside Int range wrap to their low 32 bits.
 */
package com.tencent.blackkey.backend.frameworks.media

import io.reactivex.functions.Function

object ProgressToInt : Function<Long, Int> {
    override fun apply(t: Long) = t.toInt()
}
