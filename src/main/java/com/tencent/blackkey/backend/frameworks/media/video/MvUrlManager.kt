package com.tencent.blackkey.backend.frameworks.media.video

import android.net.Uri
import android.util.LruCache
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.Conditionals
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.media.stream.VideoUriList
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import io.reactivex.Single
import java.util.Collections

class MvUrlManager : IManager {
    private enum class FetchType {
        Play,
        Download,
    }

    private val TAG = "MvUrlManager"

    private lateinit var context: ModularContext

    /**
     * Entries are stored with the query stripped, so a URI matches whatever its query parameters.
     */
    private val errorUriRecord: MutableSet<Uri> = Collections.synchronizedSet(hashSetOf())

    /**
     * Holds at most 100 videos, keyed by video id, and evicts the least recently used first.
     */
    private val uriCache = LruCache<UriId, UriCache>(100)

    private fun fetch(
        args: VideoStreamingArgs,
        type: FetchType
    ): Single<VideoUriList> {
        return fetchUrl(args)
    }

    private fun fetchUrl(
        args: VideoStreamingArgs
    ): Single<VideoUriList> {
        L.i(TAG, "[fetchUrl] fetching: $args")

        val uriId = UriId(args.videoId)
        // Expired cache entries are treated as missing
        val cached = uriCache[uriId]?.let { Conditionals.selectByCondition(it.isExpired(), null, it) }
        val videoUri = cached?.uri?.findUri(args.format, args.quality, true)
        if (videoUri != null) {
            val removed = mutableListOf<Uri>()
            var shouldRemove = true
            // With no current URI the cache is not used and the URL is fetched remotely.
            var uri = videoUri.getCurrentUri()?.buildUpon()?.clearQuery()?.build() ?: run {
                shouldRemove = false
                null
            }
            // Advance past cached URIs that are recorded as erroneous
            while (shouldRemove && uri in errorUriRecord) {
                // When no further URI is left, the cache is given up and the URL is fetched
                // remotely.
                if (!videoUri.advance()) {
                    shouldRemove = false
                    break
                }
                uri = videoUri.getCurrentUri()?.buildUpon()?.clearQuery()?.build() ?: break
                removed += uri
            }

            L.i(TAG, "[fetchUrl] remove from error record: $removed")
            errorUriRecord.removeAll(removed)

            // The cached list is returned only if a current URI that is not in the error record
            // was reached.
            if (shouldRemove && videoUri.getCurrentUri() != null) {
                L.i(TAG, "[fetchUrl] use cache: ${videoUri.getCurrentUri()}")
                return Single.just(cached!!.uri)
            }
        }

        L.i(TAG, "[fetchUrl] fetching remote...")
        return context.getConfig(MvUrlProvider::class.java).fetchMvUrl(args)
            .doOnSuccess {
                // Only a successful remote result is cached; errors leave the cache unchanged.
                uriCache.put(uriId, UriCache(it))
            }
    }

    private data class UriId(val mediaId: Long)
    private data class UriCache(val uri: VideoUriList) {
        /**
         * Entries expire 30 minutes after creation: 30 * 60 * 1000 = 1,800,000 ms.
         */
        private val expireAt = System.currentTimeMillis() + 30 * 60 * 1000

        fun isExpired() = System.currentTimeMillis() >= expireAt
    }

    fun enqueueErrorUri(uri: Uri) {
        L.i(TAG, "enqueueErrorUri: $uri")
        // The query is stripped so this matches the stripped form compared in fetchUrl.
        errorUriRecord += uri.buildUpon().clearQuery().build()
    }

    fun fetchDownloadUrl(args: VideoStreamingArgs) = fetch(args, FetchType.Download)

    fun fetchPlayUrl(args: VideoStreamingArgs) = fetch(args, FetchType.Play)

    override fun onCreate(context: ModularContext) {
        this.context = context
    }

    override fun onLifeCycle(lifecycleEvent: LifecycleEvent) {
        super.onLifeCycle(lifecycleEvent)
    }

    override fun onDestroy(context: ModularContext) {
    }
}
