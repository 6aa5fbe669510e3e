/*
 * Presents two playlist controllers as one, routing each playlist call to whichever session the
 * last setSessionId or updateSession selected. Both sessions report to one shared adapter that
 * fans their events out to the router's own listener list. Listeners registered here therefore
 * hear events from either session, whichever is current. Until setSessionId or updateSession has
 * run, currentSession is uninitialised and any delegated call throws
 * UninitializedPropertyAccessException.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import app.playlist.control.PlaylistController
import app.playlist.control.PlaylistListener
import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.ObservableList
import dordara.paradox.data.entity.PlayListInfo
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.data.entity.PlaySessionInfo
import dordara.paradox.modules.media.event.PlayListContentChangedEvent
import dordara.paradox.modules.media.event.PlayListIndexChangedEvent
import dordara.paradox.modules.media.event.PlayListRepeatModeChangedEvent
import dordara.paradox.modules.media.event.PlayListShiftModeChangedEvent
import dordara.paradox.modules.media.event.PlaySessionStateEvent

class PlayListRouter(
    private val services: ModularContext,
    private val primarySession: PlaylistController,
    private val secondarySession: PlaylistController
) : PlaylistController {
    /**
     * Listeners are kept here, not on the sessions; addListener and removeListener touch only this
     * list.
     */
    private val listeners = ObservableList<PlaylistListener>()

    // Forwards events of both sessions to the registered listeners.
    private val listenerAdapter: PlaylistListener = object : PlaylistListener {
        override fun onError(e: Throwable) {
            listeners.forEachItem { l -> l.onError(e) }
        }

        override fun onIndexChanged(event: PlayListIndexChangedEvent) {
            listeners.forEachItem { l -> l.onIndexChanged(event) }
        }

        override fun onContentChanged(event: PlayListContentChangedEvent) {
            listeners.forEachItem { l -> l.onContentChanged(event) }
        }

        override fun onShiftModeChanged(event: PlayListShiftModeChangedEvent) {
            listeners.forEachItem { l -> l.onShiftModeChanged(event) }
        }

        override fun onRepeatModeChanged(event: PlayListRepeatModeChangedEvent) {
            listeners.forEachItem { l -> l.onRepeatModeChanged(event) }
        }

        override fun onPlaySessionStateChanged(event: PlaySessionStateEvent) {
            listeners.forEachItem { l -> l.onPlaySessionStateChanged(event) }
        }
    }

    /**
     * Registering in init means events from both sessions reach router listeners from construction
     * on, even before a session is current.
     */
    init {
        primarySession.addListener(listenerAdapter)
        secondarySession.addListener(listenerAdapter)
    }

    /**
     * Assigned only by setSessionId and updateSession; being lateinit, reading it before either
     * call throws.
     */
    private lateinit var currentSession: PlaylistController

    override fun setSessionId(sessionId: Long) {
        // The session is chosen before the id is forwarded, so the chosen controller receives it
        // and all later calls go there; if pickSession throws, currentSession keeps its previous
        // value.
        currentSession = pickSession(sessionId)
        currentSession.setSessionId(sessionId)
    }

    override fun updateSession(sessionId: Long, info: PlayListInfo, statistics: PlaySessionInfo.Statistics) {
        // Also reselects the session, so an update for the other session switches routing to it.
        currentSession = pickSession(sessionId)
        currentSession.updateSession(sessionId, info, statistics)
    }

    override fun findByPlayMediaId(mediaId: Long): PlayMediaInfo? {
        // This and the calls below delegate unchanged to the current session only; the other
        // session is never queried, so a lookup misses media held only there.
        return currentSession.findByPlayMediaId(mediaId)
    }

    override fun get(type: Int): PlayMediaInfo? {
        return currentSession.get(type)
    }

    override fun getMediaAt(whence: Int, offset: Int): PlayMediaInfo? {
        return currentSession.getMediaAt(whence, offset)
    }

    override fun getRepeatMode(): Int {
        return currentSession.getRepeatMode()
    }

    override fun setRepeatMode(mode: Int) {
        currentSession.setRepeatMode(mode)
    }

    override fun getIndexAfter(whence: Int): Int {
        return currentSession.getIndexAfter(whence)
    }

    override fun insertMedia(info: PlayMediaInfo, forcePlay: Boolean, allowRelated: Boolean): Boolean {
        return currentSession.insertMedia(info, forcePlay, allowRelated)
    }

    override fun addMediaList(type: Int, mediaList: List<PlayMediaInfo?>?): Int {
        return currentSession.addMediaList(type, mediaList)
    }

    override fun setMediaList(infos: List<PlayMediaInfo?>?) {
        currentSession.setMediaList(infos)
    }

    override fun getMediaList(): List<PlayMediaInfo?>? {
        return currentSession.getMediaList()
    }

    override fun getSize(): Int {
        return currentSession.getSize()
    }

    override fun clearAll() {
        currentSession.clearAll()
    }

    override fun getShiftMode(): Int {
        return currentSession.getShiftMode()
    }

    override fun setShiftMode(mode: Int) {
        currentSession.setShiftMode(mode)
    }

    override fun getSessionId(): Long {
        return currentSession.getSessionId()
    }

    override fun addListener(listener: PlaylistListener) {
        // Registration affects only the router's list; each session keeps only the shared adapter
        // as its listener.
        listeners.add(listener)
    }

    override fun removeListener(listener: PlaylistListener) {
        listeners.remove(listener)
    }

    override fun getStatistics(): PlaySessionInfo.Statistics {
        return currentSession.getStatistics()
    }

    override fun release() {
        // Releases only the current session; the other controller is not touched here.
        currentSession.release()
    }

    /**
     * Picks primarySession when MediaPlayerConfig reports the id as cached. Otherwise the id must
     * equal the config's getDuration() value to pick secondarySession, and any other id throws
     * IllegalArgumentException. For example, an uncached id 7 with getDuration() 7 selects
     * secondarySession, while getDuration() 9 throws.
     */
    private fun pickSession(sessionId: Long): PlaylistController {
        return if (services.getManager(MediaPlayerConfig::class.java).isMediaCached(sessionId)) {
            primarySession
        } else {
            if (sessionId != services.getManager(MediaPlayerConfig::class.java).getDuration()) {
                throw IllegalArgumentException("unknown sessionId: $sessionId")
            }
            secondarySession
        }
    }
}
