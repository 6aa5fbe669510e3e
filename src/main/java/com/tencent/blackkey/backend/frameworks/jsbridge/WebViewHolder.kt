/*
 * Holds weak references to a page's WebViews and Activity, so plugins can reach them without
 * keeping them alive, while the application context is kept strongly and is never null.
 */
package com.tencent.blackkey.backend.frameworks.jsbridge

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import com.tencent.blackkey.common.utils.WeakReferences
import kotlin.jvm.JvmOverloads

class WebViewHolder @JvmOverloads constructor(systemWebView: WebView?, webView: WebView?, activity: Activity) {
    private val mWebView: WebView? by WeakReferences.weakReferenceOf(webView)
    private val mSystemWebView: WebView? by WeakReferences.weakReferenceOf(systemWebView)
    private val mActivity: Activity? by WeakReferences.weakReferenceOf(activity)
    private val appContext: Context = activity.applicationContext

    /**
     * Prefers webView when it implements JsBridgeHost, otherwise systemWebView when that does,
     * otherwise null; either one may also be null once collected.
     */
    val jsWebView: JsBridgeHost?
        get() {
            val webView = mWebView
            val sys = mSystemWebView
            return when (webView) {
                is JsBridgeHost -> webView
                else -> if (sys is JsBridgeHost) sys else null
            }
        }

    fun getActivity(): Activity? {
        return mActivity
    }

    val context: Context get() = appContext

    val view: View?
        get() = mWebView ?: mSystemWebView
}
