/*
 * Turns the download manager's stream of song download tasks into "downloadSongStateChanged"
 * events. onRegister subscribes to the task list on the io scheduler and passes each list to
 * DownloadTasksConsumer. For an empty list the consumer posts code 500; otherwise it attaches
 * observers to prepared tasks it has not seen yet. The downloadTasks map, keyed by task id, is the
 * state shared across emissions, so a task is not observed twice when the same list arrives again.
 * Each attached observer builds a JSON payload from its task and posts it through the base
 * trigger.
 */
package com.tencent.blackkey.event.host

import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Function
import android.util.Log
import androidx.databinding.Observable
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.adapters.download.SongDownloadModel
import com.tencent.blackkey.event.annotation.EventPoster
import com.tencent.blackkey.event.host.EventHost.RegisterResult
import com.tencent.blackkey.backend.api.executors.media.MediaQuality
import com.tencent.blackkey.event.model.DownloadStatusKt.toStatusCode
import com.tencent.blackkey.backend.frameworks.download.DownloadManager
import com.tencent.blackkey.backend.frameworks.download.DownloadState
import com.tencent.blackkey.backend.frameworks.download.DownloadTask
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.songIdToJson
import com.tencent.component.song.SongId
import com.tencent.component.song.definition.QualityLevel

@EventPoster(event = "downloadSongStateChanged")
class DownloadSongEventHost : EventHost() {
    companion object {
        private const val TAG = "APIHub#DSSCEventHost"
    }

    /**
     * Tasks that already have observers, keyed by task id; in this class only
     * DownloadTasksConsumer adds or removes entries, as each list emission arrives.
     */
    private val downloadTasks = hashMapOf<Long, DownloadTask>()

    override fun onUnregister(callback: ((RegisterResult) -> Unit)?) {
        callback?.invoke(RegisterResult())
    }

    override fun onRegister(callback: ((RegisterResult) -> Unit)?) {
        val downloadManager = BaseContext.get().loadManager(DownloadManager::class.java)
        // The subscription goes into the base disposables, so unregister disposes it. The map step
        // does all the work, so the success consumer ignores its Unit value and errors are only
        // logged.
        disposables.add(downloadManager.query(SongDownloadModel::class.java)
                .observeOn(Schedulers.io())
                .map(DownloadTasksConsumer(this))
                .distinctUntilChanged()
                .subscribe(NoOpConsumer, DownloadErrorLogger))

        callback?.invoke(RegisterResult())
    }

    private class DownloadTasksConsumer(private val host: DownloadSongEventHost) : Function<List<DownloadTask>, Unit> {
        override fun apply(downloadTasks: List<DownloadTask>) {
            if (downloadTasks.isEmpty()) {
                L.i(TAG, "downloadTasks isEmpty")
                // An empty list posts {"code":500,"data":{}} and leaves the map untouched.
                host.trigger(500)
                return
            }

            // Only prepared tasks are observed; any other state drops the task from the map
            downloadTasks.forEach { tasks ->
                if (tasks.state == DownloadState.Prepared) {
                    // The check uses equals. An equal task that is already stored is skipped, so
                    // repeat emissions add no second observer. An unequal task with the same id
                    // replaces the entry and gets fresh observers.
                    if (host.downloadTasks[tasks.id] != tasks) {
                        host.downloadTasks[tasks.id] = tasks
                        // The lambda gets the song id and quality from DownloadStateObserver. It
                        // reads size, downloaded bytes and status from the task itself, then posts
                        // the payload with code 0.
                        DownloadStateObserver(tasks, { songId: SongId, quality: QualityLevel ->
                            val songJsonObject = songIdToJson(songId)
                            val dataObject = JsonObject()
                            dataObject.add("song", songJsonObject)
                            dataObject.addProperty("quality", MediaQuality.fromSongQuality(quality).apiId)
                            dataObject.addProperty("downloadStatus", toStatusCode(tasks))
                            dataObject.addProperty("totalLength", tasks.fileSize)
                            dataObject.addProperty("downloadedLength", tasks.lastBytes)
                            // The progress object supplies the error fields: its errorCode and
                            // taskId become "errorCode:taskId", and both fields are empty strings
                            // when it is null.
                            val error = tasks.progress
                            val errorCode = error?.let { "${it.errorCode}:${it.taskId}" } ?: ""
                            val errorMessage = error?.message ?: ""
                            dataObject.addProperty("error", errorCode)
                            dataObject.addProperty("errorMessage", errorMessage)
                            Log.i(TAG, "download trigger $dataObject")
                            host.trigger(0, dataObject)
                        })
                        // Detach once the task has ended and hand it back to its model
                        tasks.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                                if (tasks.state != DownloadState.Ended) {
                                    return
                                }
                                // The callback removes itself before notifying the model, so later
                                // property changes on an ended task run nothing here.
                                tasks.removeOnPropertyChangedCallback(this)
                                tasks.model.notifyTask(tasks)
                            }
                        })
                    }
                } else {
                    // Because the entry is dropped, a task that later shows up as Prepared again
                    // is treated as new and observed again.
                    host.downloadTasks.remove(tasks.id)
                }
            }
        }
    }

    private object DownloadErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            L.e(TAG, "[register] subscribe fail!! ", e)
        }
    }

    private object NoOpConsumer : Consumer<Unit> {
        override fun accept(t: Unit) {}
    }

}
