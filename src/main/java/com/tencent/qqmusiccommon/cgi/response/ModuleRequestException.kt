package com.tencent.qqmusiccommon.cgi.response

/**
 * A module request that failed: the response, when one came back, and the code it failed with.
 */
open class ModuleRequestException(val response: ModuleResp?, val responseCode: Int?) :
    Exception("(code=$responseCode,response=$response)")
