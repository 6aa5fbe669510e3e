/*
 * Answers the bridge call "getDownloadSongProgress" with a JSON object whose "tasks" array holds
 * one entry per download task. doExecute takes the download manager's current task list, reverses
 * it, and passes it to buildTasks. buildTasks parses each task's model key into a song id and
 * quality pair, then fetches song info for the parsed ids from the song-rights repository.
 * ProgressTaskMapper joins tasks, pairs and fetched songs by index into the entries. Success
 * resolves with the filled object, and any error in the chain resolves with code 1 and a message
 * chain.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.event.model.DownloadStatusKt.toStatusCode
import com.tencent.blackkey.backend.adapters.download.SongDownloadModel
import com.tencent.blackkey.backend.frameworks.download.DownloadManager
import com.tencent.blackkey.backend.frameworks.download.DownloadTask
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.migration.songToJson
import com.tencent.blackkey.migration.buildMessageChain
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.definition.QualityLevel
import io.reactivex.Single
import io.reactivex.functions.Function

@BridgeMethod(method = "getDownloadSongProgress", namespace = "media")
class DownloadSongProgressExecutor(context: String, commandUrl: String, paramString: String) :
        ApiExecutor(context, commandUrl, paramString) {

    override fun doExecute() {
        // Created before the chain so the map step can fill it and the success callback can
        // resolve with the same object.
        val stub = JsonObject()

        // firstOrError uses only the first emitted task list; if the query completes without
        // emitting, the chain fails and takes the code 1 path.
        val disposable = BaseContext
                .getInstance()
                .loadManager(DownloadManager::class.java)
                .query()
                .firstOrError()
                .flatMap { buildTasks(it.reversed()) }
                .map { stub.add("tasks", it) }
                .subscribe(
                        { resolve(data = stub) },
                        { resolve(1, buildMessageChain(it)) }
                )

        // Registering the subscription lets the executor dispose it, so an unfinished query can be
        // cancelled with the executor.
        addDisposable(disposable)
    }

    companion object {

        /**
         * tasks and pairs must have the same length and be aligned by index, because apply reads
         * pairs[i] for tasks[i]; result is appended to and returned as the output.
         */
        private class ProgressTaskMapper(
                private val tasks: List<DownloadTask>,
                private val pairs: List<Pair<SongId?, QualityLevel?>?>,
                private val result: JsonArray
        ) : Function<List<SongHandle>, JsonArray> {
            override fun apply(t: List<SongHandle>): JsonArray {
                for (i in tasks.indices) {
                    val task = tasks[i]
                    val pair = pairs[i]
                    val songId = pair?.first
                    // This is a linear search per task. A task whose key did not parse, or parsed
                    // without an id, gets no song, and so does a task whose song the repository
                    // did not return.
                    val songHandle = t.firstOrNull { songHandle ->
                        songId != null && songHandle.id == songId.id && songHandle.type == songId.type
                    }

                    val j = JsonObject()

                    // When no song matched, the "song" key is left out rather than written as
                    // null.
                    if (songHandle != null) {
                        j.add("song", songToJson(songHandle))
                    }

                    if (pair != null && pair.second != null) {
                        // "quality" is written only when the parsed key carried a quality level.
                        j.addProperty("quality", MediaQuality.fromSongQuality(pair.second!!).apiId)
                    }

                    j.addProperty("downloadStatus", toStatusCode(task))
                    j.addProperty("totalLength", task.fileSize)
                    j.addProperty("downloadedLength", task.lastBytes)

                    // Empty when the task has no progress record; otherwise "errorCode:taskId"
                    // with 0 for a missing part, so error code 5 and task id 12 give "5:12".
                    j.addProperty("error", if (task.progress == null) "" else "${task.progress?.errorCode ?: 0}:${task.progress?.taskId ?: 0L}")

                    val extra = task.progress
                    j.addProperty("errorMessage", extra?.message ?: "")
                    result.add(j)
                }

                return result
            }

        }

        /**
         * Song info is fetched with rights.
         */
        fun buildTasks(tasks: List<DownloadTask>): Single<JsonArray> {
            // Shared with the mapper, which fills it when the repository emits.
            val result = JsonArray()

            // Keeps one entry per task in the same order, nulls included, so indices stay aligned
            // with tasks inside ProgressTaskMapper.
            val pairs = tasks.map {
                SongDownloadModel.parseDataId(it.model.key)
            }

            // Null pairs and null ids are dropped only for the repository request; duplicate ids
            // are not removed.
            val songs = pairs.mapNotNull { it?.first }

            return BaseContext
                    .getInstance()
                    .loadManager(SongRightRepository::class.java)
                    .songs(songs)
                    .map(ProgressTaskMapper(tasks, pairs, result))
        }
    }
}
