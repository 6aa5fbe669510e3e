/*
 * Answers the "media/getPlayInfo" bridge call with a JSON snapshot of the player: play state,
 * play-list size and position, repeat mode and, depending on the "songInfoScope" parameter, song
 * data for the current entry, its neighbours or the whole list. doExecute first reads player state
 * from IAudioMediaPlayManager into local variables. It then fans out to four lookups (song rights,
 * per-entry extra info, session playback source, favourite flags) and joins them with Single.zip
 * into one result object. The second step reads what the first wrote, so it depends on that order.
 * Success resolves with the built JSON; any error resolves with code 1 and a message chain.
 */
package com.tencent.blackkey.backend.api.executors.media

import android.os.SystemClock
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.statistics.path.AudioSessionExtraInfo
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.backend.playback.AudioSessionExtraInfoSyncer
import com.tencent.blackkey.backend.playback.PlayExtraInfoSyncer
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.backend.tracker.ext.ExtArgsStack
import com.tencent.blackkey.backend.userdata.UserFavSongManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.buildMessageChain
import com.tencent.blackkey.migration.getString
import com.tencent.blackkey.migration.jsonParser
import com.tencent.blackkey.migration.normalize
import com.tencent.blackkey.migration.resolveSongId
import com.tencent.blackkey.migration.songToJson
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import dordara.paradox.data.entity.PlayMediaInfo
import java.util.Locale

