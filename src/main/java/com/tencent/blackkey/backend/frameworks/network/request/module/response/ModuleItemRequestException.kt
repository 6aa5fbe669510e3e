/*
 * Module exception variant that carries a raw JsonObject payload instead of a parsed ModuleResp,
 * which it passes to the parent as null.
 */
package com.tencent.blackkey.backend.frameworks.network.request.module.response

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.frameworks.network.request.RequestArgs

class ModuleItemRequestException(
    val data: JsonObject?,
    responseCode: Int,
    requestArgs: RequestArgs
) : ModuleRequestException(null, responseCode, requestArgs) {

    /**
     * Reports data in place of the parent's message, which would show response=null.
     */
    override fun toString(): String {
        return String.format("(code=%d,data=%s,cgi=%s,module=%s,rid=%d)",
            responseCode,
            data,
            requestArgs.cgi, requestArgs.module, requestArgs.requestId)
    }
}
