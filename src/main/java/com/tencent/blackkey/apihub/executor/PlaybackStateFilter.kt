/*
 * Accepts a play-state event unless playState is 0, 3 or 4; listenMediaState acts on the first
 * accepted event.
 */
package com.tencent.blackkey.apihub.executor

import com.tencent.blackkey.backend.frameworks.media.event.MediaPlayStateEvent
import io.reactivex.functions.Predicate
object PlaybackStateFilter : Predicate<MediaPlayStateEvent> {

    override fun test(t: MediaPlayStateEvent): Boolean {
        return t.playState != 0
                && t.playState != 3
                && t.playState != 4
    }
}
