/*
 * Supplies songs for a radio station by combining a preloaded batch with songs fetched from a
 * remote service. loadRadioSongs zips preloadSongs and loadSongsFromNetwork, joins their lists
 * through ListMerger, and turns each entry into playable media info. One SongInfoCache per load is
 * shared by both sources and collects songs that fail isPlayableSong, so an empty result can
 * report them as blocked. The network path repeats its request until enough playable songs are
 * gathered, a round returns nothing, or five rounds have run, and it updates a companion-wide load
 * state that getState reports.
 */
package com.tencent.blackkey.backend.adapters.playback

import android.util.LongSparseArray
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.frameworks.media.audio.MediaUriResolver
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.NetworkHook
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.backend.playback.RadioPreloadSyncer
import com.tencent.blackkey.backend.playback.SongInfoCache
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.backend.tracker.ext.ExtArgsStack
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.JsonDsl
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.isPlayableSong
import com.tencent.blackkey.migration.toSongId
import com.tencent.blackkey.player.session.radio.RadioSource
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.model.json.SongInfo
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import dordara.paradox.data.entity.PlayMediaInfo

class RadioSongLoader(val radioId: Long) : RadioSource {

    companion object {
        private val mediaAudioHelper = MediaUriResolver()
        /**
         * Kept in the companion, so every RadioSongLoader instance reads and writes this one
         * value; loads for different radios overwrite each other's state.
         */
        private var loadState: RadioSource.LoadState = RadioSource.LoadState.Idle

        fun preloadSongs(radioId: Long, songInfoCache: SongInfoCache): Single<List<RadioSongInfo>> {
            val preload = BaseContext.instance
                    .loadManager(RadioPreloadSyncer::class.java)
                    .consumePreloadSongs(radioId)

            // A missing or empty preload still emits an empty list, so the zip in loadRadioSongs
            // can complete.
            return if (preload != null && preload.songIds.isNotEmpty()) {
                // The index comes from withIndex before filtering, so each kept song is paired
                // with preload.exts at its position in the repository result; this relies on that
                // result keeping the order and length of preload.songIds.
                BaseContext.instance
                        .loadManager(SongRightRepository::class.java)
                        .songs(preload.songIds, false, false, false, false, false, false)
                        .map { songInfoList ->
                            songInfoList.withIndex().filter { (_, song) ->
                                if (isPlayableSong(song)) {
                                    true
                                } else {
                                    // Unplayable songs are left out of the result but recorded in
                                    // the shared cache for the blocked map.
                                    songInfoCache.cacheIfAbsent(song)
                                    false
                                }
                            }.map { (index, song) ->
                                RadioSongInfo(song, preload.exts[index].toArrayString())
                            }
                        }
            } else {
                Single.just(listOf())
            }
        }

        fun loadSongsFromNetwork(radioId: Long, songInfoCache: SongInfoCache): Single<List<RadioSongInfo>> {
            // Stays null until a round has read songs back from the repository; false ends the
            // repeat loop.
            var hasSongsLegal: Boolean? = null

            // songDataList, extArgs and circleTime persist across repeated rounds, while infoList
            // and idList are cleared at the start of each round.
            val songDataList = mutableListOf<RadioSongInfo>()
            val infoList = mutableListOf<SongInfo>()
            val idList = mutableListOf<SongId>()
            val extArgs = LongSparseArray<String>()
            var circleTime = 0

            // Splits on dots into the last segment and the rest: method becomes "ListRadioSong"
            // and module "moo.mooRadio.MooRadioSvr".
            val (method, module) = "moo.mooRadio.MooRadioSvr.ListRadioSong".split(".").let {
                it.last() to it.dropLast(1).joinToString(".")
            }

            val json = JsonDsl.Json.Builder().build {
                putValue("id", radioId)
            }

            val requestArgs = (if (json == null)
                RequestFactory.create(module, method)
            else
                RequestFactory.create(module, method, JsonRequest.fromJson(json))).build()

            // Set again by each send, because every repeat round subscribes anew; -1 means nothing
            // has been sent yet, so cancelling does nothing.
            var requestId = -1

            val singleSongFromNetwork = Single
                    .create<SongListResponse> { emitter ->
                        emitter.setCancellable {
                            if (requestId != -1) {
                                RequestDispatcher.cancel(requestId)
                            }
                        }
                        requestId = RequestFactory.send(requestArgs, object : TypedListener<SongListResponse>(SongListResponse::class.java) {
                            override fun onResult(data: SongListResponse) {
                                emitter.onSuccess(data)
                            }

                            override fun onFailure(errCode: Int) {
                                // Retryable codes surface as NetworkException, and all other codes
                                // as ModuleRespException carrying the code.
                                if (RetryErrorCodes.isRetryableError(errCode)) {
                                    emitter.onError(NetworkException())
                                } else {
                                    emitter.onError(ModuleRespException(null, errCode))
                                }
                            }
                        })
                    }
                    .doOnError { NetworkHook.onNetError(it) }

            // Each round fetches the list, saves the song info, reads the songs back by id, then
            // sorts them into playable and blocked.
            return singleSongFromNetwork
                    .flatMap {
                        infoList.clear()
                        idList.clear()
                        it.songList?.forEach { songMeta ->
                            val songInfo = songMeta?.songInfo
                            // Entries without songInfo or without a derivable id are skipped
                            // entirely, candidate data included.
                            val songId = songMeta?.songInfo?.let(::toSongId)
                            if (songInfo != null && songId != null) {
                                infoList += songInfo
                                idList += songId
                                songMeta.candidateInfo?.let { candidate ->
                                    val entries = candidate.entrySet()
                                    // Only a non-empty candidateInfo is stored, keyed by song key;
                                    // an empty ExtArgsStack is stored as an empty string.
                                    if (entries != null && entries.count() > 0) {
                                        extArgs.put(songId.key, ExtArgsStack().addAny(candidate).let { if (it.isNotEmpty()) it.toArrayString() else "" })
                                    }
                                }
                            }
                        }
                        // Must complete before the lookup below, which reads the songs back from
                        // the repository by id.
                        BaseContext.instance.loadManager(SongRightRepository::class.java)
                                .saveSongInfoGsonIfLegal(infoList)
                    }
                    .flatMap {
                        BaseContext.instance
                                .loadManager(SongRightRepository::class.java)
                                .songs(idList, false, false, false, false, false, false)
                    }
                    .map {
                        // An empty repository result marks the round as yielding nothing and stops
                        // further rounds.
                        hasSongsLegal = it.isNotEmpty()
                        it.forEach { song ->
                            if (isPlayableSong(song)) {
                                // Songs without candidate data get an empty trace.
                                songDataList += RadioSongInfo(song, extArgs[song.key] ?: "")
                            } else {
                                songInfoCache.cacheIfAbsent(song)
                            }
                        }
                    }
                    .doOnSubscribe { circleTime++ }
                    .let { repeat ->
                        Single.create<List<RadioSongInfo>> { emitter ->
                            // repeat until
                            // error, or
                            // repeatTime >= 5 or
                            // songDataList.size >= 3 or
                            // the last request returned no songs.
                            emitter.setDisposable(repeat
                                    .repeatUntil {
                                        // circleTime counts subscriptions to the round. For
                                        // example, round 1 adds 2 playable songs, so circleTime is
                                        // 1 and the size is 2, and the loop continues; round 2
                                        // adds 2 more, so the size is 4 and the loop stops.
                                        circleTime >= 5 || songDataList.size >= 3 || hasSongsLegal == false
                                    }
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .subscribe({}, {
                                        // Any error in any round resolves to an empty list rather
                                        // than an error, so songs collected in earlier rounds are
                                        // not emitted.
                                        L.warn("Radio#Loader", "[loadRadioSongInfo] error, repeatTime: $circleTime. ")
                                        emitter.onSuccess(listOf())
                                    }, {
                                        L.info("Radio#Loader", "[loadRadioSongInfo] success, repeatTime: $circleTime, songs: ${songDataList.size}")
                                        // Emits the list accumulated over all rounds, which may
                                        // exceed three songs, because each round adds everything
                                        // it found.
                                        emitter.onSuccess(songDataList)
                                    }))
                        }
                    }
                    .doOnSubscribe { loadState = RadioSource.LoadState.Loading }
                    .doOnSuccess { loadState = RadioSource.LoadState.Idle }
                    .doOnError { loadState = RadioSource.LoadState.Idle }
        }
    }

