/*
 * Links a media player and a play session list under one manager that is driven by requests.
 * Subclasses supply the preferences, the session control, the player and the extra-info storage,
 * and onCreate wires them into a PlaybackControl3 and an EventDispatcher. Each synchronized
 * mediaRequest overload turns a request into player and session calls. It returns a
 * MediaPlayResponse with the chosen media, the current list ids and the playing flag, and reports
 * any failure before wrapping it in MediaRequestException. Player callbacks reach
 * InnerPlaybackListener, which retries, skips or advances tracks; session callbacks reach
 * InnerPlaySessionListener, which starts playback when an index change asks for it. Shared state
 * is the playingState flag, an error counter that decides when failures stop playback, and
 * preferences holding the quality and the last session id.
 */
package com.tencent.blackkey.backend.frameworks.media

import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.LongSparseArray
import android.util.SparseArray

import androidx.annotation.CallSuper

import com.tencent.blackkey.apn.restrict.exception.RestrictException
import com.tencent.blackkey.backend.frameworks.media.audio.IPlayMediaAttributeRepo
import com.tencent.blackkey.backend.frameworks.media.event.EventDispatcher
import com.tencent.blackkey.backend.frameworks.media.exception.MediaPlayException
import com.tencent.blackkey.backend.frameworks.media.exception.MediaRequestException
import com.tencent.blackkey.backend.frameworks.media.extra.ExtraInfoManager
import com.tencent.blackkey.backend.frameworks.media.statistics.CollectorWithCommInfo
import com.tencent.blackkey.backend.frameworks.media.statistics.MediaPlayManagerCollector
import com.tencent.blackkey.backend.frameworks.media.strategy.AutoTrackPlayFinishStrategy
import com.tencent.blackkey.backend.frameworks.media.strategy.ManuallyOnTrackPlayFinishStrategy
import com.tencent.blackkey.backend.frameworks.media.strategy.OnTrackPlayFinishStrategy
import com.tencent.blackkey.backend.frameworks.network.NoNetworkException
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.backend.frameworks.streaming.audio.IPlayMediaLocalPathRepo
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.ErrorReport
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.PlayStatConstants
import com.tencent.blackkey.common.frameworks.moduler.Export
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.ExceptionUtils
import com.tencent.blackkey.component.logger.L

import java.util.concurrent.atomic.AtomicInteger

import kotlin.math.min

import dordara.paradox.data.entity.PlayListInfo
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.data.entity.PlaySessionInfo
import dordara.paradox.modules.media.event.PlayListContentChangedEvent
import dordara.paradox.modules.media.event.PlayListIndexChangedEvent
import dordara.paradox.modules.media.event.PlayListRepeatModeChangedEvent
import dordara.paradox.modules.media.event.PlayListShiftModeChangedEvent
import dordara.paradox.modules.media.event.PlaySessionStateEvent
import dordara.paradox.modules.media.event.PlayingStateEvent
import dordara.paradox.modules.media.list.PlaySessionControl
import dordara.paradox.modules.media.list.PlayListProvider
import dordara.paradox.modules.media.list.PlaySessionListener
import dordara.wave.MediaPlayerListener
import dordara.wave.PlaybackException
import dordara.wave.MediaPlayer
import media.engine.playback.core.control.PlaybackControl3

/**
 * Most getters read straight through to playbackControl or playSessionControl. Only playingState,
 * lastLoadedPercent and loadedLength are held here. Every lateinit member is set in onCreate, so
 * that must run before anything else.
 */
@Export(config = IBaseMediaPlayManagerConfig::class)
abstract class BaseMediaPlayManager : IMediaPlayManager, PlayListProvider {

    companion object {
        /**
         * Readable from anywhere but assignable only inside this class; every log call here uses
         * it as its tag.
         */
        var TAG: String = "BaseMediaPlayManager"
            private set
    }

    /**
     * Set once in onCreate; reading it earlier throws UninitializedPropertyAccessException, as
     * with every lateinit field here.
     */
    protected lateinit var context: ModularContext
        private set

    /**
     * Built in onCreate from both controls; every event forwarded by the inner listeners goes
     * through it.
     */
    private lateinit var dispatcher: EventDispatcher
    override fun getEventDispatcher(): EventDispatcher = dispatcher
    protected lateinit var playSessionControl: PlaySessionControl
        private set
    protected lateinit var playbackControl: PlaybackControl3
        private set
    /**
     * Kept next to playbackControl so playback reports can hand the raw player to
     * MediaPlayManagerCollector.
     */
    private lateinit var mediaPlayer: MediaPlayer

    /**
     * 0-1
     */
    internal var lastLoadedPercent: Float = 0f
    /**
     * Written by onSourceLoadProgress and set back to 0 when the player reports state 0 or 2.
     */
    override fun getSourceLastLoadedPercent() = lastLoadedPercent

    /**
     * Holds the last sourceLength passed to onSourceLoadProgress, the total rather than the loaded
     * part; nothing here resets it.
     */
    internal var loadedLength: Long = 0L
    override fun getSourceLength() = loadedLength

    private lateinit var sp: SharedPreferences

    /**
     * A stored "quality" wins; until setDefaultQuality has written one, the config's
     * defaultQuality is returned.
     */
    override fun getDefaultQuality(): Int = sp.getInt("quality", context.getConfig(IBaseMediaPlayManagerConfig::class.java).defaultQuality)
    /**
     * apply() updates the in-memory preferences at once and writes to disk asynchronously, so the
     * next getDefaultQuality already sees the value.
     */
    override fun setDefaultQuality(value: Int) {
            sp.edit().putInt("quality", value).apply()
        }

