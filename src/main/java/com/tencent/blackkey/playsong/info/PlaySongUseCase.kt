/*
 * Builds notification song info for a song given by URI. The song's rights and the user's favorite
 * flag are fetched as two Singles, zipped into a PlaySongInfo, and wrapped in a PlaySongResponse.
 * The song id is resolved when the SongUriRequest is constructed, so the media player config must
 * be available at that point.
 */
package com.tencent.blackkey.playsong.info

import android.net.Uri
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.backend.userdata.UserFavSongManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.frontend.usecases.media.notification.PlaySongInfo
import io.reactivex.Single

class PlaySongUseCase : SingleUseCase<PlaySongUseCase.SongRequest, PlaySongUseCase.PlaySongResponse>() {
    abstract class SongRequest : RequestValue

    class SongUriRequest(private val uri: Uri) : SongRequest() {
        /**
         * This runs eagerly in the constructor through the global adapter's streamer; the URI is
         * not used again after this.
         */
        val songId = ModularAdapters.get()
            .getService(MediaPlayerConfig::class.java).streamer.resolveSongId(uri)
    }

    class PlaySongResponse(val playSongInfo: PlaySongInfo) : ResponseValue

    override fun execute(request: SongRequest): Single<PlaySongResponse> {
        return when (request) {
            is SongUriRequest -> {
                val songRightRepository = BaseContext.get().loadManager(SongRightRepository::class.java)
                // The lookup is queried with a single id, and PlaySongInfoCombiner keeps only the
                // first handle that comes back.
                val songsRight = songRightRepository.songs(listOf(request.songId), isAllExpired = true)

                val userFavSongManager = BaseContext.get().loadManager(UserFavSongManager::class.java)
                // A single id is passed here too, so FavoriteFlagExtractor reads the first pair
                // and falls back to false if the result is empty.
                val favRight = userFavSongManager.isUserFavSongBySongId(listOf(request.songId)).map(FavoriteFlagExtractor)

                // zip emits only after both Singles succeed; an error from either one fails the
                // whole response.
                Single.zip(songsRight, favRight, PlaySongInfoCombiner)
            }
            else -> {
                // Any other request type fails through the Single instead of throwing from
                // execute.
                Single.error<PlaySongInfo>(NotImplementedError())
            }
        }.map(ResponseMapper)
    }
}
