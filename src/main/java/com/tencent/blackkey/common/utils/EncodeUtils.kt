package com.tencent.blackkey.common.utils

import java.net.URLEncoder

/**
 * Encodes text for a report or URL field.
 */
object EncodeUtils {
    /** The text URL-encoded as UTF-8; null for null text or text that can't be encoded. */
    @JvmStatic
    fun encode(text: String?): String? = text?.let { runCatching { URLEncoder.encode(it, "UTF-8") }.getOrNull() }
}
