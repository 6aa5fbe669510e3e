/*
 * Parses deep-link strings of the app's own scheme into a method, a params string, a source and a
 * callback id, then hands the method and params to XRouter. Parsing returns null when the scheme,
 * host or two-segment path check fails, or when parsing throws. The source is read again as a URI
 * to pull out ADTAG and share_session_id on first access.
 */
package com.tencent.blackkey.backend.deeplink

import android.net.Uri
import com.tencent.blackkey.backend.frameworks.streaming.audio.t.StreamUtils
import com.tencent.xrouter.XRouter
import com.tencent.xrouter.callback.PluginCallback
import com.tencent.xrouter.callback.PluginResultListener
import java.util.Locale

data class BKSchemeUrl(
    val method: String,
    val paramsString: String,
    val source: String,
    val callbackId: String
) {
    companion object Factory {
        val scheme: String = "blackkey"

        fun parseString(schemeUrl: String?): BKSchemeUrl? {
            // The prefix check here is case-sensitive, while parseUri lowercases the Uri scheme
            // before comparing.
            return if (schemeUrl != null && schemeUrl.isNotEmpty() && schemeUrl.startsWith("$scheme://")) {
                try {
                    parseUri(Uri.parse(schemeUrl))
                } catch (e: Throwable) {
                    null
                }
            } else {
                null
            }
        }

        // Expected form: <scheme>://qq.com/<segment>/<segment>?p=<params>&source=<source>#<callbackId>
        fun parseUri(uri: Uri?): BKSchemeUrl? {
            return uri?.let {
                return if (it.isHierarchical && it.scheme?.toLowerCase(Locale.getDefault()) == scheme && it.host == "qq.com") {
                    if (it.pathSegments?.size == 2) {
                        BKSchemeUrl(
                            method = "${it.pathSegments[0]}/${it.pathSegments[1]}",
                            paramsString = StreamUtils.queryParams(it)["p"] ?: "",
                            source = StreamUtils.queryParams(it)["source"] ?: "",
                            callbackId = it.fragment ?: ""
                        )
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        }
    }

    val ADTAG by lazy {
        if (source.isNotEmpty()) {
            // Empty when source is empty, unparseable or lacks an ADTAG query parameter; computed
            // once per instance.
            val uri = try {
                Uri.parse(source)
            } catch (e: Throwable) {
                null
            }
            uri?.let { StreamUtils.queryParams(it) }?.get("ADTAG") ?: ""
        } else {
            ""
        }
    }

    val shareId by lazy {
        if (source.isNotEmpty()) {
            val uri = try {
                Uri.parse(source)
            } catch (e: Throwable) {
                null
            }
            uri?.let { StreamUtils.queryParams(it) }?.get("share_session_id") ?: ""
        } else {
            ""
        }
    }

    /**
     * Returns whatever XRouter.call returns; with the default callback the plugin result is
     * dropped by the no-op listener.
     */
    fun dispatch(
        exporterId: String,
        callback: PluginCallback = PluginCallback(NoOpPluginCallback)
    ): Int = XRouter.call(exporterId, method, paramsString, callback)

    private object NoOpPluginCallback : PluginResultListener {
        override fun onResult(requestId: String, resultCode: String, result: String) {
        }
    }
}
