/*
 * Sets up the buffered source that downloads an HTTP stream into a local file while playback reads
 * that file. create sets the request range from the file's current length. It then returns an
 * AsyncBufferedDataSource that gets its request from SimpleUriLoader and caches into that same
 * file. Its upstream is an HttpDataSource for the loaded URI and headers.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.datasource

import android.os.Looper
import com.tencent.qqmusic.mediaplayer.cache.DiskCacheFile
import com.tencent.qqmusic.mediaplayer.cache.LocalDiskCacheFile
import com.tencent.qqmusic.mediaplayer.network.HttpClient
import com.tencent.qqmusic.mediaplayer.upstream.AsyncBufferedDataSource
import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest
import com.tencent.qqmusic.mediaplayer.upstream.BufferedDataSource
import com.tencent.qqmusic.mediaplayer.upstream.HttpDataSource
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource
import io.reactivex.Observable
import java.io.File

internal class BufferLoaderFactory constructor(private val file: File, private val source: Observable<StreamingRequest>) : BufferedDataSource.DataSourceBuilder {

    override fun create(request: BufferedDataSource.DataSourceRequest): BufferedDataSource? {
        // An empty file leaves the range unset, while a 100-byte file gives range 0 to 99.
        if (file.length() > 0) {
            request.setRange(0, file.length() - 1)
        }
        return object : AsyncBufferedDataSource(Looper.getMainLooper(), SimpleUriLoader(source), request) {
            protected override fun createCacheFile(asyncSource: StreamingRequest): DiskCacheFile {
                return LocalDiskCacheFile(file.absolutePath)
            }

            protected override fun createUpstreamSource(asyncSource: StreamingRequest): IDataSource {
                return HttpDataSource(asyncSource.uri, asyncSource.headers, HttpClient())
            }
        }
    }
}
