/*
 * Supplies the media module with fixed playback settings: a lazily created inner storage
 * directory, HQ as the default quality, and per-process file names for song data. onCreated must
 * run before getExtraInfoStorage, because the lazy storage reads the lateinit context on first
 * access. Retry decisions, received URIs and playUri are left as no-ops.
 */
package com.tencent.blackkey.backend.frameworks.media

import android.net.Uri
import android.os.Bundle
import app.player.MediaPlayer2
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.common.frameworks.moduler.IConfig
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.ProcessNameResolver
import com.tencent.blackkey.storage.StorageDir
import com.tencent.blackkey.storage.StorageType
import com.tencent.component.song.definition.QualityLevel

@Implementation
open class PlayExtraInfoBackend() : MediaPlaybackDelegate, IConfig {

    /**
     * Created on first use only, and then reused for every later call.
     */
    private val storage: StorageDir by lazy {
        context.storage.createStorage(StorageType.INNER, "playExtraInfo")
    }

    private lateinit var context: ModularContext

    override fun onCreated(context: ModularContext) {
        this.context = context
    }

    override fun getExtraInfoStorage() = storage

    override fun getDefaultQuality(): Int = QualityLevel.HQ.value

    /**
     * Joins the process name and the song id, e.g. process "app:player" and id "42" give
     * "app:player_42.bin".
     */
    override fun resolveUrl(context: ModularContext, songId: String): String {
        return ProcessNameResolver.getProcessName(context.application) + "_" + songId + ".bin"
    }

    /**
     * Returns null instead of true or false, which leaves the retry verdict open.
     */
    override fun isRetryable(e: Throwable): Boolean? = null
    override fun onUriReceived(uri: Uri, bundle: Bundle) = Unit
    override fun playUri(
        uri: Uri,
        manager: IMediaPlayManager,
        player: MediaPlayer2,
        info: PlayExtraInfo,
        bundle: Bundle
    ) = Unit
}
