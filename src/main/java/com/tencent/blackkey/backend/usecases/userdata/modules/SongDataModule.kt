package com.tencent.blackkey.backend.usecases.userdata.modules

import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.backend.usecases.userdata.FavorNotLoginException
import com.tencent.blackkey.backend.usecases.userdata.ModifyFailException
import com.tencent.blackkey.backend.usecases.userdata.ProfileEvent
import com.tencent.blackkey.backend.usecases.userdata.ProfileEventType
import com.tencent.blackkey.backend.userdata.UserFavSongManager
import com.tencent.blackkey.backend.userdata.WriteFavRequest
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The user's favourite songs, as the user data use cases see them: reads and writes go to
 * [UserFavSongManager], which keeps them in step with the server and the local relation table.
 */
class SongDataModule(private val context: ModularContext) {

    private val favSongManager: UserFavSongManager
        get() = context.getManager(UserFavSongManager::class.java)

    /**
     * The favourite songs, fetched when subscribed.
     */
    val songObservable: Observable<List<SongHandle>>
        get() = Observable.defer { favSongManager.getUserFavSongList().toObservable() }

    /**
     * Each change of the favourite songs, with the songs it concerns; songs that cannot be loaded
     * drop the event.
     */
    val profileEvents: Observable<ProfileEvent<SongHandle>>
        get() = favSongManager.updateEventReceiver.flatMapMaybe { request ->
            context.getManager(SongInfoRepository::class.java).songs(request.songIdList)
                    .map {
                        val type = if (request.action == UserFavSongManager.FavOperation.ADD) ProfileEventType.ADD_LIKE else ProfileEventType.CANCEL_LIKE
                        ProfileEvent(type, it)
                    }
                    .toMaybe().onErrorComplete()
        }

    fun isFavorite(song: SongId): Single<Boolean> =
            favSongManager.isUserFavSongBySongId(listOf(song)).map { it.firstOrNull()?.second ?: false }

    fun insert(songs: List<SongId>): Completable = write(songs, UserFavSongManager.FavOperation.ADD)

    fun delete(songs: List<SongId>): Completable = write(songs, UserFavSongManager.FavOperation.REMOVE)

    /**
     * The manager answers 0 when a song was written, -1 when nothing was sent (logged out or no
     * songs) and otherwise the server's code.
     */
    private fun write(songs: List<SongId>, operation: UserFavSongManager.FavOperation): Completable =
            favSongManager.writeUserFavSong(WriteFavRequest(songs, operation)).flatMapCompletable {
                when (it) {
                    0 -> Completable.complete()
                    -1 -> Completable.error(FavorNotLoginException("song"))
                    else -> Completable.error(ModifyFailException(it))
                }
            }
}
