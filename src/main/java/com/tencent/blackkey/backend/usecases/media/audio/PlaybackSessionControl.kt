/*
 * Turns a playback request, either a list of song records or a list of raw URIs, into a
 * StartPlayRequest sent to the remote audio media play manager. For song requests, the songs may
 * first be saved to the song repository. Each song then gets a URI from the request's audio
 * schema, with optional query parameters, and is paired with a local file found on the song itself
 * or among the local songs. Both paths build the start request from the shared BaseRequestInfo and
 * retry failures through the play error dispatcher. On success they call saveMainExtraInfo with
 * the returned playlist, and any other request type yields an error.
 */
package com.tencent.blackkey.backend.usecases.media.audio

import android.net.Uri
import android.util.LongSparseArray
import android.util.SparseArray

import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.backend.frameworks.media.IMediaServiceConfig
import com.tencent.blackkey.backend.frameworks.media.MediaPlayResponse
import com.tencent.blackkey.backend.frameworks.media.StartPlayRequest
import com.tencent.blackkey.backend.frameworks.media.audio.AudioSchema
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.extra.AudioMainExtraInfoManager
import com.tencent.blackkey.backend.frameworks.media.extra.MainExtraInfo
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRuntimeExtraInfoManager
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.backend.usecases.statistics.path.MediaPathInterceptor
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.frameworks.media.IPlayErrorDispatcher
import com.tencent.component.song.SongInfo

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.data.store.model.LocalFileInfo
import dordara.paradox.modules.media.list.AppendMode
import dordara.paradox.modules.media.list.RepeatMode

/**
 * Single-shot use case: execute returns a Single that emits one Response or an error, and nothing
 * is sent until it is subscribed.
 */
class PlaybackSessionControl : SingleUseCase<PlaybackSessionControl.BaseRequest, PlaybackSessionControl.Response>() {

    companion object {
        private const val TAG = "PlaybackSessionControl"

        /**
         * Uses the song's own file when it has one. Otherwise it scans every local song for the
         * first one whose key matches, or whose id and type both match, and returns null when none
         * does. For example, a song without a file whose key differs from a local entry's but
         * whose id and type are equal still gets that entry's file.
         */
        internal fun createLocalFileInfo(context: ModularContext, songInfo: SongInfo): LocalFileInfo? {
            return songInfo.file() ?: context.getManager(LocalSongManager::class.java).songs().find { it.key() == songInfo.key() || (it.id() == songInfo.id() && it.type() == songInfo.type()) }?.file()
        }

        internal fun createUriFrom(audioScheme: AudioSchema, songInfo: SongInfo): Uri {
            return audioScheme.buildUri(songInfo)
        }
    }

    /**
     * Base
     */
    interface BaseRequest : RequestValue, MediaPathInterceptor.NeedMediaPath {
        /**
         * Both request kinds read this one object: execute copies its modes, positions and extras
         * into StartPlayRequest, and saveMainExtraInfo reads its context, extra and appendMode.
         */
        val baseInfo: BaseRequestInfo
    }

    interface IAudioRequest: BaseRequest

    /**
     * Media-path data is delegated to playExtra, so requests that delegate to baseInfo resolve it
     * there too. The defaults repeatMode 0, shiftMode 1, appendMode 3 and startPosition -1 are
     * passed on unchanged, and appendMode 3 is also the value saveMainExtraInfo checks for.
     */
    class BaseRequestInfo(val context: ModularContext,
                          @RepeatMode val repeatMode: Int = 0,
                          val shiftMode: Int = 1,
                          @AppendMode val appendMode: Int = 3,
                          val startPlay: Boolean = true,
                          val startPosition: Int = -1,
                          val extra: MainExtraInfo,
                          val playExtra: PlayExtraInfo,
                          val extraInfoOverride: SparseArray<PlayExtraInfo>? = null,
                          val audioSchema: AudioSchema = AudioSchema()) : MediaPathInterceptor.NeedMediaPath by playExtra

    /**
     * Uri
     */
    class UriRequest(val uriList: List<Uri>, override val baseInfo: BaseRequestInfo, val addToNext: Boolean = false) : IAudioRequest, MediaPathInterceptor.NeedMediaPath by baseInfo

    /**
     * Audio
     */
    class AudioRequest constructor(val songList: List<SongInfo>,
                                   override val baseInfo: BaseRequestInfo,
                                   val addToNext: Boolean = false,
                                   val uriParams: Map<Long, Map<String, String>>? = null,
                                   val needToSaveSongInfoToRepo: Boolean = true) : IAudioRequest, MediaPathInterceptor.NeedMediaPath by baseInfo {

        companion object {
            /**
             * Builds an index-keyed array holding a fresh PlayExtraInfo only for songs whose data
             * differs from the global info. For example, with three songs where only index 2
             * carries its own nonempty trace, the result has the single key 2. It returns null for
             * an empty list or when no song qualifies.
             */
            fun overrideExtraInfo(context: ModularContext, global: PlayExtraInfo?, songInfoList: List<SongInfo>): SparseArray<PlayExtraInfo>? {
                if (songInfoList.isEmpty()) {
                    return null
                }

                return SparseArray<PlayExtraInfo>().apply {
                    for ((index, song) in songInfoList.withIndex()) {
                        val override = PlayExtraInfo()

                        var shouldSave = false
                        // A null global makes any nonempty trace count as different; equal or
                        // empty traces are not copied.
                        if (song.trace() != global?.trace && !song.trace().isNullOrEmpty()) {
                            override.trace = song.trace()
                            shouldSave = true
                        }
                        if (song.tjReport() != global?.tjReport && !song.tjReport().isNullOrEmpty()) {
                            override.tjReport = song.tjReport()
                            shouldSave = true
                        }

                        // When the runtime manager holds an entry for the song key, fill's result
                        // replaces the flag outright, so it can turn an earlier true back to
                        // false. Without an entry, the flag from the trace and report checks
                        // stands.
                        shouldSave = context.getManager(SongInfoRuntimeExtraInfoManager::class.java)[song.key()]?.fill(global, override)
                                ?: shouldSave

                        if (shouldSave) {
                            put(index, override)
                        }
                    }
                }.let { if (it.size() == 0) null else it }
            }
        }
    }

