/*
 * URL helpers: UTF-8 form encoding that returns an empty string on failure, and a check that
 * accepts only hierarchical http or https URLs with a lowercase prefix.
 */
package com.tencent.blackkey.migration

import android.net.Uri
import java.net.URLEncoder

fun urlEncode(value: String): String {
    return try {
        @Suppress("CharsetObjectCanBeUsed")
        URLEncoder.encode(value, Charsets.UTF_8.name())
    } catch (e: Throwable) {
        ""
    }
}

fun isHttpUrl(value: String): Boolean {
    if (!value.startsWith("http://") && !value.startsWith("https://")) {
        return false
    }

    val uri = try {
        Uri.parse(value)
    } catch (e: Throwable) {
        return false
    }

    return uri.isHierarchical && (uri.scheme == "http" || uri.scheme == "https")
}
