/*
 * Builds Loaders that download a StreamingRequest over HTTP into a buffer file. The URI comes from
 * SimpleUriLoader, and the bytes go through a FileDataSink into the same file that the player
 * reads. Existing file contents are reported to the listener as already loaded.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.components

import android.os.Looper
import com.tencent.qqmusic.mediaplayer.downstream.FileDataSink
import com.tencent.qqmusic.mediaplayer.downstream.IDataSink
import com.tencent.qqmusic.mediaplayer.network.DefaultMediaHTTPService
import com.tencent.qqmusic.mediaplayer.upstream.DefaultLoader
import com.tencent.qqmusic.mediaplayer.upstream.HttpDataSource
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource
import com.tencent.qqmusic.mediaplayer.upstream.Loader
import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest
import io.reactivex.Observable
import java.io.File

class SimpleLoaderFactory(private val bufferFile: File, private val uriObservable: Observable<StreamingRequest>) : Loader.Factory {
    override fun createLoader(listener: Loader.Listener): Loader {
        if (bufferFile.length() > 0) {
            // Progress is an inclusive byte range. For example, a 1000-byte file reports 0 to 999.
            listener.onLoadProgress(0L, bufferFile.length() - 1L)
        }
        // Callbacks from the loader are dispatched on the main looper.
        return object : DefaultLoader(Looper.getMainLooper(), SimpleUriLoader(uriObservable), listener) {
            override fun createCacheSink(streamingRequest: StreamingRequest): IDataSink {
                return FileDataSink(bufferFile.absolutePath)
            }

            /**
             * A fresh HttpDataSource is built for each request, using that request's URI and
             * headers.
             */
            override fun createUpStream(streamingRequest: StreamingRequest): IDataSource {
                return HttpDataSource(streamingRequest.uri, streamingRequest.headers, DefaultMediaHTTPService())
            }
        }
    }
}