    /**
     * SharedPreferences.getLong throws ClassCastException when the key holds another type; the
     * catch removes the key, so later reads fall back to the default 1.
     */
    override fun getLastSessionId(): Long = try {
            sp.getLong("sessionId", 1L)
        } catch (t: Throwable) {
            L.w(TAG, "[lastSessionId.get]", t)
            sp.edit().remove("sessionId").apply()
            1L
        }
    /**
     * If the write throws, the key is removed and written again in a single edit, and the failure
     * is only logged.
     */
    protected fun setLastSessionId(value: Long) {
            try {
                sp.edit().putLong("sessionId", value).apply()
            } catch (t: Throwable) {
                L.w(TAG, "[lastSessionId.set]", t)
                sp.edit().remove("sessionId").putLong("sessionId", value).apply()
            }
        }

    override fun isPlayingState() = playingState
    /**
     * The setter is synchronized, and only a real change dispatches a PlayingStateEvent tagged
     * with the current session id; assigning the same value again is silent.
     */
    var playingState: Boolean = false
        @Synchronized
        internal set(value) {
            if (field == value) {
                return
            }
            field = value
            eventDispatcher.onPlayingStateChanged(PlayingStateEvent(playSessionControl.sessionId, value))
        }

    override fun getCurrentProgress(): Long = playbackControl.currentPosition

    override fun getMediaDuration(): Long = playbackControl.playDuration

    override fun getCurrentPlayPosition(): Int = playSessionControl.mediaCurrentPosition

    override fun getShiftMode(): Int = playSessionControl.shiftMode
    override fun setShiftMode(value: Int) = playSessionControl.setShiftMode(value)

    override fun getRepeatMode(): Int = playSessionControl.repeatMode
    override fun setRepeatMode(value: Int) = playSessionControl.setRepeatMode(value)

    /**
     * Synchronized so the list is not read while a synchronized mediaRequest is changing the
     * session.
     */
    @Synchronized override fun getPlayList(): List<PlayMediaInfo> = playSessionControl.mediaList

    override fun getPlayListSize(): Int = playSessionControl.mediaList.size

    /**
     * Lazy, so the instance is first built when onCreate registers it; the same instance is
     * removed in onDestroy.
     */
    private val playSessionListener: PlaySessionListener by lazy { InnerPlaySessionListener() }

    /**
     * Subclasses may wrap InnerPlaybackListener through createMediaPlayerListener.
     * reportIfPlayExceptionOccurred also calls this wrapped instance directly, the same object the
     * player reports to.
     */
    private val playbackListener: MediaPlayerListener by lazy { createMediaPlayerListener(InnerPlaybackListener()) }

    // PlayMediaInfo -> Reason
    private val cantPlayMedia: MutableMap<PlayMediaInfo, Throwable> = mutableMapOf()

    /**
     * With limit 2, three consecutive failures sharing a cause class make isFatal return false,
     * false, then true; see ErrorCounter.
     */
    private val errorCounter: ErrorCounter = ErrorCounter(2)

    override fun getAudioSessionId(): Int = playbackControl.audioSessionId

    /**
     * Called first in onCreate, before either control exists.
     */
    protected abstract fun createSharedPreference(): SharedPreferences

    /**
     * The returned control holds the list, current index and shift and repeat modes; this class
     * registers a listener on it and releases it in onDestroy.
     */
    protected abstract fun createPlaySessionControl(context: ModularContext): PlaySessionControl

    protected abstract fun createMediaPlayer(context: ModularContext): MediaPlayer

    /**
     * Called on every use rather than cached, so the implementation decides whether the same
     * manager comes back.
     */
    protected abstract fun getPlayExtraInfoManager(context: ModularContext): ExtraInfoManager<PlayExtraInfo>

    /**
     * Hook for wrapping the inner listener; the default returns it unchanged.
     */
    protected open fun createMediaPlayerListener(listener: MediaPlayerListener): MediaPlayerListener = listener

    /**
     * @param uri uri of the media
     * @param bundle report generated in [MediaPlayerListener.onPlaybackReportAvailable]
     */
    protected abstract fun queuePlaybackReport(uri: Uri, bundle: Bundle)

    /**
     * @param e fail cause
     * @param currentPlayMedia media that failed to play
     * @return media to retry with, or null to give up
     */
    protected abstract fun retry(e: Throwable, currentPlayMedia: PlayMediaInfo): PlayMediaInfo?

    /**
     * find a play-able media for [playMedia].
     */
    protected abstract fun findAvailablePlayMedia(playMedia: PlayMediaInfo): PlayMediaInfo

    /**
     * Decides whether a playback failure should stop playback rather than move on. A non-null
     * answer from the config wins. Otherwise a NoNetworkException or RestrictException cause is
     * always fatal. Any other cause is fatal once errorCounter has passed its limit: three
     * failures in a row with the same cause class give false, false, true.
     */
    protected open fun isFatal(e: Throwable): Boolean {
        val ret = context.getConfig(IBaseMediaPlayManagerConfig::class.java).isFatalPlaybackThrowable(e)
        if (ret != null) {
            return ret
        }
        val cause = ExceptionUtils.getCause(e)
        return if (cause is NoNetworkException || cause is RestrictException) true else !errorCounter.increase(e)
    }

    /**
     * The order matters. Preferences come first, then the player wrapped in PlaybackControl3, then
     * the session control. The dispatcher is built only once both controls exist, and the
     * listeners are attached last, after every field they read is set.
     */
    override fun onCreate(context: ModularContext) {
        this.context = context
        this.sp = createSharedPreference()
        this.playbackControl = PlaybackControl3(createMediaPlayer(context).also { mediaPlayer = it })
        this.playSessionControl = createPlaySessionControl(context)
        this.dispatcher = EventDispatcher(this.playSessionControl, this.playbackControl)
        this.playbackControl.addListener(playbackListener)
        this.playSessionControl.addSessionListener(playSessionListener)
    }

