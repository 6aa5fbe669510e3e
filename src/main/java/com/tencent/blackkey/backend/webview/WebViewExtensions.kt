/*
 * Sets up a QbSdk WebView for use and tears it down again through two main-thread extension
 * functions. afterInit makes the view transparent, sets remote debugging from the product channel
 * and removes three built-in JavaScript interfaces. It then turns off forced dark where R.bool.isQ
 * is true and enables JavaScript, DOM storage, file access, autoplay without a gesture and
 * mixed-content compatibility. beforeDestroy detaches the clients and listeners, stops loading,
 * blanks the page, disables JavaScript and removes the child views.
 */
package com.tencent.blackkey.backend.webview

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.annotation.MainThread
import com.tencent.blackkey.R
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.api.executors.user.CommonParamExecutor
import com.tencent.blackkey.component.logger.L
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView

object WebViewExtensions {

    /**
     * Calls View.setForceDarkAllowed(false) through reflection, and only when the R.bool.isQ
     * resource is true. Any Exception, such as the method not being found, is logged and
     * swallowed, which leaves the view unchanged.
     */
    private fun tryFixAndroidQSkinBug(webView: View) {
        try {
            val isQ = BaseContext.get().rootContext.resources.getBoolean(R.bool.isQ)
            if (isQ) {
                val forceDarkAllowedMethod = View::class.java.getDeclaredMethod(
                    "setForceDarkAllowed",
                    Boolean::class.java
                )
                forceDarkAllowedMethod.isAccessible = true
                forceDarkAllowedMethod.invoke(webView, false)
            }
        } catch (e: Exception) {
            L.e("tryFixAndroidQSkinBug", "", e)
        }
    }

    /**
     * Set necessary webview things.
     */
    @MainThread
    @SuppressLint("SetJavaScriptEnabled")
    fun WebView.afterInit() {
        // 背景设为透明
        setBackgroundColor(Color.TRANSPARENT)
        // The first child, when one exists, gets the same transparent background, and the null
        // check skips a view that has no children.
        getChildAt(0)?.setBackgroundColor(Color.TRANSPARENT)

        // 设置web调试开关
        WebView.setWebContentsDebuggingEnabled(CommonParamExecutor.resolveProductChannel().debugEntranceEnabled)

        // 移除系统自带的 JS 接口
        removeJavascriptInterface("searchBoxJavaBridge_")
        removeJavascriptInterface("accessibility")
        removeJavascriptInterface("accessibilityTraversal")
        // Clears any touch listener that was attached before this call.
        setOnTouchListener(null)

        // 处理 Android Q 上 WebView 自带的深色模式
        tryFixAndroidQSkinBug(this)

        val webSettings = settings

        webSettings?.setGeolocationEnabled(true)
        // The drawing cache is turned off only when settings are available, and every setting
        // below is likewise skipped on null.
        if (webSettings != null) {
            isDrawingCacheEnabled = false
        }

        webSettings?.javaScriptEnabled = true
        webSettings?.pluginState = WebSettings.PluginState.ON
        webSettings?.allowFileAccess = true
        webSettings?.setDomStorageEnabled(true)

        // 打开js可以开启新的窗口
        webSettings?.setJavaScriptCanOpenWindowsAutomatically(true)

        webSettings?.useWideViewPort = true

        // 此设置支持非用户按键事件触发视频播放
        webSettings?.mediaPlaybackRequiresUserGesture = false

        webSettings?.setSupportZoom(true)

        // Mixed-content mode is set only from API 21 on, and older releases keep their default
        // behaviour.
        if (Build.VERSION.SDK_INT >= 21) {
            /**
             * android 5.0以前，默认允许加载混合模式,
             * 5.0以后不允许加载http与https混合内容,需要设置WebSettings为允许加载混合模式,
             * 或者使用MIXED_CONTENT_COMPATIBILITY_MODE兼容模式
             */
            // 兼容模式: 允许加载图片、音视频等混合内容，不加载http脚本
            webSettings?.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        }
    }

    @MainThread
    fun WebView.beforeDestroy() {
        // The clients are detached first so that the stopLoading and about:blank load below
        // deliver no callbacks to them.
        setWebViewClient(null)
        setWebChromeClient(null)

        stopLoading()
        // Loading about:blank replaces the current page before JavaScript is turned off on the
        // next step.
        loadUrl("about:blank")

        settings?.setJavaScriptEnabled(false)

        setDownloadListener(null)

        // Child views and the drawing cache are released last, after loading has stopped.
        removeAllViews()
        destroyDrawingCache()
    }
}
