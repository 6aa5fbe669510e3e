/*
 * Supplies the default media service settings and hooks. It keeps the ModularContext handed to
 * onCreated, which the process checks and the database read later, and shares one
 * CompositeDisposable between afterPlayServiceCreate and onPlayServiceDestroy. Schedulers and the
 * Room database are built lazily on first access. The radio hooks report no radios and return a
 * loader that yields only empty responses, and the IPC hooks pass their implementation through
 * unchanged. The class is open and its override members stay open, so a subclass can replace any
 * of them.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import android.app.Service
import android.os.Bundle
import android.os.HandlerThread

import androidx.room.Room

import com.tencent.blackkey.backend.adapters.ipc.IMainProcessMethods
import com.tencent.blackkey.backend.adapters.ipc.IPlayProcessMethods
import com.tencent.blackkey.backend.frameworks.media.IMediaServiceConfig
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.backend.frameworks.streaming.audio.IAudioSchema
import com.tencent.blackkey.common.frameworks.crash.reportCatch
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.frontend.usecases.media.notification.NotificationStyleHost
import com.tencent.blackkey.frontend.usecases.media.notification.IAudioPlayNotificationManager
import com.tencent.blackkey.media.persistence.MediaPlayDatabase
import com.tencent.blackkey.media.session.radio.PlayMediaLoader

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import media.engine.playback.core.control.PlaybackControl

@Implementation
open class DefaultMediaServiceConfig : IMediaServiceConfig {

    /**
     * Built once with the instance; audioSchema returns this same object on every read.
     */
    private val _audioSchema = AudioSchema()

    /**
     * Assigned only by onCreated, and reading it earlier throws
     * UninitializedPropertyAccessException, which affects isMainProcess, isPlayerProcess and
     * mediaPlayDatabase. The private setter lets subclasses read it but not replace it.
     */
    protected lateinit var context: ModularContext
        private set

    override fun onCreated(context: ModularContext) {
        this.context = context
    }

    override fun getRadioPlayExtraInfo(globalMediaPath: String?, radioId: Long): PlayExtraInfo {
        // The radio id is carried as the sourceId of the extra info, and the media path is passed
        // as given, null included.
        return PlayExtraInfo(globalMediaPath, sourceId = radioId)
    }

    override fun serviceBindReport(serviceName: String, errorCode: Int): Boolean {
        return false
    }

    override fun beforePlayServiceCreate(context: ModularContext): Boolean {
        return true
    }

    override fun afterPlayServiceCreate(context: ModularContext, service: Service) {
        val iAudioPlayNotificationManager = context.getManager(IAudioPlayNotificationManager::class.java)
        // Each time the play service is created, the notification manager is switched to the
        // system notification style.
        iAudioPlayNotificationManager.setNotificationStyle(NotificationStyleHost.NotificationStyle.System)
        val playManager = context.getManager(IAudioMediaPlayManager::class.java)
        disposable.addAll()
    }

    override fun onPlayServiceDestroy(context: ModularContext) {

        // Once disposed, a CompositeDisposable disposes anything added to it later right away, so
        // it does not carry over to a second service lifetime.
        disposable.dispose()
    }

    override fun onCatched(e: Throwable, msg: String) {
        reportCatch(e, msg)
    }

    override fun notifyLoadingPersonalRadio() {
    }

    private val disposable = CompositeDisposable()

    /**
     * The first read starts a HandlerThread named MediaSession and wraps its looper. Kotlin's lazy
     * is synchronized by default, so concurrent first reads still start only one thread.
     */
    override val mediaSessionScheduler: Scheduler by lazy {
        val thread = HandlerThread("MediaSession")
        thread.start()
        AndroidSchedulers.from(thread.looper)
    }

    /**
     * Every read yields RxJava's shared single-thread scheduler, so work scheduled on it runs one
     * task at a time, in order.
     */
    override val mediaControlScheduler: Scheduler by lazy { Schedulers.single() }
    /**
     * This is a getter, not a cached value, so each read asks Schedulers.io() again.
     */
    override val mediaStoreScheduler: Scheduler get() = Schedulers.io()

    override fun isMainProcess(): Boolean = context.processInfo.isMainProcess

    override fun isPlayerProcess(): Boolean = context.processInfo.isPlayerProcess

    override fun consumePlaybackReport(playbackControl: PlaybackControl, bundle: Bundle): Boolean {
        return false
    }

    override val audioSchema: IAudioSchema
        get() = _audioSchema

    /**
     * Returns impl as given; a subclass can override this to wrap the play-process methods, and
     * the same holds for createMainProcessMethod.
     */
    override fun createPlayProcessMethod(impl: IPlayProcessMethods): IPlayProcessMethods {
        return impl
    }

    override fun createMainProcessMethod(impl: IMainProcessMethods): IMainProcessMethods {
        return impl
    }

    override val defaultPlaySessionId: Long = 1

    override fun isRadio(id: Long): Boolean {
        return false
    }

    override val personalRadioId: Long
        get() = -1

    /**
     * The id is not used: every radio gets the same kind of loader, whose responses carry
     * personalRadioId (-1) and an empty list.
     */
    override fun createRadio(id: Long): PlayMediaLoader {
        return object : PlayMediaLoader {
            override fun startOver(): Single<PlayMediaLoader.Response> {
                return Single.just(PlayMediaLoader.Response(personalRadioId, emptyList(), false))
            }

            override fun loadMore(): Single<PlayMediaLoader.Response> {
                return Single.just(PlayMediaLoader.Response(personalRadioId, emptyList(), false))
            }

            override fun preload(): Single<PlayMediaLoader.Response> {
                // Differs from startOver and loadMore only in passing true as the last response
                // field.
                return Single.just(PlayMediaLoader.Response(personalRadioId, emptyList(), true))
            }

            override fun getState(): PlayMediaLoader.State = PlayMediaLoader.State.Idle
        }
    }

    override val enablePreloadPersonalRadio: Boolean
        get() = true

    /**
     * Built on first read from context.rootContext, so onCreated must have run first. Because the
     * database is in memory, its rows last only as long as this process.
     */
    override val mediaPlayDatabase: MediaPlayDatabase by lazy {
        Room.inMemoryDatabaseBuilder(context.rootContext, MediaPlayDatabase::class.java)
                .build()
    }

    override val enableRefreshAudioWhenLoginStateChanged: Boolean
        get() = true
}
