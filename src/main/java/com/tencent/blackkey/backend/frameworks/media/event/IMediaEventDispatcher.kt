package com.tencent.blackkey.backend.frameworks.media.event

import com.tencent.blackkey.backend.frameworks.media.audio.radio.IRadioEventDispatcher
import io.reactivex.subjects.BehaviorSubject

/**
 * The play process's event streams in one holder: the play events, and the radio's status, preload,
 * message id and blocked-song streams, which the IPC forwarder hands to the main process.
 */
interface IMediaEventDispatcher : PlayEventStreams {

    val radioStatusSubject: BehaviorSubject<IRadioEventDispatcher.RadioStatusEvent>

    val radioPreloadSubject: BehaviorSubject<IRadioEventDispatcher.RadioPreloadEvent>

    val radioPlayMsgIdSubject: BehaviorSubject<Int>

    val radioPlayBlockSubject: BehaviorSubject<Map<Int, Pair<Long, Int>>>
}
