/*
 * Watches a download task and reports its song id and quality through onChange. The callback
 * attaches itself to the task as soon as it is constructed. While the task is Prepared, only
 * property ids 9 and 8 are reported, at a throttled rate. Once the state is anything else, it
 * detaches and reports one last time.
 */
package com.tencent.blackkey.backend.api.events

import androidx.databinding.Observable
import com.tencent.blackkey.backend.adapters.download.SongDownloadModel
import com.tencent.blackkey.backend.frameworks.download.DownloadTask
import com.tencent.blackkey.backend.frameworks.download.DownloadTaskState
import com.tencent.component.song.SongId
import com.tencent.component.song.definition.QualityLevel

class TaskChangeCallback(
    private val task: DownloadTask,
    val onChange: (songId: SongId, quality: QualityLevel) -> Unit
) : Observable.OnPropertyChangedCallback() {

    companion object {

        const val INTERVAL = 100L
    }

    var lastChangeTime = 0L

    var taskMeta = SongDownloadModel.parseDataId(task.model.key)

    init {
        task.addOnPropertyChangedCallback(this)
    }

    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
        // taskMeta comes from parsing the task's model key. If it is null, onChange is never
        // called.
        val meta = taskMeta ?: return
        val (songId, quality) = meta

        if (task.state != DownloadTaskState.Prepared) {
            task.removeOnPropertyChangedCallback(this)
            onChange(songId, quality)
            return
        }

        if (propertyId != 9 && propertyId != 8) {
            return
        }

        val now = System.currentTimeMillis()
        // A report passes only if more than INTERVAL ms have elapsed: with lastChangeTime 1000,
        // now 1100 gives 1000 <= 1000 and is dropped, while 1101 passes.
        if (now - TaskChangeCallback.INTERVAL <= lastChangeTime) {
            return
        }
        onChange(songId, quality)
        lastChangeTime = now
    }
}
