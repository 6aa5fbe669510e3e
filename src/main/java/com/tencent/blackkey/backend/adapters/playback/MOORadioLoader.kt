/*
 * Builds a radio station's play queue in the play process by joining songs stashed by a preload
 * syncer with songs fetched from a server module call. load zips handlePreloadRadio and
 * loadRadioSongInfo, puts the preloaded songs first, and turns each RadioSongInfo into media info
 * through the shared AudioSchema. loadRadioSongInfo sends the same request again and again, adding
 * playable songs and their trace strings to lists the Single captures, until it has enough songs
 * or runs out of attempts. The loader state lives in the companion object, so every instance
 * shares it.
 */
package com.tencent.blackkey.backend.adapters.playback

import android.annotation.SuppressLint
import android.util.LongSparseArray

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.adapters.ipc.annotations.PlayProcess
import com.tencent.blackkey.backend.frameworks.media.audio.AudioSchema
import com.tencent.blackkey.backend.frameworks.network.NetworkHook
import com.tencent.blackkey.backend.frameworks.network.NoNetworkException
import com.tencent.blackkey.backend.frameworks.network.isNetworkNotAvailable
import com.tencent.blackkey.backend.playback.RadioPreloadSyncer
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.backend.tracker.ext.ExtArgsStack
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.Json
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.media.session.radio.PlayMediaLoader
import com.tencent.blackkey.utils.canPlay
import com.tencent.blackkey.utils.getSongId
import com.tencent.component.song.SongId
import com.tencent.component.song.SongInfo
import com.tencent.component.song.remotesource.entity.SongInfoGson
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusiccommon.cgi.response.ModuleRequestException
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespItemListener
import com.tencent.qqmusicplayerprocess.network.Network

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import dordara.paradox.data.entity.PlayMediaInfo

@PlayProcess
@SuppressLint("CheckResult")
class MOORadioLoader(val id: Long) : PlayMediaLoader {

    companion object {
        const val TAG = "Radio#Loader"

        @PlayProcess
        private var loaderState: PlayMediaLoader.State = PlayMediaLoader.State.Idle
        private val audioSchema = AudioSchema()

        /**
         * Takes the preloaded ids for this station, loads their SongInfo and pairs each song with
         * the ext at the same index. This relies on the returned list keeping the order of the
         * ids.
         */
        fun handlePreloadRadio(id: Long): Single<List<RadioSongInfo>> {
            BaseContext.get().getManager(RadioPreloadSyncer::class.java).consumePreloadSongs(id)?.let {
                if (!it.ids.isEmpty())
                    return BaseContext.get().getManager(SongRightRepository::class.java)
                            .songs(it.ids, false, false, false, false, false, false)
                            .map { list -> list.mapIndexed { index, songInfo -> RadioSongInfo(songInfo, it.exts[index].toJSONArrayString()) } }
            }
            // Returns an empty list when nothing was preloaded, so the zip in load still gets a
            // value.
            return Single.just(emptyList())
        }

        @PlayProcess
        fun loadRadioSongInfo(id: Long): Single<List<RadioSongInfo>> {
            // 歌曲结果
            var success: Boolean? = null
            // Builds up over every round and is never cleared, so each repeat adds to the songs
            // gathered before it.
            val songs = mutableListOf<RadioSongInfo>()
            // songInfoGsonList and idList are cleared at the start of each round and filled in
            // step, index for index.
            val songInfoGsonList = mutableListOf<SongInfoGson>()
            val idList = mutableListOf<SongId>()
            // Keyed by song key and kept across rounds, so a trace found in an earlier round still
            // applies later.
            val traceMap = LongSparseArray<String>()
            var repeatTime = 0

            // 构造请求
            val (method, moduleName) = "MooRadio.MooRadioSvr.ListRadioSong"
                    .split(".").let { it.last() to it.dropLast(1).joinToString(".") }

            val requestJson = Json.Companion.Builder().obj {
                "id" to id
            }
            // The name splits into module "MooRadio.MooRadioSvr" and method "ListRadioSong". If
            // the builder returns null, the request is sent without arguments.
            val requestBean = (if (requestJson == null) MusicRequest.simpleModule(moduleName, method)
                    else MusicRequest.simpleModule(moduleName, method, JsonRequest.fromJsonObject(requestJson))).reqArgs()

            val songInfoObservable = Single
                    .create(object : SingleOnSubscribe<RadioResponseGson> {
                        // Holds the network request handle. -1 means no request has started, so
                        // cancelling does nothing.
                        var currentIndex = -1

                        override fun subscribe(emitter: SingleEmitter<RadioResponseGson>) {
                            // Registered before the request starts, so disposing the stream while
                            // the request is in flight cancels that request.
                            emitter.setCancellable {
                                if (currentIndex != -1) Network.cancel(currentIndex)
                            }
                            currentIndex = MusicRequest.request(requestBean, object : ModuleRespItemListener<RadioResponseGson>(RadioResponseGson::class.java) {
                                override fun onError(errorCode: Int) {
                                    // A missing network becomes NoNetworkException. Any other code
                                    // is wrapped with its errorCode.
                                    if (isNetworkNotAvailable(errorCode)) {
                                        emitter.onError(NoNetworkException())
                                    } else {
                                        emitter.onError(ModuleRequestException(null, errorCode))
                                    }
                                }

                                override fun onParsed(data: RadioResponseGson) {
                                    emitter.onSuccess(data)
                                }
                            })
                        }
                    })
                    .doOnError {
                        NetworkHook.onNetError(it)
                    }
                    .flatMap { response ->
                        songInfoGsonList.clear()
                        idList.clear()
                        // Entries with a null songInfo, or with no id that can be derived, are
                        // skipped. This keeps the two lists aligned.
                        response.songList?.forEach { item ->
                            val gson = item?.songInfoGson
                            val id = item?.songInfoGson?.let { gson -> getSongId(gson) }
                            if (gson != null && id != null) {
                                songInfoGsonList += gson
                                idList += id
                                item.trace?.let {
                                    // A trace is stored only when p() is not empty. Songs without
                                    // a stored trace get "" later.
                                    if (it.p()?.isNotEmpty() == true) {
                                        ExtArgsStack().append(it).let { traceTmp ->
                                            traceMap.put(id.key, if (traceTmp.isNotEmpty()) traceTmp.toJSONArrayString() else "")
                                        }
                                    }
                                }
                            }
                        }
                        // Saves the parsed song data to the repository before the next step reads
                        // it back by id.
                        BaseContext.get().getManager(SongRightRepository::class.java).saveSongInfoGsonIfLegal(songInfoGsonList)
                    }.flatMap {
                        BaseContext.get().getManager(SongRightRepository::class.java)
                                .songs(idList, false, false, false, false, false, false)
                    }.map {
                        // An empty result from the repository sets success to false, and that ends
                        // the repeating.
                        success = it.isNotEmpty()
                        // Only songs that pass canPlay are added to the result.
                        val showList = it.filter { songInfo -> songInfo.canPlay() }
                        showList.forEach { songInfo ->
                            songs += RadioSongInfo(songInfo, traceMap[songInfo.key()] ?: "")
                        }
                    }
                    .doOnSubscribe { repeatTime++ }

            // repeatUntil checks after each round, and doOnSubscribe counts the rounds. For
            // example, 2 playable songs in round one and 1 in round two make 3 songs, so it stops
            // after two rounds; it never runs more than five. An error in any round gives an empty
            // list instead of an error.
            return Single
                    .create<List<RadioSongInfo>> { emitter ->
                        emitter.setDisposable(songInfoObservable
                                .repeatUntil { repeatTime >= 5 || songs.size >= 3 || success == false }
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe({}, {
                                    L.e(TAG, "[loadRadioSongInfo] error, repeatTime: $repeatTime. ")
                                    emitter.onSuccess(emptyList())
                                }, {
                                    L.i(TAG, "[loadRadioSongInfo] success, repeatTime: $repeatTime, songs: ${songs.size}")
                                    // Emits every song gathered across all rounds.
                                    emitter.onSuccess(songs)
                                }))
                    }
                    .doOnSubscribe { loaderState = PlayMediaLoader.State.Loading }
                    .doOnSuccess { loaderState = PlayMediaLoader.State.Idle }
                    .doOnError { loaderState = PlayMediaLoader.State.Idle }
        }
    }

