package com.tencent.blackkey.backend.usecases.userdata.usecase

import com.tencent.blackkey.backend.usecases.userdata.UserDataManager
import com.tencent.blackkey.backend.usecases.userdata.bean.UserDataFolder
import com.tencent.blackkey.backend.usecases.userdata.modules.SongDataModule
import com.tencent.blackkey.backend.usecases.userdata.modules.UserDataSelfSongManager
import com.tencent.blackkey.common.frameworks.usecase.UseCase
import com.tencent.blackkey.frontend.usecases.detail.musiclist.usecase.DeleteSongRecommend
import com.tencent.component.song.SongId
import com.tencent.component.song.SongInfo
import com.tencent.component.song.persistence.MusicListType
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single

class FolderOperation : UseCase<FolderOperation.Request, FolderOperation.Response>() {

    class SongListMapper(
        private val operation: FolderOperation,
        private val userDataManager: UserDataManager,
        private val request: Request
    ) : io.reactivex.functions.Function<List<SongInfo>, Single<Boolean>> {
        override fun apply(it: List<SongInfo>): Single<Boolean> {
            return checkSongs(it)
        }

        private fun checkSongs(songs: List<SongInfo>): Single<Boolean> {
            val e = userDataManager.songDataModule
            // Each lambda builds its stream only when invoked, so the add, remove and contains
            // paths are not created up front.
            return operation.doOperation(
                request.op,
                { createCompletable(e, songs) },
                { createRemoveCompletable(e, songs) },
                { createSingle(e, songs) }
            )
        }

        private fun createCompletable(e: SongDataModule, songs: List<SongInfo>): Completable {
            return e.addSongs(songs)
        }

        private fun createRemoveCompletable(e: SongDataModule, songs: List<SongInfo>): Completable {
            return e.removeSongs(songs)
        }

        private fun createSingle(e: SongDataModule, songs: List<SongInfo>): Single<Boolean> {
            // The membership check looks only at the first song, and an empty list throws
            // NoSuchElementException.
            return e.containsSong(songs.first())
        }
    }

    class SelfSongMapper(
        private val operation: FolderOperation,
        private val request: Request,
        private val userDataManager: UserDataManager
    ) : io.reactivex.functions.Function<UserDataSelfSongManager, Single<Boolean>> {

        override fun apply(manager: UserDataSelfSongManager): Single<Boolean> {
            return checkSelfSongs(manager)
        }

        private fun checkSelfSongs(manager: UserDataSelfSongManager): Single<Boolean> {
            // The cast throws ClassCastException unless the request is a Request.SongRequest, so
            // this mapper only suits song requests.
            val song = (request as Request.SongRequest).song
            return operation.doOperation(
                request.op,
                { manager.addSongs(song) },
                { createCompletable(manager) },
                { createSingle(manager, song) }
            )
        }

        private fun createCompletable(manager: UserDataSelfSongManager): Completable {
            // Removal first loads the folder named by request.op.folderId, because
            // SelfSongDeleteMapper needs its type to decide on recommendation cleanup.
            return userDataManager.selfFolderManager.getFolder(request.op.folderId).t(SelfSongDeleteMapper(manager, operation, request))
        }

        private fun createSingle(manager: UserDataSelfSongManager, song: List<SongInfo>): Single<Boolean> {
            // Only the first song is checked for membership, and an empty list throws
            // NoSuchElementException.
            return manager.containsSong(song.first())
        }
    }

    // Removes the songs; for an open folder their recommendation is deleted first.
    class SelfSongDeleteMapper(
        private val selfSongManager: UserDataSelfSongManager,
        private val operation: FolderOperation,
        private val request: Request
    ) : io.reactivex.functions.Function<UserDataFolder, CompletableSource> {
        override fun apply(folder: UserDataFolder): CompletableSource {
            return deleteRecommendIfOpen(folder)
        }

        private fun deleteRecommendIfOpen(folder: UserDataFolder): CompletableSource {
            // Same cast as in SelfSongMapper: any request other than Request.SongRequest throws
            // ClassCastException here.
            val song = (request as Request.SongRequest).song
            return if (folder.info.type == MusicListType.Open) {
                operation.useCaseHandler.execute(
                    DeleteSongRecommend(),
                    DeleteSongRecommend.BaseRequest.SongRequest(
                        request.op.folderId,
                        song.map { SongId(it) })
                ).cJE().e(selfSongManager.removeSongs(song))
            } else {
                selfSongManager.removeSongs(song)
            }
        }
    }

    /**
     * Wraps the Boolean from an operation into a Response unchanged.
     */
    object ResponseMapper : io.reactivex.functions.Function<Boolean, Response> {
        override fun apply(it: Boolean): Response {
            return toResponse(it)
        }

        private fun toResponse(it: Boolean): Response {
            return Response(it)
        }
    }
}
