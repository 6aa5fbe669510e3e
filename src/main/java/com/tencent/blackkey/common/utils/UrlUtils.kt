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
