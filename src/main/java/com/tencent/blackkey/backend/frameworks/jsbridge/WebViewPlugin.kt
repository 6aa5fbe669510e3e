/*
 * Base class for bridge plugins. An invoke result of false means the call was not handled. The
 * helpers wrap a result into a code/msg/data JSON object and post it to the held view.
 */
package com.tencent.blackkey.backend.frameworks.jsbridge

import android.text.TextUtils
import org.json.JSONObject

abstract class WebViewPlugin(val holder: WebViewHolder) {

    open fun onEvent(eventName: String, code: Int, extra: Map<String, Any>) {
    }

    open operator fun invoke(url: String, type: String, name: String, vararg params: String): Boolean = false

    open fun release() {
    }

    fun buildResponse(code: Int, message: String?, data: JSONObject?): JSONObject = JSONObject().apply {
        put("code", code)
        if (message != null) {
            put("msg", message)
        }
        if (data != null) {
            put("data", data)
        }
    }

    /**
     * Does nothing when both views are gone; a null data is sent as an empty object.
     */
    fun sendToView(function: String, data: JSONObject?) {
        holder.view?.let {
            Util.callJs(it, function, data ?: JSONObject())
        }
    }

    companion object {
        /**
         * Returns the text after the last '#': "a?p=1#7" gives "7", while "a#", "a" and "" give
         * "", because idx must be below length - 1.
         */
        fun parseMethodName(type: String): String {
            if (!TextUtils.isEmpty(type)) {
                val idx = type.lastIndexOf("#")
                if (idx in 0 until type.length - 1) {
                    return type.substring(idx + 1)
                }
            }
            return ""
        }
    }

}
