/*
 * Reusable function mapping a player manager to its index-change stream, which RadioManager passes
 * to flatMapObservable to follow position changes in a playlist.
 */
package com.tencent.blackkey.backend.frameworks.media.audio.radio

import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import io.reactivex.Observable
import io.reactivex.functions.Function
import dordara.paradox.modules.media.event.PlayListIndexChangedEvent

object IndexEventSelector : Function<IAudioMediaPlayManager, Observable<PlayListIndexChangedEvent>> {
    override fun apply(player: IAudioMediaPlayManager): Observable<PlayListIndexChangedEvent> {
        return player.eventDispatcher.indexChanged()
    }
}
