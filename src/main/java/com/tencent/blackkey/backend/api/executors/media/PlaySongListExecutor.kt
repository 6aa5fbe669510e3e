/*
 * Plays a list of songs sent through the bridge as JSON, then answers the caller through resolve
 * with a result code and an optional list of blocked songs. doExecute parses the parameters,
 * clamps the start index and chooses one of two paths. The first is quickPlay, which jumps to the
 * start song if it is already in the playback queue and its permission has not changed. The second
 * is playSongList, which queries rights for every song, drops unplayable ones, works out the play
 * modes and starts playback through StartPlayUseCase. One SongInfoCache is created per call and
 * shared by both paths, so songs blocked on either path show up in the final report.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.backend.adapters.playback.MOOMainExtraInfo
import com.tencent.blackkey.backend.api.manager.JumpToPlayManager
import com.tencent.blackkey.backend.api.runtime.RuntimeScopeManager
import com.tencent.blackkey.backend.config.ContentType
import com.tencent.blackkey.backend.frameworks.media.DeletePlayMediaRequest
import com.tencent.blackkey.backend.frameworks.media.IMediaServiceConfig
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.statistics.path.AudioSessionExtraInfo
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.backend.playback.AudioPlayerHostMainProcess
import com.tencent.blackkey.backend.playback.SongInfoCache
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.backend.tracker.ext.ExtArgsStack
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.buildMessageChain
import com.tencent.blackkey.migration.cacheKey
import com.tencent.blackkey.migration.isPlayableSong
import com.tencent.blackkey.migration.keyString
import com.tencent.blackkey.migration.resolveSongId
import com.tencent.blackkey.migration.toSongId
import com.tencent.blackkey.frontend.widget.ToastHelper
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.bridge.other.ReportStatExecutor
import com.tencent.blackkey.event.host.PlayModeEventHost
import com.tencent.blackkey.playback.StartPlayUseCase
import com.tencent.blackkey.utils.gson.KeepJsonStringDeserializer
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.model.json.SongInfo
import com.tencent.qqmusiccommon.util.parser.GsonHelper
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.io.File
import java.util.Locale

/**
 * doExecute runs first and hands off to quickPlay or playSongList. Every Rx subscription is passed
 * to addDisposable, so its lifetime is tied to this executor.
 */
