/*
 * Exception for a failed module request whose message, built once in the constructor, lists the
 * code, response, cgi, module and request id.
 */
package com.tencent.blackkey.backend.frameworks.network.request.module.response

import com.tencent.blackkey.backend.frameworks.network.request.RequestArgs

open class ModuleRequestException(
    val response: ModuleResp?,
    val responseCode: Int,
    val requestArgs: RequestArgs
) : Exception(String.format("(code=%d,response=%s,cgi=%s,module=%s,rid=%d)",
    responseCode,
    response,
    requestArgs.cgi, requestArgs.module, requestArgs.requestId)) {

    /**
     * The constructor always passes a message to Exception, so the non-null assertion holds.
     */
    override fun toString(): String {
        return message!!
    }
}
