/*
 * Customises the default media service: it sends radio playback through RadioSongLoader, names the
 * persistent play database, and fixes the ids that tell a radio apart from an ordinary play
 * session. createRadio adapts a loader's state and response streams into a PlayMediaLoader,
 * converting each response with toResponse. isRadio relies on the same two constants held in the
 * companion object.
 */
package com.tencent.blackkey.backend.adapters.playback

import android.app.Service
import com.tencent.blackkey.backend.adapters.ipc.annotations.PlayProcess
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.config.BizType
import com.tencent.blackkey.backend.frameworks.media.audio.DefaultMediaServiceConfig
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.media.persistence.MediaPlayDatabase
import com.tencent.blackkey.media.session.radio.PlayMediaLoader
import com.tencent.blackkey.player.session.radio.RadioSource
import com.tencent.blackkey.migration.setupIpcPath
import com.tencent.tme.platform.tools.database.RoomDatabaseCreator

class MOOMediaServiceConfig : DefaultMediaServiceConfig() {
    @PlayProcess
    override fun afterPlayServiceCreate(context: ModularContext, service: Service) {
        // The IPC path is set up before the base class runs its own post-create work.
        setupIpcPath()
        super.afterPlayServiceCreate(context, service)
    }

    /**
     * The radio's songs come from RadioSongLoader (MediaPlayerConfig's queue item), handed on as a
     * PlayMediaLoader.
     */
    override fun createRadio(radioId: Long): PlayMediaLoader = RadioSongLoader(radioId).let { radio ->
        object : PlayMediaLoader {
            // The state is mapped by enum constant name, so both State enums must share names or
            // valueOf throws.
            override fun getState() = PlayMediaLoader.State.valueOf(radio.getState().name)
            // Loading more re-subscribes to the whole response stream instead of paging.
            override fun loadMore() = startOver()
            override fun startOver() = radio.observeResponses().map { toResponse(it) }
            override fun preload() = radio.observePreload().map { toResponse(it) }
        }
    }

    private fun toResponse(r: RadioSource.RadioResponse) =
        PlayMediaLoader.Response(r.id, r.list.map { PlayMediaLoader.RadioMediaInfo(it.media, it.trace) }, r.isPreload)

    override val personalRadioId: Long get() = PERSONAL_RADIO_ID

    override val defaultPlaySessionId: Long get() = DEFAULT_PLAY_SESSION_ID

    /**
     * This is a getter, so databaseBuilder and build run again on every read.
     */
    override val mediaPlayDatabase: MediaPlayDatabase get() =
        RoomDatabaseCreator
            .databaseBuilder(BaseContext.get(), MediaPlayDatabase::class.java, "media_play_v2", *MediaPlayDatabase.migrations)
            .build()

    /**
     * Only the path, the radio business type and the radio id are set; every other field is null
     * or zero.
     */
    override fun getRadioPlayExtraInfo(globalMediaPath: String?, radioId: Long): PlayExtraInfo =
        PlayExtraInfo(globalMediaPath, null, null, 0, 0, BizType.RADIO.id, radioId, null)

    override val enableRefreshAudioWhenLoginStateChanged: Boolean get() =
        false

    override val enablePreloadPersonalRadio: Boolean get() =
        false

    /**
     * Example: 199 and 42 are radios, while 0 and 1 are not.
     */
    override fun isRadio(radioId: Long): Boolean =
        when (radioId) {
            PERSONAL_RADIO_ID -> true
            0L -> false
            DEFAULT_PLAY_SESSION_ID -> false
            else -> true
        }

    companion object {
        const val PERSONAL_RADIO_ID = 199L
        const val DEFAULT_PLAY_SESSION_ID = 1L
    }
}
