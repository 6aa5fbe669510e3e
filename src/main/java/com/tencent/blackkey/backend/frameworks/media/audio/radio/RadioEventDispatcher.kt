/*
 * Turns radio loading callbacks into events keyed by radio id on two BehaviorSubjects, one for
 * status and one for preloads. A BehaviorSubject replays its latest event to each new subscriber,
 * so an observer that subscribes late still sees the current status. Loading moves a radio to
 * Searching, and a finished load reports NoMedia or Buffered depending on whether the response
 * listed anything.
 */
package com.tencent.blackkey.backend.frameworks.media.audio.radio

import com.tencent.blackkey.media.session.radio.PlayMediaLoader
import com.tencent.blackkey.media.session.radio.RadioPlaySessionControl
import com.tencent.component.song.SongId

import io.reactivex.subjects.BehaviorSubject

class RadioEventDispatcher : IRadioEventDispatcher, RadioPlaySessionControl.Listener {

    private val radioStatus: BehaviorSubject<IRadioEventDispatcher.RadioStatusEvent> =
        BehaviorSubject.create<IRadioEventDispatcher.RadioStatusEvent>()!!
    override fun getRadioStatus() = radioStatus

    private val radioPreload: BehaviorSubject<IRadioEventDispatcher.RadioPreloadEvent> =
        BehaviorSubject.create<IRadioEventDispatcher.RadioPreloadEvent>()!!
    override fun getRadioPreload() = radioPreload

    override fun beforeLoading(id: Long) {
        radioStatus.onNext(IRadioEventDispatcher.RadioStatusEvent(id, IRadioEventDispatcher.RadioStatus.Searching))
    }

    override fun onLoaded(id: Long, resp: PlayMediaLoader.Response) {
        radioStatus.onNext(
            IRadioEventDispatcher.RadioStatusEvent(
                id,
                if (resp.list.isNullOrEmpty()) {
                    IRadioEventDispatcher.RadioStatus.NoMedia
                } else {
                    IRadioEventDispatcher.RadioStatus.Buffered
                }
            )
        )
    }

    override fun onLoadingError(id: Long, e: Throwable) {
        radioStatus.onNext(IRadioEventDispatcher.RadioStatusEvent(id, IRadioEventDispatcher.RadioStatus.Buffered))
    }

    /**
     * Not part of either interface, so callers must hold the concrete RadioEventDispatcher type to
     * publish preload results.
     */
    fun onPreload(id: Long, data: List<SongId>) {
        radioPreload.onNext(IRadioEventDispatcher.RadioPreloadEvent(id, data))
    }
}
