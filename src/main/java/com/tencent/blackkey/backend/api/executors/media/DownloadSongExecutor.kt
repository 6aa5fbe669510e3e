/*
 * Handles a bridge request to download songs. Once the download strategy's handler runs
 * startDownload, the requested songs are looked up through the song-right repository on the IO
 * scheduler and turned into download models at the requested quality. They are then enqueued, with
 * one statistic row per task. Each model's completion callback removes its key from a pending set
 * and either counts a success or records a failure code; one reply goes out when the set empties.
 * A one-song request whose song already has a task may skip the enqueue and reply at once.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.persistence.database.DatabaseHolder
import com.tencent.blackkey.backend.adapters.download.SongDownloadModel
import com.tencent.blackkey.backend.frameworks.download.DownloadManager
import com.tencent.blackkey.backend.frameworks.download.exception.DownloadFailedException
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.backend.statistic.database.StatisticEntity
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.buildMessageChain
import com.tencent.blackkey.migration.getInt
import com.tencent.blackkey.migration.toSongId
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.definition.QualityLevel
import com.tencent.component.song.model.json.SongInfo
import com.tencent.qqmusiccommon.util.parser.GsonHelper

@BridgeMethod(method = "downloadSong", namespace = "media")
class DownloadSongExecutor(
    context: String,
    commandUrl: String,
    paramsString: String,
) : ApiExecutor(context, commandUrl, paramsString) {

    companion object {
        private const val TAG = "APIHub#DownloadSongExecutor"
    }

    /**
     * Gson target for the request; when the JSON carries no quality, the NORMAL api id from the
     * initializer stays in place.
     */
    class DownloadSongParams {
        @SerializedName("songs")
        private var songs: ArrayList<SongInfo?>? = null

        @SerializedName("quality")
        val quality: Int = MediaQuality.NORMAL.apiId

        fun getSongs(): ArrayList<SongInfo?>? {
            return songs
        }
    }

    /**
     * Song ids from the request, with null entries and null toSongId results dropped; set in
     * startDownload before the repository lookup.
     */
    private lateinit var originalSongIdList: List<SongId>

    private var successCount = 0
    private val songIds = hashSetOf<SongId>()
    private val pendingSongKeys = hashSetOf<String>()
    private val failedCodes: MutableSet<Int> = LinkedHashSet()
    /**
     * Maps each failure code to the id and type value of the first song that failed with it; later
     * songs with the same code do not overwrite the entry.
     */
    private val blockSongMap = HashMap<Int, Pair<Long, Int>>()

    override fun doExecute() {
        // startDownload runs only from inside the lambda handed to the download strategy's
        // handler.
        BaseContext.instance.getManager(DownloadSongStrategy::class.java).let {
            it.handleDownloadSongStrategy { startDownload() }
        }
    }

    private fun startDownload() {
        val params = GsonHelper.fromJson(this.params, DownloadSongParams::class.java)
        val quality = MediaQuality.fromApiId(
            params?.quality ?: MediaQuality.NORMAL.apiId
        ).songQuality
        originalSongIdList = params?.getSongs()?.mapNotNull { it?.let(::toSongId) } ?: ArrayList()

        val srcId = paramsJson.getInt("srcId")
        val srcType = paramsJson.getInt("srcType")
        // The repository result is mapped on the IO scheduler; an empty song list resolves with -1
        // and nothing is enqueued.
        BaseContext.instance.getManager(SongRightRepository::class.java)
            .songs(this.originalSongIdList)
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .map { songs ->
                if (songs.isEmpty()) {
                    resolve(-1)
                    return@map Any()
                }
                val modelList = ArrayList<SongDownloadModel>(songs.size)
                songs.forEach forEachSong@ {
                    val model = SongDownloadModel(it, quality)
                    val key = model.key

                    // 同步记录下载id
                    songIds.add(SongId(it))
                    // 记录需要确认回调的下载任务
                    pendingSongKeys.add(key)

                    // Each callback is registered before enqueueing so every task completion
                    // reaches the shared state; the lock on the class object serialises updates to
                    // the counter, the pending set and the failure maps across callbacks.
                    SongDownloadModel.addCallback(key) { throwable ->
                        synchronized(DownloadSongExecutor::class.java) {
                            pendingSongKeys.remove(key)
                            L.d(TAG, "[prepareCallbackOneShot] songInfo: $it, throwable: ${throwable?.message}, remaining: ${pendingSongKeys.size}")

                            if (throwable == null) {
                                successCount++
                            } else {
                                recordFailure(it, throwable)
                            }
                            // 保证requester确认回调都触发了再返回
                            reportResultIfReady(false)
                        }
                    }
                    modelList.add(model)
                }

                // 如果跳过了所有校验直接返回结果
                if (completeIfAllExist(modelList, songs.first())) {
                    // The pending set still holds this song's key because nothing was enqueued, so
                    // force is needed to send the reply.
                    reportResultIfReady(true)
                    return@map Unit
                }

                // Each enqueued task gets a statistic row keyed downloadReport-<task id>; for
                // example srcId 12 with srcType 0 stores {"srcId":12}, because zero values are
                // left out, and a non-zero srcType is stored as a string.
                val repos = BaseContext.instance.getManager(DownloadManager::class.java).enqueue(modelList)

                repos.forEach { downloadTask ->
                    DatabaseHolder.reportDatabase.statisticDao.insertAndReturn(
                        StatisticEntity("downloadReport-" + downloadTask.id,
                            JsonObject().apply {
                                if (srcId != 0) {
                                    addProperty("srcId", srcId)
                                }
                                if (srcType != 0) {
                                    addProperty("srcType", srcType.toString())
                                }
                            }.toString()
                        )
                    )
                }
                repos
            }.subscribe(
                io.reactivex.functions.Consumer<Any> { },
                io.reactivex.functions.Consumer<Throwable> {
                    // Any exception in the lookup or enqueue resolves with code 1 and the built
                    // message chain.
                    resolve(1, buildMessageChain(it))
                }
            ).let {
                addDisposable(it)
            }
    }

    override fun isFlowLimited(): Boolean {
        return true
    }

    override fun isSkipDebugCheck(): Boolean {
        return true
    }

    /**
     * Prompt text saying the device is not on Wi-Fi, that continuing may incur data charges, and
     * asking whether to allow mobile data.
     */
    override fun getFlowTag(): String {
        return "当前非 Wi-Fi 环境，继续下载可能产生流量费用。是否允许使用流量？"
    }

    /**
     * Replies once every registered callback has fired, or at once when forced; code is 1 only
     * when no song succeeded. For example, three songs with one success give code 0, successCount
     * 1 and an empty blockSongDataList, while zero successes send the entries built from
     * blockSongMap.
     */
    private fun reportResultIfReady(force: Boolean) {
        if (pendingSongKeys.isEmpty() || force) {
            val code = if (successCount == 0) 1 else 0
            val data = JsonObject().apply {
                addProperty("successCount", successCount)
                add("blockSongDataList", if (successCount > 0) JsonArray() else buildBlockSongJson())
            }

            resolve(code, data = data)
        }
    }

    private fun buildBlockSongJson(): JsonArray {
        return JsonArray().apply {
            blockSongMap.forEach { (msgId, pair) ->
                add(JsonObject().apply {
                    addProperty("msgId", msgId)
                    addProperty("blockSongId", pair.first)
                    addProperty("blockSongType", pair.second)
                })
            }
        }
    }

    /**
     * Picks the code: a DownloadFailedException supplies its taskId, otherwise a code of 0 or
     * below becomes 1053. So a call with no throwable and the default -1 records 1053, while the
     * shortcut's explicit 1057 stays 1057.
     */
    private fun recordFailure(song: SongHandle, throwable: Throwable? = null, code: Int = -1) {
        var errorCodeToReport = code
        if (throwable is DownloadFailedException) {
            errorCodeToReport = throwable.taskId.toInt()
        } else if (errorCodeToReport <= 0) {
            errorCodeToReport = 1053
        }

        failedCodes.add(errorCodeToReport)
        if (blockSongMap[errorCodeToReport] == null) {
            blockSongMap[errorCodeToReport] = Pair(song.id, song.type.value)
        }
    }

    /**
     * Only single-song requests take this shortcut. It returns true when some quality already has
     * a task and the requested key has neither a message nor a progress. It then records 1057 if
     * ensureQualityAllowed() passes, or the thrown exception if it fails, and nothing is enqueued.
     */
    private fun completeIfAllExist(modelList: List<SongDownloadModel>, song: SongHandle): Boolean {
        if (modelList.size != 1) {
            return false
        }
        val manger = BaseContext.instance.getManager(DownloadManager::class.java)
        val filtered = modelList.filter {
            // A model is kept, meaning a real download is needed, if its song has no task in any
            // quality, or if the task under its own key has a message or a progress.
            noTaskForAnyQuality(manger, it) || manger.get(it.key)?.message != null || manger.get(it.key)?.progress != null
        }
        if (filtered.isEmpty()) {
            try {
                // If this throws, recordFailure gets the exception and yields its taskId for a
                // DownloadFailedException, or 1053 otherwise.
                modelList.first().ensureQualityAllowed()
                recordFailure(song, code = 1057)
            } catch (e: Exception) {
                recordFailure(song, e)
            }

            return true
        }
        return false
    }

    // True when the manager holds no task for this song in any quality.
    private fun noTaskForAnyQuality(manager: DownloadManager, model: SongDownloadModel): Boolean {
        return manager.get(SongDownloadModel.buildDataId(model.getSongId(), QualityLevel.HQ)) == null
                && manager.get(SongDownloadModel.buildDataId(model.getSongId(), QualityLevel.LOW)) == null
                && manager.get(SongDownloadModel.buildDataId(model.getSongId(), QualityLevel.NORMAL)) == null
                && manager.get(SongDownloadModel.buildDataId(model.getSongId(), QualityLevel.SQ)) == null
                && manager.get(SongDownloadModel.buildDataId(model.getSongId(), QualityLevel.NULL)) == null
    }
}
