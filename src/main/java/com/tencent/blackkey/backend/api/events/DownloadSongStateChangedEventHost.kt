/*
 * Reports song download progress as the downloadSongStateChanged event. Registration subscribes to
 * the download manager's song task list on the io scheduler. Each emitted list either sends a
 * code-500 trigger when it is empty, or tracks Prepared tasks in downloadMap and attaches
 * callbacks to them. The subscription is held in the inherited disposable, which the base
 * unregister clears after unregisterImpl runs.
 */
package com.tencent.blackkey.backend.api.events

import android.util.Log
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.adapters.download.SongDownloadModel
import com.tencent.blackkey.backend.api.annotations.SingletonEvent
import com.tencent.blackkey.backend.api.entities.downloadState
import com.tencent.blackkey.backend.api.executors.media.MediaQuality
import com.tencent.blackkey.backend.frameworks.download.DownloadManager
import com.tencent.blackkey.backend.frameworks.download.DownloadTask
import com.tencent.blackkey.backend.frameworks.download.DownloadTaskState
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.songIdToJson
import io.reactivex.schedulers.Schedulers
import androidx.databinding.Observable

@SingletonEvent(event = "downloadSongStateChanged")
class DownloadSongStateChangedEventHost : BaseApiEventHost() {
    companion object {
        const val TAG = "APIHub#DSSCEventHost"
    }

    /**
     * Keyed by task id and holds the last Prepared task seen for that id, so a task equal to the
     * stored one is skipped on later emissions.
     */
    private val downloadMap = hashMapOf<Long, DownloadTask>()

    override fun registerImpl(callback: ((RegisterResult) -> Unit)?) {
        disposable.add(
            BaseContext.get()
                .getManager(DownloadManager::class.java)
                .query(SongDownloadModel::class.java).observeOn(Schedulers.io())
                .map {
                    // An empty task list is reported as a trigger with code 500 and an empty data
                    // object.
                    if (it.isEmpty()) {
                        L.i(TAG, "downloadTasks isEmpty")
                        trigger(500)
                    } else {
                        it.forEach { task ->
                            if (task.state == DownloadTaskState.Prepared) {
                                // The != check uses equals, so only a new id, or a task not equal
                                // to the stored one, gets callbacks; repeated emissions of the
                                // same task do not stack them.
                                if (downloadMap[task.id] != task) {
                                    /**
                                     * insert or replace item
                                     */
                                    downloadMap[task.id] = task

                                    // The lambda takes the song id and quality and sends a code-0
                                    // trigger with the task's current status and byte counts.
                                    TaskChangeCallback(task) { songId, songQuality ->
                                        val data = JsonObject().apply {
                                            add("song", songIdToJson(songId))
                                            addProperty("quality", MediaQuality.fromSongQuality(songQuality).apiId)
                                            addProperty("downloadStatus", task.downloadState)
                                            addProperty("totalLength", task.fileSize)
                                            addProperty("downloadedLength", task.lastBytes)
                                            // error is built as errorCode:taskId from the task's
                                            // progress, for example code 3 and task 7 give "3:7".
                                            // With no progress, both error and errorMessage are
                                            // empty strings.
                                            addProperty(
                                                "error",
                                                task.progress?.run { "$errorCode:$taskId" } ?: ""
                                            )
                                            addProperty(
                                                "errorMessage",
                                                task.progress?.run { message ?: "" } ?: ""
                                            )
                                        }
                                        Log.i(TAG, "download trigger $data")
                                        trigger(data = data)
                                    }

                                    task.addOnPropertyChangedCallback(object :
                                        Observable.OnPropertyChangedCallback() {
                                        override fun onPropertyChanged(
                                            sender: Observable?,
                                            propertyId: Int
                                        ) {
                                            // Any property change calls this method, but it acts
                                            // only once the task has reached Ended.
                                            if (task.state != DownloadTaskState.Ended) {
                                                return
                                            }
                                            // The callback removes itself first, so later changes
                                            // to the ended task do not call notifyTask again.
                                            task.removeOnPropertyChangedCallback(this)

                                            task.model.notifyTask(task)
                                        }
                                    })
                                }
                            } else {
                                // Any state other than Prepared drops the id, so the task gets new
                                // callbacks if it later returns to Prepared.
                                downloadMap.remove(task.id)
                            }
                        }
                    }
                }
                .distinctUntilChanged()
                .subscribe(
                    {
                        /* nothing to do */
                    },
                    {
                        L.e(TAG, "[register] subscribe fail!! ", it)
                    }
                )
        )

        // Success is reported as soon as the subscription is set up, before any task list arrives.
        callback?.invoke(RegisterResult())
    }

    /**
     * Nothing is released here, because the base unregister clears the disposable after this
     * returns.
     */
    override fun unregisterImpl(callback: ((RegisterResult) -> Unit)?) {
        callback?.invoke(RegisterResult())
    }
}
