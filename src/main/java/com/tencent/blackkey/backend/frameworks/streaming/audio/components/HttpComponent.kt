/*
 * Plays an online URI by streaming it into a per-URI buffer file and reading playback data back
 * from that file. createDataSource builds the chain: a CacheDataSource reads the buffer file
 * through FileDataSource, while SimpleLoaderFactory fills the same file over HTTP, and an outer
 * ExceptionAwareDataSource records failures. loadException reports the recorded open failure
 * first, otherwise the read failure. onClose deletes the buffer file, and the other lifecycle
 * callbacks do nothing.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.components

import android.content.Context
import android.net.Uri
import com.tencent.blackkey.backend.frameworks.streaming.audio.IQQMusicAudioPlayConfig
import com.tencent.blackkey.backend.frameworks.streaming.audio.QQMusicAudioPlayer
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.PlayStatConstants
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.common.utils.ensureDir
import com.tencent.blackkey.media.player.ErrorUploadCollector
import com.tencent.blackkey.media.player.PlayerInfoCollector
import com.tencent.qqmusic.mediaplayer.AudioFormat
import com.tencent.qqmusic.mediaplayer.upstream.CacheDataSource
import com.tencent.qqmusic.mediaplayer.upstream.FileDataSource
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource
import com.tencent.qqmusic.mediaplayer.upstream.INativeDataSource
import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest
import io.reactivex.Observable
import java.io.File
import java.io.IOException

class HttpComponent(context: Context, val uri: Uri) : QQMusicAudioPlayer.Component {
    override val playType: PlayStatConstants.PlayType
        get() = PlayStatConstants.PlayType.ONLINE

    private val cacheStorage = modularContext(context).getConfig(IQQMusicAudioPlayConfig::class.java).getBufferStorage(modularContext(context))

    private var mBufferFile: File? = null
    private var dataSource: ExceptionAwareDataSource? = null

    override fun onPrepare() {
    }

    override fun createDataSource(): IDataSource {
        // The name comes from the URI string's hashCode, so the same URI always maps to the same
        // file. Deleting and recreating it means each call starts from an empty buffer, never from
        // stale bytes of an earlier play.
        val bufferFile = cacheStorage.file("http_audio_buffer_file_${uri.toString().hashCode()}").apply {
            parentFile.ensureDir()
            delete()
            createNewFile()
        }
        // Kept so that onClose can delete the file.
        mBufferFile = bufferFile

        // The single StreamingRequest carries no headers, so HttpDataSource gets null headers for
        // this URI.
        return ExceptionAwareDataSource(CacheDataSource(FileDataSource(bufferFile.absolutePath), SimpleLoaderFactory(bufferFile, Observable.just(StreamingRequest(uri, null))))).also {
            // Kept so that loadException can read the errors recorded here.
            dataSource = it
        }
    }

    override fun createNativeDataSource(): INativeDataSource? {
        // This component supplies no native data source, only the IDataSource above.
        return null
    }

    override fun onPlay() {
    }

    override fun accept(collector: PlayerInfoCollector) {
    }

    override fun accept(errorUploadCollector: ErrorUploadCollector) {
    }

    override fun onSeek(pos: Int, initial: Boolean) {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onStop() {
    }

    override fun onCompleted() {
    }

    override fun onError(what: Int, extra: Int) {
    }

    override fun onClose(releasePower: Boolean) {
        // Deletes only the most recently created buffer file. If createDataSource was never
        // called, nothing happens.
        mBufferFile?.delete()
    }

    override val loadException: Throwable?
        get() {
            // An open failure takes precedence over a read failure. Both branches yield null until
            // createDataSource has run.
            dataSource?.let {
                it.openException?.let {
                    return it
                }
            }

            dataSource?.let {
                return it.readException
            }

            return null
        }

    /**
     * Pass-through wrapper that stores whatever open or readAt throws and then rethrows it, so
     * callers still see the error. A later failure of the same kind overwrites the earlier one,
     * and only this class can set the fields.
     */
    class ExceptionAwareDataSource(private val impl: IDataSource) : IDataSource {
        var openException: Throwable? = null
            private set
        var readException: Throwable? = null
            private set

        @Throws(IOException::class)
        override fun close() = impl.close()

        @Throws(IOException::class)
        override fun getAudioType(): AudioFormat.AudioType = impl.audioType

        @Throws(IOException::class)
        override fun getSize() = impl.size

        @Throws(IOException::class)
        override fun open() {
            try {
                return impl.open()
            } catch (e: Throwable) {
                // Catches every Throwable, not just IOException, so that any failure is recorded.
                openException = e
                throw e
            }
        }

        @Throws(IOException::class)
        override fun readAt(position: Long, buffer: ByteArray?, offset: Int, size: Int): Int {
            try {
                return impl.readAt(position, buffer, offset, size)
            } catch (e: Throwable) {
                readException = e
                throw e
            }
        }
    }
}
