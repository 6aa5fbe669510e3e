/*
 * Percent-encodes and decodes strings as UTF-8 and checks for web URLs. Both coders return an
 * empty string instead of throwing on bad input, such as a stray "%" when decoding. isHttpUrl
 * needs both the textual prefix and a hierarchical parsed http or https Uri.
 */
package com.tencent.blackkey.utils

import android.net.Uri

import java.net.URLDecoder
import java.net.URLEncoder

val String.urlEncode: String
    get() {
        return try {
            URLEncoder.encode(this, "UTF-8")
        } catch (e: Throwable) {
            ""
        }
    }

val String.urlDecode: String
    get() {
        return try {
            URLDecoder.decode(this, "UTF-8")
        } catch (e: Throwable) {
            ""
        }
    }

val String.isHttpUrl: Boolean
    get() {
        // The cheap prefix test rejects most strings before Uri parsing is attempted.
        if (!startsWith("http://") && !startsWith("https://")) {
            return false
        }

        val uri = try {
            Uri.parse(this)
        } catch (e: Throwable) {
            return false
        }

        return (uri.isHierarchical && (uri.scheme == "http" || uri.scheme == "https"))
    }
