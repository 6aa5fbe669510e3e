/*
 * Routes every PlaySessionControl call to one of two wrapped controls, radio or normal, chosen by
 * session id. initSession and resumeOrInitiate pick the target through the media service config
 * and store it in default. Every other method forwards to that stored control, so one of those two
 * must run first; otherwise reading default throws. Outside listeners are never attached to the
 * wrapped controls: both controls report to one internal dispatcher, which refires each callback
 * to the listeners registered here, so events from the inactive control reach them too.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import android.net.Uri
import com.tencent.blackkey.backend.frameworks.media.IMediaServiceConfig
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.Event
import dordara.paradox.data.entity.PlayListInfo
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.data.entity.PlaySessionInfo
import dordara.paradox.modules.media.event.PlayListContentChangedEvent
import dordara.paradox.modules.media.event.PlayListIndexChangedEvent
import dordara.paradox.modules.media.event.PlayListRepeatModeChangedEvent
import dordara.paradox.modules.media.event.PlayListShiftModeChangedEvent
import dordara.paradox.modules.media.event.PlaySessionStateEvent
import dordara.paradox.modules.media.list.PlaySessionControl
import dordara.paradox.modules.media.list.PlaySessionListener
import dordara.paradox.modules.media.list.PlayState

class CompositePlaySessionControl(private val context: ModularContext,
                                  private val radio: PlaySessionControl,
                                  private val normal: PlaySessionControl) : PlaySessionControl {

    /**
     * Holds listeners added through addSessionListener; eventDispatcher fires them for events from
     * either wrapped control.
     */
    private val listener = Event<PlaySessionListener>()
    /**
     * Passes each of the six callbacks on unchanged and does not record which wrapped control
     * raised it.
     */
    private val eventDispatcher = object : PlaySessionListener {
        override fun onContentChanged(event: PlayListContentChangedEvent) {
            listener.fire { onContentChanged(event) }
        }

        override fun onDatabaseException(e: Throwable) {
            listener.fire { onDatabaseException(e) }
        }

        override fun onIndexChanged(event: PlayListIndexChangedEvent) {
            listener.fire { onIndexChanged(event) }
        }

        override fun onModeChanged(event: PlayListShiftModeChangedEvent) {
            listener.fire { onModeChanged(event) }
        }

        override fun onPlaySessionStateChanged(event: PlaySessionStateEvent) {
            listener.fire { onPlaySessionStateChanged(event) }
        }

        override fun onRepeatChanged(event: PlayListRepeatModeChangedEvent) {
            listener.fire { onRepeatChanged(event) }
        }
    }

    // Control chosen by the last initSession/resumeOrInitiate call
    private lateinit var default: PlaySessionControl

    /**
     * Registered once at construction, so events flow before any session is chosen; release does
     * not remove them.
     */
    init {
        radio.addSessionListener(eventDispatcher)
        normal.addSessionListener(eventDispatcher)
    }

    /**
     * The radio check runs first, so an id the config counts as radio goes to radio even if it
     * equals defaultPlaySessionId. Any other id throws IllegalArgumentException.
     */
    private fun getPlaySessionControl(sessionId: Long): PlaySessionControl {
        return when {
            context.getConfig(IMediaServiceConfig::class.java).isRadio(sessionId) -> radio
            sessionId == context.getConfig(IMediaServiceConfig::class.java).defaultPlaySessionId -> normal
            else -> throw IllegalArgumentException("unknown sessionId: $sessionId")
        }
    }

    /**
     * Like the methods below, this forwards to whichever control the last successful initSession
     * or resumeOrInitiate selected.
     */
    override fun addMedia(mode: Int, mediaList: List<PlayMediaInfo>): Int {
        return default.addMedia(mode, mediaList)
    }

    override fun addSessionListener(listener: PlaySessionListener) {
        this.listener.register(listener)
    }

    override fun clearAll() {
        default.clearAll()
    }

    override fun find(playMedia: PlayMediaInfo): PlayMediaInfo? {
        return default.find(playMedia)
    }

    override fun get(direction: Int): PlayMediaInfo? {
        return default.get(direction)
    }

    override fun get(direction: Int, distance: Int): PlayMediaInfo? {
        return default.get(direction, distance)
    }

    override fun getAt(index: Int): PlayMediaInfo? {
        return default.getAt(index)
    }

    override fun getIndex(direction: Int): Int {
        return default.getIndex(direction)
    }

    override fun getMediaCurrentPosition(): Int {
        return default.mediaCurrentPosition
    }

    override fun getMediaList(): List<PlayMediaInfo> {
        return default.mediaList
    }

    override fun getPlayState(): PlayState {
        return default.playState
    }

    override fun getRepeatMode(): Int {
        return default.repeatMode
    }

    override fun getSessionId(): Long {
        return default.sessionId
    }

    override fun getShiftMode(): Int {
        return default.shiftMode
    }

    override fun getStatistics(): PlaySessionInfo.Statistics {
        return default.statistics
    }

    override fun indexOf(playUri: Uri): Int {
        return default.indexOf(playUri)
    }

    override fun initSession(sessionId: Long, playListInfo: PlayListInfo, statistics: PlaySessionInfo.Statistics) {
        // Selection happens before delegating, so an unknown id throws here, leaves the previous
        // default in place and never reaches a wrapped initSession.
        default = getPlaySessionControl(sessionId)
        default.initSession(sessionId, playListInfo, statistics)
    }

    override fun release() {
        // Releases only the current control; the other is untouched, and default still points at
        // the released one.
        default.release()
    }

    override fun removeMedia(mediaList: List<PlayMediaInfo>) {
        default.removeMedia(mediaList)
    }

    override fun removeSessionListener(listener: PlaySessionListener) {
        this.listener.unregister(listener)
    }

    override fun resumeOrInitiate(sessionId: Long) {
        // Resuming an id owned by the other control switches default without releasing or pausing
        // the previously selected control.
        default = getPlaySessionControl(sessionId)
        default.resumeOrInitiate(sessionId)
    }

    override fun setMedia(mediaList: List<PlayMediaInfo>) {
        default.setMedia(mediaList)
    }

    override fun setPlayList(playListInfo: PlayListInfo, repeatMode: Int, shiftMode: Int) {
        default.setPlayList(playListInfo, repeatMode, shiftMode)
    }

    override fun setPlayState(state: PlayState) {
        // Property assignment calls the current control's setter, so the new state applies to that
        // session only.
        default.playState = state
    }

    override fun setRepeatMode(value: Int) {
        default.repeatMode = value
    }

    override fun setShiftMode(value: Int) {
        default.shiftMode = value
    }

    override fun updateIndex(playMediaInfo: PlayMediaInfo, byUser: Boolean, play: Boolean): Boolean {
        // Returns exactly what the current control reports; nothing is added here.
        return default.updateIndex(playMediaInfo, byUser, play)
    }
}
