/*
 * Supplies the media player configuration for this module: an in-memory Room database, the result
 * of process checks, RxJava schedulers for media session and control work, and fixed placeholder
 * answers for playback queries. onCreated must run first, because the context it stores is read by
 * the database builder and the process checks. The play service hooks pair up.
 * afterPlayServiceCreate creates the notification and play managers, and onPlayServiceDestroy
 * disposes the shared subscription container. Both the play-state and media-session callers get
 * the same single-looper scheduler, so their work runs one task at a time.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import android.app.Service
import android.os.Bundle
import android.os.HandlerThread

import androidx.room.Room

import com.tencent.blackkey.backend.adapters.ipc.IMainProcessMethods
import com.tencent.blackkey.backend.adapters.ipc.IPlayProcessMethods
import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.backend.frameworks.streaming.audio.AudioUriResolver
import com.tencent.blackkey.common.frameworks.crash.CrashReporter
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.frontend.usecases.media.notification.IAudioPlayNotificationManager
import com.tencent.blackkey.frontend.usecases.media.notification.NotificationStyleHost
import com.tencent.blackkey.media.persistence.MediaPlayDatabase
import com.tencent.blackkey.player.session.radio.RadioSource
import com.tencent.component.song.SongId

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

@Implementation
open class AudioPlayerImpl : MediaPlayerConfig {
    /**
     * Set only by onCreated; any member that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var context: ModularContext

    private val streamer: AudioUriResolver = MediaUriResolver()

    override fun getStreamer(): AudioUriResolver = streamer

    private val disposables = CompositeDisposable()

    /**
     * Built on the first getDatabase call, not at construction, because context is not set yet
     * when the object is created. The database lives in memory only, so its contents are lost when
     * the process ends.
     */
    private val mediaPlayDatabaseLazy = lazy {
        Room.inMemoryDatabaseBuilder(context.application, MediaPlayDatabase::class.java)
                .build()
    }

    override fun getDatabase(): MediaPlayDatabase = mediaPlayDatabaseLazy.value

    val cacheVersion: Long = 1

    /**
     * True only when the stored context reports the main process.
     */
    override fun isPrepared(): Boolean = context.processInfo.isMainProcess

    /**
     * True only when the stored context reports the player process.
     */
    override fun isBuffering(): Boolean = context.processInfo.isPlayerProcess

    override fun isShuffle(): Boolean = true

    override fun isStreaming(): Boolean = false

    override fun onCreated(context: ModularContext) {
        this.context = context
    }

    /**
     * The notification manager is created and given the System style before the play manager is
     * created.
     */
    override fun afterPlayServiceCreate(context: ModularContext, service: Service) {
        context.createManager(IAudioPlayNotificationManager::class.java)
                .setNotificationStyle(NotificationStyleHost.NotificationStyle.System)

        context.createManager(IAudioMediaPlayManager::class.java)
        disposables.addAll()
    }

    /**
     * After dispose, RxJava's CompositeDisposable disposes anything added later right away, so the
     * container cannot be reused after this call.
     */
    override fun onPlayServiceDestroy(context: ModularContext) {
        disposables.dispose()
    }

    override fun isMediaCached(mediaId: Long) = false

    /**
     * Returns -1 here. getQueueItem reads this value, so a subclass that overrides it also changes
     * the positions in the queue responses.
     */
    override fun getPlayPosition(): Long = -1

    override fun getDuration(): Long = -1

    /**
     * Returns the given IPC methods unchanged and adds no behaviour.
     */
    override fun attachMainProcessMethods(ipcMethods: IMainProcessMethods): IMainProcessMethods {
        return ipcMethods
    }

    override fun attachPlayProcessMethods(ipcMethods: IPlayProcessMethods): IPlayProcessMethods {
        return ipcMethods
    }

    override fun checkQuality(song: String, qualityLevel: Int): Boolean = false

    override fun checkRuntime(context: ModularContext): Boolean = true

    override fun release() {
    }

    override fun reportError(throwable: Throwable, description: String) {
        CrashReporter.reportException(throwable, description)
    }

    override fun updateSongState(song: SongId, isFavorite: Boolean) {
    }

    override fun observeProgress(): Scheduler {
        return Schedulers.io()
    }

    override fun getCurrentMediaId(): String? = null

    override fun isPaused(): Boolean = true

    // Media session callbacks run on their own looper thread
    private val mediaSessionSchedulerLazy = lazy {
        val thread = HandlerThread("MediaSession").apply { start() }
        AndroidSchedulers.from(thread.looper)
    }

    override fun getMediaSessionScheduler(): Scheduler = mediaSessionSchedulerLazy.value

    // Play states are observed on the media session's thread
    override fun observePlayState(): Scheduler = getMediaSessionScheduler()

    /**
     * Wraps RxJava's shared computation pool, so control work can run on several threads in
     * parallel, unlike the session looper.
     */
    private val mediaControlSchedulerLazy = lazy {
        Schedulers.computation()
    }

    override fun getMediaControlScheduler(): Scheduler = mediaControlSchedulerLazy.value

    // The play queue is driven from the media control scheduler
    override fun observeQueue(): Scheduler = getMediaControlScheduler()

    override fun handleCommand(request: app.playback.MediaActionRequest, args: Bundle): Boolean = false

    override fun createExtraInfo(fromPath: String?, sourceId: Long): PlayExtraInfo {
        return PlayExtraInfo(fromPath, sourceId = sourceId)
    }

    /**
     * Ignores mediaId and returns a fresh source on each call. With the default getPlayPosition,
     * observeResponses emits (-1, empty list, true) and observePreload emits (-1, empty list,
     * false), and the state is always Idle.
     */
    override fun getQueueItem(mediaId: Long): RadioSource {
        return object : RadioSource {
            override fun observeResponses(): Single<RadioSource.RadioResponse> {
                return Single.just(RadioSource.RadioResponse(getPlayPosition(), emptyList(), true))
            }

            override fun observePreload(): Single<RadioSource.RadioResponse> {
                return Single.just(RadioSource.RadioResponse(getPlayPosition(), emptyList(), false))
            }

            override fun getState(): RadioSource.LoadState {
                return RadioSource.LoadState.Idle
            }
        }
    }
}
