/*
 * Carries a numeric code, default -1, and optional JSON data, which the plugin's error handler
 * sends back to the page.
 */
package com.tencent.blackkey.backend.usecases.jsbridge.plugin

import org.json.JSONObject

class WebviewPluginException : RuntimeException {
    val code: Int
    val data: JSONObject?

    @JvmOverloads
    constructor(msg: String = "", code: Int = -1, data: JSONObject? = null, cause: Throwable? = null) : super(msg, cause) {
        this.code = code
        this.data = data
    }
}
