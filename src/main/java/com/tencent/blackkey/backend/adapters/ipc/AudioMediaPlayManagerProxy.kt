/*
 * Implements IAudioMediaPlayManager by passing every query and request to the IPlayProcessMethods
 * object from MusicProcess.playEnv(), and exposes MusicProcess's event dispatcher for both event
 * stream types. Its one local value, lastSessionId, is fed by session-state events after onCreate,
 * refreshed by a retry loop each time the IPC connection comes up, and used when the connection
 * drops. onCreate registers the connection listener and a subscription; onDestroy removes both. On
 * disconnect it pushes idle and error events into the dispatcher and asks MusicProcess to
 * reconnect, at most once per 1000 ms window.
 */
package com.tencent.blackkey.backend.adapters.ipc

import android.net.Uri
import dordara.wave.PlaybackException
import com.tencent.blackkey.backend.frameworks.media.ChangeIndexRequest
import com.tencent.blackkey.backend.frameworks.media.DeletePlayMediaRequest
import com.tencent.blackkey.backend.frameworks.media.MediaPlayResponse
import com.tencent.blackkey.backend.frameworks.media.PlayMediaHolder
import com.tencent.blackkey.backend.frameworks.media.PlayProgressControlRequest
import com.tencent.blackkey.backend.frameworks.media.PlaybackControlRequest
import com.tencent.blackkey.backend.frameworks.media.StartPlayRequest
import com.tencent.blackkey.backend.frameworks.media.UpdateLocalInfoRequest
import com.tencent.blackkey.backend.frameworks.media.UpdateMediaAttributeRequest
import com.tencent.blackkey.backend.frameworks.media.audio.ChangeRadioActionRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.audio.RadioPlayRequest
import com.tencent.blackkey.backend.frameworks.media.audio.radio.IRadioEventDispatcher
import com.tencent.blackkey.backend.frameworks.media.event.MediaPlayStateEvent
import com.tencent.blackkey.backend.frameworks.media.event.PlayEventStreams
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.component.song.definition.SongSource
import com.tencent.qqmusic.module.ipcframework.toolbox.IPC
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import io.reactivex.Single
import kotlin.jvm.internal.Ref
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.modules.media.event.PlayErrorEvent
import dordara.paradox.modules.media.event.PlayingStateEvent
import proguard.annotation.Keep
import proguard.annotation.KeepClassMembers
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

@Keep
@KeepClassMembers
class AudioMediaPlayManagerProxy : IAudioMediaPlayManager {
    /**
     * Fetched once at construction; every forwarding method below uses this instance, while
     * onConnected calls MusicProcess.playEnv() again for its session lookup.
     */
    private val delegate: IPlayProcessMethods = MusicProcess.playEnv()
    private val TAG = "AudioMediaPlayManagerProxy"
    @Volatile
    private var lastSessionId: Long = 0

    override fun getEventDispatcher(): PlayEventStreams {
        return MusicProcess.getEventDispatcher()
    }

    override fun getLastSessionId(): Long {
        return lastSessionId
    }

    override fun getRadioEventDispatcher(): IRadioEventDispatcher {
        return MusicProcess.getEventDispatcher()
    }

    /**
     * Holds only the session-state subscription; the retry chains started in onConnected are not
     * added here, so onDestroy does not stop them.
     */
    private val disposable = io.reactivex.disposables.CompositeDisposable()

    /**
     * After onDestroy disposes the composite, RxJava disposes anything later added to it, so a
     * second onCreate on the same instance would get no session updates.
     */
    override fun onCreate(modularContext: ModularContext) {
        MusicProcess.addConnectListener(ipcListener)

        disposable.add(getEventDispatcher().sessionStateChanged()
                .subscribe {
                    lastSessionId = it.playSessionId
                }
        )
    }

    override fun onDestroy(modularContext: ModularContext) {
        MusicProcess.removeConnectListener(ipcListener)
        disposable.dispose()
    }

    /**
     * This and every method through setShiftMode pass their arguments unchanged to delegate and
     * return its value as is, adding no checks, caching or error handling.
     */
    override fun clearAll() {
        delegate.clearAll()
    }

    override fun findByPlayMediaId(mediaId: Long): PlayMediaInfo {
        return delegate.findByPlayMediaId(mediaId)
    }

    override fun findPlayIdBySongId(songId: Long, fileId: Long, songSource: SongSource, extra: String): Long {
        return delegate.findPlayIdBySongId(songId, fileId, songSource, extra)
    }

    override fun getAudioSessionId(): Int {
        return delegate.getAudioSessionId()
    }

    override fun getCurrentPlayPosition(): Int {
        return delegate.getCurrentPlayPosition()
    }

    override fun getCurrentProgress(): Long {
        return delegate.getCurrentProgress()
    }

    override fun getDefaultQuality(): Int {
        return delegate.getDefaultQuality()
    }

    override fun getMediaDuration(): Long {
        return delegate.getMediaDuration()
    }

    override fun getPlayList(): List<PlayMediaInfo> {
        return delegate.getPlayList()
    }

    override fun getPlayListSize(): Int {
        return delegate.getPlayListSize()
    }

    override fun getRepeatMode(): Int {
        return delegate.getRepeatMode()
    }

    override fun getShiftMode(): Int {
        return delegate.getShiftMode()
    }

    override fun getSiblingMedia(direction: Int, max: Int): List<PlayMediaInfo> {
        return delegate.getSiblingMedia(direction, max)
    }

