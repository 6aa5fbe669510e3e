/*
 * Settings and hooks for the media service. It supplies separate Schedulers for session events,
 * store work and player control, and creates and identifies radios. It also answers process
 * checks, wraps the IPC method objects, and hooks around play-service creation and destruction,
 * reports and caught errors.
 */
package com.tencent.blackkey.backend.frameworks.media

import android.app.Service
import android.os.Bundle

import com.tencent.blackkey.backend.adapters.ipc.IMainProcessMethods
import com.tencent.blackkey.backend.adapters.ipc.IPlayProcessMethods
import com.tencent.blackkey.backend.frameworks.media.audio.DefaultMediaServiceConfig
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.backend.frameworks.streaming.audio.IAudioSchema
import com.tencent.blackkey.common.frameworks.moduler.IConfig
import com.tencent.blackkey.common.frameworks.moduler.Import
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.media.persistence.MediaPlayDatabase
import com.tencent.blackkey.media.session.radio.PlayMediaLoader

import io.reactivex.Scheduler

import media.engine.playback.core.control.PlaybackControl

@Import(defaultImpl = DefaultMediaServiceConfig::class)
interface IMediaServiceConfig : IConfig {

    val defaultPlaySessionId: Long
    val enablePreloadPersonalRadio: Boolean
    val enableRefreshAudioWhenLoginStateChanged: Boolean

    /**
     * Media Session 事件消息队列。
     */
    val mediaSessionScheduler: Scheduler

    val mediaStoreScheduler: Scheduler

    /**
     * 播放器控制事件消息队列，例如 player 的 play / pause / seek 等。
     */
    val mediaControlScheduler: Scheduler

    /**
     * 创建电台加载器。
     */
    fun createRadio(id: Long): PlayMediaLoader

    /**
     * Checks whether an id is a radio; createRadio builds the loader for such an id.
     */
    fun isRadio(id: Long): Boolean

    val personalRadioId: Long

    fun notifyLoadingPersonalRadio()

    fun isPlayerProcess(): Boolean

    fun isMainProcess(): Boolean

    val mediaPlayDatabase: MediaPlayDatabase

    val audioSchema: IAudioSchema

    fun getRadioPlayExtraInfo(globalMediaPath: String?, radioId: Long): PlayExtraInfo

    /**
     * Takes the given implementation and returns the IMainProcessMethods to use, which may wrap
     * it.
     */
    fun createMainProcessMethod(impl: IMainProcessMethods): IMainProcessMethods

    fun createPlayProcessMethod(impl: IPlayProcessMethods): IPlayProcessMethods

    /**
     * Returns a Boolean before the play service is created; afterPlayServiceCreate then receives
     * the created Service.
     */
    fun beforePlayServiceCreate(context: ModularContext): Boolean
    fun afterPlayServiceCreate(context: ModularContext, service: Service)

    /**
     * consume a report.
     */
    fun consumePlaybackReport(playbackControl: PlaybackControl, bundle: Bundle): Boolean
    /**
     * Gets a caught Throwable together with a message.
     */
    fun onCatched(e: Throwable, msg: String)

    fun onPlayServiceDestroy(context: ModularContext)

    /**
     * Takes a service name with an error code and returns a Boolean.
     */
    fun serviceBindReport(serviceName: String, errorCode: Int): Boolean
}
