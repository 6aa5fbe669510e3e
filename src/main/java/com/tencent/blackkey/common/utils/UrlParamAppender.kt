/*
 * Appends name=value to a URL, with & when a ? occurs after the first character and ? otherwise.
 */
package com.tencent.blackkey.common.utils

import android.text.TextUtils

object UrlParamAppender {

    fun appendParam(url: String, paramName: String, paramValue: String): String {
        if (TextUtils.isEmpty(url)) {
            return url
        }
        // Any occurrence of the name in the URL, even inside another word, returns the URL
        // unchanged.
        if (url.contains(paramName)) {
            return url
        } else {
            val splitter = if (url.indexOf("?") > 0) {
                "&"
            } else {
                "?"
            }
            return url + splitter + paramName + "=" + paramValue
        }
    }
}
