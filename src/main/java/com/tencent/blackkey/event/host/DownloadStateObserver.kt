/*
 * Forwards progress of one song download to a callback, keyed by the song and quality parsed from
 * the task's model key. Construction attaches the observer to the task, so no other setup call is
 * needed; the first change outside Prepared sends a last callback and detaches.
 */
package com.tencent.blackkey.event.host

import androidx.databinding.Observable
import com.tencent.blackkey.backend.adapters.download.SongDownloadModel
import com.tencent.blackkey.backend.frameworks.download.DownloadState
import com.tencent.blackkey.backend.frameworks.download.DownloadTask
import com.tencent.component.song.SongId
import com.tencent.component.song.definition.QualityLevel

class DownloadStateObserver(
    private val downloadTask: DownloadTask,
    private val callback: (SongId, QualityLevel) -> Unit
) : Observable.OnPropertyChangedCallback() {
    /**
     * When this is null, every change is ignored and the observer stays attached.
     */
    private var currentSong: Pair<SongId, QualityLevel>? = SongDownloadModel.parseDataId(downloadTask.model.key)
    private var lastNotifyTime = 0L

    init {
        downloadTask.addOnPropertyChangedCallback(this)
    }

    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        currentSong?.let { (songId, quality) ->
            if (downloadTask.state != DownloadState.Prepared) {
                downloadTask.removeOnPropertyChangedCallback(this)
                callback(songId, quality)
            } else {
                if (propertyId == 5 || propertyId == 4) {
                    // at most one notification per 100 ms
                    if (System.currentTimeMillis() - 100 > lastNotifyTime) {
                        // More than 100 ms must pass: after a send at 1000, a change at 1100 is
                        // dropped and one at 1101 is sent; the initial 0 lets the first through.
                        callback(songId, quality)
                        lastNotifyTime = System.currentTimeMillis()
                    }
                }
            }
        }
    }
}
