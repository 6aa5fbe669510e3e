/*
 * Accepts content-change events whose type equals 0; only the media pipeline uses it, the index
 * and range pipelines do not.
 */
package com.tencent.blackkey.backend.frameworks.media

import io.reactivex.functions.Predicate
import dordara.paradox.modules.media.event.PlayListContentChangedEvent

object ZeroIndexFilter : Predicate<PlayListContentChangedEvent> {
    override fun test(t: PlayListContentChangedEvent) = t.type == 0
}