    /**
     * Reports the shared companion state, which is not specific to this instance's radioId.
     */
    override fun getState(): RadioSource.LoadState = loadState

    override fun observePreload(): Single<RadioSource.RadioResponse> {
        // Loads nothing and always emits an empty song list for this radio, with the preload flag
        // set to true.
        return Single.just(RadioSource.RadioResponse(radioId, listOf(), true))
    }

    override fun observeResponses(): Single<RadioSource.RadioResponse> {
        return loadRadioSongs()
    }

    /**
     * Gson model of the service reply; each list element and its fields may be null.
     */
    class SongListResponse {
        @SerializedName("songList")
        val songList: List<SongCandidate?>? = null
    }

    class SongCandidate {
        @SerializedName("songInfo")
        val songInfo: SongInfo? = null

        @SerializedName("candidateInfo")
        val candidateInfo: JsonObject? = null
    }

    data class RadioSongInfo(private val songInfo: SongHandle, private val trace: String?) {
        /**
         * Builds the media URI with the resolver shared by every instance and attaches the trace
         * string.
         */
        fun toSongInfo(): RadioSource.RadioMediaInfo {
            return RadioSource.RadioMediaInfo(mediaAudioHelper.buildUri(songInfo).let {
                PlayMediaInfo.create(it, null)
            }, trace)
        }
    }

    /**
     * observeResponses calls this with the default false; each call creates a fresh cache, so
     * blocked songs from one load never leak into another.
     */
    private fun loadRadioSongs(preload: Boolean = false): Single<RadioSource.RadioResponse> {
        val songInfoCache = SongInfoCache()
        return Single
                .zip(preloadSongs(radioId, songInfoCache),
                        loadSongsFromNetwork(radioId, songInfoCache),
                        ListMerger)
                .map {
                    // Only an empty result carries the blocked-song map; a non-empty response
                    // omits it.
                    if (it.isEmpty())
                        RadioSource.RadioResponse(radioId, listOf(), preload, blockSongDataMap = songInfoCache.cache)
                    else
                        RadioSource.RadioResponse(radioId, it.map { it.toSongInfo() }, preload)

                }
    }

    /**
     * Places preloaded songs first, followed by songs from the network.
     */
    object ListMerger : BiFunction<List<RadioSongInfo>, List<RadioSongInfo>, ArrayList<RadioSongInfo>> {
        override fun apply(t1: List<RadioSongInfo>, t2: List<RadioSongInfo>): ArrayList<RadioSongInfo> {
            return ArrayList<RadioSongInfo>().apply {
                addAll(t1)
                addAll(t2)
            }
        }
    }

}
