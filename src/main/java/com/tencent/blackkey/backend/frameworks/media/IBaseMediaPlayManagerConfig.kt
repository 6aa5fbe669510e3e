package com.tencent.blackkey.backend.frameworks.media

import android.net.Uri
import android.os.Bundle
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.common.frameworks.moduler.Import
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.storage.Storage
import dordara.wave.MediaPlayer

/**
 * The replaceable part of [BaseMediaPlayManager]: where play extra info is kept, the default
 * quality, which play errors are fatal, and what goes into a playback report.
 */
@Import(defaultImpl = DefaultMediaPlayManagerConfig::class)
interface IBaseMediaPlayManagerConfig {
    val extraInfoStorage: Storage

    val defaultQuality: Int

    fun getExtraInfoFileName(context: ModularContext, id: String): String

    /** true or false decides; null leaves it to the manager's own checks. */
    fun isFatalPlaybackThrowable(throwable: Throwable): Boolean?

    fun fillIdForReport(mediaUri: Uri, defaultParams: Bundle)

    fun collectStatistic(mediaUri: Uri?, manager: IMediaPlayManager, player: MediaPlayer, extraInfo: PlayExtraInfo?, defaultParams: Bundle)
}
