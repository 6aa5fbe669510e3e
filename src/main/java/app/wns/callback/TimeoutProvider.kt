package app.wns.callback

import com.tencent.qqmusic.net.http.TimeoutConfig

/**
 * 超时配置: the connect and read timeouts for a CGI, by command id or by key; null keeps the
 * defaults.
 */
interface TimeoutProvider {
    fun getConfig(code: Int): TimeoutConfig?

    fun getConfig(key: String): TimeoutConfig?
}
