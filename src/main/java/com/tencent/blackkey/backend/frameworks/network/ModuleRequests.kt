/*
 * Lets a dotted string name both the module and the method of a CGI request, with the body built
 * through the JSON DSL.
 */
package com.tencent.blackkey.backend.frameworks.network

import com.google.gson.JsonObject
import com.tencent.blackkey.common.utils.JsonDsl.Companion.JsonBuilder
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusiccommon.cgi.response.ModuleResp
import io.reactivex.Single

fun String.request(
    block: NetworkRequest2.() -> NetworkRequest2 = { this },
    body: JsonBuilder.() -> Unit = { JsonObject() }
): Single<Pair<ModuleResp, ModuleResp.ModuleItem>> {
    // The last segment is the method and the rest is the module, e.g. "a.b.c" gives module "a.b"
    // and method "c".
    val moduleRequestChain = split(".")
    val method = moduleRequestChain.last()
    val realModule = moduleRequestChain.dropLast(1).joinToString(".")
    return CgiRequests.request(realModule, method, JsonBuilder().buildObject(body), block)
}
