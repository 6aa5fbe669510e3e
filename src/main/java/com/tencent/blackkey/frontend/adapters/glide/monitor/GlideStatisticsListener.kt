/*
 * Glide request listener that finishes load reports in PlatformGlideUrlFetcherMonitor, keyed by
 * the model's string form. Failures are finished with Glide's error only for models that are http
 * strings or http-scheme Uris. Successes are finished only when the data came from the remote
 * source. A failure whose root causes include an IOException carrying the marker text checked
 * below passes the model string to PlatformGlideModule.cacheFactory.put. Both callbacks return
 * false, so Glide still runs its normal target handling.
 */
package com.tencent.blackkey.frontend.adapters.glide.monitor

import android.net.Uri
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.adapters.glide.PlatformGlideModule
import java.io.IOException

class GlideStatisticsListener<T> : RequestListener<T> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {
        if (model == null) return false

        // A prefix of "http" also matches "https"; other models, such as files or resources,
        // finish no report here.
        if (model is String && model.startsWith("http")) {
            PlatformGlideUrlFetcherMonitor.finishWithError(model.toString(), e)
        } else if (model is Uri) {
            model.scheme
                    ?.takeIf { it.startsWith("http") }
                    ?.let {
                        PlatformGlideUrlFetcherMonitor.finishWithError(model.toString(), e)
                    }
        }

        // Every root cause is checked. A null exception, a null cause list or a null message all
        // fall to false through the == true comparisons.
        if (e?.rootCauses?.asSequence()?.any { (it as? IOException)?.message?.contains("0x80000000") == true } == true) {
            L.error("Glide", "remove cache: $model")
            PlatformGlideModule.cacheFactory.put(model.toString())
        }
        return false
    }

    /**
     * Unlike the failure path, there is no http check here; a model with no started report only
     * makes the monitor log an error.
     */
    override fun onResourceReady(resource: T, model: Any?, target: Target<T>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        if (model == null) return false

        // 如果是内存缓存或者磁盘缓存，就不需要上报了。
        if (dataSource == DataSource.REMOTE) {
            PlatformGlideUrlFetcherMonitor.finish(model.toString())
        }
        return false
    }
}
