/*
 * Turns radio search callbacks from RadioPlaySessionControl into BehaviorSubject streams exposed
 * through IRadioEventDispatcher, so late subscribers still receive the last value. Starts,
 * failures and results become status events, an empty result also publishes its blocked-song map
 * or message id, and preload events come only from publishPreload.
 */
package com.tencent.blackkey.backend.frameworks.media.audio.radio

import com.tencent.blackkey.player.session.radio.RadioPlaySessionControl
import com.tencent.blackkey.player.session.radio.RadioSource
import com.tencent.component.song.SongId
import io.reactivex.subjects.BehaviorSubject

class RadioEventDispatcherImpl : IRadioEventDispatcher, RadioPlaySessionControl.SessionCallback {
    override fun onSearchStarted(id: Long) {
        statusSubject.onNext(IRadioEventDispatcher.RadioStatusEvent(id, IRadioEventDispatcher.RadioStatus.Searching))
    }

    private val statusSubject = BehaviorSubject.create<IRadioEventDispatcher.RadioStatusEvent>()!!
    private val preloadSubject = BehaviorSubject.create<IRadioEventDispatcher.RadioPreloadEvent>()!!
    /**
     * Carries response msgId values, exposed as messageEvents.
     */
    private val countSubject = BehaviorSubject.create<Int>()
    private val preloadMapSubject = BehaviorSubject.create<Map<Int, Pair<Long, Int>>>()
    override fun statusEvents(): BehaviorSubject<IRadioEventDispatcher.RadioStatusEvent> {
        return statusSubject
    }

    override fun messageEvents(): BehaviorSubject<Int> {
        return countSubject
    }

    override fun blockedSongEvents(): BehaviorSubject<Map<Int, Pair<Long, Int>>> {
        return preloadMapSubject
    }

    override fun preloadEvents(): BehaviorSubject<IRadioEventDispatcher.RadioPreloadEvent> {
        return preloadSubject
    }

    override fun onSearchFailed(id: Long, throwable: Throwable) {
        // A failure reports Buffered, the same status as a non-empty result.
        statusSubject.onNext(IRadioEventDispatcher.RadioStatusEvent(id, IRadioEventDispatcher.RadioStatus.Buffered))
    }

    override fun onSearchSucceeded(id: Long, response: RadioSource.RadioResponse) {
        statusSubject.onNext(
            IRadioEventDispatcher.RadioStatusEvent(
                id,
                if (response.list.isNotEmpty()) {
                    IRadioEventDispatcher.RadioStatus.Buffered
                } else {
                    IRadioEventDispatcher.RadioStatus.NoMedia
                }
            )
        )
        // For an empty list the blocked-song map wins: a non-empty map is published and msgId
        // ignored; with an empty map, msgId 7 goes to messageEvents, while msgId 0 publishes
        // nothing beyond NoMedia.
        if (response.list.isEmpty()) {
            if (response.blockSongDataMap.isNotEmpty()) {
                preloadMapSubject.onNext(response.blockSongDataMap)
            } else if (response.msgId != 0) {
                countSubject.onNext(response.msgId)
            }
        }
    }

    /**
     * Not an override of either interface; callers push preload song ids here directly.
     */
    fun publishPreload(id: Long, songIds: List<SongId>) {
        preloadSubject.onNext(
            IRadioEventDispatcher.RadioPreloadEvent(
                id, songIds
            )
        )
    }
}
