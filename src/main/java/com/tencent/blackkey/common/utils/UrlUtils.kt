/*
 * URL helpers as top-level functions, plus a UrlTools object that forwards to them and to
 * EncodeUtils.
 */
package com.tencent.blackkey.common.utils

import android.text.TextUtils

fun appendParam(url: String, paramName: String, paramValue: String): String {
    return UrlParamAppender.appendParam(url, paramName, paramValue)
}

fun isHttpUrl(url: String?): Boolean {
    return if (TextUtils.isEmpty(url)) {
        false
    } else {
        url!!.startsWith("http://") || url.startsWith("https://")
    }
}

/** The URL helpers in the UrlTools form that other callers use. */
object UrlTools {
    @JvmStatic
    fun addQueryParam(url: String, paramName: String, paramValue: String): String = appendParam(url, paramName, paramValue)

    @JvmStatic
    fun encode(text: String?): String? = EncodeUtils.encode(text)
}