    /**
     * Listeners are removed before the controls are released, so any callbacks raised while
     * releasing no longer reach this manager.
     */
    @Synchronized
    override fun onDestroy(context: ModularContext) {
        playbackControl.removeListener(playbackListener)
        playbackControl.release()
        playSessionControl.removeSessionListener(playSessionListener)
        playSessionControl.release()
    }

    /**
     * Unlike onDestroy, the listeners stay registered. The error counter is reset so that earlier
     * failures do not count toward later ones.
     */
    @Synchronized
    override fun clearAll() {
        errorCounter.reset()
        playbackControl.release()
        playSessionControl.clearAll()
    }

    override fun isCached(uri: Uri): Boolean {
        return playbackControl.isCached(uri)
    }

    /**
     * Same value as getLastSessionId, read from preferences.
     */
    override fun recentSessionId(): Long = getLastSessionId()

    /**
     * Collects media next to the current one in direction, asking playSessionControl for the
     * sibling at offset set.size each round. It stops on null, on a sibling equal to the one just
     * added, or at min(max, list size); e.g. max 5 on a 3-item list gives at most 3. Because the
     * size check follows the add, max 0 still returns one media when a sibling exists.
     */
    @Synchronized
    override fun getSiblingMedia(direction: Int, max: Int): List<PlayMediaInfo> {
        val num = min(max, playSessionControl.mediaList.size)
        val set = mutableListOf<PlayMediaInfo>()
        while (true) {
            val next = playSessionControl[direction, set.size]
            if (next == null || next == set.lastOrNull()) {
                break
            }
            set.add(next)
            if (set.size >= num) {
                break
            }
        }
        return set
    }

    /**
     * Moves playback to playMediaInfo. If the player already holds that media, it is resumed
     * through control 5 and the index is left alone. Otherwise the player is stopped, with an
     * IllegalStateException only logged, and updateIndex is called with requestPlay true; this
     * method itself makes no play call. playingState is set to true first, so the response reports
     * playing.
     */
    private fun changePlayIndex(playMediaInfo: PlayMediaInfo, byUser: Boolean): MediaPlayResponse {
        try {
            playingState = true
            val neededJump = if (playbackControl.getCurrentMedia() != playMediaInfo) {
                try {
                    playbackControl.stop()
                } catch (t: IllegalStateException) {
                    L.w(TAG, "[changePlayIndex] illegal state when stop player: ${t.message}")
                }
                true
            } else {
                mediaRequest(PlaybackControlRequest(5))
                false
            }
            if (neededJump) {
                playSessionControl.updateIndex(playMediaInfo, byUser, true)
            }
            val playMediaList = playSessionControl.mediaList
            return MediaPlayResponse(
                playMediaInfo,
                playMediaList.map { it.id }.toLongArray(),
                isPlayingState
            )
        } catch (t: Throwable) {
            reportIfPlayExceptionOccurred(t)
            throw MediaRequestException("failed to perform media request", t, playSessionControl[0])
        }
    }

    /**
     * Returns the media it began, or null when it only flipped playWhenReady or did nothing. In
     * state 1 with playWhenReady off, playback resumes in place. States 0 and 2 play
     * playSessionControl[0], throwing MediaPlayException with report code 2 when there is none.
     * Other states are left alone. playingState is set to true first and rolled back if anything
     * throws.
     */
    private fun startOrResume(): PlayMediaInfo? {
        playingState = true
        return try {
            if (playbackControl.playbackState == 1 && !playbackControl.playWhenReady) {
                playbackControl.playWhenReady = true
                null
            } else if (playbackControl.playbackState == 0 || playbackControl.playbackState == 2) {
                val playMedia = playSessionControl[0] ?: throw MediaPlayException("no media to play", false, 2)
                playbackControl.play(playMedia)
                playMedia
            } else {
                null
            }
        } catch (t: Throwable) {
            playingState = false
            throw t
        }
    }

    /**
     * Requests carry an Int position; it is widened to the Long the player takes.
     */
    private fun seekTo(position: Int) {
        playbackControl.seekTo(position.toLong())
    }

    /**
     * Steps forward with playSessionControl[1] until it gets a media not listed in cantPlayMedia,
     * returning null as soon as the session offers none. A media that comes up a second time is
     * returned as it is, even if listed, which ends the walk. The first pick is never added to
     * visited.
     */
    protected fun findNextNonErrorPlayMedia(): PlayMediaInfo? {
        val visited = mutableSetOf<PlayMediaInfo>()
        var current: PlayMediaInfo = playSessionControl[1] ?: return null
        while (cantPlayMedia.containsKey(current)) {
            current = playSessionControl[1] ?: return null
            if (visited.contains(current)) {
                return current
            }
            visited.add(current)
        }
        return current
    }

    /**
     * Used when the player reports state 2; a new instance is made on every call.
     */
    protected open fun getAutoOnTrackPlayFinishStrategy(): OnTrackPlayFinishStrategy {
        return AutoTrackPlayFinishStrategy()
    }

    /**
     * Used for controls 6 and 7 and to move on after a non-fatal player error; a new instance is
     * made on every call.
     */
    protected open fun getManuallyOnTrackPlayFinishStrategy(): OnTrackPlayFinishStrategy {
        return ManuallyOnTrackPlayFinishStrategy()
    }

    @CallSuper
    protected open fun onRunOutOfTrack(direction: Int) {

    }

