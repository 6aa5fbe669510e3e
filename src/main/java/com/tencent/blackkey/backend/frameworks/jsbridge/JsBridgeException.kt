/*
 * Exception for JS bridge failures that carries a numeric code (default -1) and an optional JSON
 * payload.
 */
package com.tencent.blackkey.backend.frameworks.jsbridge

import org.json.JSONObject

class JsBridgeException @JvmOverloads constructor(
    message: String = "",
    val code: Int = -1,
    val payload: JSONObject? = null,
    cause: Throwable? = null
) : RuntimeException(message, cause)