    override fun getSourceLastLoadedPercent(): Float {
        return delegate.getSourceLastLoadedPercent()
    }

    override fun getSourceLength(): Long {
        return delegate.getSourceLength()
    }

    override fun init(sessionId: Long, resume: Boolean) {
        delegate.init(sessionId, resume)
    }

    override fun isCached(uri: Uri): Boolean {
        return delegate.isCached(uri)
    }

    override fun isPlayingState(): Boolean {
        return delegate.isPlayingState()
    }

    /**
     * The overload is picked at compile time from the request type; seven overloads return a
     * MediaPlayResponse and the last three return nothing.
     */
    override fun mediaRequest(request: ChangeIndexRequest): MediaPlayResponse {
        return delegate.mediaRequest(request)
    }

    override fun mediaRequest(request: DeletePlayMediaRequest): MediaPlayResponse {
        return delegate.mediaRequest(request)
    }

    override fun mediaRequest(request: PlayProgressControlRequest): MediaPlayResponse {
        return delegate.mediaRequest(request)
    }

    override fun mediaRequest(request: PlaybackControlRequest): MediaPlayResponse {
        return delegate.mediaRequest(request)
    }

    override fun mediaRequest(request: StartPlayRequest): MediaPlayResponse {
        return delegate.mediaRequest(request)
    }

    override fun mediaRequest(request: PlayMediaHolder): MediaPlayResponse {
        return delegate.mediaRequest(request)
    }

    override fun mediaRequest(request: RadioPlayRequest): MediaPlayResponse {
        return delegate.mediaRequest(request)
    }

    override fun mediaRequest(request: UpdateLocalInfoRequest) {
        delegate.mediaRequest(request)
    }

    override fun mediaRequest(request: UpdateMediaAttributeRequest) {
        delegate.mediaRequest(request)
    }

    override fun mediaRequest(request: ChangeRadioActionRequest) {
        delegate.mediaRequest(request)
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        delegate.onLifeCycle(event)
    }

    override fun setDefaultQuality(quality: Int) {
        delegate.setDefaultQuality(quality)
    }

    override fun setRepeatMode(mode: Int) {
        delegate.setRepeatMode(mode)
    }

    override fun setShiftMode(mode: Int) {
        delegate.setShiftMode(mode)
    }


    /**
     * Time of the last reconnect request from onDisconnected; starting at 0 makes the first
     * disconnect always reconnect.
     */
    private var lastCheckTimeMs = 0L
    private val ipcListener = object : IPC.IPCConnectListener {
        override fun onConnected() {
            L.info(TAG, "play service connected")
            // Fresh for each connection and shared by the callable and ConnectionRetryCondition,
            // so every connect starts at zero failures and not connected.
            val failCount = Ref.IntRef()
            val isConnected = Ref.BooleanRef()
            val isRunning = Ref.BooleanRef()
            // Each pass runs on a new thread, then its completion is delayed 200 ms before
            // repeatUntil checks the condition and resubscribes. The loop ends after the first
            // successful lookup or the 45th failure, so a play process that keeps failing is
            // polled for about 45 × 200 ms = 9 seconds plus call time.
            Single.fromCallable(Callable {
                // Skips the lookup while an earlier pass is marked running; isRunning is cleared
                // after the try, so a thrown lookup does not leave it set.
                if (isRunning.element) return@Callable
                isRunning.element = true
                try {
                    // Overwrites any value the session-state subscription set with the play
                    // process's own last session.
                    lastSessionId = MusicProcess.playEnv().getLastSessionId()
                    isConnected.element = true
                    L.info(TAG, "[onConnected] getLastSessionId: $lastSessionId")
                } catch (e: Throwable) {
                    L.exception(TAG, e, "[onConnected] getLastSessionId fail!! ")
                    failCount.element += 1
                }
                isRunning.element = false
            }).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).delay(200L, TimeUnit.MILLISECONDS).repeatUntil(ConnectionRetryCondition(isConnected, failCount)).subscribe()
        }

        override fun onDisconnected() {
            L.error(TAG, "player service disconnected. reset play state to idle")
            // The cast requires MusicProcess to return an EventDispatcherProxy; any other
            // dispatcher type throws ClassCastException here before any event is sent.
            val dispatcher = getEventDispatcher() as EventDispatcherProxy

            // Subscribers see, in this order, an empty media state with session 0, a not-playing
            // state and a play error for lastSessionId, the last wrapping a PlaybackException with
            // no cause.
            dispatcher.getCurrentPlayState().onNext(MediaPlayStateEvent(0, MediaPlayStateEvent.NULL_MEDIA))
            dispatcher.getPlayingStateChangedEvent().onNext(PlayingStateEvent(lastSessionId, false))
            dispatcher.getPlayErrorEvent().onNext(PlayErrorEvent(
                    lastSessionId,
                    MediaPlayStateEvent.NULL_MEDIA,
                    PlaybackException(
                            "播放错误：服务异常断开", null),
                    true))

            // Example: with a reconnect requested at 10000 ms and a new disconnect at 10600 ms,
            // 600 is not over 1000, so only the warning is logged and no reconnect is requested.
            if (System.currentTimeMillis() - lastCheckTimeMs > 1000) {
                L.info(TAG, "try reconnect")
                lastCheckTimeMs = System.currentTimeMillis()
                MusicProcess.checkConnection()
            } else {
                L.warn(TAG, "tai hen da. service died immediately after reconnect")
            }
        }
    }
}