    /**
     * Turns a failure into a playback report bundle and feeds it through playbackListener, the
     * path player reports also take. NoNetworkException and RestrictException causes produce no
     * report. When ErrorReport classes the cause as OTHER, it is relabelled MEDIA_MANAGER with the
     * MediaPlayException report code, or 1 for any other exception; e.g. "no media to play" yields
     * code 2.
     */
    protected fun reportIfPlayExceptionOccurred(e: Throwable) {
        val cause = ExceptionUtils.getCause(e)
        val shouldReportFailThroughPlaybackListener = !(cause is NoNetworkException || cause is RestrictException)
        if (shouldReportFailThroughPlaybackListener) {
            val bundle = Bundle()
            val report = ErrorReport(cause)
            if (report.error == PlayStatConstants.Errors.OTHER.statValue) {
                bundle.putInt(PlayStatConstants.error, PlayStatConstants.Errors.MEDIA_MANAGER.statValue)
                bundle.putLong(PlayStatConstants.errorCode, if (cause is MediaPlayException) cause.reportCode.toLong() else 1L)
            } else {
                bundle.putInt(PlayStatConstants.error, report.error)
                bundle.putLong(PlayStatConstants.errorCode, report.errorCode)
            }
            playbackListener.onPlaybackReportAvailable(bundle)
        }
    }

    /**
     * Maps every id in list to the same extraInfo object, then applies per-position overrides. The
     * entries are persisted together with the ids of allPlayMedia, and removeOthers is passed
     * through unchanged.
     */
    protected fun saveExtraInfo(list: List<PlayMediaInfo>, extraInfo: PlayExtraInfo, extraInfoOverride: SparseArray<PlayExtraInfo>?, allPlayMedia: List<PlayMediaInfo>, removeOthers: Boolean) {
        val playExtraInfoManager = getPlayExtraInfoManager(context)
        val array = LongSparseArray<PlayExtraInfo>()
        for (playMedia in list) {
            array.put(playMedia.id, extraInfo)
        }
        if (extraInfoOverride != null) {
            for (i in 0 until extraInfoOverride.size()) {
                val index = extraInfoOverride.keyAt(i)
                val overrideValue = extraInfoOverride.valueAt(i)
                // Override keys are positions in list. For list ids 30, 10, 20, override key 0
                // applies to id 30. Duplicate ids in list collapse into one entry.
                val id = list[index].id
                // Every id in list was put above, so this lookup finds an entry; a key beyond
                // list's size throws IndexOutOfBoundsException one line earlier.
                val base = array.get(id) as PlayExtraInfo
                // apply the override on a copy so the shared extraInfo stays untouched
                val merged = PlayExtraInfo()
                merged.copyFrom(base)
                merged.mergeFrom(overrideValue)
                array.put(id, merged)
            }
        }
        // Entries are handed over first; saveExtraInfo then receives the ids of the whole list.
        playExtraInfoManager.putExtraInfo(array)
        playExtraInfoManager.saveExtraInfo(allPlayMedia.map { it.id }.toLongArray(), removeOthers)
    }

    /**
     * Shared wrapper for subclass requests. It runs body, then answers with the given media, the
     * session's current ids and playingState. Any throwable is reported and rethrown as
     * MediaRequestException carrying the session's current media. Being inline, a return inside
     * body returns from the caller and skips the response.
     */
    protected inline fun request(playMediaInfo: PlayMediaInfo?, body: () -> Unit): MediaPlayResponse {
        try {
            body()
            val mediaList = playSessionControl.mediaList
            return MediaPlayResponse(
                playMediaInfo,
                mediaList.map { it.id }.toLongArray(),
                isPlayingState
            )
        } catch (t: Throwable) {
            reportIfPlayExceptionOccurred(t)
            throw MediaRequestException("failed to perform media request", t, playSessionControl[0])
        }
    }

    /**
     * Like request, except that body supplies the id array, so the caller decides which ids the
     * response carries.
     */
    protected inline fun requestWithListReturn(playMediaInfo: PlayMediaInfo?, body: () -> List<Long>): MediaPlayResponse {
        try {
            return MediaPlayResponse(playMediaInfo, body().toLongArray(), isPlayingState)
        } catch (t: Throwable) {
            reportIfPlayExceptionOccurred(t)
            throw MediaRequestException("failed to perform media request", t, playSessionControl[0])
        }
    }

    /**
     * Like request, except that body picks the media named in the response; a null result is
     * passed through.
     */
    protected inline fun requestWithReturn(body: () -> PlayMediaInfo?): MediaPlayResponse {
        try {
            val playMediaInfo = body()
            val mediaList = playSessionControl.mediaList
            return MediaPlayResponse(
                playMediaInfo,
                mediaList.map { it.id }.toLongArray(),
                isPlayingState
            )
        } catch (t: Throwable) {
            reportIfPlayExceptionOccurred(t)
            throw MediaRequestException("failed to perform media request", t, playSessionControl[0])
        }
    }

