/*
 * Glide request listener that passes load results to PlatformGlideUrlFetcherMonitor and evicts a
 * cache entry on one particular I/O failure. Successes are counted only when the data came from
 * the network, and failures only for string or Uri models with an http scheme. Both callbacks
 * return false, so Glide still delivers the resource or the error to the target.
 */
package com.tencent.blackkey.frontend.adapters.glide.statistics

import android.net.Uri
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.adapters.glide.PlatformGlideModule
import java.io.IOException

class GlideStatisticsListener<T> : RequestListener<T> {

    override fun onResourceReady(resource: T, model: Any?, target: Target<T>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // Without a model there is no key for either the monitor or the cache, so nothing is
        // recorded.
        if (model == null) {
            return false
        }

        // Memory cache, disk cache and local loads are not network fetches, so they stay out of
        // the statistics.
        if (dataSource == DataSource.REMOTE) {
            PlatformGlideUrlFetcherMonitor.onUrlReadSucceed(model.toString())
        }
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>?, isFirstResource: Boolean): Boolean {
        if (model == null) {
            return false
        }

        when {
            // The "http" prefix also matches "https", while file paths, resource ids and other
            // model types are never reported as errors.
            model is String && model.startsWith("http") -> {
                PlatformGlideUrlFetcherMonitor.onUrlReadError(model.toString(), e)
            }
            model is Uri && model.scheme?.startsWith("http") == true -> {
                PlatformGlideUrlFetcherMonitor.onUrlReadError(model.toString(), e)
            }
            else -> {
            }
        }


        // A broken cache entry surfaces as an IOException carrying this marker; drop it so the next load refetches.
        if (e?.rootCauses?.asSequence()?.any {
                    val message = it.message
                    // Any root cause in the list can match, not just the first one.
                    it is IOException && message != null && message.contains("0x80000000")
                } == true) {
            L.w("Glide", "remove cache: ${model}")
            PlatformGlideModule.cacheFactory.removeCache(model.toString())
        }


        return false
    }
}
