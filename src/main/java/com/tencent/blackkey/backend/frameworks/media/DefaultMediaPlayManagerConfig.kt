/*
 * Default media-play-manager config. onCreated stores the ModularContext, and extraInfoStorage
 * later reads it. Statistic and report hooks do nothing, and the fatal-error check gives no
 * verdict.
 */
package com.tencent.blackkey.backend.frameworks.media

import android.net.Uri
import android.os.Bundle

import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.common.frameworks.moduler.IConfig
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.ProcessUtil
import com.tencent.blackkey.component.storage.StoreMode
import com.tencent.component.song.definition.SongQuality

import dordara.wave.MediaPlayer

@Implementation
open class DefaultMediaPlayManagerConfig : IBaseMediaPlayManagerConfig, IConfig {

    /**
     * Set only by onCreated, so reading extraInfoStorage before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: ModularContext

    override fun getExtraInfoFileName(context: ModularContext, id: String): String {
        // Process name "main" with id "42" gives "main_42.bin", so each process gets its own file.
        return "${ProcessUtil.getProcessName(context.rootContext)}_$id.bin"
    }

    /**
     * Created on first read as an INNER store named "playExtraInfo", then reused.
     */
    override val extraInfoStorage by lazy {
        context.storage.create(StoreMode.INNER, "playExtraInfo")
    }

    override val defaultQuality: Int
        get() = SongQuality.HQ.value

    override fun onCreated(context: ModularContext) {
        this.context = context
    }

    override fun collectStatistic(mediaUri: Uri?, manager: IMediaPlayManager, player: MediaPlayer, extraInfo: PlayExtraInfo?, defaultParams: Bundle) {
    }

    /**
     * Null gives no answer either way for any Throwable.
     */
    override fun isFatalPlaybackThrowable(throwable: Throwable): Boolean? {
        return null
    }

    override fun fillIdForReport(mediaUri: Uri, defaultParams: Bundle) {

    }
}