    /**
     * Replaces or extends the session with request.mediaList and can start playing. A
     * startPosition of -1 lets the code pick where to begin. Any other value indexes the list
     * directly, and a non-negative value also sets skipNext, which turns off the fallback to
     * another media when starting fails. The start media is resolved with findAvailablePlayMedia,
     * and extra info is saved at the end.
     */
    @Synchronized
    override fun mediaRequest(request: StartPlayRequest): MediaPlayResponse {
        val skipNext = request.startPosition >= 0

        var startPosition = request.startPosition
        val startPlayMedia: PlayMediaInfo?

        errorCounter.reset()

        // A copy, so writing the resolved start media into it leaves the request's list unchanged.
        val allPlayMedia = request.mediaList.toMutableList()

        // Saved before the start media is resolved, so both repos get the entries exactly as
        // requested.
        context.getManager(IPlayMediaLocalPathRepo::class.java).save(allPlayMedia)
        context.getManager(IPlayMediaAttributeRepo::class.java).save(allPlayMedia)

        // A request shiftMode of 3, or a session already in 3 with a request value of 1 (which
        // keeps the current mode below), picks a random entry via shuffled() and looks up its
        // index. Otherwise the first entry at 0 is used. An empty list gives a null media, so
        // nothing is resolved or played.
        if (startPosition == -1) {
            val (pm, sp) = if (request.shiftMode == 3) {
                allPlayMedia.shuffled().asSequence().firstOrNull().let { pm ->
                    pm to allPlayMedia.indexOf(pm)
                }
            } else if (playSessionControl.shiftMode == 3 && request.shiftMode == 1) {
                allPlayMedia.shuffled().asSequence().firstOrNull().let { pm ->
                    pm to allPlayMedia.indexOf(pm)
                }
            } else {
                allPlayMedia.firstOrNull() to 0
            }
            startPlayMedia = pm
            startPosition = sp
        } else {
            startPlayMedia = allPlayMedia[startPosition]
        }

        // Only the appendMode 3 branch sets this, since only that branch plays directly; it is
        // checked after the session has been updated.
        var playFail: Exception? = null
        val findResult = startPlayMedia?.let { findAvailablePlayMedia(it) }
        // The resolved media takes the start slot, so the saved extra info and the response ids
        // use it.
        if (findResult != null) {
            allPlayMedia[startPosition] = findResult
        }

        try {
            // appendMode 3 rebuilds the session. The start media is played first, and a failure is
            // kept in playFail so the session is still set up. initSession then gets the full
            // list, the start position and statistics from extraInfo, using an empty path, id 0
            // and type 0 when it is absent.
            val playList = if (request.appendMode == 3) {
                if (findResult != null && request.startPlay) {
                    playingState = true
                    try {
                        playbackControl.play(findResult)
                    } catch (t: Exception) {
                        L.w(TAG, t, "[mediaRequest] failed to start play: $request")
                        playFail = t
                    }
                }

                val playListInfo = PlayListInfo.create(allPlayMedia, startPosition)

                // update statistics
                try {
                    val path = request.extraInfo?.getFromPath()
                        ?: ""

                    val statisticsSource = PlaySessionInfo.Statistics(
                        path,
                        request.extraInfo?.getSourceId() ?: 0L,
                        request.extraInfo?.getSourceType() ?: 0
                    )

                    // Request values of 1 for shift and 0 for repeat keep the session's current
                    // modes; e.g. shiftMode 1 on a session in 3 stays 3.
                    val newShiftMode = if (request.shiftMode == 1) playSessionControl.shiftMode else request.shiftMode
                    val newRepeatMode = if (request.repeatMode == 0) playSessionControl.repeatMode else request.repeatMode

                    playSessionControl.initSession(request.sessionId, playListInfo, statisticsSource)
                    playSessionControl.setShiftMode(newShiftMode)
                    playSessionControl.setRepeatMode(newRepeatMode)
                    // Runs only after initSession and both mode setters have succeeded.
                    setLastSessionId(request.sessionId)
                } catch (t: Exception) {
                    // Any exception in this block surfaces as MediaPlayException with report code
                    // 3.
                    throw MediaPlayException("failed to set playlist", true, 3)
                }

                playListInfo.mediaList
            } else {
                // 1. 开始播放
                if (findResult != null && request.startPlay) {
                    playingState = true
                }
                // 2. 更新播放列表
                playSessionControl.addMedia(request.appendMode, allPlayMedia)
                // 3. 发送开始播放指令
                if (findResult != null && request.startPlay) {
                    // 执行 updateIndex, 一劳永逸
                    playSessionControl.updateIndex(findResult, true, request.startPlay)
                }

                // After addMedia this session list can differ from allPlayMedia, and extra info is
                // saved against it.
                playSessionControl.mediaList
            }

            // A resolved media whose id is still 0 is rejected with report code 5, even if
            // playback has already started.
            if (findResult != null && findResult.id == 0L) {
                throw MediaPlayException("playMedia.id not updated.", true, 5)
            }

            // playingState is cleared first. The failure is rethrown when the caller named a start
            // position, when isFatal says so, when no other media is found, or when updateIndex
            // returns false. Otherwise the session moves to the next playable media with
            // requestPlay true.
            if (request.startPlay && playFail != null) {
                playingState = false
                if (skipNext || isFatal(playFail)) {
                    throw playFail
                }
                val toTry = findNextNonErrorPlayMedia() ?: throw playFail
                if (!playSessionControl.updateIndex(toTry, false, true)) {
                    throw playFail
                }
            }

            // With removeOthers true, the whole session list is saved; new entries get
            // request.extraInfo, or a blank PlayExtraInfo when it is absent.
            saveExtraInfo(allPlayMedia, request.extraInfo ?: PlayExtraInfo(), request.extraInfoOverride, playList, true)

            // The ids come from allPlayMedia, the requested list with the resolved start media,
            // not from the session list.
            return MediaPlayResponse(
                findResult,
                allPlayMedia.map { it.id }.toLongArray(),
                isPlayingState
            )
        } catch (t: Throwable) {
            reportIfPlayExceptionOccurred(t)
            throw MediaRequestException("failed to perform media request", t, playSessionControl[0])
        }
    }

