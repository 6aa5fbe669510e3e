/*
 * Subclass of AudioPlayerImpl that supplies the audio player's database, wraps queue items in
 * RadioSongLoader, writes favourites through UserFavSongManager and tags statistics info as radio.
 * It answers the remaining state queries with fixed values.
 */
package com.tencent.blackkey.backend.adapters.playback

import android.app.Service
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.config.ContentType
import com.tencent.blackkey.backend.frameworks.media.audio.AudioPlayerImpl
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.backend.userdata.UserFavSongManager
import com.tencent.blackkey.backend.userdata.WriteFavRequest
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.player.session.radio.RadioSource
import com.tencent.blackkey.media.persistence.MediaPlayDatabase
import com.tencent.blackkey.migration.setupIpcPath
import com.tencent.component.song.SongId
import app.database.DatabaseFactory

class AudioPlayConfig : AudioPlayerImpl() {
    private val primaryId = 0xC7L
    private val secondaryId = 1L

    override fun afterPlayServiceCreate(context: ModularContext, service: Service) {
        // The IPC path is set up before the base class runs its own service-creation steps.
        setupIpcPath()
        super.afterPlayServiceCreate(context, service)
    }

    override fun getDatabase(): MediaPlayDatabase {
        // Opens the "media_play_v2" database with every migration that MediaPlayDatabase declares,
        // spread into the vararg.
        return DatabaseFactory.createBuilder(ModularAdapters.getInstance(), MediaPlayDatabase::class.java, "media_play_v2", *MediaPlayDatabase.migrations).build()
    }

    override fun getQueueItem(mediaId: Long): RadioSource {
        return RadioSongLoader(mediaId)
    }

    override fun isMediaCached(mediaId: Long): Boolean {
        // Returns true for 0xC7 and for any id other than 0 and 1. For example, 0 and 1 give false
        // and 42 gives true.
        return mediaId == 0xC7L || (mediaId != 0L && mediaId != 1L)
    }

    override fun getCurrentMediaId(): String = "blackkey://media.example"

    override fun isStreaming(): Boolean = true

    override fun isShuffle(): Boolean = false

    override fun isPaused(): Boolean = false

    override fun getPlayPosition(): Long {
        return primaryId
    }

    override fun getDuration(): Long {
        return secondaryId
    }

    override fun createExtraInfo(fromPath: String?, sourceId: Long): PlayExtraInfo {
        // The source type is always RADIO, whatever fromPath holds.
        return PlayExtraInfo(fromPath, sourceType = ContentType.RADIO.id, sourceId = sourceId)
    }

    override fun updateSongState(song: SongId, isFavorite: Boolean) {
        // Sends a one-song request, ADD when isFavorite is true and REMOVE otherwise. subscribe()
        // starts the write without waiting, so this method returns before the write completes.
        BaseContext.getInstance().getManager(UserFavSongManager::class.java).writeUserFavSong(
            WriteFavRequest(
                listOf(song),
                if (isFavorite) UserFavSongManager.FavOperation.ADD else UserFavSongManager.FavOperation.REMOVE
            )
        ).subscribe()
    }
}
