package com.tencent.blackkey.backend.frameworks.network

import com.google.gson.JsonObject
import com.tencent.blackkey.common.utils.Json
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusiccommon.cgi.response.ModuleResp
import com.tencent.qqmusicplayerprocess.network.RequestArgs
import f.n.b.a.g_2
import f.p.a.l.a.a.b
import io.reactivex.Single

inline fun <reified T> requestJce(
    path: String,
    param: g_2,
    noinline configure: RequestArgs.() -> RequestArgs = { this }
): Single<T> {
    // "module.method": the last segment is the method, the rest is the module
    val parts = path.split(".")
    // For "a.b.c" the method is "c" and the module "a.b"; a path without a dot becomes the method
    // alone.
    val method = parts.last()
    val module = parts.dropLast(1).joinToString(".")

    val requestArgs = MusicRequest.module()
        .withConverter(b.a())
        .put(ModuleRequestItem.get(module, method).param(param))
        .reqArgs()
        .directJce()

    // configure runs on the finished args, so caller changes apply last; every error reaches
    // Hook.onNetError before the subscriber.
    return Single.create(ModuleRequestSubscriber2(requestArgs.configure(), T::class.java))
        .doOnError { Hook.onNetError(it) }
}

inline fun <reified T> requestJson(
    method: String,
    crossinline configure: RequestArgs.() -> RequestArgs = { this },
    noinline jsonConfig: Json.Companion.Builder.() -> Unit = { JsonObject() }
): Single<T> {
    val parts = method.split(".")
    val methodA = parts.last()
    val moduleA =  parts.dropLast(1).joinToString(".")

    val json = Json.Companion.Builder()
        .obj(jsonConfig)
    // With no built JSON object the module is requested without parameters.
    val requestArgs = if (json != null) {
        MusicRequest.simpleModule(moduleA, methodA, JsonRequest.fromJsonObject(json))
    } else {
        MusicRequest.simpleModule(moduleA, methodA)
    }.reqArgs()
    return Single.create(ModuleRequestSubscriber(requestArgs.configure(), T::class.java))
        .doOnError { Hook.onNetError(it) }
}

fun requestRaw(
    method: String,
    configure: RequestArgs.() -> RequestArgs = { this },
    jsonConfig: Json.Companion.Builder.() -> Unit = { JsonObject() }
): Single<Pair<ModuleResp, ModuleResp.ModuleItemResp>> {
    val parts = method.split(".")
    val methodA = parts.last()
    val moduleA =  parts.dropLast(1).joinToString(".")

    val json = Json.Companion.Builder().obj(jsonConfig)

    // Same module/method split as requestJson; building and sending are left to singleRaw.
    return ModuleRequestUtil.singleRaw(moduleA, methodA, json, configure)
}