    /**
     * Dispatches a numbered control. An unknown number throws MediaPlayException code 4 inside the
     * try, so it is reported and wrapped like any other failure.
     */
    @Synchronized
    override fun mediaRequest(request: PlaybackControlRequest): MediaPlayResponse {
        L.i(TAG, "mediaRequest(PlaybackControlRequest): $request")
        // Captured before the switch. The response names the media loaded when the request
        // arrived, unless a branch starts or moves to a different one (next, previous).
        var currentMedia = playbackControl.getCurrentMedia()
        try {
            when (request.control) {
                // Control 1 sets playingState and flips playWhenReady only when the player is in
                // state 1 with it off; other states are left alone.
                1 -> {
                    playingState = true
                    if (playbackControl.playbackState == 1 && !playbackControl.playWhenReady) {
                        playbackControl.playWhenReady = true
                    }
                }

                // Control 2 mirrors control 1: playingState becomes false, and playWhenReady is
                // cleared only in state 1.
                2 -> {
                    playingState = false
                    if (playbackControl.playbackState == 1 && playbackControl.playWhenReady) {
                        playbackControl.playWhenReady = false
                    }
                }

                // Control 3 toggles. In state 1, playWhenReady flips and playingState follows its
                // new value. In state 0, the session's current media is played, with code 2 when
                // there is none. In state 2, startOrResume restarts it. Other states do nothing.
                3 -> {
                    if (playbackControl.playbackState == 1) {
                        playingState = !playbackControl.playWhenReady
                        playbackControl.playWhenReady = !playbackControl.playWhenReady
                    } else if (playbackControl.playbackState == 0) {
                        val playMedia = playSessionControl[0] ?: throw MediaPlayException("没有正在播放的歌曲", false, 2)
                        currentMedia = playMedia
                        try {
                            playingState = true
                            playbackControl.play(playMedia)
                        } catch (t: Throwable) {
                            playingState = false
                            throw t
                        }
                    } else if (playbackControl.playbackState == 2) {
                        currentMedia = startOrResume()
                    }
                }

                // Control 4 clears playingState and stops the player only in state 1.
                4 -> {
                    playingState = false
                    if (playbackControl.playbackState == 1) {
                        playbackControl.stop()
                    }
                }

                // Control 5 starts or resumes; the response names the media started, or null when
                // it only resumed.
                5 -> {
                    currentMedia = startOrResume()
                }

                // Control 6 asks the manual strategy to move in direction 1, and the result
                // becomes playingState. When the result is false and the player is not in state 0,
                // the player is stopped. An unchanged index calls onRunOutOfTrack(1).
                6 -> {
                    val prevIndex = playSessionControl.getIndex(0)
                    playingState = getManuallyOnTrackPlayFinishStrategy().onTrackEnded(playSessionControl, playbackControl, 1)
                    val index = playSessionControl.getIndex(0)
                    currentMedia = playSessionControl[0]
                    if (!isPlayingState) {
                        if (playbackControl.playbackState != 0) {
                            playbackControl.stop()
                        }
                    }
                    if (prevIndex == index) {
                        onRunOutOfTrack(1)
                    }
                }

                // Control 7 does the same as control 6 with direction -1.
                7 -> {
                    val prevIndex = playSessionControl.getIndex(0)
                    playingState = getManuallyOnTrackPlayFinishStrategy().onTrackEnded(playSessionControl, playbackControl, -1)
                    val index = playSessionControl.getIndex(0)
                    currentMedia = playSessionControl[0]
                    if (!isPlayingState) {
                        if (playbackControl.playbackState != 0) {
                            playbackControl.stop()
                        }
                    }
                    if (prevIndex == index) {
                        onRunOutOfTrack(-1)
                    }
                }

                // Control 8 clears playingState and releases the player unless it is in state 0.
                8 -> {
                    playingState = false
                    if (playbackControl.playbackState != 0) {
                        playbackControl.release()
                    }
                }

                else -> {
                    throw MediaPlayException("unknown control: ${request.control}", false, 4)
                }
            }
            val playMediaList = playSessionControl.mediaList
            return MediaPlayResponse(
                currentMedia,
                playMediaList.map { it.id }.toLongArray(),
                isPlayingState
            )
        } catch (t: Throwable) {
            reportIfPlayExceptionOccurred(t)
            throw MediaRequestException("failed to perform media request", t, playSessionControl[0])
        }
    }

    /**
     * Seeks first, then resumes via startOrResume if asked. The response names the media loaded
     * before the seek, even if startOrResume began another.
     */
    @Synchronized
    override fun mediaRequest(request: PlayProgressControlRequest): MediaPlayResponse {
        val currentMedia = playbackControl.getCurrentMedia()
        try {
            seekTo(request.seekPosition)
            if (request.resumeAfterSeek) {
                startOrResume()
            }
            val playMediaList = playSessionControl.mediaList
            return MediaPlayResponse(
                currentMedia,
                playMediaList.map { it.id }.toLongArray(),
                isPlayingState
            )
        } catch (t: Throwable) {
            reportIfPlayExceptionOccurred(t)
            throw MediaRequestException("failed to perform media request", t, playSessionControl[0])
        }
    }

    /**
     * A null playMediaInfo throws NullPointerException here, outside any try, so it is neither
     * reported nor wrapped. Extra info sent with the request is stored for that id before the
     * index changes.
     */
    @Synchronized
    override fun mediaRequest(request: ChangeIndexRequest): MediaPlayResponse {
        val playMediaInfo = request.playMediaInfo!!
        if (request.extraInfo != null) {
            getPlayExtraInfoManager(context).putExtraInfo(LongSparseArray<PlayExtraInfo>(1).apply {
                put(playMediaInfo.id, request.extraInfo)
            })
        }
        return changePlayIndex(playMediaInfo, true)
    }

