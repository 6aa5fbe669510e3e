/*
 * Observable UI state for one download, wrapping a DownloadModel and its persisted records. The
 * setters for paused, state and progress write through to every record, and each visible change
 * fires a data-binding notification. The error in progress becomes the display message through
 * DownloadErrors, and byte samples given to updateProgress yield a speed. records must be
 * non-empty, because init restores from its first element.
 */
package com.tencent.blackkey.backend.frameworks.download

import androidx.databinding.BaseObservable
import com.tencent.blackkey.BR
import com.tencent.blackkey.backend.frameworks.download.exception.DownloadException
import com.tencent.blackkey.backend.frameworks.download.persistence.entity.DownloadTaskRecord
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import io.reactivex.disposables.Disposable

class DownloadTask(
    private val context: ModularContext,
    val model: DownloadModel,
    records: List<DownloadTaskRecord>
) : BaseObservable() {
    /**
     * The id comes from the key's hash, so tasks whose models share a key share an id.
     */
    val id = model.key.hashCode().toLong()

    val records = records.toMutableList()

    var disposable: Disposable? = null

    /**
     * Each record stores the error code in retryCount and the task id in lastModified, and init
     * reads them back. Null writes 0 to both and clears the message.
     */
    var progress: DownloadException? = null
        set(value) {
            field = value
            val errorMessage = value?.let { DownloadErrors.describeError(value, context).toString() }
            this.records.forEach {
                it.retryCount = value?.errorCode ?: 0
                it.lastModified = value?.taskId ?: 0
                it.errorMessage = errorMessage
            }
            message = errorMessage
        }

    var request: StreamingRequest? = null

    /** Milliseconds from the start of the run to the end of the transfer; set by DownloadManager. */
    var downloadTime: Long = 0

    var downloaded: Long = 0

    /** The quality downloaded (e.g. its bitrate), shown once the task has ended; no model sets it yet, so it shows empty. */
    @JvmField
    var bitrate: String? = null
    var bytesTotal: Long = 0

    var isPaused: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                records.forEach { it.isPaused = isPaused }
                notifyPropertyChanged(BR.paused)
            }
        }

    var isStopped = false

    var fileSize: Long = 0
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.size)
            }
        }

    var lastBytes: Long = 0
        private set
    private var lastSampleTime = 0L
    private var speed: Int = 0

    /**
     * lastBytes goes to 0 before updateProgress(0), so no speed is computed for the reset sample.
     */
    fun reset() {
        state = DownloadState.None
        lastBytes = 0
        updateProgress(0)
        progress = null
    }

    // Speed is derived in bytes per second from the change since the previous sample.
    fun updateProgress(current: Long) {
        // A sample taken while lastBytes is 0 gives no speed. Example: 1000 then 3000 bytes 500 ms
        // apart gives (2000 * 1000 / 500) = 4000 bytes per second. The elapsed check avoids
        // dividing by zero.
        if (lastBytes != 0L) {
            val elapsed = System.currentTimeMillis() - lastSampleTime
            if (elapsed != 0L) {
                updateSpeed(((current - lastBytes) * 1000 / elapsed).toInt())
            }
        }
        lastBytes = current
        downloaded = current
        lastSampleTime = System.currentTimeMillis()
        notifyPropertyChanged(BR.progress)
    }

    private fun updateSpeed(value: Int) {
        if (speed != value) {
            speed = value
            notifyPropertyChanged(BR.speed)
        }
    }

    var message: String? = null
        private set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.message)
            }
        }

    var waiting: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.executing)
            }
        }

    var state: DownloadState = DownloadState.None
        set(value) {
            if (field != value) {
                field = value
                records.forEach { it.isFinished = state == DownloadState.Ended }
                notifyPropertyChanged(BR.state)
            }
        }

    init {
        val record = records.first()

        // For an unfinished record the state stays None, and the setter leaves records alone
        // because it only acts on a change.
        state = if (record.isFinished) DownloadState.Ended else DownloadState.None

        // An error is restored only when one of the stored fields is non-zero, the zeros matching
        // what the progress setter writes when there is no error.
        if (record.retryCount != 0 || record.lastModified != 0L) {
            progress = DownloadException(record.retryCount, record.lastModified, record.errorMessage, false)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DownloadTask

        if (model != other.model) return false

        return true
    }

    override fun hashCode(): Int {
        return model.hashCode()
    }

    override fun toString(): String {
        return "DownloadTask(model=${model.key}, state=$state)"
    }

    /**
     * The flag is set before disposing, so code that reacts to the disposal can already read it.
     */
    fun stop(stopped: Boolean) {
        isStopped = stopped
        disposable?.dispose()
    }
}
