/*
 * Starts playback of a song list or of plain URIs by sending a StartPlayRequest to the remote
 * audio play manager. Song lists may first be saved, are turned into media infos with local files
 * and extra query parameters, and are logged; URIs are sent as they are. Both paths route errors
 * through an error dispatcher that can trigger a retry. After success, applyExtraInfo attaches the
 * context's main extra info to every id in the returned playlist.
 */
package com.tencent.blackkey.playback

import android.net.Uri
import android.util.LongSparseArray
import android.util.SparseArray
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.backend.frameworks.media.MediaPlayResponse
import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.backend.frameworks.media.StartPlayRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.audio.MediaUriResolver
import com.tencent.blackkey.backend.frameworks.media.extra.AudioMainExtraInfoManager
import com.tencent.blackkey.backend.frameworks.media.extra.MainExtraInfo
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.backend.frameworks.statistics.path.AudioSessionExtraInfo
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.backend.usecases.statistics.path.MediaPathInterceptor.MediaPathHolder
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.frontend.frameworks.media.IPlayErrorDispatcher
import com.tencent.component.song.SongHandle
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.data.store.model.LocalFileInfo

class StartPlayUseCase : SingleUseCase<StartPlayUseCase.PlayRequest, StartPlayUseCase.PlayResult>() {

    /**
     * The request type selects the path; a request that is neither a song list nor a URI request
     * fails the Single with IllegalArgumentException.
     */
    override fun execute(request: PlayRequest): Single<PlayResult> {

        // One dispatcher is created per execute call and shared by all retries of that call.
        val errorDispatcher = request.context.runtime.createManager(IPlayErrorDispatcher::class.java)
        return when (request) {
            is SongListPlayRequest -> {
                // This autoPlay is the song list request's own flag and only decides whether the
                // songs are saved first; the context's autoPlay is what goes into the
                // StartPlayRequest. The list the save emits is what the later stages map.
                val mapStage = if (request.autoPlay) {
                    request.context.runtime
                            .createManager(SongInfoRepository::class.java)
                            .save(request.songs, false)
                } else {
                    // Without saving, the songs are emitted as given.
                    Single.just(request.songs).subscribeOn(Schedulers.io())
                }
                // The subscription starts on the media control scheduler; in the branch without
                // saving, the inner subscribeOn then moves the source's subscription to the io
                // scheduler.
                return mapStage
                        .map(SongToMediaInfoMapper(request))
                        .flatMap(PlayMediaListMapper(this, request, errorDispatcher))
                        .subscribeOn(request.context.runtime
                                .getManager(MediaPlayerConfig::class.java)
                                .mediaControlScheduler)
            }
            is UriPlayRequest -> {
                // URIs get no local file; each media info takes the request's shuffle flag as
                // isNextPlay.
                val playlist = request.uris.map {
                    PlayMediaInfo.create(it, null).also { playMediaInfo ->
                        playMediaInfo.isNextPlay = request.shuffle
                    }
                }

                // Built with the same arguments as in PlayMediaListMapper, so the two paths differ
                // only in how the playlist is made.
                val startRequest = StartPlayRequest(
                        1,
                        playlist,
                        request.context.startIndex,
                        request.context.sourceType,
                        request.context.playMode,
                        request.context.autoPlay,
                        request.context.priority,
                        request.context.playExtraInfo,
                        request.context.extraInfoArray,
                        request.context.sessionExtraInfo)

                // Unlike the song list path, there is no subscribeOn, no saving and no logging
                // here.
                return request.context.runtime.createRemoteManager(IAudioMediaPlayManager::class.java)
                        .map(MediaRequestMapper(startRequest))
                        .retryWhen(DispatchErrorRetryMapper(errorDispatcher))
                        .doOnSuccess { applyExtraInfo(request, it) }
            }
            else -> Single.error(IllegalArgumentException("WTF?!"))
        }
    }

    /**
     * Every request carries a play context; its media path is read and written through that
     * context.
     */
    interface PlayRequest : RequestValue, MediaPathHolder {
        val context: PlayContext
    }

