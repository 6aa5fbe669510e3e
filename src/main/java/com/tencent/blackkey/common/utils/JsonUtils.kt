/*
 * Reads a string field from an org.json object. It logs and returns the default when the key is
 * absent or getString throws JSONException.
 */
package com.tencent.blackkey.common.utils

import com.tencent.blackkey.component.logger.L
import org.json.JSONException
import org.json.JSONObject

object JsonUtils {
    fun getString(obj: JSONObject, key: String, def: String): String {
        return if (obj.has(key)) {
            try {
                obj.getString(key)
            } catch (e: JSONException) {
                L.error("JSONUtils", "[getString] failed for key: $key", e)
                def
            }
        } else {
            L.e("JSONUtils", "[getString] key not found: $key")
            def
        }
    }
}

/** JsonUtils under the name other callers use. */
typealias JSONUtils = JsonUtils
