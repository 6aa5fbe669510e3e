/*
 * Unchecked exception carrying a numeric code, default -1, and optional JSON data.
 */
package com.tencent.blackkey.backend.frameworks.jsbridge

import org.json.JSONObject

class WebViewPluginException @JvmOverloads constructor(message: String = "", val code: Int = -1, val data: JSONObject? = null, cause: Throwable? = null) : RuntimeException(message, cause)