    /**
     * Holds everything that goes into a StartPlayRequest besides the playlist, plus the URI
     * resolver and the main extra info stored after success.
     */
    class PlayContext(
            val runtime: ModularContext,
            val startIndex: Int = 0,
            val sourceType: Int = 1,
            val playMode: Int = 3,
            val autoPlay: Boolean = true,
            val priority: Int = -1,
            val mainExtraInfo: MainExtraInfo,
            val playExtraInfo: PlayExtraInfo,
            val extraInfoArray: SparseArray<PlayExtraInfo>? = null,
            val audioConfig: MediaUriResolver = MediaUriResolver(),
            val sessionExtraInfo: AudioSessionExtraInfo? = null
    ) : MediaPathHolder {
        /**
         * The media path is kept as the from path of playExtraInfo, so reading and writing it
         * changes that object.
         */
        override fun getMediaPath(): String? = playExtraInfo.getFromPath()

        override fun setMediaPath(path: String) = playExtraInfo.setFromPath(path)
    }

    /**
     * Marker type that adds nothing to PlayRequest; both concrete requests implement it.
     */
    interface BasePlayRequest : PlayRequest

    /**
     * Plays a list of URIs as given.
     */
    class UriPlayRequest(
            val uris: List<Uri>,
            override val context: StartPlayUseCase.PlayContext,
            val shuffle: Boolean) : BasePlayRequest {
        override fun getMediaPath(): String? = context.getMediaPath()

        override fun setMediaPath(path: String) = context.setMediaPath(path)
    }

    /**
     * Plays songs; extraMap maps a song's serial to query parameters added to its URI, and
     * autoPlay decides whether the songs are saved before playing.
     */
    class SongListPlayRequest(
            val songs: List<SongHandle>,
            override val context: StartPlayUseCase.PlayContext,
            val shuffle: Boolean = false,
            val extraMap: Map<Long, Map<String, String>>? = null,
            val autoPlay: Boolean = true) : BasePlayRequest {
        override fun getMediaPath(): String? = context.getMediaPath()

        override fun setMediaPath(path: String) = context.setMediaPath(path)

        companion object
    }

    /**
     * Wraps the media play response returned by the audio play manager.
     */
    class PlayResult(val response: MediaPlayResponse) : ResponseValue

    /**
     * Stores the context's main extra info for every id in the result's playlist and then saves
     * it, passing whether the play mode is 3.
     */
    internal fun applyExtraInfo(request: PlayRequest, result: PlayResult) {
        val runtime = request.context.runtime
        // Both known request types give the same field; any other type throws.
        val mainExtraInfo: MainExtraInfo = when (request) {
            is UriPlayRequest -> request.context.mainExtraInfo
            is SongListPlayRequest -> request.context.mainExtraInfo
            else -> throw IllegalArgumentException("unknown request type: $request")
        }
        val manager = runtime.createManager(AudioMainExtraInfoManager::class.java)
        // A null playlist means nothing is stored or saved.
        result.response.playlist?.let { list ->
            val array = LongSparseArray<MainExtraInfo>(list.size)
            list.forEach {
                array.put(it, mainExtraInfo)
            }
            // The infos are put before saving, so the save call sees them.
            manager.putExtraInfo(array)
            // Play mode 3 is also PlayContext's default, so requests that leave it unset pass true
            // here.
            manager.saveExtraInfo(list, request.context.playMode == 3)
        }
    }

    companion object {
        /**
         * Delegates to the resolver in the play context.
         */
        internal fun resolveUri(config: MediaUriResolver, song: SongHandle): Uri = config.buildUri(song)

        // Without own file info, the song's file is looked up among the local songs.
        internal fun resolveLocalFile(runtime: ModularContext, song: SongHandle): LocalFileInfo? {
            // A local song matches on its key, or on id and type together. The first match wins,
            // and no match yields null.
            return song.localFile ?: runtime.createManager(LocalSongManager::class.java).songs()
                    .firstOrNull { it.key == song.key || (it.id == song.id && it.type == song.type) }
                    ?.localFile
        }
    }
}
