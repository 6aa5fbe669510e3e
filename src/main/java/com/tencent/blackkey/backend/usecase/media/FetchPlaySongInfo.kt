/*
 * Builds the song info shown for the playing song. A SongKeyRequest turns its uri into a song id
 * through the media service config's audio schema. execute then queries the song rights repository
 * and the user favourite manager with that id and zips both results into a PlaySongInfo wrapped in
 * a Response. Any other Request subtype yields a failing Single.
 */
package com.tencent.blackkey.backend.usecase.media

import android.net.Uri
import com.tencent.blackkey.backend.adapters.ipc.annotations.MultipleProcess
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.frameworks.media.IMediaServiceConfig
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.backend.userdata.UserFavSongManager
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.frontend.usecases.media.notification.PlaySongInfo
import com.tencent.component.song.SongId
import com.tencent.component.song.SongHandle
import io.reactivex.Single
import io.reactivex.functions.BiFunction

@MultipleProcess
class FetchPlaySongInfo : SingleUseCase<FetchPlaySongInfo.Request, FetchPlaySongInfo.Response>() {

    class Response(val songInfo: PlaySongInfo) : ResponseValue

    abstract class Request : RequestValue

    class SongKeyRequest(val uri: Uri) : Request() {
        /**
         * Resolved when the request is constructed, so BaseContext and its media config must be
         * available at that point.
         */
        val songId: SongId = BaseContext.get()
                .getConfig(IMediaServiceConfig::class.java)
                .audioSchema
                .getSongId(uri)
    }

    override fun execute(request: Request): Single<Response> {
        val responseObservable = if (request is SongKeyRequest) {
            val a = BaseContext.get().getManager(SongRightRepository::class.java)
                    .songs(listOf(request.songId))

            val favInfoSubscription = BaseContext.get().getManager(UserFavSongManager::class.java)
                    .isUserFavSongBySongId(listOf(request.songId))
                    .map {
                        // Takes the flag from the first pair's second element; an empty result or
                        // a null flag counts as not favourite.
                        it.getOrNull(0)?.second ?: false
                    }

            // zip emits only after both sources succeed; if the repository returns an empty list,
            // songs.first() throws and the Single ends with that error.
            Single.zip(a, favInfoSubscription, BiFunction<List<SongHandle>, Boolean, PlaySongInfo> { songs, isFav ->
                PlaySongInfo.fromSongInfo(songs.first(), isFav)
            })
        } else {
            // Unsupported request types are reported through onError rather than thrown from
            // execute.
            Single.error(NotImplementedError())
        }

        return responseObservable
                .map { Response(it) }
    }
}
