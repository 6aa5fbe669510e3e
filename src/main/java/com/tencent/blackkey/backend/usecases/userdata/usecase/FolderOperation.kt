/*
 * Adds, removes or toggles favorites and self-folder membership for songs, MVs, albums, music
 * lists and video lists, and reports statistics for favorite changes. execute branches on the
 * operation. A favorite operation picks the matching user-data module, hands its insert, delete
 * and check calls to doOperation, reports the change and wraps the Boolean in a Response. A
 * self-folder operation accepts only songs or song ids, loads the folder and inserts into or
 * deletes from it. The nested classes are RxJava Function objects that drive the same doOperation
 * logic from inside other chains, and execute subscribes its chains on the IO scheduler.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import android.util.Log
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.album.entity.AlbumDetailGson
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.videolist.entity.VideoListDetailGson
import com.tencent.blackkey.backend.frameworks.login.adapter.usecase.IRequireUserLoginState
import com.tencent.blackkey.backend.frameworks.media.video.MvInfo
import com.tencent.blackkey.backend.frameworks.media.video.MvType
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.backend.frameworks.statistics.StatisticsReporter
import com.tencent.blackkey.backend.usecases.home.detail.statistics.StatisticContentType
import com.tencent.blackkey.backend.usecases.statistics.events.EventId
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager
import com.tencent.blackkey.backend.usecases.userdata.bean.UserDataFolder
import com.tencent.blackkey.backend.usecases.userdata.modules.SongDataModule
import com.tencent.blackkey.backend.usecases.userdata.modules.UserDataSelfSongManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.common.frameworks.usecase.UseCase
import com.tencent.blackkey.frontend.usecases.detail.musiclist.usecase.DeleteSongRecommend
import com.tencent.component.song.SongId
import com.tencent.component.song.SongHandle
import com.tencent.component.song.persistence.MusicListType
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class FolderOperation : SingleUseCase<FolderOperation.Request, FolderOperation.Response>(), IRequireUserLoginState {

    /**
     * Used as the error for a toggle on a self folder, where doOperation has no check to run.
     */
    class NotProperOperationException(msg: String) : RuntimeException(msg)

    override val requireVip: Boolean
        get() = false

    /**
     * Users must be logged in to run this use case, but no VIP status is needed.
     */
    override val requireLogin: Boolean
        get() = true

    /**
     * The folder id is read only on the self-folder path, through selfFolderManager.getFolder. The
     * favorite variants carry fixed ids that execute does not consult.
     */
    sealed class Operation(val folderId: Long) {
        class AddToSelfFolder(folderId: Long) : Operation(folderId)
        class DeleteFromSelfFolder(folderId: Long) : Operation(folderId)
        class AddToFav : Operation(201L)
        class DeleteFromFav : Operation(201L)
        /**
         * Flips the current state: doOperation asks the check first, then deletes if the item is
         * already present and inserts if it is not.
         */
        class ToggleFav : Operation(0)
    }

    /**
     * Each variant carries its own payload type, and execute and reportEvent match on the variant
     * to pick the module that owns that kind of content.
     */
    sealed class Request(val op: Operation) : RequestValue {
        class SongIdRequest(val song: List<SongId>, op: Operation) : Request(op)
        class SongRequest(val song: List<SongHandle>, op: Operation) : Request(op)
        class MvRequest(val mv: List<MvInfo>, op: Operation) : Request(op)
        class AlbumRequest(val album: AlbumDetailGson, op: Operation) : Request(op)
        class MusicListRequest(val data: UserDataFolder, op: Operation) : Request(op)
        class VideoListRequest(val data: VideoListDetailGson, op: Operation) : Request(op)
    }

    /**
     * added is true when the operation ended in an insert and false when it ended in a delete, so
     * a toggle tells the caller the new state.
     */
    class Response(val added: Boolean) : ResponseValue

    override fun execute(request: Request): Single<Response> {
        val runtime = BaseContext.getInstance()
        val manager = runtime.getManager(UserDataManager::class.java)

        // The three favorite operations take this branch. AddToSelfFolder and DeleteFromSelfFolder
        // go to the else branch.
        return if (request.op is Operation.AddToFav || request.op is Operation.DeleteFromFav || request.op is Operation.ToggleFav) {
            when (request) {
                is Request.SongRequest -> {
                    // The list of handles is converted to SongId for insert and delete. A toggle
                    // checks only the first song, so an empty list fails with
                    // NoSuchElementException when the check runs.
                    val songModule = manager.songDataModule()
                    doOperation(request.op,
                            { songModule.insert(request.song.map(::SongId)) },
                            { songModule.delete(request.song.map(::SongId)) },
                            { songModule.isFavorite(SongId(request.song.first())) })
                }
                is Request.MvRequest -> {
                    val mvModule = manager.songListDataModule()
                    doOperation(request.op,
                            { mvModule.insert(request.mv) },
                            { mvModule.delete(request.mv) },
                            { mvModule.isFavorite(request.mv.first()) })
                }
                is Request.SongIdRequest -> {
                    // Each id is resolved to a SongHandle before the favorite change. With
                    // delayErrors set to false, a failed lookup fails the whole request at once.
                    // toList(16) only sizes the buffer and does not cap the count.
                    val songInfoManager = runtime.getManager(SongInfoRepository::class.java)
                    Observable.fromIterable(request.song)
                            .flatMap({ songInfoManager.song(it).toObservable() }, false)
                            .toList(16)
                            .flatMap { songs ->
                                val songModule = manager.songDataModule()
                                // songs holds the handles in the order the lookups emitted them.
                                // The toggle check uses the first of these.
                                doOperation(request.op,
                                        { songModule.insert(songs.map(::SongId)) },
                                        { songModule.delete(songs.map(::SongId)) },
                                        { songModule.isFavorite(SongId(songs.first())) })
                            }
                }
                is Request.AlbumRequest -> {
                    val albumModule = manager.userDataFolderModule()
                    doOperation(request.op,
                            { albumModule.insert(request.album) },
                            { albumModule.delete(request.album) },
                            { albumModule.isFavorite(request.album.header.getId()) })
                }
                is Request.MusicListRequest -> {
                    val detailModule = manager.folderDataModule()
                    doOperation(request.op,
                            { detailModule.insert(request.data) },
                            { detailModule.delete(request.data) },
                            { detailModule.isFavorite(request.data.info.id) })
                }
                is Request.VideoListRequest -> {
                    val videoListDataModule = manager.folderListDataModule()
                    doOperation(request.op,
                            { videoListDataModule.insert(request.data) },
                            { videoListDataModule.delete(request.data) },
                            { videoListDataModule.isFavorite(request.data.detail.header.id) })
                }
            }
                    .doOnSuccess {
                        // This runs only after the change has completed. For ToggleFav, the report
                        // methods query isFavorite again and so record the new state. Albums,
                        // music lists and video lists go through reportEvent.
                        when (request) {
                            is Request.SongIdRequest -> reportSongIds(request)
                            is Request.SongRequest -> reportSongs(request)
                            is Request.MvRequest -> reportMvs(request)
                            else -> reportEvent(request)
                        }
                    }
                    .map { Response(it) }
                    .subscribeOn(Schedulers.io())
                    .doOnError { Log.e("FavoriteOperation", "operation failed!", it) }
        } else {
            // Only song and song id requests are accepted for self folders. Every other type fails
            // with IllegalArgumentException. This branch does not report statistics or log errors.
            when (request) {
                is Request.SongIdRequest -> {
                    val songInfoManager = runtime.getManager(SongInfoRepository::class.java)
                    // Song ids are resolved the same way as on the favorite path, and then the
                    // target folder is loaded by the operation's folderId.
                    Observable.fromIterable(request.song)
                            .flatMap({ songInfoManager.song(it).toObservable() }, false)
                            .toList(16)
                            .flatMap { songs ->
                                manager.selfFolderManager.getFolder(request.op.folderId).flatMap { folder ->
                                    doOperation(request.op,
                                            { manager.selfFolderManager.insert(folder, songs) },
                                            { manager.selfFolderManager.delete(folder, songs) },
                                            { Single.error<Boolean>(NotProperOperationException("toggle is not supported for self folder")) })
                                }
                            }
                }
                is Request.SongRequest -> manager.selfFolderManager.getFolder(request.op.folderId)
                        .flatMap { folder ->
                            doOperation(request.op,
                                    { manager.selfFolderManager.insert(folder, request.song) },
                                    { manager.selfFolderManager.delete(folder, request.song) },
                                    { Single.error<Boolean>(NotProperOperationException("toggle is not supported for self folder")) })
                        }
                else -> Single.error<Boolean>(IllegalArgumentException("不支持的添加类型: $request"))
            }
                    .map { Response(it) }
                    .subscribeOn(Schedulers.io())
        }
    }

    /**
     * Maps an operation to one of the three supplied actions and turns the Completable into the
     * Response flag. An add becomes true and a delete becomes false. Each lambda is called only
     * when chosen, so unused work is never built.
     */
    internal fun doOperation(op: Operation,
                            insert: () -> Completable,
                            delete: () -> Completable,
                            check: () -> Single<Boolean>): Single<Boolean> = when (op) {
        is Operation.AddToFav, is Operation.AddToSelfFolder -> insert().toSingleDefault(true)
        is Operation.DeleteFromFav, is Operation.DeleteFromSelfFolder -> delete().toSingleDefault(false)
        is Operation.ToggleFav -> check().flatMap {
            if (it) {
                delete().toSingleDefault(false)
            } else {
                insert().toSingleDefault(true)
            }
        }
    }

    /**
     * Reports a single Track event for the first item of the request. isAdd is true for AddToFav,
     * false for DeleteFromFav, and for ToggleFav it is the current favorite state read with
     * blockingGet. That read blocks the thread that delivers the success.
     */
    internal fun reportEvent(request: Request) {
        val runtime = BaseContext.getInstance()
        val manager = runtime.getManager(UserDataManager::class.java)
        val isAdd = when (request) {
            is Request.SongIdRequest -> when (request.op) {
                is Operation.AddToFav -> true
                is Operation.ToggleFav -> manager.songDataModule().isFavorite(request.song.first()).blockingGet()
                else -> false
            }
            is Request.SongRequest -> when (request.op) {
                is Operation.AddToFav -> true
                is Operation.ToggleFav -> manager.songDataModule().isFavorite(SongId(request.song.first())).blockingGet()
                else -> false
            }
            is Request.MvRequest -> when (request.op) {
                is Operation.AddToFav -> true
                is Operation.ToggleFav -> manager.songListDataModule().isFavorite(request.mv.first()).blockingGet()
                else -> false
            }
            is Request.AlbumRequest -> when (request.op) {
                is Operation.AddToFav -> true
                is Operation.ToggleFav -> manager.userDataFolderModule().isFavorite(request.album.header.getId()).blockingGet()
                else -> false
            }
            is Request.MusicListRequest -> when (request.op) {
                is Operation.AddToFav -> true
                is Operation.ToggleFav -> manager.folderDataModule().isFavorite(request.data.info.id).blockingGet()
                else -> false
            }
            is Request.VideoListRequest -> when (request.op) {
                is Operation.AddToFav -> true
                is Operation.ToggleFav -> manager.folderListDataModule().isFavorite(request.data.detail.header.id).blockingGet()
                else -> false
            }
        }

        // Album, music list and video list events always set isPaid to true. Songs take it from
        // the handle type's inPaints(), and MVs only when the type is MvType.QQ.
        val end = when (request) {
            is Request.SongIdRequest -> EventId.Track(
                    contentId = request.song.first().id,
                    isPaid = request.song.first().type.inPaints(),
                    contentType = StatisticContentType.Song,
                    isAdd = isAdd
            )
            is Request.SongRequest -> EventId.Track(
                    contentId = request.song.first().id,
                    isPaid = request.song.first().type.inPaints(),
                    contentType = StatisticContentType.Song,
                    isAdd = isAdd
            )
            is Request.MvRequest -> EventId.Track(
                    contentId = request.mv.first().id,
                    isPaid = request.mv.first().type == MvType.QQ,
                    contentType = StatisticContentType.Mv,
                    isAdd = isAdd
            )
            is Request.AlbumRequest -> EventId.Track(
                    contentId = request.album.header.getId(),
                    isPaid = true,
                    contentType = StatisticContentType.Album,
                    isAdd = isAdd
            )
            is Request.MusicListRequest -> EventId.Track(
                    contentId = request.data.info.id,
                    isPaid = true,
                    contentType = StatisticContentType.MusicList,
                    isAdd = isAdd
            )
            is Request.VideoListRequest -> EventId.Track(
                    contentId = request.data.detail.header.id,
                    isPaid = true,
                    contentType = StatisticContentType.VideoList,
                    isAdd = isAdd
            )
        }
        // This is the only report call in the file that passes the runtime along with the event.
        StatisticsReporter.report(end, runtime)
    }

    /**
     * Unlike reportEvent, this sends one Track event per song, and for a toggle it runs one
     * blocking isFavorite lookup per song.
     */
    internal fun reportSongs(request: Request.SongRequest) {
        request.song.forEach {
            // For ToggleFav, this reads the state after the change has been applied, so a song
            // that was just removed reports false.
            val isAdd = when (request.op) {
                is Operation.AddToFav -> true
                is Operation.ToggleFav -> BaseContext.getInstance().getManager(UserDataManager::class.java).songDataModule().isFavorite(SongId(it)).blockingGet()
                else -> false
            }
            StatisticsReporter.report(EventId.Track(
                    contentId = it.id,
                    isPaid = it.type.inPaints(),
                    contentType = StatisticContentType.Song,
                    isAdd = isAdd
            ))
        }
    }

    /**
     * The request ids are used directly, with no second SongInfoRepository lookup, so the ids in
     * the events are the ones the caller passed.
     */
    internal fun reportSongIds(request: Request.SongIdRequest) {
        // The favorite lookup takes the whole id; it.id is the reported content id.
        request.song.forEach {
            val isAdd = when (request.op) {
                is Operation.AddToFav -> true
                is Operation.ToggleFav -> BaseContext.getInstance().getManager(UserDataManager::class.java).songDataModule().isFavorite(it).blockingGet()
                else -> false
            }
            StatisticsReporter.report(EventId.Track(
                    contentId = it.id,
                    isPaid = it.type.inPaints(),
                    contentType = StatisticContentType.Song,
                    isAdd = isAdd
            ))
        }
    }

    /**
     * Sends one event per MV, with isAdd chosen per item in the same way as for songs.
     */
    internal fun reportMvs(request: Request.MvRequest) {
        request.mv.forEach {
            val isAdd = when (request.op) {
                is Operation.AddToFav -> true
                is Operation.ToggleFav -> BaseContext.getInstance().getManager(UserDataManager::class.java).songListDataModule().isFavorite(it).blockingGet()
                else -> false
            }
            StatisticsReporter.report(EventId.Track(
                    contentId = it.id,
                    isPaid = it.type == MvType.QQ,
                    contentType = StatisticContentType.Mv,
                    isAdd = isAdd
            ))
        }
    }


    /**
     * Lets a song list emitted upstream be applied as a favorite change through flatMap. It uses
     * the same insert, delete and first-song check as the SongRequest branch of execute.
     */
    class SongListMapper(
        private val operation: FolderOperation,
        private val userDataManager: UserDataManager,
        private val request: Request
    ) : io.reactivex.functions.Function<List<SongHandle>, Single<Boolean>> {
        override fun apply(it: List<SongHandle>): Single<Boolean> {
            return checkSongs(it)
        }

        private fun checkSongs(songs: List<SongHandle>): Single<Boolean> {
            // The module is read from the property once per apply call and shared by all three
            // actions.
            val e = userDataManager.songDataModule
            return operation.doOperation(
                request.op,
                { createCompletable(e, songs) },
                { createRemoveCompletable(e, songs) },
                { createSingle(e, songs) }
            )
        }

        private fun createCompletable(e: SongDataModule, songs: List<SongHandle>): Completable {
            return e.insert(songs.map(::SongId))
        }

        private fun createRemoveCompletable(e: SongDataModule, songs: List<SongHandle>): Completable {
            return e.delete(songs.map(::SongId))
        }

        /**
         * Only the first handle is checked, so an empty list fails here when a toggle runs.
         */
        private fun createSingle(e: SongDataModule, songs: List<SongHandle>): Single<Boolean> {
            return e.isFavorite(SongId(songs.first()))
        }
    }

    /**
     * Runs the request's operation against the self-song manager emitted upstream. The request
     * must be a SongRequest: any other variant throws ClassCastException on the cast in
     * checkSelfSongs.
     */
    class SelfSongMapper(
        private val operation: FolderOperation,
        private val request: Request,
        private val userDataManager: UserDataManager
    ) : io.reactivex.functions.Function<UserDataSelfSongManager, Single<Boolean>> {

        override fun apply(manager: UserDataSelfSongManager): Single<Boolean> {
            return checkSelfSongs(manager)
        }

        private fun checkSelfSongs(manager: UserDataSelfSongManager): Single<Boolean> {
            val song = (request as Request.SongRequest).song
            // Insert calls addSongs directly. Delete goes through the folder lookup so the
            // open-folder recommendation step can run first. Toggle checks whether the manager
            // contains the first song.
            return operation.doOperation(
                request.op,
                { manager.addSongs(song) },
                { createCompletable(manager) },
                { createSingle(manager, song) }
            )
        }

        private fun createCompletable(manager: UserDataSelfSongManager): Completable {
            // The folder is loaded by the request's folderId, and its type decides in
            // SelfSongDeleteMapper whether a recommendation has to be deleted.
            return userDataManager.selfFolderManager.getFolder(request.op.folderId).flatMapCompletable(SelfSongDeleteMapper(manager, operation, request))
        }

        private fun createSingle(manager: UserDataSelfSongManager, song: List<SongHandle>): Single<Boolean> {
            return manager.containsSong(song.first())
        }
    }

    // Removes the songs; for an open folder their recommendation is deleted first.
    class SelfSongDeleteMapper(
        private val selfSongManager: UserDataSelfSongManager,
        private val operation: FolderOperation,
        private val request: Request
    ) : io.reactivex.functions.Function<UserDataFolder, CompletableSource> {
        /**
         * Like SelfSongMapper, this requires a SongRequest and throws ClassCastException for any
         * other request.
         */
        override fun apply(folder: UserDataFolder): CompletableSource {
            return deleteRecommendIfOpen(folder)
        }

        private fun deleteRecommendIfOpen(folder: UserDataFolder): CompletableSource {
            val song = (request as Request.SongRequest).song
            // Only an Open folder takes the extra step. Other folder types remove the songs
            // directly.
            return if (folder.info.type == MusicListType.Open) {
                // The DeleteSongRecommend result is dropped by ignoreElement, and andThen
                // subscribes removeSongs only after it completes. If the recommendation delete
                // fails, the songs are not removed.
                operation.context.useCaseHandler.execute(
                    DeleteSongRecommend(),
                    DeleteSongRecommend.BaseRequest.SongRequest(
                        request.op.folderId,
                        song.map { SongId(it) })
                ).ignoreElement().andThen(selfSongManager.removeSongs(song))
            } else {
                selfSongManager.removeSongs(song)
            }
        }
    }

    /**
     * A stateless singleton that wraps the Boolean result in a Response. It does the same as the
     * map step in execute and can be passed where an RxJava Function is expected.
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
