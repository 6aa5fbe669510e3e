/*
 * Hosts a ProxyWebView inside a FrameLayout and manages its lifetime for a host that implements
 * WebViewCallback. attach builds the web view, an ApiBridge and a WebViewListenerDispatcher of
 * page listeners. open attaches only when needed, then loadPage sets the user agent and cookies
 * before loading. The onError flag is set on an empty URL, cleared on each load, and blocks
 * goBack; destroy takes down the bridge, the listeners and the view.
 */
package com.tencent.blackkey.frontend.usecase.webview

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.blackkey.backend.api.runtime.RuntimeScope
import com.tencent.blackkey.backend.webview.TbsCookieManager
import com.tencent.blackkey.backend.webview.UserAgentProvider
import com.tencent.blackkey.backend.webview.WebViewUtils
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecase.webview.callbacks.AiseeSchemeListener
import com.tencent.blackkey.frontend.usecase.webview.callbacks.BridgeInjectingClient
import com.tencent.blackkey.frontend.usecase.webview.callbacks.ErrorHandler
import com.tencent.blackkey.frontend.usecase.webview.callbacks.FileChooserHandler
import com.tencent.blackkey.frontend.usecase.webview.callbacks.FullscreenVideoHandler
import com.tencent.blackkey.frontend.usecase.webview.callbacks.MidasWebViewClient
import com.tencent.blackkey.frontend.usecase.webview.callbacks.SslWarningClient
import com.tencent.blackkey.frontend.usecase.webview.callbacks.WebViewListenerDispatcher
import com.tencent.blackkey.frontend.usecase.webview.callbacks.WebViewTitleClient
import com.tencent.blackkey.frontend.usecase.webview.proxy.WebViewProxy

class MOOWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {


    /**
     * Implemented by the host screen to follow loading and to show errors or titles.
     */
    interface WebViewCallback {

        fun onLoadStarted()

        fun onPageLoaded(url: String)

        fun switchToError(url: String, errorCode: Int = 0, description: String = "", onlyShowRetry: Boolean = true)

        /** The page's title changed (empty while there is none to show): the host shows it as a loaded page's. */
        fun updateTitle(title: String) = onPageLoaded(title)
    }


    companion object {
        private const val TAG = "WebView#MOOWebView"
    }

    internal var webView: ProxyWebView? = null

    internal var runtimeScope: RuntimeScope? = null

    internal var callback: WebViewCallback? = null

    internal var onError: Boolean = false


    private var handlers: WebViewListenerDispatcher? = null

    private lateinit var initialUA: String

    private lateinit var homePageUrl: String

    var bridge: ApiBridge? = null
        private set

    /**
     * Returns false on any Throwable instead of throwing. callback is stored only here, so a later
     * open call on an attached view does not replace it.
     */
    fun attach(runtimeScope: RuntimeScope, callback: WebViewCallback?): Boolean = try {

        this.callback = callback

        this.runtimeScope = runtimeScope

        ProxyWebView(context).also { webView = it }.apply view@{
            WebViewUtils.configure(this)

            this@MOOWebView.addView(this)

            // Reuses the layout params that addView set when there are any, and otherwise creates
            // match-parent FrameLayout params, so the web view fills this frame either way.
            layoutParams = layoutParams?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            } ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            bridge = ApiBridge(this, runtimeScope)

            val dispatcher = WebViewListenerDispatcher().apply {
                addListener(SslWarningClient(this@view))
                addListener(BridgeInjectingClient(this@view))
                addListener(WebViewTitleClient(this@MOOWebView))
                addListener(MidasWebViewClient(this@view))

                // bridge was assigned just above, so the interceptor is not null here.
                addListener(bridge?.createUrlInterceptor())

                addListener(AiseeSchemeListener(this@view))

                addListener(ErrorHandler(this@MOOWebView))
                addListener(FileChooserHandler(this@MOOWebView))

                addListener(FullscreenVideoHandler(this@view))

                attachTo(this@view)
            }

            handlers = dispatcher
        }

        // Captured once, before any loadPage, so each load extends the web view's own agent rather
        // than one that was already extended.
        initialUA = webView?.settings?.userAgentString ?: ""

        true
    } catch (e: Throwable) {
        false
    }

    fun destroy() {

        bridge = null

        handlers?.dispatchDestroy()

        webView?.let { WebViewUtils.release(it) }

        webView?.destroy()
    }

    /**
     * Scrolls the web view's first child rather than the web view itself; does nothing before
     * attach.
     */
    fun scrollToTop() {

        webView?.getChildAt(0)?.scrollTo(0, 0)
    }

    /**
     * Returns false when there is no history or the page is in an error state, which leaves the
     * back press to the caller.
     */
    fun goBack(): Boolean = webView?.run {

        when {

            canGoBack() && !onError -> {

                goBack()

                true
            }
            else -> false
        }
    } ?: false

    fun open(scope: RuntimeScope, url: String, callback: WebViewCallback?, ua: String): Boolean {

        if (webView == null) {

            if (!attach(scope, callback)) {

                return false
            }
        }

        homePageUrl = url

        if (homePageUrl.isEmpty()) {

            onError = true

            // Passes -1000 and onlyShowRetry set to false; the view stays in the error state until
            // the next loadPage.
            callback?.switchToError(url, -1000, "未打开任何页面", false)

            return false
        }

        loadPage(url, ua)

        return true
    }

    fun clearHistory() {

        webView?.clearHistory()
    }

    fun loadPage(url: String, extraUA: String = "") {

        val newUrl = WebViewProxy.proxyUrl(url)

        // For example, initialUA A, a built agent B and no extraUA give "A B " with a trailing
        // space. Starting again from initialUA keeps repeated loads from stacking agents.
        val ua = "$initialUA ${UserAgentProvider.buildUserAgent(context)} $extraUA"

        webView?.settings?.setUserAgent(ua)

        L.info(TAG, "[load] UA: $ua")

        // Cookies are set for the proxied URL, while loadUrl below receives url unchanged.
        BaseContext.get().getManager(TbsCookieManager::class.java).setCookies(newUrl)

        callback?.onLoadStarted()

        // Cleared before loading, so goBack works again after a retry.
        onError = false

        webView?.loadUrl(url)

    }

    /**
     * Hands activity results to the listener dispatcher; before attach, handlers is null and the
     * result is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        handlers?.dispatchActivityResult(requestCode, resultCode, data)
    }
}
