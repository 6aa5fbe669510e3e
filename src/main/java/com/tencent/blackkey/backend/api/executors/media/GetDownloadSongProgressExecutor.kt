/*
 * Answers the media getDownloadSongProgress call with one JSON object per download task. execute
 * takes the first list emitted by DownloadManager.query(), reverses it, and hands it to
 * getTaskListJson. That method parses each task's model key into a song id and quality, then
 * fetches song info for all parsed ids in a single SongRightRepository.songs call. It then builds
 * each task's object in list order. The reply carries the array under "tasks", or code 1 with the
 * chained error message if any step fails.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.adapters.download.SongDownloadModel
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.backend.frameworks.download.DownloadManager
import com.tencent.blackkey.backend.frameworks.download.DownloadTask
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.utils.chainedMessage
import com.tencent.blackkey.migration.toJson
import com.tencent.blackkey.event.model.DownloadStatusKt.toStatusCode
import io.reactivex.Single

@Executor(namespace = "media", method = "getDownloadSongProgress")
class GetDownloadSongProgressExecutor(
    context: String,
    commandUrl: String,
    paramsString: String
) : BaseApiExecutor(context, commandUrl, paramsString) {

    companion object {
        const val TAG = "APIHub#GetDownloadSongProgressExecutor"

        fun getTaskListJson(taskList: List<DownloadTask>): Single<JsonArray> {
            val result = JsonArray()
            // map keeps a null entry for each key that does not parse, so metas stays the same
            // length as taskList and metas[index] always refers to the same task.
            val metas = taskList.map {
                SongDownloadModel.parseDataId(it.model.key)
            }

            return BaseContext.get().getManager(SongRightRepository::class.java)
                .songs(metas.mapNotNull {
                    it?.first
                })
                .map {
                    taskList.forEachIndexed { index, downloadTask ->
                        val songId = metas[index]?.first
                        val quality = metas[index]?.second
                        // A match needs both id and type to be equal; a task whose key did not
                        // parse, or whose song is missing from the lookup, gets no "song" field.
                        val info = it.firstOrNull {
                            songId != null && it.id == songId.id && it.type == songId.type
                        }

                        // Objects are appended in taskList order, so array index i describes
                        // taskList[i].
                        result.add(JsonObject().apply {
                            if (info != null) {
                                add("song", info.toJson())
                            }
                            if (quality != null) {
                                addProperty("quality", MediaQuality.fromSongQuality(quality).apiId)
                            }
                            addProperty("downloadStatus", toStatusCode(downloadTask))

                            addProperty("totalLength", downloadTask.fileSize)

                            addProperty("downloadedLength", downloadTask.lastBytes)

                            // Empty when there is no error, otherwise "errorCode:taskId" with 0
                            // for a missing part, e.g. error 2 with no task id gives "2:0".
                            addProperty("error", if (downloadTask.progress == null) {
                                ""
                            } else {
                                "${downloadTask.progress?.errorCode ?: 0}:${downloadTask.progress?.taskId ?: 0}"
                            })

                            addProperty("errorMessage", downloadTask.progress?.message ?: "")
                        })

                    }

                    // The same array is filled inside map and then emitted, so the Single yields
                    // it only after every task has been added.
                    result
                }
        }
    }

    override fun execute() {
        val data = JsonObject()

        autoDispose(
            BaseContext.get()
                .getManager(DownloadManager::class.java).query()
                .firstOrError()
                .flatMap {
                    // Tasks are reported in the reverse of the order query emits them.
                    getTaskListJson(it.reversed())
                }
                .map {
                    data.add("tasks", it)
                }
                .subscribe({
                    resolve(data = data)
                }, {
                    // A failure in the query, the song lookup or the JSON building ends up here.
                    resolve(code = 1, message = it.chainedMessage)
                })
        )
    }

}
