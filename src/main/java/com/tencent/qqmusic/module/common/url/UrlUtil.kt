package com.tencent.qqmusic.module.common.url

import android.net.Uri

/**
 * URL helpers of the network stack: the host of a request URL (for host rotation, DNS and area
 * lookups) and query parameters appended to a URL.
 */
object UrlUtil {
    /**
     * The host of [url], scheme or not ("u.y.example/cgi-bin/x" gives "u.y.example"); "" when there
     * is none.
     */
    @JvmStatic
    fun getHost(url: String?): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        val withScheme = if (url.contains("://")) url else "http://$url"
        return try {
            Uri.parse(withScheme).host.orEmpty()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Same as [getHost].
     */
    @JvmStatic
    fun getDomain(url: String?): String = getHost(url)

    /**
     * Appends key=value (value URL-encoded) with '?' or '&' as the URL needs.
     */
    @JvmStatic
    fun appendParam(url: String, key: String, value: String?): String {
        val separator = if (url.contains('?')) (if (url.endsWith('?') || url.endsWith('&')) "" else "&") else "?"
        return url + separator + key + "=" + Uri.encode(value.orEmpty())
    }
}
