/*
 * Declares the callbacks that carry playback, playlist, session, error and radio state as events
 * or plain values; every method returns Unit, and all but saveSongInfo and onPlayerProcessEvent
 * carry @OneWay.
 */
package com.tencent.blackkey.backend.adapters.ipc

import com.tencent.blackkey.backend.frameworks.media.audio.radio.IRadioEventDispatcher
import com.tencent.blackkey.backend.frameworks.media.event.MediaPlayStateEvent
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.moduler.NotProguard
import com.tencent.component.song.model.json.SongInfo
import com.tencent.qqmusic.module.ipcframework.annotation.OneWay
import dordara.paradox.modules.media.event.PlayErrorEvent
import dordara.paradox.modules.media.event.PlayListContentChangedEvent
import dordara.paradox.modules.media.event.PlayListIndexChangedEvent
import dordara.paradox.modules.media.event.PlayListRepeatModeChangedEvent
import dordara.paradox.modules.media.event.PlayListShiftModeChangedEvent
import dordara.paradox.modules.media.event.PlaySessionStateEvent
import dordara.paradox.modules.media.event.PlayingStateEvent

@NotProguard
interface IMainProcessMethods {
    @OneWay
    fun onPlayListPositionChanged(event: PlayListIndexChangedEvent)

    @OneWay
    fun onPlayLoadingStateChanged(isLoading: Boolean)

    @OneWay
    fun onPlayMediaStateChanged(event: MediaPlayStateEvent)

    @OneWay
    fun onPlayListContentReplaced(event: PlayListContentChangedEvent)

    @OneWay
    fun onPlayPositionDiscontinuity(positionMs: Long)

    @OneWay
    fun onPlayingStateChanged(event: PlayingStateEvent)

    @OneWay
    fun onPlaySessionStateChanged(event: PlaySessionStateEvent)

    @OneWay
    fun onPlaybackError(event: PlayErrorEvent)

    @OneWay
    fun onPlayListRepeatModeChanged(event: PlayListRepeatModeChangedEvent)

    @OneWay
    fun onPlayListShiftModeChanged(event: PlayListShiftModeChangedEvent)

    fun saveSongInfo(mutableList: MutableList<out SongInfo>)

    @OneWay
    fun onRadioStatus(event: IRadioEventDispatcher.RadioStatusEvent)

    @OneWay
    fun onRadioPreload(event: IRadioEventDispatcher.RadioPreloadEvent)

    /**
     * All three parameters are nullable and eventName is typed Any?, so implementations must
     * accept a missing manager class, event or payload.
     */
    fun onPlayerProcessEvent(manager: Class<out IManager>?, eventName: Any?, data: String?)

    @OneWay
    fun onRadioPlayMsgId(playMsgId: Int)

    /**
     * Overloads the Int form of onRadioPlayMsgId and is chosen by the map argument type; each Int
     * key maps to a Pair of Long and Int.
     */
    @OneWay
    fun onRadioPlayMsgId(blockSongDataMap: MutableMap<Int, Pair<Long, Int>>)
}
