/*
 * Reusable function mapping a player manager to its content-change stream, which RadioManager
 * passes to flatMapObservable to follow playlist content edits.
 */
package com.tencent.blackkey.backend.frameworks.media.audio.radio

import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import io.reactivex.Observable
import io.reactivex.functions.Function
import dordara.paradox.modules.media.event.PlayListContentChangedEvent

object ContentEventSelector : Function<IAudioMediaPlayManager, Observable<PlayListContentChangedEvent>> {
    override fun apply(player: IAudioMediaPlayManager): Observable<PlayListContentChangedEvent> {
        return player.eventDispatcher.contentChanged()
    }

}
