package com.tencent.blackkey.frontend.usecases.webview.util

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import com.tencent.blackkey.backend.frameworks.jsbridge.JsBridgeManager
import com.tencent.blackkey.backend.frameworks.jsbridge.WebViewBridgeClient
import com.tencent.blackkey.backend.frameworks.jsbridge.WebViewHolder
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logging.Logger
import com.tencent.blackkey.frontend.frameworks.webview.BkWebView
import com.tencent.blackkey.frontend.frameworks.webview.SslErrorListener
import com.tencent.blackkey.frontend.frameworks.webview.WebViewListener
import com.tencent.blackkey.frontend.frameworks.webview.WebViewListenerDispatcher
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebView
import java.util.Arrays
import java.util.Collections
import org.json.JSONException
import org.json.JSONObject

/**
 * 仅供静默执行JS使用，不能当做通用的webview使用。
 */
class SilentJsManager : IManager {
    override fun onCreate(context: ModularContext) {
        webView = BkWebView(context.rootContext)
    }

    override fun onDestroy(context: ModularContext) {
        webView.destroy()
    }

    lateinit var webView: BkWebView
    val TAG = "SilentJsManager"
    private val executeJSHandler = Handler(Looper.getMainLooper())

    // key:url
    val executeQueue: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

    private val jsBlackList = Arrays.asList("GT-I9500", "R7c")

    /**
     * 执行js（超时固定为 5000 毫秒，timeout 参数不生效）
     *
     * @param url       请求的页面地址
     * @param js        js 字符串内容
     * @param context   Activity 上下文
     * @param timeout   超时时间
     * @param ua        自定义的UA
     * @param listener  回调接口
     */
    fun executeJs(url: String, js: String, context: Activity, timeout: Int, ua: String, listener: ExecuteJsListener?) {
        // 初始化 Webview
        init(ua, url, listener, js, 5000, context)
        // 加载请求地址
        loadUrl(url)
    }

    /**
     * 停止加载、清理缓存并暂停 WebView 计时器
     */
    fun stop() {
        webView.stopLoading()
        webView.clearHistory()
        webView.clearCache(true)
        webView.loadUrl("about:blank")
        webView.pauseTimers()
    }

    /**
     * 初始化 Webview
     *
     * @param userAgent 自定义的UA
     * @param url       请求的页面地址
     * @param listener  回调
     * @param js        js 字符串内容
     */
    private fun init(userAgent: String?, url: String, listener: ExecuteJsListener?, js: String, timeOut: Int, activity: Activity) {
        if (this::webView.isInitialized) webView.destroy()
        webView = BkWebView(activity)
        val view = webView
        // WebView timers are paused process-wide by stop(), so they must be resumed before
        // loading.
        webView.resumeTimers()
        webView.settings.allowFileAccess = true
        webView.settings.javaScriptEnabled = true
        if (!TextUtils.isEmpty(userAgent)) {
            webView.settings.userAgentString = userAgent
        }
        // File access stays on, but file URLs may not read other files or reach other origins.
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false

        val jsBridgeContext = WebViewHolder(null, webView, activity)
        val jsBridge = JsBridgeManager(activity, jsBridgeContext)

        val builder = WebViewListenerDispatcher()
        builder.attachTo(webView)
            .addListeners(listOf(SslErrorListener(webView)))
            .addListeners(listOf(WebViewBridgeClient(webView, jsBridge)))
            .addListeners(listOf(LocalWebViewCallbacks(webView, url, listener, object : PageFinishedListener {
                override fun loadFinish() {
                    // This is true only when the device model is not in jsBlackList and a listener
                    // exists. Otherwise the script is loaded as a URL, and its result can only
                    // arrive through onConsoleMessage.
                    val isExecuteJS = !canEvaluateJs() && listener != null
                    if (isExecuteJS) {
                        view.evaluateJavascript(js, object : ValueCallback<String> {
                            override fun onReceiveValue(value: String) {
                                executeJSHandler.removeCallbacksAndMessages(url)
                                listener?.onSuccess(value)
                                removeUrl(url)
                                Logger.i(TAG, "[onReceiveValue]: value = $value")
                            }
                        })
                    } else {
                        // 以 URL 方式加载 js
                        view.loadUrl(js)
                    }
                    // The timeout is armed after either path. With the 5000 ms passed in by
                    // executeJs, the retry happens at 5000 ms and failure is reported at 10000 ms
                    // when evaluateJavascript was used, unless a result cancelled them first.
                    retryLogic(view, url, listener, js, isExecuteJS, timeOut)
                }
            })))
    }

