/*
 * Connects an X5 WebView to the H5 payment library. After each page load it initialises the
 * library's page hook, offers every JavaScript alert to that hook first, and passes four app URL
 * schemes to external apps instead of loading them. The library is released with H5Release when
 * this listener is destroyed.
 */
package com.tencent.blackkey.frontend.usecase.webview.callbacks

import android.content.Intent
import android.net.Uri
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.utils.ActivityFinder
import com.tencent.blackkey.frontend.widget.ToastHelper
import com.tencent.midas.api.APMidasPayAPI
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.WebView

class MidasWebViewClient(view: WebView) : WebViewListener(view) {

    private val tag = "MidasWebViewCallbacks"

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        // The hook receives the Activity found for the view, or null when the view is null. A
        // return of 0 means the hook has consumed the alert.
        val ret = APMidasPayAPI.h5PayHookX5(view?.let { ActivityFinder.findActivity(it) }, view, url, message, result)
        return if (ret == 0) {
            L.info(tag, "[onJsAlert] APMidasPayAPI.h5PayHookX5 == 0 url: $url, message: $message")
            // Cancelling settles the JS result so the page does not wait on it, and returning true
            // suppresses the default alert dialog.
            result?.cancel()
            true
        } else {
            super.onJsAlert(view, url, message, result)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        L.info(tag, "[onPageFinished] APMidasPayAPI.h5PayInitX5, url: $url")
        // This runs after super, on every finished page, so each newly loaded page gets the hook
        // initialised.
        APMidasPayAPI.h5PayInitX5(view?.let { ActivityFinder.findActivity(it) }, view)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return if (url != null &&
            (url.startsWith("mqqapi://")
                    || url.startsWith("qmtoken://")
                    || url.startsWith("weixin://")
                    || url.startsWith("sms://"))) {
            L.info(tag, "[shouldOverrideUrlLoading] handled by midas. url: $url")
            try {
                view?.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Throwable) {
                // The app handling the scheme may not be installed.
                ToastHelper.show("应用启动失败，请检查是否已经安装")
            }
            // True is returned even when no app accepts the intent, so these schemes never load
            // inside the WebView. Any other URL returns false and loads normally.
            true
        } else {
            false
        }
    }

    override fun onDestroy() {
        L.info(tag, "[clear] APMidasPayAPI.H5Release")
        APMidasPayAPI.H5Release()
        super.onDestroy()
    }
}
