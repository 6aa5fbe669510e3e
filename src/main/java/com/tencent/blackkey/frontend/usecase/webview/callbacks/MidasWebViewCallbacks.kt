/*
 * Connects a WebView to the APMidasPayAPI H5 payment calls. Payment setup runs after each page
 * finishes loading, and JS alerts are offered to the payment hook first. Links with certain app
 * schemes open through an Android intent instead of loading in the page. clear() releases the H5
 * payment state before the base cleanup runs.
 */
package com.tencent.blackkey.frontend.usecase.webview.callbacks

import android.content.Intent
import android.net.Uri
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.utils.getActivity
import com.tencent.blackkey.frontend.widget.BKToast
import com.tencent.midas.api.APMidasPayAPI
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.WebView

class MidasWebViewCallbacks(host: WebView) : WebViewCallbacks(host) {
    private val TAG = "MidasWebViewCallbacks"

    override fun clear() {
        L.i(TAG, "[clear] APMidasPayAPI.H5Release")
        APMidasPayAPI.H5Release()
        super.clear()
    }

    override fun onJsAlert(webView: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        val activity = webView?.getActivity()

        val status = APMidasPayAPI.h5PayHookX5(activity, webView, url, message, result)

        // When the hook returns 0, the alert is cancelled and true stops the WebView's own
        // handling; any other status falls back to the base callbacks.
        if (status == 0) {
            L.i(TAG, "[onJsAlert] APMidasPayAPI.h5PayHookX5 == 0 url: $url, message: $message")
            result?.cancel()
            return true
        }
        return super.onJsAlert(webView, url, message, result)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Base handling runs first, then payment setup repeats for every finished page; a null
        // view passes a null activity.
        super.onPageFinished(view, url)
        L.i(TAG, "[onPageFinished] APMidasPayAPI.h5PayInitX5, url: $url")
        APMidasPayAPI.h5PayInitX5(view?.getActivity(), view)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url?.let {
                    it.startsWith("mqqapi://") ||
                            it.startsWith("weixin://") ||
                            it.startsWith("sms://")
                } == true) {
            L.i(TAG, "[shouldOverrideUrlLoading] handled by midas. url: $url")
            view?.let {
                try {
                    it.context?.run {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                } catch (t: Throwable) {
                    BKToast.show("应用启动失败，请检查是否已经安装")
                }
            }
            return true
        }
        return false
    }
}
