/*
 * Glide DataFetcher that turns a MooCoverId into an InputStream. It queries MooCoverManager for
 * the cover, asks it for the display image file, and then opens that file as a buffered stream.
 * The whole chain has a timeout of timeoutMs. cancel disposes the subscription, and cleanup closes
 * whatever stream was handed to Glide.
 */
package com.tencent.blackkey.frontend.usecase.moocover.glide

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.tencent.blackkey.frontend.usecase.moocover.MooCoverManager

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

class MooCoverFetcher(
    private val model: MooCoverId,
    private val manager: MooCoverManager,
    private val timeoutMs: Int
) : DataFetcher<InputStream> {
    private var disposable: Disposable? = null

    private var streamConsumer: FileStreamConsumer? = null

    /**
     * Close failures are swallowed, so cleanup never throws.
     */
    override fun cleanup() {
        try {
            streamConsumer?.stream?.close()
        } catch (e: IOException) {
        }
    }

    override fun cancel() {
        disposable?.dispose()
    }

    /**
     * Reported as LOCAL because the data is read from a file on the device.
     */
    override fun getDataSource() = DataSource.LOCAL

    override fun getDataClass() = InputStream::class.java

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        // Any error in the chain, including the timeout, reaches ErrorWrapConsumer. The stream
        // consumer is kept so cleanup can close its stream.
        disposable = manager.query(model.id)
            .flatMap { manager.getImageFileForDisplay(it) }
            .timeout(timeoutMs.toLong(), TimeUnit.MILLISECONDS)
            .subscribe(FileStreamConsumer(callback).also { streamConsumer = it }, ErrorWrapConsumer(callback))
    }

    private class FileStreamConsumer(private val callback: DataFetcher.DataCallback<in InputStream>) : Consumer<File> {
        var stream: InputStream? = null

        override fun accept(it: File) {
            // Opens the file with an 8 KiB buffer and keeps the stream so cleanup can close it
            // after Glide has decoded it.
            val opened = FileInputStream(it).buffered(8 * 1024)
            stream = opened
            callback.onDataReady(opened)
        }
    }

    private class ErrorWrapConsumer(private val callback: DataFetcher.DataCallback<in InputStream>) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            // Wraps the Throwable because Glide's onLoadFailed takes an Exception.
            callback.onLoadFailed(RuntimeException(it))
        }
    }
}
