/*
 * Builds URLs from strings: it prefixes a host onto relative URLs, appends one query parameter
 * unless the key already appears, and compares the paths of two hierarchical URIs.
 */
package com.tencent.blackkey.common.utils

import android.net.Uri
import android.text.TextUtils

object UrlHelper {
    fun appendHost(url: String, host: String): String? {
        var url = url
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(host) && !url.contains("http://") && !url.contains("https://")) {
            url = combine(host, url, "/")
        }
        return url
    }

    fun appendParam(
        url: String,
        key: String,
        param: String
    ): String {
        var url = url
        if (TextUtils.isEmpty(url)) {
            return url
        }
        // The key is matched anywhere in url as a substring, not only as a parameter name.
        if (url.contains(key)) {
            return url
        }
        // A "?" at index 0 does not count, so "a?b" with k and v gives "a?b&k=v", while "a" gives
        // "a?k=v".
        url += if (url.indexOf("?", 0) > 0) {
            "&"
        } else {
            "?"
        }
        url = "$url$key=$param"
        return url
    }

    /**
     * Returns whether two url paths are equal. The scheme (http/https) and query or fragment parts of the URL are ignored.
     */
    fun isPathEqual(
        urlStr1: String,
        urlStr2: String
    ): Boolean {
        if (TextUtils.isEmpty(urlStr1) || TextUtils.isEmpty(urlStr2)) {
            return false
        }

        val uri1 = Uri.parse(urlStr1)
        val uri2 = Uri.parse(urlStr2)
        // Opaque URIs such as mailto: addresses always compare unequal.
        return if (uri1.isHierarchical && uri2.isHierarchical) {
            uri1.path == uri2.path
        } else {
            false
        }
    }
}