    /**
     * Response
     */
    class Response(val resp: MediaPlayResponse) : ResponseValue

    /**
     * extra info
     */
    private fun saveMainExtraInfo(request: BaseRequest, response: PlaybackSessionControl.Response) {
        // If the response has no playlist, nothing is stored. Only UriRequest and AudioRequest
        // reach the store; any other type throws.
        val context = request.baseInfo.context
        when (request) {
            is UriRequest, is AudioRequest -> {
                val extraMgr = context.getManager(AudioMainExtraInfoManager::class.java)

                response.resp.playlist?.let {
                    // Every playlist id maps to the same request-wide extra, so all items started
                    // by one request share one MainExtraInfo.
                    LongSparseArray<MainExtraInfo>(it.size).apply {
                        it.forEach {
                            put(it, request.baseInfo.extra)
                        }
                    }.also {
                        // Entries are put into the manager before saveExtraInfo is called.
                        extraMgr.putExtraInfo(it)
                    }
                    // The flag is true only when appendMode equals 3.
                    extraMgr.saveExtraInfo(it, request.baseInfo.appendMode == 3)
                }
            }
            else -> throw IllegalArgumentException("unknown request type: $request")
        }
    }

    override fun execute(request: BaseRequest): Single<Response> {
        // Fetched once and used by both branches. Under RxJava retryWhen, each item emitted by
        // handleError resubscribes to the remote call, and an error from it ends the Single.
        val errorDispatcher = request.baseInfo.context.getManager(IPlayErrorDispatcher::class.java)

        return when (request) {
            is AudioRequest -> {
                request.run {
                    (if (request.needToSaveSongInfoToRepo) {
                        // When saving, the repository's resulting list, not the original songList,
                        // feeds the URI mapping.
                        request.baseInfo.context.getManager(SongInfoRepository::class.java).save(request.songList, false)
                    } else {
                        Single.just(request.songList).subscribeOn(Schedulers.io())
                    }).map { songs ->
                        songs.map { songInfo ->
                            var uri = createUriFrom(request.baseInfo.audioSchema, songInfo)
                            // Params are looked up by runtimeId. A song with no entry still passes
                            // through buildUpon and comes out with the same URI.
                            request.uriParams?.let {
                                val ub = uri.buildUpon()
                                it[songInfo.runtimeId]?.let {
                                    it.forEach {
                                        ub.appendQueryParameter(it.key, it.value)
                                    }
                                }
                                uri = ub.build()
                            }
                            // The song is kept in the pair, but only the PlayMediaInfo half is
                            // sent on below.
                            songInfo to PlayMediaInfo.create(uri, PlaybackSessionControl.createLocalFileInfo(request.baseInfo.context, songInfo)).apply { addToNext(request.addToNext) }
                        }
                    }.flatMap { list ->
                        val startRequest = StartPlayRequest(1L,
                                list.map { it.second },
                                request.baseInfo.repeatMode,
                                request.baseInfo.shiftMode,
                                request.baseInfo.appendMode,
                                request.baseInfo.startPlay,
                                request.baseInfo.startPosition,
                                request.baseInfo.playExtra,
                                request.baseInfo.extraInfoOverride)

                        request.baseInfo.context.getRemoteManager(IAudioMediaPlayManager::class.java).map { audioMgr ->
                            L.i(PlaybackSessionControl.TAG, "start request: ${request.songList.asSequence().take(10).joinToString { "${it.name()}-${it.mid()}-${it.type()}" }}")

                            audioMgr.mediaRequest(startRequest).let {
                                PlaybackSessionControl.Response(it)
                            }
                        }.retryWhen { errors -> errors.flatMap { errorDispatcher.handleError(it, null) } }
                                .doOnSuccess { saveMainExtraInfo(request, it) }
                    }.subscribeOn(request.baseInfo.context.getConfig(IMediaServiceConfig::class.java).mediaControlScheduler)
                }
            }
            is UriRequest -> {
                request.run {
                    // Raw URIs get no local file info, no repository save and no query params.
                    // addToNext is applied exactly as in the song path.
                    val mediaList = request.uriList.map { uri -> PlayMediaInfo.create(uri, null).apply { addToNext(request.addToNext) } }

                    val startRequest = StartPlayRequest(1L,
                            mediaList,
                            request.baseInfo.repeatMode,
                            request.baseInfo.shiftMode,
                            request.baseInfo.appendMode,
                            request.baseInfo.startPlay,
                            request.baseInfo.startPosition,
                            request.baseInfo.playExtra,
                            request.baseInfo.extraInfoOverride)

                    // Each retry resubscribes to getRemoteManager, so the manager is fetched again
                    // as well as the request being resent.
                    request.baseInfo.context.getRemoteManager(IAudioMediaPlayManager::class.java).map { audioMgr ->
                        audioMgr.mediaRequest(startRequest).let {
                            PlaybackSessionControl.Response(it)
                        }
                    }.retryWhen { errors -> errors.flatMap { errorDispatcher.handleError(it, null) } }
                            .doOnSuccess { saveMainExtraInfo(request, it) }
                }
            }
            else -> Single.error(IllegalArgumentException("WTF?!"))
        }
    }
}