    private fun loadUrl(url: String) {
        addUrl(url)
        webView.loadUrl(url)
    }

    /**
     * 重试机制
     */
    private fun retryLogic(view: WebView, url: String, listener: ExecuteJsListener?, js: String, isExecuteJS: Boolean, timeOut: Int) {
        executeJSHandler.postAtTime({
            if (isExecuteJS) {
                // This clears the pending runnables of this request on the shared handler, and
                // then arms a single final failure timeout.
                executeJSHandler.removeCallbacksAndMessages(url)
                // 重试的JS不用回调接口
                view.loadUrl(js)
                // 再等待一次超时时间，如果还没有获取到，则作为失败处理
                executeJSHandler.postAtTime({ loadJsFail(url, listener) }, url, SystemClock.uptimeMillis() + timeOut)

            } else {
                // 执行失败
                loadJsFail(url, listener)
            }
        }, url, SystemClock.uptimeMillis() + timeOut)
    }

    /**
     * This returns true when the device model is listed in jsBlackList.
     */
    private fun canEvaluateJs() = Build.MODEL in jsBlackList

    private fun loadJsFail(url: String, listener: ExecuteJsListener?) {
        Logger.e(TAG, "[run]->JS没有返回，认为加载失败了")
        listener?.onError()
        removeUrl(url)
    }

    /**
     * 移除 队列中的 请求地址
     */
    private fun removeUrl(url: String) {
        if (executeQueue.contains(url)) {
            executeQueue.remove(url)
            Logger.i(TAG, "[removeUrl]->")
        }
    }

    /**
     * 添加请求的URL到队列中
     */
    private fun addUrl(url: String) {
        // A second request for a URL that is already pending shares its single entry. Whichever
        // result comes first removes the entry for both.
        if (!executeQueue.contains(url)) {
            executeQueue.add(url)
            Logger.i(TAG, "[addUrl]->")
        }
    }

    inner class LocalWebViewCallbacks(host: WebView, private var requestUrl: String, private var callBack: ExecuteJsListener?, private var listener: PageFinishedListener) : WebViewListener(host) {

        private var mFirstExecuteJS = true

        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            super.onConsoleMessage(consoleMessage)
            val data = consoleMessage?.message()
            try {
                val jsonObject = JSONObject(data)
                if (jsonObject.has("data")) {

                    val value = jsonObject.getString("data")

                    // Membership in executeQueue means the result is still pending. Removing the
                    // URL here makes later console messages for it only log, so onSuccess runs
                    // once.
                    if (executeQueue.contains(requestUrl)) {
                        // This cancels the pending timeouts of this request on the shared handler, so
                        // neither the retry nor the failure path fires after this success.
                        executeJSHandler.removeCallbacksAndMessages(requestUrl)
                        // 执行JS成功后移除该请求队列，即说明该URL的JS已执行，防止重复请求
                        executeQueue.remove(requestUrl)
                        // 成功接口回调
                        callBack?.onSuccess(value)
                    } else {
                        Logger.i(TAG, "execute has done. url:" + requestUrl)
                    }

                    Logger.i(TAG, String.format("[onConsoleMessage] data = %s", value))

                } else {
                    // The URL is removed from executeQueue here and this request's timers are
                    // cancelled, so the timeout path does not call onError again.
                    if (callBack != null) {
                        executeJSHandler.removeCallbacksAndMessages(requestUrl)
                        removeUrl(requestUrl)
                        callBack?.onError()
                    }
                }
            } catch (e: JSONException) {
                // Console messages that are not JSON are ignored apart from this log.
                Logger.i(TAG, String.format("[onConsoleMessage] e = %s", e))
            }
            return false
        }

        override fun onPageFinished(view: WebView, url: String?) {
            Logger.i(TAG, "[onPageFinished]")
            // onPageFinished can fire again, for example after loadUrl(js). The flag keeps
            // loadFinish to the first page load only.
            if (mFirstExecuteJS) {
                listener.loadFinish()
                mFirstExecuteJS = false
            }
        }
    }

    interface PageFinishedListener {
        fun loadFinish()
    }

    interface ExecuteJsListener {

        /**
         * 成功回调
         *
         * @param data : 网页JS执行的回参
         */
        fun onSuccess(data: String)

        /**
         * 失败回调
         */
        fun onError()
    }
}
