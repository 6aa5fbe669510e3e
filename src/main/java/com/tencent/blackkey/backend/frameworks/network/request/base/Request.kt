/*
 * Holds the state of one network request (method, URL, body, headers, timing marks, listener and
 * owning queue), and subclasses supply parseResponse and may override shouldRetry,
 * createErrorResult and deliverResult. A request joins its queue through setQueue and then
 * dispatch, and finish removes it by requestId under RequestQueue.lock. getHeaders fills in
 * default Cookie, Accept, Accept-Encoding and User-Agent values without replacing headers that are
 * already set. Results reach the listener through deliverResult, which stamps the receive time
 * before handing off. The mark methods record wall-clock times, and getDuration and
 * getNetworkDuration subtract them.
 */
package com.tencent.blackkey.backend.frameworks.network.request.base

import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import com.tencent.blackkey.backend.adapters.ipc.IpcClient
import com.tencent.blackkey.backend.frameworks.login.LoginManager
import com.tencent.blackkey.backend.frameworks.network.request.CommonResponse
import com.tencent.blackkey.backend.frameworks.network.request.OnResultListener
import com.tencent.blackkey.backend.frameworks.network.request.logging.RequestLogger
import com.tencent.blackkey.common.frameworks.env.AppEnvironment
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logging.Logger
import java.util.Locale

/**
 * requestId keys the request in its queue's requests map and tags every log line; httpMethod holds
 * one of the METHOD constants.
 */
