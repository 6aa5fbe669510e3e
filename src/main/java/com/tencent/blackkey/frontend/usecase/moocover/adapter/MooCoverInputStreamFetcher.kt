/*
 * Supplies a cover image to Glide as an InputStream. loadData asks the manager for the cover,
 * resolves its display file and opens a buffered stream on it. The whole chain fails if it runs
 * past the timeout. The stream is kept so cleanup can close it, and the subscription is kept so
 * cancel can stop a load that is still pending.
 */
package com.tencent.blackkey.frontend.usecase.moocover.adapter

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.tencent.blackkey.frontend.usecase.moocover.MooCoverManager

import io.reactivex.disposables.Disposable

import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.InputStream
import java.util.concurrent.TimeUnit

class MooCoverInputStreamFetcher(
    private val data: MooCoverId,
    private val manager: MooCoverManager,
    private val timeout: Int
) : DataFetcher<InputStream> {

    private var loading: Disposable? = null

    private var inputStream: InputStream? = null

    override fun cleanup() {
        // Close errors are swallowed so cleanup never throws back into Glide.
        try {
            inputStream?.close()
        } catch (e: Exception) {
            // ignored
        }
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun cancel() {
        loading?.dispose()
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        // A query error, a file lookup error or a timeout is wrapped in a RuntimeException and
        // reported through onLoadFailed.
        loading = manager.query(data.id)
            .flatMap {
                manager.getImageFileForDisplay(it)
            }
            .timeout(timeout.toLong(), TimeUnit.MILLISECONDS)
            .subscribe({
                val stream = FileInputStream(it)
                val buffered = if (stream is BufferedInputStream) stream else BufferedInputStream(stream, 8192)
                // Stored before the callback so cleanup can close the same stream that Glide read.
                inputStream = buffered
                callback.onDataReady(buffered)
            }, {
                callback.onLoadFailed(RuntimeException(it))
            })
    }

    override fun getDataSource(): DataSource {
        // The data is read from a file on the device.
        return DataSource.LOCAL
    }
}