    /**
     * Pairs a song with its trace string, which is "" when the response had none.
     */
    data class RadioSongInfo(var songInfo: SongInfo, var trace: String) {
        fun toRadioMediaInfo(): PlayMediaLoader.RadioMediaInfo {
            // Builds the playback URI from the song through the AudioSchema shared in the
            // companion.
            val uri = audioSchema.buildUri(songInfo)
            return PlayMediaInfo.fromUri(uri, null).let {
                PlayMediaLoader.RadioMediaInfo(it, trace)
            }
        }
    }

    /**
     * Gson model of the module response. songList stays null if the field is missing.
     */
    class RadioResponseGson {
        @SerializedName("songList")
        val songList: List<RadioDataSongInfoGson>? = null
    }

    class RadioDataSongInfoGson {
        @SerializedName("songInfo")
        var songInfoGson: SongInfoGson? = null

        /**
         * The candidateInfo object is read as the trace source.
         */
        @SerializedName("candidateInfo")
        var trace: JsonObject? = null
    }

    /**
     * Returns the state shared by the companion, not one kept for each instance.
     */
    override fun getState(): PlayMediaLoader.State = loaderState

    override fun loadMore(): Single<PlayMediaLoader.Response> {
        return load()
    }

    override fun startOver(): Single<PlayMediaLoader.Response> {
        return load()
    }

    /**
     * Returns an empty response marked as preload at once, without any network call.
     */
    override fun preload(): Single<PlayMediaLoader.Response> {
        return Single.just(PlayMediaLoader.Response(id, emptyList(), true))
    }

    /**
     * zip waits for both sources. The preloaded songs go first, then the fetched ones, and every
     * item becomes RadioMediaInfo. isPreload is false for both loadMore and startOver.
     */
    private fun load(isPreload: Boolean = false): Single<PlayMediaLoader.Response> =
            //加载
            Single.zip(
                    handlePreloadRadio(id),
                    loadRadioSongInfo(id),
                    BiFunction<List<RadioSongInfo>, List<RadioSongInfo>, List<RadioSongInfo>> { t1, t2 ->
                        return@BiFunction mutableListOf<RadioSongInfo>().apply {
                            addAll(t1)
                            addAll(t2)
                        }
                    }
            )
            .map { list ->
                list.map { it.toRadioMediaInfo() }
            }
            //转换
            .map { PlayMediaLoader.Response(id, it, isPreload) }
}