abstract class Request(
    @JvmField val requestId: Int,
    @JvmField val httpMethod: Int,
    @JvmField protected var url: String?
) {
    /**
     * Values for httpMethod; getContentType only checks for POST (1).
     */
    interface METHOD {
        companion object {
            const val DEPRECATED_GET_OR_POST = -1
            const val GET = 0
            const val POST = 1
            const val PUT = 2
            const val DELETE = 3
            const val HEAD = 4
            const val OPTIONS = 5
            const val TRACE = 6
            const val PATCH = 7
        }
    }

    @JvmField
    protected var retryCount: Int = 0
    @JvmField
    protected var body: ByteArray? = null
    @JvmField
    protected var cacheable = false
    @JvmField
    protected var headers: MutableMap<String, String>? = null
    @JvmField
    var startTime: Long = 0
    private var endTime: Long = 0
    private var sendTime: Long = 0
    private var receiveTime: Long = 0
    @JvmField
    var listener: OnResultListener? = null
    private var queue: RequestQueue? = null
    @JvmField
    protected var extra: Bundle? = null
    /**
     * Starts at PRIORITY.NORMAL; only subclasses can change it.
     */
    var priority: Int = 2
        protected set
    /**
     * Set by dispatch just before the request is added to its queue.
     */
    protected var dispatched = false
    protected var noRetry = false
    protected var followRedirect = true
    /**
     * Set by cancel; nothing in this class reads it except isCanceled, so acting on it is left to
     * callers.
     */
    @JvmField
    var canceled = false

    /**
     * Resets endTime to startTime, so getDuration reads 0 until markEnd is called.
     */
    fun markStart() {
        this.startTime = System.currentTimeMillis()
        this.endTime = this.startTime
    }

    fun markEnd() {
        this.endTime = System.currentTimeMillis()
    }

    /**
     * Same reset for the network pair: after markSend at 1000 ms and deliverResult at 1350 ms,
     * getNetworkDuration returns 350.
     */
    fun markSend() {
        this.sendTime = System.currentTimeMillis()
        this.receiveTime = this.sendTime
    }

    private fun markReceive() {
        this.receiveTime = System.currentTimeMillis()
    }

    /**
     * Never returns null; an unset body yields an empty array.
     */
    fun getBody(): ByteArray {
        return if (this.body != null) this.body!! else ByteArray(0)
    }

    open fun getLogPrefix(): String {
        return ""
    }

    abstract fun parseResponse(response: Response): CommonResponse

    open fun shouldRetry(commonResponse: CommonResponse): Boolean {
        return false
    }

    /**
     * Mutates and returns the request's own header map, creating it if needed. Each default goes
     * in only when its key is absent, so headers from addHeaders or an earlier call win. The
     * Cookie value depends on which substring the URL contains, checked in order. In the third
     * case an empty login uin becomes "0", giving for example uin=0; ct=111; cv=1060506.
     */
    fun getHeaders(): Map<String, String>? {
        var cookie = ""
        if (this.url != null) {
            if (this.url!!.contains("upload.media-host.example")) {
                cookie = "qqmusic_tag=51"
            } else if (this.url!!.contains("stream.media-host.example")) {
                cookie = "qqmusic_uin=; qqmusic_fromtag="
            } else if (this.url!!.contains("json.z") || this.url!!.contains("3g_album.fcg")) {
                val user = BaseContext.getInstance().getManager(LoginManager::class.java)
                var u = user.uin
                if (u.isEmpty()) {
                    u = "0"
                }
                // The fixed locale keeps number formatting independent of the device setting.
                cookie = String.format(Locale.CHINA, "uin=%s; ct=%d; cv=%d", u, 111, 1060506)
            }
        }

        putHeaderIfAbsent("Cookie", cookie)
        putHeaderIfAbsent("Accept", "*/*")
        putHeaderIfAbsent("Accept-Encoding", "")
        putHeaderIfAbsent("User-Agent", AppEnvironment.getUserAgent())
        return headers
    }

    /**
     * The status code falls back to -1 and the headers to null when the error carries no response.
     */
    open fun createErrorResult(networkError: NetworkError): CommonResponse {
        val statusCode = if (networkError.response != null) networkError.response!!.statusCode else -1
        val responseHeaders = if (networkError.response != null) networkError.response!!.headers else null
        return CommonResponse(this.requestId, statusCode, networkError.error, networkError.toString(), this.extra, responseHeaders)
    }

    /**
     * Any Throwable from the listener or the IPC call is logged and swallowed, so a failing
     * listener cannot break the caller; with no listener the result is dropped after logging.
     */
    private fun onResult(response: CommonResponse) {
        if (this.listener != null) {
            try {
                // An IBinder listener is invoked directly; any other listener is handed to
                // IpcClient.
                if (this.listener is IBinder) {
                    this.listener!!.onResult(response)
                } else {
                    IpcClient.getInstance().requestOnResult(this.listener, response)
                }
            } catch (t: Throwable) {
                this.logError("Request", "[onResult] Catch throwable: %s", t.toString())
            }
        } else {
            this.logError("Request", "[onResult] resultListener is null")
        }
    }

    /**
     * Stamps receiveTime before notifying, so getNetworkDuration runs up to delivery; overrides
     * should keep that order or call super.
     */
    open fun deliverResult(commonResponse: CommonResponse) {
        markReceive()
        onResult(commonResponse)
    }

    /**
     * Does nothing without a queue from setQueue.
     */
    open fun dispatch() {
        if (this.queue != null) {
            this.dispatched = true
            this.queue!!.add(this)
        }
    }

    fun setQueue(queue: RequestQueue?) {
        this.queue = queue
    }

    /**
     * The lookup and removal run under RequestQueue.lock, so they stay atomic with other holders
     * of that lock; the tag is logged even when no queue is set.
     */
    fun finish(tag: String) {
        if (this.queue != null) {
            synchronized(RequestQueue.lock) {
                if (this.queue!!.requests.get(this.requestId) != null) {
                    this.queue!!.requests.remove(this.requestId)
                }

            }
        }
        this.logInfo("Request", "[finish] %s", tag)
    }

    private fun setUrl(url: String?) {
        this.url = url
    }

    fun getUrl(): String? {
        return url
    }

    fun isCanceled(): Boolean {
        return this.canceled
    }

    fun getStartTime(): Long {
        return this.startTime
    }

    fun getDuration(): Long {
        return this.endTime - this.startTime
    }

    fun getNetworkDuration(): Long {
        return this.receiveTime - this.sendTime
    }

    fun getRetryCount(): Int {
        return this.retryCount
    }

    /**
     * For POST, a Content-Type header set by the caller wins, else form-urlencoded without a
     * charset; every other method gets form-urlencoded with UTF-8 whatever the headers say.
     */
    fun getContentType(): String {
        return if (this.httpMethod == 1) {
            if (this.headers != null && this.headers!!.containsKey("Content-Type")) this.headers!!["Content-Type"]!! else "application/x-www-form-urlencoded"
        } else {
            "application/x-www-form-urlencoded; charset=UTF-8"
        }
    }

    /**
     * Only raises the flag; the request stays in its queue until finish.
     */
    fun cancel() {
        this.logInfo("Request", "[cancel]")
        this.canceled = true
    }

    fun isCacheable(): Boolean {
        return this.cacheable
    }

    fun isNoRetry(): Boolean {
        return this.noRetry
    }

    fun getExtra(): Bundle? {
        return this.extra
    }

    fun isDispatched(): Boolean {
        return this.dispatched
    }

    // Builds the formatted log line but does not emit it.
    fun buildLogMessage(tag: String, format: String, vararg args: Any) {
        var prefix = this.getLogPrefix()
        prefix = if (!TextUtils.isEmpty(prefix)) "[$prefix]" else ""
        StringBuilder().append(RequestLogger.format("[rid=%d]%s[%s]", this.requestId, prefix, tag)).append(RequestLogger.format(format, *args))
    }

    /**
     * The raw prefix from getLogPrefix goes to RequestLogger unchanged.
     */
    fun logInfo(tag: String, format: String, vararg args: Any) {
        RequestLogger.info(this.getLogPrefix(), this.requestId, tag, format, *args)
    }

    fun logError(tag: String, format: String, vararg args: Any) {
        RequestLogger.error(this.getLogPrefix(), this.requestId, tag, format, *args)
    }

    /**
     * Unlike logInfo and logError, this brackets the prefix itself and logs through Logger with
     * the exception attached.
     */
    fun logException(tag: String, e: Exception, format: String, vararg args: Any) {
        var prefix = this.getLogPrefix()
        prefix = if (!TextUtils.isEmpty(prefix)) "[$prefix]" else ""
        Logger.e("MUSIC_NETWORK", RequestLogger.format("[rid=%d]%s[%s]", this.requestId, prefix, tag) + RequestLogger.format(format, *args), e)
    }

    /**
     * Copies the entries over, replacing existing keys; null or empty input leaves the map,
     * possibly still null, untouched.
     */
    fun addHeaders(headers: HashMap<String, String>?) {
        if (headers != null && headers.size > 0) {
            if (this.headers == null) {
                this.headers = HashMap()
            }

            val it = headers.entries.iterator()

            while (it.hasNext()) {
                val entry = it.next()
                this.headers!![entry.key] = entry.value
            }
        }

    }

    fun setListener(listener: OnResultListener?) {
        this.listener = listener
    }

    fun getListener(): OnResultListener? {
        return this.listener
    }

    fun isFollowRedirect(): Boolean {
        return this.followRedirect
    }

    /**
     * Creates the map on first use and never overwrites an existing key.
     */
    private fun putHeaderIfAbsent(key: String, value: String) {
        if (this.headers == null) {
            this.headers = HashMap()
        }

        if (!this.headers!!.containsKey(key)) {
            this.headers!![key] = value
        }

    }

    private fun buildCookie(): String {
        var cookie = ""
        if (this.url != null) {
            if (this.url!!.contains("upload.media-host.example")) {
                cookie = "qqmusic_tag=51"
            } else if (this.url!!.contains("stream.media-host.example")) {
                cookie = "qqmusic_uin=; qqmusic_fromtag="
            } else if (this.url!!.contains("json.z") || this.url!!.contains("3g_album.fcg")) {
                val loginManager = BaseContext.getInstance().getManager(LoginManager::class.java)
                var uin = loginManager.uin
                if (uin.isEmpty()) {
                    uin = "0"
                }

                cookie = String.format(Locale.CHINA, "uin=%s; ct=%d; cv=%d", uin, 111, 1060506)
            }
        }

        return cookie
    }

    /**
     * Values for priority; new requests start at NORMAL.
     */
    interface PRIORITY {
        companion object {
            const val LOW = 1
            const val NORMAL = 2
            const val HIGH = 3
        }
    }

}
