package com.tencent.blackkey.backend.frameworks.media.audio

import i.b.j0.g_2

/**
 * Swallows every Throwable it receives; nothing is logged or rethrown.
 */
object IgnoreErrorConsumer : g_2<Throwable> {
    override fun accept(e: Throwable) = Unit
}