@BridgeMethod(method = "getPlayInfo", namespace = "media")
class GetPlayInfoExecutor(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {

    companion object

    /**
     * Bundles what is known about one play-list entry, keyed by its media id; each lookup that
     * finds nothing leaves its default (null song, null extra info, not favourite).
     */
    data class FatPlayInfo(
        val mediaId: Long,
        val songInfo: SongHandle? = null,
        val extraInfo: PlayExtraInfo? = null,
        val isFav: Boolean = false
    )

    /**
     * Keys the fetched songs by normalized SongId so they match the normalized ids built in
     * doExecute; if two handles normalize to the same id, the later one wins.
     */
    private object SongMapBuilder : Function<List<SongHandle>, HashMap<SongId, SongHandle>> {
        override fun apply(songList: List<SongHandle>): HashMap<SongId, SongHandle> {
            return HashMap<SongId, SongHandle>().apply {
                songList.forEach { songInfo ->
                    this[SongId(songInfo).normalize()] = songInfo
                }
            }
        }
    }

    /**
     * Normalizes keys the same way as SongMapBuilder so favourite lookups by the same SongId hit;
     * duplicate ids keep the last flag.
     */
    private object FavMapBuilder : Function<List<Pair<SongId, Boolean>>, HashMap<SongId, Boolean>> {
        override fun apply(t: List<Pair<SongId, Boolean>>) = HashMap<SongId, Boolean>().apply {
            t.forEach {
                put(it.first.normalize(), it.second)
            }
        }
    }

    /**
     * Swallows a failed favourite lookup so it cannot fail the zip; every entry then reads false
     * through the "?: false" default and reports isFav 0.
     */
    private object EmptyFavMapOnError : Function<Throwable, SingleSource<out HashMap<SongId, Boolean>>> {
        override fun apply(t: Throwable): Single<HashMap<SongId, Boolean>> {
            return Single.just(hashMapOf())
        }
    }

    /**
     * Turns the session's first extra string into the "playbackSource" object; a null string
     * yields an empty object.
     */
    private object PlaybackSourceMapper : Function<AudioSessionExtraInfo, JsonObject> {
        override fun apply(t: AudioSessionExtraInfo): JsonObject {
            L.info(TAG, "getAudioSessionPlaybackSource firstString: ${t.getFirstString()}")
            return t.getFirstString()?.let {
                jsonParser.parse(it)
                        ?.asJsonObject
            } ?: JsonObject()
        }
    }

    override fun doExecute() {
        val entryTimeStamp = SystemClock.uptimeMillis()

        // Upper-casing with Locale.ROOT makes "list", "List" and "LIST" all match the branches
        // below without locale-specific case rules; a missing parameter throws at the !! before
        // any work is started.
        val songInfoScope: String = paramsJson.getString("songInfoScope")?.toUpperCase(Locale.ROOT)!!
        // These locals are written inside the first map step and read later by the flatMapSingle
        // step and the zip combiner, so they must be vars captured by the lambdas.
        var mediaProgress = 0L
        var mediaDuration = 0L
        val resultJson = JsonObject()
        var playList: List<PlayMediaInfo> = listOf()
        var leftSiblings: List<PlayMediaInfo> = listOf()
        var rightSiblings: List<PlayMediaInfo> = listOf()

        var currentMediaInfo: PlayMediaInfo? = null
        var currentPlayListSize = 0
        var currentPos = -1
        // Stays 1 only if the manager step never runs; otherwise it is replaced by the manager's
        // last session id, used for the playback-source lookup.
        var audioSessionId = 1L
        addDisposable(
                findModularContext(BaseContext.currentContext)
                        .observeManager(IAudioMediaPlayManager::class.java)
                        .map(object : Function<IAudioMediaPlayManager, Unit> {
                            override fun apply(t: IAudioMediaPlayManager) {
                                L.debug(TAG, "[GetPlayInfoExecutor->execute] #$id Entering IPC, cost: ${SystemClock.uptimeMillis() - entryTimeStamp}. ")
                                mediaProgress = t.getCurrentProgress()
                                mediaDuration = t.getMediaDuration()
                                audioSessionId = t.getLastSessionId()

                                // Reports playing only when there is a positive duration, so a
                                // paused or not-yet-loaded track with duration 0 gives 0.
                                resultJson.addProperty("isPlaying", if (t.isPlayingState() && mediaDuration > 0) 1 else 0)
                                currentPlayListSize = t.getPlayListSize()
                                currentPos = t.getCurrentPlayPosition()

                                // With an empty list, currentMediaInfo stays null, so the next
                                // step returns at once and the result holds only isPlaying and
                                // playListSize.
                                if (currentPlayListSize <= 0) {
                                    resultJson.addProperty("playListSize", 0)
                                    return
                                }

                                // One entry at offset 0 is taken as the current media; any other
                                // count is treated like an empty list.
                                val mediaInfo = t.getSiblingMedia(0, 1)
                                if (mediaInfo.size != 1) {
                                    resultJson.addProperty("playListSize", 0)
                                    return
                                }

                                resultJson.addProperty("playListSize", currentPlayListSize)
                                resultJson.addProperty("currentPos", currentPos)

                                // Shift mode 3 is checked first, so shift 3 with repeat 1 still
                                // reports "SHUFFLE"; repeat 1 without shuffle gives "TRACK",
                                // anything else "LIST".
                                resultJson.addProperty("repeatMode",
                                        when {
                                            t.getShiftMode() == 3 -> "SHUFFLE"
                                            t.getRepeatMode() == 1 -> "TRACK"
                                            else -> "LIST"
                                        }
                                )

                                if (songInfoScope == "SIBLING") {
                                    // Shuffle mode only looks at the immediate neighbours.
                                    val left = if (t.getShiftMode() == 3) 1 else 10
                                    val right = if (t.getShiftMode() == 3) 1 else 10
                                    // Negative offset walks backwards; outside shuffle this asks
                                    // for up to 10 entries on each side of the current one.
                                    leftSiblings = t.getSiblingMedia(-1, left)
                                    rightSiblings = t.getSiblingMedia(1, right)
                                }

                                currentMediaInfo = mediaInfo[0]

                                if (songInfoScope == "LIST") {
                                    // Only the LIST scope pays for copying the whole play list.
                                    playList = t.getPlayList()
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .flatMapSingle(object : Function<Unit, Single<Boolean>> {
                            override fun apply(t: Unit): Single<Boolean> {
                                L.debug(TAG, "[GetPlayInfoExecutor->execute] #$id Entering IO, cost: ${SystemClock.uptimeMillis() - entryTimeStamp}. ")
                                // currentMediaInfo is null here -> no playlist
                                if (currentMediaInfo == null || currentPlayListSize <= 0)
                                    // Completing with true still resolves successfully with
                                    // whatever the first step put into resultJson.
                                    return Single.just(true)

                                // Copies the captured var into a val so the lambdas below can use
                                // it as non-null.
                                val currentMediaInfo = currentMediaInfo ?: run {
                                    return Single.just(true)
                                }

                                // Media ids and song ids are built in the same order for each
                                // scope, so index i of playMediaId and playSongId describe the
                                // same entry; buildFatPlayInfoByPos relies on this. Any scope
                                // other than NONE, LIST and SIBLING covers just the current entry.
                                val playMediaId = when (songInfoScope) {
                                    "NONE" -> {
                                        listOf<Long>()
                                    }

                                    "LIST" -> {
                                        playList.map { it.id }
                                    }

                                    "SIBLING" -> {
                                        ArrayList<Long>().apply {
                                            addAll(leftSiblings.map { it.id })
                                            add(currentMediaInfo.id)
                                            addAll(rightSiblings.map { it.id })
                                        }
                                    }

                                    else -> {
                                        listOf(currentMediaInfo.id)
                                    }
                                }

                                // Song ids may be null; the nulls stay in the list to keep indexes
                                // aligned with playMediaId and are only filtered out of the
                                // requests.
                                val playSongId = when (songInfoScope) {
                                    "NONE" -> {
                                        listOf<SongId>()
                                    }

                                    "LIST" -> {
                                        playList.map { playMediaInfo -> resolveSongId(playMediaInfo).normalize() }
                                    }

                                    "SIBLING" -> {
                                        ArrayList<SongId>().apply {
                                            addAll(leftSiblings.map { playMediaInfo -> resolveSongId(playMediaInfo).normalize() })
                                            add(resolveSongId(currentMediaInfo).normalize())
                                            addAll(rightSiblings.map { playMediaInfo -> resolveSongId(playMediaInfo).normalize() })
                                        }
                                    }

                                    else -> {
                                        listOf(resolveSongId(currentMediaInfo).normalize())
                                    }
                                }

                                // NONE makes both lists empty, so that scope returns here and
                                // never adds currentSong, mediaProgress or mediaDuration.
                                if (playMediaId.isEmpty() || playSongId.isEmpty()) {
                                    return Single.just(true)
                                }

                                val songInfo: Single<HashMap<SongId, SongHandle>> = BaseContext.currentContext
                                        .loadManager(SongRightRepository::class.java)
                                        .songs(playSongId.filterNotNull())
                                        .map(SongMapBuilder)

                                // The extra infos are matched to media ids by position, so the
                                // i-th result is stored under playMediaId[i]; ids with no result
                                // at their index read back as null and fall to the defaults in
                                // unwrapSong.
                                val songExtra: Single<HashMap<Long, PlayExtraInfo>> = BaseContext.currentContext
                                        .loadManager(PlayExtraInfoSyncer::class.java)
                                        .getPlayExtraInfo(playMediaId)
                                        .map {
                                            HashMap<Long, PlayExtraInfo>().apply {
                                                it.forEachIndexed { index, playExtraInfo ->
                                                    this[playMediaId[index]] = playExtraInfo
                                                }
                                            }
                                        }

                                // There is one playback source per session, and the same object is
                                // attached to every entry's extra object.
                                val playbackSource: Single<JsonObject> = BaseContext.currentContext
                                        .loadManager(AudioSessionExtraInfoSyncer::class.java)
                                        .getAudioSessionExtraInfo(audioSessionId)
                                        .map(PlaybackSourceMapper)

                                val isFav: Single<HashMap<SongId, Boolean>> = BaseContext.currentContext
                                        .loadManager(UserFavSongManager::class.java)
                                        .isUserFavSongBySongId(playSongId.filterNotNull())
                                        .map(FavMapBuilder)
                                        .onErrorResumeNext(EmptyFavMapOnError)

                                // zip waits for all four lookups; a failure in any but the
                                // favourite lookup fails the chain and reaches the error handler
                                // instead of resolving with data.
                                return Single.zip(songInfo, songExtra, playbackSource, isFav,
                                        { songMap: HashMap<SongId, SongHandle>, songExtra: HashMap<Long, PlayExtraInfo>,
                                          playbackSource: JsonObject, isFavMap: HashMap<SongId, Boolean> ->

                                            val buildFatPlayInfo: (Long, SongId?) -> FatPlayInfo = { playId, songId ->
                                                if (songId == null) {
                                                    // Without a song id only the extra info can be
                                                    // found, so the entry has an empty song object and
                                                    // isFav 0.
                                                    FatPlayInfo(playId, null, songExtra[playId], false)
                                                } else {
                                                    FatPlayInfo(playId, songMap[songId], songExtra[playId], isFavMap[songId] ?: false)
                                                }
                                            }

                                            val buildFatPlayInfoByPos: (Int) -> FatPlayInfo = {
                                                buildFatPlayInfo(playMediaId[it], playSongId[it])
                                            }

                                            // Builds the song JSON and its companion extra object;
                                            // missing extra info falls back to sourceType 1,
                                            // sourceId 0 and an "ext" array parsed from an empty
                                            // trace.
                                            val unwrapSong: (FatPlayInfo) -> Pair<JsonObject, JsonObject> = { fatPlayInfo ->
                                                val songObj = fatPlayInfo.songInfo?.let {
                                                    songToJson(it)
                                                } ?: JsonObject()

                                                val songExtraObj = JsonObject()
                                                songExtraObj.addProperty("playId", fatPlayInfo.mediaId)
                                                songExtraObj.addProperty("sourceType", fatPlayInfo.extraInfo?.getSourceType() ?: 1)
                                                songExtraObj.addProperty("sourceId", fatPlayInfo.extraInfo?.getSourceId() ?: 0)
                                                songExtraObj.add("ext",
                                                        ExtArgsStack.parse(fatPlayInfo.extraInfo?.getTrace() ?: "")
                                                                .toGsonArray())
                                                songExtraObj.add("playbackSource", playbackSource)
                                                songExtraObj.addProperty("isFav", if (fatPlayInfo.isFav) 1 else 0)

                                                Pair(songObj, songExtraObj)
                                            }

                                            when (songInfoScope) {
                                                "NONE" -> {

                                                }
                                                "LIST" -> {
                                                    val songList = JsonArray()
                                                    val songExtraList = JsonArray()

                                                    // songList and songExtraList stay the same length
                                                    // and order as the play list, one pair per entry.
                                                    playSongId.forEachIndexed { index, songId ->
                                                        val fatPlayInfo = buildFatPlayInfoByPos(index)
                                                        val unwrappedPair = unwrapSong(fatPlayInfo)
                                                        songList.add(unwrappedPair.first)
                                                        songExtraList.add(unwrappedPair.second)
                                                    }

                                                    resultJson.add("songList", songList)
                                                    resultJson.add("songExtraList", songExtraList)
                                                }

                                                "SIBLING" -> {
                                                    val prevSongs = JsonArray()
                                                    val prevSongsExtra = JsonArray()
                                                    val nextSongs = JsonArray()
                                                    val nextSongsExtra = JsonArray()

                                                    // Neighbours are looked up by resolving each entry's
                                                    // song id again rather than by index; the current
                                                    // entry appears in neither prev nor next arrays.
                                                    leftSiblings.forEach {
                                                        val fatPlayInfo = buildFatPlayInfo(it.id, resolveSongId(it).normalize())
                                                        val unwrappedPair = unwrapSong(fatPlayInfo)
                                                        prevSongs.add(unwrappedPair.first)
                                                        prevSongsExtra.add(unwrappedPair.second)
                                                    }

                                                    rightSiblings.forEach {
                                                        val fatPlayInfo = buildFatPlayInfo(it.id, resolveSongId(it).normalize())
                                                        val unwrappedPair = unwrapSong(fatPlayInfo)
                                                        nextSongs.add(unwrappedPair.first)
                                                        nextSongsExtra.add(unwrappedPair.second)
                                                    }

                                                    resultJson.add("prevSongs", prevSongs)
                                                    resultJson.add("prevSongsExtra", prevSongsExtra)
                                                    resultJson.add("nextSongs", nextSongs)
                                                    resultJson.add("nextSongsExtra", nextSongsExtra)
                                                }
                                            }

                                            // The current entry is built for every scope that
                                            // reaches the combiner, so LIST and SIBLING also get
                                            // currentSong.
                                            val fatPlayInfo = buildFatPlayInfo(currentMediaInfo.id, resolveSongId(currentMediaInfo).normalize())
                                            val unwrappedPair = unwrapSong(fatPlayInfo)

                                            // Without a song handle for the current entry,
                                            // currentSong, mediaProgress and mediaDuration are all
                                            // left out of the result.
                                            fatPlayInfo.songInfo?.let {
                                                resultJson.add("currentSong", unwrappedPair.first)
                                                resultJson.add("currentSongExtra", unwrappedPair.second)

                                                // A non-positive duration from the player is
                                                // replaced by the handle's updateTime.
                                                if (mediaDuration <= 0) {
                                                    mediaDuration = it.updateTime
                                                }
                                                // Clamps progress into 0..duration; for example
                                                // progress 250000 with duration 200000 reports
                                                // 200000, and progress -5 reports 0.
                                                if (mediaProgress <= 0) {
                                                    mediaProgress = 0
                                                } else if (mediaProgress > mediaDuration) {
                                                    mediaProgress = mediaDuration
                                                }
                                                resultJson.addProperty("mediaProgress", mediaProgress)
                                                resultJson.addProperty("mediaDuration", mediaDuration)
                                            }
                                            // The Boolean is only a completion signal; the real
                                            // output is the shared resultJson.
                                            true
                                        })
                            }
                        })
                        .subscribe(
                                { resolve(data = resultJson) },
                                {
                                    // Every failure resolves with code 1 and the error's message
                                    // chain, so the caller always gets an answer.
                                    L.error(TAG, "[GetPlayInfoExecutor->execute]", it)
                                    resolve(1, buildMessageChain(it))
                                }
                        )
        )
    }
}