@BridgeMethod(namespace = "media", method = "playSongList")
class PlaySongListExecutor(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {
    companion object {
        private const val TAG = "PlaySongListExecutor"
    }

    /**
     * Result of zipping the queue lookup with the rights query in quickPlay. playId is -1 when the
     * song was not found in the queue.
     */
    private class PermissionResult(
        val permissionChanged: Boolean,
        val playId: Long,
        val songInfo: SongHandle
    )

    private class PlaySongListException(message: String) : Exception(message)

    /**
     * Gson target for the call parameters. Every field is nullable, and the code gives each one a
     * fallback when it is missing.
     */
    class PlaySongListParams {
        @SerializedName("songs")
        var songs: ArrayList<SongInfo?>? = null
        @SerializedName("startPos")
        var startPos: Int? = null
        @SerializedName("appendMode")
        var appendMode: String? = null
        @SerializedName("sourceType")
        var sourceType: Int? = null
        @SerializedName("sourceId")
        var sourceId: Long? = null
        @SerializedName("repeatMode")
        var repeatMode: String? = null
        @SerializedName("startPlay")
        var startPlay: Int? = null
        @SerializedName("showPlayer")
        var showPlayer: Int? = null
        @SerializedName("exts")
        var exts: ArrayList<JsonObject?>? = null
        @SerializedName("playbackSource")
        @JsonAdapter(KeepJsonStringDeserializer::class)
        var playbackSource: String? = null
    }

    /**
     * Builds the detail object, then embeds it as a JSON string inside the step object sent under
     * "elapse". The cost and the permission time are both elapsed times read from getElapsedTime.
     */
    private fun reportPlaySongCostTime(type: String, id: Long, songName: String, queryPermissionTime: Long, cost: Long, playListSize: Int) {
        L.info(TAG, "reportPlaySongCostTime type = $type, songName = $songName")
        val detail = JsonObject()
        detail.addProperty("type", type)
        detail.addProperty("id", id)
        detail.addProperty("queryPermissionTime", queryPermissionTime)
        detail.addProperty("playListSize", playListSize)

        val step = JsonObject()
        step.addProperty("_type", 4)
        step.addProperty("_cost_time", cost)
        step.addProperty("_detail", detail.toString())

        ReportStatExecutor.report("elapse", step, true)
    }

    /**
     * Single exit point for answering the caller. With the defaults, this resolves with code 0 and
     * no payload.
     */
    private fun reportBlockSongList(
        msgId: Int = 0,
        extMsg: String = "",
        blockedSongList: Map<Int, Pair<Long, Int>> = HashMap()
    ) {
        // The payload is added only when there are blocked songs. Each map entry becomes an object
        // holding the entry key as msgId, plus the song id and type taken from the pair.
        if (blockedSongList.isNotEmpty()) {
            val msg = JsonObject()
            msg.add("blockSongDataList", JsonArray().apply {
                blockedSongList.forEach { (blockMsgId, blockSong) ->
                    add(JsonObject().apply {
                        addProperty("msgId", blockMsgId)
                        addProperty("blockSongId", blockSong.first)
                        addProperty("blockSongType", blockSong.second)
                    })
                }
            })
            resolve(msgId, extMsg, msg)
        } else {
            resolve(msgId, extMsg)
        }
    }

    /**
     * 判断歌曲是否可播放
     */
    private fun checkSongPlayable(songInfo: SongHandle, songInfoCache: SongInfoCache): Boolean {
        // Only songs that have a local path are checked. An empty path counts as playable.
        val filePath = songInfo.localPath
        if (filePath.isNotEmpty() && !File(filePath).exists()) {
            // A song whose local file has vanished is recorded in the cache, which later makes the
            // success handlers report 403 instead of a plain success.
            songInfoCache.cacheDefaultSong(songInfo)
            return false
        }
        return true
    }

    override fun isSkipDebugCheck(): Boolean {
        return true
    }

    private fun quickPlay(
            params: PlaySongListParams?, startId: SongId, playList: List<SongId>,
            startPos: Int, songInfoCache: SongInfoCache
    ) {
        // Fast path. It is called only when a start song exists and playbackSource is non-empty.
        L.debug(TAG, "quickPlay call cost = ${getElapsedTime()}")
        // Written inside the zip function and read later in the jumpToPlay callback, so it holds
        // the time at which both lookups finished.
        var queryPermissionTime = 0L
        // doExecute only calls this method with a non-empty source, so this return is not reached
        // from there.
        val playbackSource = params?.playbackSource ?: return
        val audio = BaseContext.get().findModularContext()
                .getRemoteManager(IAudioMediaPlayManager::class.java)
                .map {
                    // Looks up whether the start song is already queued under this playbackSource.
                    // -1 means it is not.
                    it.findPlayIdBySongId(startId.id, 0L, startId.type, playbackSource)
                }
        // The rights query for only the start song. An unplayable or missing-file song is recorded
        // in the cache as a side effect.
        val songs = BaseContext.get().getManager(SongRightRepository::class.java)
                .songs(listOf(startId))
                .map { list ->
                    val songInfo = list.firstOrNull()
                    if (songInfo != null) {
                        if (!isPlayableSong(songInfo)) {
                            songInfoCache.cacheIfAbsent(songInfo)
                        }
                        checkSongPlayable(songInfo, songInfoCache)
                    }
                    songInfo
                }
        // Both lookups must finish before a decision is made. An error in either one, including
        // the !! below when the query returned no song, goes to the error handler, which falls
        // back to playSongList.
        Single.zip(audio, songs, BiFunction<Long, SongHandle?, PermissionResult> { t1, t2 ->
            val preCanPlay = t1 != -1L
            val canPlay = isPlayableSong(t2!!)
            // The permission counts as changed when "was in the queue" differs from "is playable
            // now". For example, a queued song that has lost its rights gives true != false, which
            // means changed.
            val permissionChange: Boolean = preCanPlay != canPlay
            queryPermissionTime = getElapsedTime()
            L.debug(TAG, "playId = " + t1 + " isPermissionChange = " + permissionChange + " preCanPlay = " + preCanPlay + " songInfo.canPlay() = " + canPlay + " queryPermissionTime = " + queryPermissionTime)
            PermissionResult(permissionChange, t1, t2)
        }).subscribe(
            { result ->
                if (!isPlayableSong(result.songInfo)) {
                    val cause = songInfoCache.createEntry(result.songInfo)
                    reportBlockSongList(403, blockedSongList = mapOf(result.songInfo.fileFormat to cause))
                } else if (result.permissionChanged) {
                    playSongList(
                        params,
                        playList,
                        startPos,
                        startId,
                        songInfoCache
                    )
                } else if (result.playId != -1L) {
                    // The song is queued and unchanged, so playback jumps to its existing entry
                    // instead of resending the list.
                    BaseContext.get().getManager(JumpToPlayManager::class.java)
                        .jumpToPlay(result.playId)
                        .subscribe({ response ->
                            if (response == null) {
                                playSongList(params, playList, startPos, startId, songInfoCache)
                            } else {
                                L.debug(TAG, "jumpToPlay success playId = ${result.playId} cost = ${getElapsedTime()}")
                                // The cache is non-empty only if a blocked or missing-file song
                                // was recorded during the lookup. The jump still happened, but the
                                // caller gets 403 with the start song's id and type.
                                if (songInfoCache.cache.isNotEmpty()) {
                                    reportBlockSongList(
                                        403,
                                        blockedSongList = mapOf(601 to Pair(result.songInfo.id, result.songInfo.type.value))
                                    )
                                } else {
                                    reportPlaySongCostTime(
                                        "quickPlay",
                                        result.songInfo.id,
                                        result.songInfo.name,
                                        queryPermissionTime,
                                        getElapsedTime(),
                                        playList.size
                                    )
                                    reportBlockSongList()
                                }
                            }
                        }, { error ->
                            L.error(TAG, "jumpToPlay error message = ${buildMessageChain(error)}")
                            playSongList(params, playList, startPos, startId, songInfoCache)
                        })
                        .let { addDisposable(it) }
                } else {
                    playSongList(
                        params,
                        playList,
                        startPos,
                        startId,
                        songInfoCache
                    )
                }
            },
            { error ->
                L.error(TAG, "single.zip error = $error")
                playSongList(params, playList, startPos, startId, songInfoCache)
            }
        ).let { addDisposable(it) }
    }

    /**
     * Pushes each non-null ext object onto an ExtArgsStack and serialises the stack. An absent or
     * empty exts list gives an empty string, which is passed to PlayExtraInfo as the trace.
     */
    private fun buildTraceJsonArrayString(params: PlaySongListParams?): String {
        val dumpArgs = ExtArgsStack().apply {
            params?.exts?.forEach {
                it?.let { ext -> addAny(ext) }
            }
        }
        val tempTrace = if (dumpArgs.isNotEmpty()) dumpArgs.toArrayString() else ""
        L.debug(TAG, "buildTraceJsonArrayString trace = $tempTrace")
        return tempTrace
    }

    // 播放歌曲列表的完整逻辑
    private fun playSongList(
            params: PlaySongListParams?, playList: List<SongId>, _startPos: Int, startId: SongId?,
            songInfoCache: SongInfoCache
    ) {
        // _startPos keeps the caller's index, which is still needed later to keep -1 in shuffle
        // mode. startPos is recomputed against the filtered list.
        var startPos = _startPos
        var startSong: SongHandle? = null
        // Duplicate ids are queried only once, but playList keeps its order and duplicates when it
        // is walked below.
        val toPlaySongIdSet = playList.toSet()
        val queriedSongInfoMap = HashMap<String, SongHandle>()
        val toPlaySongInfoList = ArrayList<SongHandle>()
        var queryPermissionTime = 0L
        L.debug(TAG, "[playSongList] playList size: ${playList.size}, startPos: $startPos, cost: ${getElapsedTime()}")

        // This Single only fills the local collections and startPos as a side effect. Every later
        // step in the chain runs after it, so those steps can read the collections safely.
        val yu = BaseContext.get().getManager(SongRightRepository::class.java)
                .songs(toPlaySongIdSet.toList())
                .map {
                    queryPermissionTime = getElapsedTime()
                    L.debug(TAG,
                            "[playSongList] queried songs: ${it.size}, queryPermissionTime: $queryPermissionTime")
                    it.forEach { songInfo ->
                        if (isPlayableSong(songInfo)) {
                            // Only playable songs enter the map. The others go to the cache, which
                            // later marks the result as blocked.
                            queriedSongInfoMap[songInfo.cacheKey] = songInfo
                        } else {
                            songInfoCache.cacheIfAbsent(songInfo)
                        }
                        // startSong is set even when the song is not playable, so the checks below
                        // can tell "not returned" apart from "blocked".
                        if (SongId(songInfo) == startId) {
                            startSong = songInfo
                        }
                    }
                    //换算startPos
                    //如果播放歌曲列表里的目标歌，无法播放，会往下找歌直到找到可播的歌。
                    var disPlayableNum = 0
                    // Keeps the original order, and counts how many skipped songs sit before the
                    // start. For example, with [A,B,C,D], startPos 2 and B unplayable, the list
                    // becomes [A,C,D] and startPos becomes 1, still pointing at C. If C itself is
                    // skipped, the list is [A,B,D] and startPos stays 2, which now points at D,
                    // the next playable song.
                    playList.forEachIndexed { index, songId ->
                        val songInfo = queriedSongInfoMap[songId.keyString]
                        val playable = songInfo != null && checkSongPlayable(songInfo, songInfoCache)
                        if (playable) {
                            toPlaySongInfoList.add(songInfo!!)
                        } else {
                            if (index < startPos) {
                                disPlayableNum++
                            }
                        }
                    }
                    startPos -= disPlayableNum
                    // Clamped to the filtered list. An empty list gives -1 here, which the next
                    // check raises to 0.
                    if (startPos > toPlaySongInfoList.size - 1) {
                        startPos = toPlaySongInfoList.size - 1
                    }
                    if (startPos < 0) {
                        startPos = 0
                    }

                    L.debug(TAG,
                            "[playSongList] toPlaySongInfoMap size: ${queriedSongInfoMap.size}, toPlaySongInfoList size: ${toPlaySongInfoList.size}, changed startPos: $startPos, cost: ${getElapsedTime()}")
                    true
                }

        // Assigned in the mode-building step and read in the next one, which is why it is
        // lateinit.
        lateinit var playBaseInfo: StartPlayUseCase.PlayContext
        var deleteRequest: DeletePlayMediaRequest? = null
        val appendMode = params?.appendMode?.toUpperCase(Locale.ROOT)
        var forceRepeatMode = ""

        // Any exception thrown here skips the rest of the chain and reaches the error handler,
        // where PlaySongListException maps to code 403.
        yu.map {
            // 起始歌曲查不到、被拦截或没有可播歌曲时失败
            val startSongMissing = toPlaySongInfoList.none {
                // The match is on id and type, and this only succeeds when startId is non-null.
                startId != null && startId.id == it.id && startId.type == it.type
            }
            if (startId != null && startSong == null && startSongMissing) {
                throw PlaySongListException("query song fail")
            }
            if (songInfoCache.isValidSong(startSong)) {
                throw PlaySongListException("Cannot play")
            }
            if (toPlaySongInfoList.isEmpty()) {
                throw PlaySongListException("No song")
            }
        }.flatMap {
            BaseContext.get().findModularContext()
                    .getRemoteManager(IAudioMediaPlayManager::class.java)
        }.map { manager ->
            // Handle INSERT mode
            if (appendMode == "INSERT" && toPlaySongInfoList.size == 1) {
                forceRepeatMode = "LIST"
                params?.repeatMode = forceRepeatMode
                val mediaList = manager.getPlayList()
                // Gets the current item, read as the first entry that getSiblingMedia returns.
                val currentMedia = manager.getSiblingMedia(0, 1).getOrNull(0)
                val insertSong = toPlaySongInfoList[0]
                // If the inserted song is already the current item, the queue is left as it is.
                if (currentMedia?.let(::resolveSongId) != SongId(insertSong)) {
                    val removeList = ArrayList<Long>()
                    for (index in 0 until mediaList.size) {
                        // Collects every other copy of the song already in the queue. They are
                        // removed only after the new request has been answered.
                        if (resolveSongId(mediaList[index]) == SongId(insertSong)) {
                            removeList.add(mediaList[index].id)
                        }
                    }
                    L.debug(TAG, "[playSongList] check playlist, removeList: ${removeList.joinToString()}")
                    if (removeList.isNotEmpty()) {
                        deleteRequest = DeletePlayMediaRequest(removeList.toLongArray())
                        params?.playbackSource = null
                    } else {
                        params?.playbackSource = "{}"
                    }
                }
                L.debug(TAG, "[playSongList] check playlist, cost: ${getElapsedTime()}")
            }
            // 返回 (repeatMode, shiftMode)
            when (params?.repeatMode) {
                "TRACK" -> return@map Pair(1, 2)
                "LIST" -> return@map Pair(2, 2)
                "SHUFFLE" -> return@map Pair(2, 3)
            }
            // Only shift values 2 and 3 and repeat values 1 and 2 are kept. With shift 3, repeat
            // is forced to 2. For example, shift 1 and repeat 3 both fall through to the default
            // pair (2, 2).
            val shiftMode = manager.getShiftMode().takeIf { it == 2 || it == 3 }
            val repeatMode = if (shiftMode == 3) {
                2
            } else {
                manager.getRepeatMode().takeIf { it == 2 || it == 1 }
            }
            Pair(repeatMode ?: 2, shiftMode ?: 2)
        }.flatMap { modes ->
            val appendModeValue = when (appendMode) {
                "INSERT" -> 1
                "APPEND" -> 2
                else -> 3
            }
            val modularContext = BaseContext.get().findModularContext()
            // -1 is passed on only when shift mode is 3 and the caller gave no start song.
            // Otherwise the recomputed index is used.
            val realStartPos = if (modes.second == 3 && _startPos == -1) -1 else startPos
            val mainExtraInfo = MOOMainExtraInfo()
            // A missing sourceType defaults to the SONG content type, and a missing sourceId
            // defaults to 0. The same values feed both extra-info objects.
            mainExtraInfo.setSourceType(params?.sourceType ?: ContentType.SONG.id)
            mainExtraInfo.setSourceId(params?.sourceId ?: 0L)
            val playExtraInfo = PlayExtraInfo()
            playExtraInfo.setSourceType(params?.sourceType ?: ContentType.SONG.id)
            playExtraInfo.setSourceId(params?.sourceId ?: 0L)
            playExtraInfo.setTrace(buildTraceJsonArrayString(params))
            val startPlay = params?.startPlay != 0
            // Reads playbackSource after the INSERT step, so it sees that step's null or "{}".
            val sessionExtraInfo = AudioSessionExtraInfo(params?.playbackSource)
            playBaseInfo = StartPlayUseCase.PlayContext(
                modularContext,
                modes.first,
                modes.second,
                appendModeValue,
                startPlay,
                realStartPos,
                mainExtraInfo,
                playExtraInfo,
                null,
                sessionExtraInfo = sessionExtraInfo
            )
            L.debug(TAG, "[playSongList] combine playBaseInfo, cost: ${getElapsedTime()}")
            BaseContext.get().findModularContext()
                    .getRemoteManager(IAudioMediaPlayManager::class.java)
        }.flatMap { manager ->
            val lastSessionId = manager.getLastSessionId()
            // A radio session left over from before is reset before the song list is started.
            if (BaseContext.get().findModularContext().getConfig(IMediaServiceConfig::class.java).isRadio(lastSessionId)) {
                L.warn("APIHub#Radio#PlayRadioExecutor", "[execute] RESET last radio session $lastSessionId! ")
                AudioPlayerHostMainProcess.resetPlaySession(manager)
            }
            // Set only on the INSERT path. This pushes the forced list modes onto the player
            // before the request goes out.
            if (forceRepeatMode == "LIST") {
                manager.setRepeatMode(2)
                manager.setShiftMode(2)
            }
            L.debug(TAG, "[playSongList] send AudioRequest, cost: ${getElapsedTime()}")
            // Both conditions must hold: the caller wants the player shown, and startPlay is not
            // 0.
            if (params != null && params.showPlayer == 1 && params.startPlay != 0) {
                listenMediaState()
            }
            // The delete request, if any, is sent only after the play request has been answered.
            // Its result rides along as the second value of the pair.
            BaseContext.get().getManager(UseCaseHandler::class.java)
                    .execute(
                        StartPlayUseCase(),
                        StartPlayUseCase.SongListPlayRequest(toPlaySongInfoList, playBaseInfo)
                    )
                    .map { response ->
                        Pair(response, deleteRequest?.let { manager.mediaRequest(it) })
                    }
        }.subscribe(
            { ret ->
                if (forceRepeatMode.isNotBlank()) {
                    PlayModeEventHost.instance?.reportRepeatMode(forceRepeatMode)
                }
                // Some songs were blocked or missing, so the answer is 403 with the song that
                // actually played. Its id and type fall back to -1 when no played media is
                // returned.
                if (songInfoCache.cache.isNotEmpty()) {
                    val songId = ret.first.response.playedMediaInfo?.let(::resolveSongId)?.id ?: -1L
                    val songType = ret.first.response.playedMediaInfo?.let(::resolveSongId)?.type?.value ?: -1
                    reportBlockSongList(403, blockedSongList = mapOf(601 to Pair(songId, songType)))
                } else {
                    // The played song is looked up in the map of playable songs. The cost is
                    // reported only when it is found there, but the plain success answer is sent
                    // either way.
                    val key = ret.first.response.playedMediaInfo?.let(::resolveSongId)?.keyString
                    val songInfo = key?.let { queriedSongInfoMap[it] }
                    if (songInfo != null) {
                        reportPlaySongCostTime("playAll", songInfo.id, songInfo.name, queryPermissionTime, getElapsedTime(), playList.size)
                    }
                    reportBlockSongList()
                }
            }, { error ->
                val msgId = when (error) {
                    is PlaySongListException -> 403
                    else -> 1
                }
                val msgExt = buildMessageChain(error)
                // The blocked songs collected so far are sent along with the error message chain.
                reportBlockSongList(msgId, msgExt, songInfoCache.cache)

                // The toast is shown only when the call came in through a deep-link scope.
                val scopeInfo = BaseContext.get().getManager(RuntimeScopeManager::class.java).of(scopeId)
                if (scopeInfo?.platform == RuntimeScopeManager.ScopeType.DEEP_LINK) {
                    ToastHelper.show("该歌曲不支持播放")
                }
            }
        ).let { addDisposable(it) }
    }

    override fun doExecute() {
        // This local value shadows the raw params string inherited from ApiExecutor.
        val params = GsonHelper.fromJson(params, PlaySongListParams::class.java)
        val songInfoList = ArrayList<SongId>()
        params?.songs?.mapNotNullTo(songInfoList) { s -> s?.let(::toSongId) }

        // Clamping example: with 5 songs and startPos 9, this becomes 4. With an empty list, size
        // - 1 is -1, so the start is -1 and startId is null.
        var startPos = params?.startPos ?: -1
        if (startPos > songInfoList.size - 1) {
            startPos = songInfoList.size - 1
        }
        if (startPos < 0) {
            startPos = -1
        }

        val startId = when {
            startPos != -1 -> songInfoList[startPos]
            else -> null
        }
        val songInfoCache = SongInfoCache()

        // The quick path needs both a concrete start song and a non-empty playbackSource to look
        // up the queue entry. All other calls rebuild the whole list.
        if (startId != null && !params?.playbackSource.isNullOrEmpty()) {
            quickPlay(params, startId, songInfoList, startPos, songInfoCache)
        } else {
            playSongList(params, songInfoList, startPos, startId, songInfoCache)
        }
    }

}