    /**
     * Declared without override. It swaps the playing media for request.playMediaInfo at the same
     * position without touching the session list or index; e.g. a position of 42000 read before
     * stopping is sought again on the new media. An IllegalStateException from stop is only
     * logged.
     */
    @Synchronized
    fun mediaRequest(request: ChangePlayMediaOnFlyRequest): MediaPlayResponse {
        val playMediaInfo = request.playMediaInfo
        try {
            val currentPlayPos = playbackControl.currentPosition
            try {
                playbackControl.stop()
            } catch (t: IllegalStateException) {
                L.w(TAG, t, "ChangePlayMediaOnFlyRequest failed to stop play. not a big deal")
            }
            playingState = true
            playbackControl.play(request.playMediaInfo)
            playbackControl.seekTo(currentPlayPos)
            val playMediaList = playSessionControl.mediaList
            return MediaPlayResponse(
                playMediaInfo,
                playMediaList.map { it.id }.toLongArray(),
                isPlayingState
            )
        } catch (t: Throwable) {
            reportIfPlayExceptionOccurred(t)
            throw MediaRequestException("failed to perform media request", t, playSessionControl[0])
        }
    }

    /**
     * Removes every session media whose id is in request.ids; a null ids removes nothing. If the
     * loaded media was removed, the player is released. When playing and the session still has a
     * current media, updateIndex requests it with byUser true; otherwise playingState drops.
     * Failures here are not wrapped in MediaRequestException.
     */
    @Synchronized
    override fun mediaRequest(request: DeletePlayMediaRequest): MediaPlayResponse {
        val toBeRemove = playSessionControl.mediaList.filterTo(mutableListOf()) {
            request.ids?.contains(it.id) == true
        }
        playSessionControl.removeMedia(toBeRemove)
        val nextToPlay = playSessionControl[0]
        if (playbackControl.getCurrentMedia() in toBeRemove) {
            playbackControl.release()
            if (isPlayingState && nextToPlay != null) {
                playSessionControl.updateIndex(nextToPlay, true, true)
            } else {
                playingState = false
            }
        }
        val playMediaList = playSessionControl.mediaList
        return MediaPlayResponse(
            nextToPlay,
            playMediaList.map { it.id }.toLongArray(),
            isPlayingState
        )
    }

    /**
     * Gets player callbacks, possibly through the subclass wrapper, and forwards them to the
     * dispatcher, adding retry, auto-advance and load tracking.
     */
    inner class InnerPlaybackListener : MediaPlayerListener {
        /**
         * First lets the subclass retry the loaded media; the replacement must keep the same id,
         * or require throws IllegalArgumentException. A successful retry returns without the error
         * reaching the dispatcher. Otherwise the error is dispatched, and isFatal chooses between
         * stopping and moving on with the manual strategy, which calls onRunOutOfTrack(1) when it
         * cannot move.
         */
        override fun onPlayerError(error: PlaybackException) {
            // Maybe not the same from playMediaInfo
            val currentPlayMedia = playbackControl.getCurrentMedia()
            if (currentPlayMedia != null) {
                val newMediaToPlay = retry(error, currentPlayMedia)
                if (newMediaToPlay != null) {
                    kotlin.require(newMediaToPlay.id == currentPlayMedia.id) { "id of PlayMediaInfo from retry must be the same with the older one!" }
                    L.w(TAG, ExceptionUtils.getCause(error), "error occurred. retry with: $newMediaToPlay")
                    try {
                        // Plays under the manager lock, because this callback is not one of the
                        // synchronized request methods.
                        synchronized(this@BaseMediaPlayManager) {
                            playbackControl.play(newMediaToPlay)
                        }
                        return
                    } catch (t: Exception) {
                        L.e(TAG, t, "failed to retry!")
                    }
                }
            }

            eventDispatcher.mediaPlayerListener.onPlayerError(error)
            if (isFatal(error)) {
                playingState = false
                L.e(TAG, error, "fatal error occurred.")
            } else {
                L.e(TAG, error, "non-fatal error occurred. play next.")
                try {
                    if (!getManuallyOnTrackPlayFinishStrategy().onTrackEnded(playSessionControl, playbackControl, 1)) {
                        L.e(TAG, "no media to play next.")
                        onRunOutOfTrack(1)
                        playingState = false
                    }
                } catch (t: Exception) {
                    L.e(TAG, t, "failed to play next")
                    playingState = false
                }
            }
        }

        /**
         * Not forwarded to the dispatcher and not handled.
         */
        override fun onBufferTooOften() {
        }

        /**
         * Every state change is forwarded first. State 2 resets the error counter and advances
         * with the auto strategy. A false result clears playingState and calls onRunOutOfTrack(1);
         * an exception clears playingState and dispatches a PlaybackException. States 0 and 2 also
         * zero lastLoadedPercent.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            eventDispatcher.mediaPlayerListener.onPlayerStateChanged(playWhenReady, playbackState)

            if (playbackState == 2) {
                // reset this counter since this playback ends without error
                errorCounter.reset()

                try {
                    val autoNextSuccess = getAutoOnTrackPlayFinishStrategy().onTrackEnded(playSessionControl, playbackControl, 1)

                    // no more tracks.
                    if (!autoNextSuccess) {
                        playingState = false
                        onRunOutOfTrack(1)

                        L.e(TAG, "failed to auto next: no media to play.")
                    }
                } catch (t: Exception) {
                    L.e(TAG, t, "failed to auto next")
                    playingState = false
                    eventDispatcher.mediaPlayerListener.onPlayerError(PlaybackException("无法播放下一曲", t))
                }
            }

            if (playbackState == 2 || playbackState == 0) {
                lastLoadedPercent = 0f
            }
        }

        override fun onLoadingChanged(isLoading: Boolean) {
            eventDispatcher.mediaPlayerListener.onLoadingChanged(isLoading)
        }

        override fun onPositionDiscontinuity(position: Long) {
            eventDispatcher.mediaPlayerListener.onPositionDiscontinuity(position)
        }

        /**
         * Stores the total length, then the loaded fraction.
         */
        override fun onSourceLoadProgress(position: Long, sourceLength: Long) {
            loadedLength = sourceLength
            // Computed in double, so a zero sourceLength gives Infinity or NaN instead of throwing.
            // For example, 3000 and 12000 give 0.25.
            lastLoadedPercent = position.toDouble().div(sourceLength).toFloat()
            eventDispatcher.mediaPlayerListener.onSourceLoadProgress(position, sourceLength)
        }

        override fun onBufferingStateChanged(buffering: Boolean) {
            eventDispatcher.mediaPlayerListener.onBufferingStateChanged(buffering)
        }

        /**
         * A null bundle is ignored. The loaded media's extra info is looked up by id, and the
         * collector adds common fields. The config then fills ids and statistics, and the bundle
         * is queued. Without a currentUri nothing is queued, though the collector has already
         * written into the bundle.
         */
        override fun onPlaybackReportAvailable(bundle: Bundle?) {
            val output = bundle ?: return
            val playExtraInfo = if (playbackControl.getCurrentMedia() != null) {
                getPlayExtraInfoManager(context).getExtraInfo(playbackControl.getCurrentMedia()!!.id)
            } else {
                null
            }
            MediaPlayManagerCollector().collect(context, this@BaseMediaPlayManager, mediaPlayer, playExtraInfo, CollectorWithCommInfo(context, output))

            val config = context.getConfig(IBaseMediaPlayManagerConfig::class.java)
            playbackControl.currentUri?.let { uri ->
                config.fillIdForReport(uri, output)
                config.collectStatistic(uri, this@BaseMediaPlayManager, this@BaseMediaPlayManager.playbackControl.statisticsSource(), playExtraInfo, output)
                queuePlaybackReport(uri, output)
            }
        }
    }

