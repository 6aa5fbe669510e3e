/*
 * Turns a module and method name into a CGI request, sends it, and returns the response paired
 * with its first module item. The request body is optional. Before sending, the caller's block can
 * adjust the built NetworkRequest2. A response with no items fails the Single.
 */
package com.tencent.blackkey.backend.frameworks.network

import com.google.gson.JsonObject
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleResp
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap

class CgiRequests {
    companion object {

        private val metaDescriptorCache: ConcurrentHashMap<String, ConcurrentHashMap<String, MetaDescriptor>> = ConcurrentHashMap()

        fun request(
            module: String,
            method: String,
            args: JsonObject?,
            reqBlock: NetworkRequest2.() -> NetworkRequest2
        ): Single<Pair<ModuleResp, ModuleResp.ModuleItem>> {

            // Without args, the request is created with no JsonRequest body.
            val r = (when (args) {
                null -> RequestFactory.create(module, method)
                else -> RequestFactory.create(module, method, JsonRequest(args))
            }).build()

            return r
                .reqBlock()
                .let {
                    // requestModule reports errors before this map runs, so the
                    // ModuleRespException(-1) thrown for an empty response reaches the caller but
                    // never ErrorCodeSubject.
                    requestModule(it)
                }.map { resp ->
                    resp.items.values.firstOrNull()?.let { resp to it } ?: throw ModuleRespException(resp, -1)
                }
        }
    }

}
