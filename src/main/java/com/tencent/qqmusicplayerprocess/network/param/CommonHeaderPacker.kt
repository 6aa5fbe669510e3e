/*
 * Builds request headers from a process-wide cache, with per-request overrides. packHeaders runs
 * the cold step only while repackColdData is true, which holds initially and again whenever it is
 * set back. It runs the hot step on every call and returns a copy of the cache. update writes one
 * key into the cache and by default also passes it to updateParam.
 */
package com.tencent.qqmusicplayerprocess.network.param

import android.text.TextUtils
import framework.platform.app.AppEnvironment
import framework.platform.app.Logs

object CommonHeaderPacker : CommonHeader {
    private const val TAG = "CommonHeaderPacker"

    private val mHeaderCache = LinkedHashMap<String, String?>()

    /**
     * Volatile so that a reset made on another thread is seen by the next packHeaders call.
     */
    @Volatile
    var repackColdData = true

    private fun getCachedHeaders(): LinkedHashMap<String, String?> {
        synchronized(mHeaderCache) {
            // Returns a copy, so callers can edit the map without changing the cache.
            return LinkedHashMap<String, String?>(mHeaderCache)
        }
    }

    @Synchronized
    private fun packHeadersCache(): LinkedHashMap<String, String?> {
        synchronized(mHeaderCache) {
            if (repackColdData) {
                repackColdData = false
                putColdHeaders()
            }
            putHotHeaders()
            return getCachedHeaders()
        }
    }

    private fun putColdHeaders() {
        Logs.common.i(TAG, "[putColdHeaders]")
        AppEnvironment.headers.params.cold()
    }

    private fun putHotHeaders() {
        Logs.common.i(TAG, "[putHotHeaders]")
        AppEnvironment.headers.params.hot()
    }

    fun packHeaders(replaceHeaders: Map<String, String?>?): LinkedHashMap<String, String?> {
        val srcHeaders = packHeadersCache()
        if (replaceHeaders.isNullOrEmpty()) {
            return srcHeaders
        }
        for ((k, v) in replaceHeaders) {
            // A null or empty override removes the header instead of setting it; for example,
            // {"a": ""} deletes a.
            if (TextUtils.isEmpty(v)) {
                srcHeaders.remove(k)
                continue
            }
            srcHeaders[k] = v
        }
        return srcHeaders
    }

    fun update(key: String?, value: String?) {
        update(key, value, true)
    }

    fun update(key: String?, value: String?, toOtherProcess: Boolean) {
        // A null key is ignored, both locally and for other processes.
        key ?: return
        synchronized(mHeaderCache) {
            mHeaderCache[key] = value
        }
        if (toOtherProcess) {
            // Update headers cache to other process
            AppEnvironment.headers.params.updateParam(key, value)
        }
    }
}