    /**
     * Forwards session events to the dispatcher; index changes also drive playback, and repeat
     * changes set the player's loop flag.
     */
    inner class InnerPlaySessionListener : PlaySessionListener {
        override fun onContentChanged(event: PlayListContentChangedEvent) {
            eventDispatcher.playSessionListener.onContentChanged(event)
        }

        override fun onDatabaseException(e: Throwable) {
            eventDispatcher.playSessionListener.onDatabaseException(e)
        }

        /**
         * Resolves the new media with findAvailablePlayMedia and dispatches a copy of the event
         * carrying it. With requestPlay, the resolved media is played under the manager lock. On
         * failure, the error is rethrown if the change was by the user or isFatal says so.
         * Otherwise the session moves to the next media outside cantPlayMedia with byUser false,
         * rethrowing only when none exists. Without requestPlay, playingState is cleared.
         */
        override fun onIndexChanged(event: PlayListIndexChangedEvent) {
            L.i(TAG, "[onIndexChanged] enter")
            val newPlayMediaInfo = findAvailablePlayMedia(event.playMediaInfo)
            eventDispatcher.playSessionListener.onIndexChanged(PlayListIndexChangedEvent(event.playSessionId, event.oldIndex, event.newIndex, event.total, newPlayMediaInfo, event.byUser, event.partial, event.requestPlay))

            if (event.requestPlay) {
                playingState = true
                var throwable: Throwable? = null
                try {
                    L.i(TAG, "[onIndexChanged] start play next: $newPlayMediaInfo")
                    synchronized(this@BaseMediaPlayManager) {
                        playbackControl.play(newPlayMediaInfo)
                    }
                } catch (e: Throwable) {
                    L.w(TAG, e, "[onIndexChanged] failed to play next.")
                    throwable = e
                    playingState = false
                }

                if (throwable != null) {
                    if (event.byUser || isFatal(throwable)) {
                        /*
                        比如歌曲无法播放或者对应的操作是非播放的情况
                         */
                        throw throwable
                    } else {
                        L.w(TAG, "[onIndexChanged] error occurred. try next.")
                        val next = findNextNonErrorPlayMedia()
                        if (next != null) {
                            playSessionControl.updateIndex(next, false, true)
                        } else {
                            throw throwable
                        }
                    }
                }
            } else {
                playingState = false
                L.i(TAG, "[onIndexChanged] requestPlay is false so no more playing")
            }

            L.i(TAG, "[onIndexChanged] exit")
        }

        override fun onModeChanged(event: PlayListShiftModeChangedEvent) {
            eventDispatcher.playSessionListener.onModeChanged(event)
        }

        override fun onPlaySessionStateChanged(event: PlaySessionStateEvent) {
            eventDispatcher.playSessionListener.onPlaySessionStateChanged(event)
        }

        /**
         * Only repeat mode 1 turns looping on; any other value turns it off.
         */
        override fun onRepeatChanged(event: PlayListRepeatModeChangedEvent) {
            eventDispatcher.playSessionListener.onRepeatChanged(event)
            if (event.newValue == 1) {
                playbackControl.isLoop = true
            } else {
                playbackControl.isLoop = false
            }
        }
    }

    /**
     * Counts consecutive failures that share a root-cause class. increase returns true while the
     * count before incrementing is below limit, so with limit 2 three same-class causes give true,
     * true, false. A cause of another class restarts the count at 0 and becomes the new reference,
     * so alternating classes never reach the limit. reset zeroes the count but keeps the last
     * class.
     */
    private class ErrorCounter(val limit: Int) {
        private val count = AtomicInteger(0)
        private var lastThrowable: Throwable? = null

        fun increase(throwable: Throwable): Boolean {
            val cause = ExceptionUtils.getCause(throwable)
            if (lastThrowable?.javaClass != cause.javaClass) {
                reset()
                lastThrowable = cause
            }
            return count.getAndIncrement() < limit
        }

        fun reset() = count.set(0)
    }
}
