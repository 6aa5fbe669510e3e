package com.tencent.blackkey.backend.adapters.ipc

import com.tencent.blackkey.backend.frameworks.media.audio.radio.IRadioEventDispatcher
import com.tencent.blackkey.backend.frameworks.media.event.MediaPlayStateEvent
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.backend.usecases.event.EventInterProcessSync
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.moduler.NotProguard
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.component.song.model.json.SongInfo
import dordara.paradox.modules.media.event.PlayErrorEvent
import dordara.paradox.modules.media.event.PlayListContentChangedEvent
import dordara.paradox.modules.media.event.PlayListIndexChangedEvent
import dordara.paradox.modules.media.event.PlayListRepeatModeChangedEvent
import dordara.paradox.modules.media.event.PlayListShiftModeChangedEvent
import dordara.paradox.modules.media.event.PlaySessionStateEvent
import dordara.paradox.modules.media.event.PlayingStateEvent

/**
 * The main process's side of the IPC link (MusicProcess.init): the play process calls these to
 * hand its player events to the main process's event streams, which the audio manager proxy
 * serves (MusicProcess.getEventDispatcher).
 */
@NotProguard
internal class MainProcessMethods(
        private val context: ModularContext,
        private val events: EventDispatcherProxy
) : IMainProcessMethods {

    override fun onPlayListPositionChanged(event: PlayListIndexChangedEvent) = events.getPlayListEventSubject().onNext(event)

    override fun onPlayLoadingStateChanged(isLoading: Boolean) = events.getBufferingChangedEvent().onNext(isLoading)

    override fun onPlayMediaStateChanged(event: MediaPlayStateEvent) = events.getCurrentPlayState().onNext(event)

    override fun onPlayListContentReplaced(event: PlayListContentChangedEvent) = events.getPlayListContentChangedEventSubject().onNext(event)

    override fun onPlayPositionDiscontinuity(positionMs: Long) = events.getPlayPositionDiscontinuityEvent().onNext(positionMs)

    override fun onPlayingStateChanged(event: PlayingStateEvent) = events.getPlayingStateChangedEvent().onNext(event)

    override fun onPlaySessionStateChanged(event: PlaySessionStateEvent) = events.getPlaySessionStateChangedEvent().onNext(event)

    override fun onPlaybackError(event: PlayErrorEvent) = events.getPlayErrorEvent().onNext(event)

    override fun onPlayListRepeatModeChanged(event: PlayListRepeatModeChangedEvent) = events.getPlayListRepeatModeChangedEvent().onNext(event)

    override fun onPlayListShiftModeChanged(event: PlayListShiftModeChangedEvent) = events.getPlayListShiftModeChangedEvent().onNext(event)

    /**
     * The song infos the play process loaded are stored here, where the song database lives; the
     * call returns once they are saved.
     */
    override fun saveSongInfo(mutableList: MutableList<out SongInfo>) {
        context.getManager(SongRightRepository::class.java).saveSongInfoGsonIfLegal(mutableList).blockingGet()
    }

    override fun onRadioStatus(event: IRadioEventDispatcher.RadioStatusEvent) = events.getRadioStatus().onNext(event)

    override fun onRadioPreload(event: IRadioEventDispatcher.RadioPreloadEvent) = events.getRadioPreload().onNext(event)

    /**
     * An event that a manager of the play process sent to its counterpart here.
     */
    override fun onPlayerProcessEvent(manager: Class<out IManager>?, eventName: Any?, data: String?) {
        if (manager != null && eventName != null && data != null) {
            context.createManager(EventInterProcessSync::class.java).handleEvent(manager, eventName, data)
        }
    }

    /**
     * The radio's message ids have no stream in this process; they are logged.
     */
    override fun onRadioPlayMsgId(playMsgId: Int) {
        L.debug(TAG, "[onRadioPlayMsgId] $playMsgId")
    }

    override fun onRadioPlayMsgId(blockSongDataMap: MutableMap<Int, Pair<Long, Int>>) {
        L.debug(TAG, "[onRadioPlayMsgId] blocked: ${blockSongDataMap.keys}")
    }

    companion object {
        private const val TAG = "IPC#MainProcessMethods"
    }
}
