/*
 * Plays audio from an HTTP URI by downloading it into a per-URI buffer file and reading playback
 * back from that file. createDataSource prepares an empty file and builds an UpstreamDataSource
 * over a FileDataSource and a BufferLoaderFactory. It registers this object as transfer listener
 * and wraps the result in ErrorTrackingSource. Transfer callbacks are logged, and several forward
 * a numeric message to the controller; streaming finish and streaming error also call
 * releaseWifiLock. getError reports what the wrapper recorded, and setReleased removes the buffer
 * file.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.datasource

import android.content.Context
import android.net.Uri
import com.tencent.blackkey.backend.frameworks.streaming.audio.AudioBackend
import com.tencent.blackkey.backend.frameworks.streaming.audio.AudioPlayer
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.PlaybackInfo
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.common.utils.FileUtils
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.media.download.EditorSink
import com.tencent.blackkey.media.download.PreferenceEditor
import com.tencent.blackkey.storage.StorageDir
import com.tencent.qqmusic.mediaplayer.format.AudioType
import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest
import com.tencent.qqmusic.mediaplayer.upstream.FileDataSource
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource
import com.tencent.qqmusic.mediaplayer.upstream.PlaybackSource
import com.tencent.qqmusic.mediaplayer.upstream.UpstreamDataSource
import io.reactivex.Observable
import java.io.File
import java.io.IOException

class HttpAudioSource(context: Context, private val uri: Uri, private val controller: AudioPlayer) : AudioPlayer.PlayComponent, UpstreamDataSource.UpstreamTransferListener {
    /**
     * Storage directory taken from the AudioBackend manager of the context's modular context;
     * buffer files are created in it.
     */
    private val cacheManager: StorageDir = context.findModularContext().getManager(AudioBackend::class.java).getStorageDir(context.findModularContext())

    /**
     * Set by createDataSource and deleted by setReleased; stays null until a source is created.
     */
    private var bufferFile: File? = null
    /**
     * The wrapper last returned by createDataSource, kept so getError can read the failures it
     * recorded.
     */
    private var errorTracker: ErrorTrackingSource? = null

    /**
     * Deletes the buffer file for either flag value; does nothing if no source was created yet.
     */
    override fun setReleased(released: Boolean) {
        bufferFile?.delete()
    }

    /**
     * An open failure takes precedence over a read failure; null when neither happened or no
     * source exists.
     */
    override fun getError(): Throwable? {
        return errorTracker?.openError ?: errorTracker?.readError
    }

    override fun getSourceType(): PlaybackInfo.SourceKind {
        return PlaybackInfo.SourceKind.ONLINE
    }

    override fun start() {
        L.info(TAG, "[onPlay] ")
    }

    override fun prepare() {
        L.info(TAG, "[onPrepare] ")
    }

    override fun complete() {
        L.info(TAG, "[onCompleted] ")
    }

    override fun onBufferStarted(first: Long) {
        L.info(TAG, "[onBufferStarted] first $first")
        // The callbacks here send codes 1, 2, 3, 4, 5 and 7, and stopWithError sends 6; the
        // controller decides what each code means.
        controller.handleMessage(1, 0, 0, null)
    }

    override fun onBufferEnded() {
        L.info(TAG, "[onBufferEnded] ")
        controller.handleMessage(2, 0, 0, null)
    }

    override fun onStreamingFinished() {
        L.info(TAG, "[onStreamingFinished] ")
        controller.handleMessage(4, 0, 0, null)
        controller.releaseWifiLock()
    }

    /**
     * Sends the same code as onBufferEnded and releases the lock. Playback is stopped only when
     * the exception has a cause, and that cause, not the wrapper, becomes the reported error.
     * Always returns -1.
     */
    override fun onStreamingError(e: IOException): Long {
        L.error(TAG, "[onStreamingError] ", e)
        controller.handleMessage(2, 0, 0, null)
        controller.releaseWifiLock()
        val cause = e.cause
        L.error(TAG, "[onStreamingError] play must be closed now because of exception: ", e)
        if (cause != null) {
            stopWithError(cause)
        } else {
            L.warn(TAG, "[onStreamingError] cause is null ")
        }
        return -1
    }

    override fun onPause() {
        L.info(TAG, "[onPause] ")
    }

    override fun onStop() {
        L.info(TAG, "[onStop] ")
    }

    override fun onTransferEnd() {
        L.info(TAG, "[onTransferEnd] ")
        controller.handleMessage(5, 0, 0, null)
    }

    override fun onTransferStart() {
        L.info(TAG, "[onTransferStart] ")
        controller.handleMessage(3, 0, 0, null)
    }

    override fun onBytesTransferError(first: Long, second: Long, third: Long) {
        L.info(TAG, "[onBytesTransferError] first $first, second $second, third $third")
    }

    override fun onBytesTransferred(first: Long, second: Long) {
        L.info(TAG, "[onBytesTransferred] first $first, second $second")
    }

    override fun onBytesTransferring(first: Long, second: Long) {
        L.info(TAG, "[onBytesTransferring] first $first, second $second")
    }

    override fun onUpStreamTransfer(first: Long, second: Long) {
        L.info(TAG, "[onUpStreamTransfer] first $first, second $second")
        controller.handleMessage(7, 0, 0, null)
    }

    override fun onPlayerError(what: Int, extra: Int) {
        L.info(TAG, "[onError] what $what, extra $extra")
    }

    override fun createDataSource(): IDataSource {
        // Equal URIs give equal names, so two sources for one URI share and recreate one buffer
        // file.
        val file = cacheManager.getFile("http_audio_buffer_file_${uri.toString().hashCode()}")
        FileUtils.ensureDirectory(file.parentFile)

        // Start from an empty buffer file.
        file.delete()
        // Because the file is now empty, BufferLoaderFactory.create skips setRange for this
        // request.
        file.createNewFile()

        bufferFile = file

        // Playback reads the file through FileDataSource while the BufferLoaderFactory source
        // fills that same file from a single request for this URI with no headers.
        val upstream = UpstreamDataSource(FileDataSource(file.absolutePath), BufferLoaderFactory(file, Observable.just(StreamingRequest(uri, null))))
        upstream.setTransferListener(this)
        // Stored so getError reports failures from this source.
        return ErrorTrackingSource(upstream).also {
            errorTracker = it
        }
    }

    override fun getPlaybackSource(): PlaybackSource? = null

    /**
     * Stops the controller first, then sends code 6 with the error as its payload.
     */
    private fun stopWithError(e: Throwable) {
        controller.stop()
        controller.handleMessage(6, 0, 0, e)
    }

    override fun setEditorSink(sink: EditorSink?) {
    }

    override fun setPreferenceEditor(editor: PreferenceEditor?) {
    }

    override fun seekTo2(position: Int, flag: Boolean) {
    }

    /**
     * Delegates every call to the wrapped source, keeps the latest open failure and the latest
     * read failure in separate fields, and rethrows each unchanged; the fields are never cleared.
     */
    class ErrorTrackingSource(private val source: IDataSource) : IDataSource {
        var openError: Throwable? = null
            private set
        var readError: Throwable? = null
            private set

        override fun close() {
            source.close()
        }

        override fun getAudioType(): AudioType {
            return source.audioType
        }

        override fun getSize(): Long {
            return source.size
        }

        override fun open() {
            try {
                source.open()
            } catch (t: Throwable) {
                L.error(TAG, "[open] exception is: ", t)
                openError = t
                throw t
            }
        }

        /**
         * Read failures are recorded but, unlike open failures, not logged here.
         */
        override fun readAt(position: Long, buffer: ByteArray?, offset: Int, size: Int): Int {
            try {
                return source.readAt(position, buffer, offset, size)
            } catch (t: Throwable) {
                readError = t
                throw t
            }
        }

    }

    companion object {
        private const val TAG = "HttpComponent"
    }
}
