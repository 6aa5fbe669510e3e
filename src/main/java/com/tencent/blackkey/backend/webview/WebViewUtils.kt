/*
 * Helpers for the X5 web views: configure prepares a new view, release tears one down before it is
 * discarded, and clearCache wipes stored web data for both the system web view and X5. configure
 * makes backgrounds transparent, removes three named JavaScript interfaces, turns off force dark,
 * and sets the view's options for JavaScript, storage, zoom, media and mixed content. Errors in
 * disableForceDark and clearCache are logged at debug level and swallowed.
 */
package com.tencent.blackkey.backend.webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.View
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.api.executors.user.CommonParamExecutor
import com.tencent.blackkey.common.utils.FileUtils
import com.tencent.blackkey.component.logger.L
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import java.io.File

object WebViewUtils {
    @SuppressLint("SetJavaScriptEnabled")
    fun configure(view: WebView) {
        view.setBackgroundColor(0)
        // The first child, when present, is also made transparent.
        view.getChildAt(0)?.setBackgroundColor(0)
        // Remote debugging follows the product channel's debugEntranceEnabled flag.
        WebView.setWebContentsDebuggingEnabled(CommonParamExecutor.resolveProductChannel().debugEntranceEnabled)

        // Removing these named bridges means page scripts cannot reach them.
        view.removeJavascriptInterface("searchBoxJavaBridge_")
        view.removeJavascriptInterface("accessibility")
        view.removeJavascriptInterface("accessibilityTraversal")
        view.setOnTouchListener(null)

        disableForceDark(view)

        view.settings?.also {
            it.setGeolocationEnabled(true)
            view.setDrawingCacheEnabled(false)

            it.javaScriptEnabled = true
            it.pluginState = WebSettings.PluginState.ON
            it.allowFileAccess = true
            it.domStorageEnabled = true
            it.javaScriptCanOpenWindowsAutomatically = true // js can call window.open
            it.useWideViewPort = true
            // Media may start playing without a user tap.
            it.mediaPlaybackRequiresUserGesture = false

            // 支持缩放
            it.setSupportZoom(true)
            // 5.0以上允许加载http和https混合的页面
            if (Build.VERSION.SDK_INT >= 21) {
                // Compatibility mode lets an https page load some http subresources.
                it.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }


    }

    fun release(view: WebView) {
        // The clients are detached first, so the stop and the about:blank load below fire no
        // callbacks into them.
        view.webViewClient = null
        view.webChromeClient = null
        view.stopLoading()
        // Loading about:blank replaces the current page before JavaScript is switched off.
        view.loadUrl("about:blank")
        view.settings?.javaScriptEnabled = false
        view.setDownloadListener(null)
        view.removeAllViews()
        view.destroyDrawingCache()
    }

    @Suppress("NewApi") // avoid lint error
    private fun disableForceDark(view: View) {
        // for Android Q, disable force dark
        try {
            // Runs only when the R.bool.isQ resource is true. The reflective call to
            // View.setForceDarkAllowed(false) is wrapped so that any failure, such as the method
            // being absent, is caught.
            if (ModularAdapters.get().application.resources.getBoolean(R.bool.isQ)) {
                val method = View::class.java.getDeclaredMethod("setForceDarkAllowed", Boolean::class.java)
                method.isAccessible = true
                method.invoke(view, false)
            }
        } catch (ignored: Exception) {
            L.debug("tryFixAndroidQSkinBug", "", ignored)
        }
    }

    fun clearCache() {
        L.info("clearWebViewCache", "")
        try {
            val app = ModularAdapters.get()
            // WebView 缓存文件
            val cache = app.getSharedPreferences("WebViewChromiumPrefs", Context.MODE_PRIVATE).edit()
            cache.clear()
            cache.apply()

            val appCacheDir = app.cacheDir
            // The app_webview and app_x5webview folders are resolved beside the cache directory,
            // under its parent directory.
            val webviewCacheDir = appCacheDir.parent + File.separator + "app_webview"
            FileUtils.clearDirectory(File(webviewCacheDir))

            val cacheDir = app.cacheDir
            val x5WebViewCacheDir = cacheDir.parent + File.separator + "app_x5webview"
            FileUtils.clearDirectory(File(x5WebViewCacheDir))
        } catch (e: Throwable) {
            L.debug("clearWebViewCache", "", e)
        }
    }
}
