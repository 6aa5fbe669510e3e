/*
 * Shows several ways to build module/method requests with MusicRequest and run them as RxJava
 * Singles: one converter-backed call, a batch of two calls through ModuleRequestUtil.jce, a call
 * whose JSON body comes from a Json builder block, and a request built with no module item. main
 * runs them in that order, and each builds its own RequestArgs with no shared state.
 */
package com.tencent.blackkey.backend.frameworks.network

import com.tencent.blackkey.common.utils.Json
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusicplayerprocess.network.RequestArgs
import io.reactivex.Single
import respitem.converter.RespItemConverterFactory

class RequestDemo {

    fun main() {
        simpleCall()

        multipleCall()

        // The block runs with the Json builder as receiver, so each pair adds a key, and array and
        // obj nest values.
        raw { "k1" to "v1"; "k2" to Any(); "array1" to array(obj { "k1" to "v1" }) }

        val requestArgs: RequestArgs = MusicRequest.module().reqArgs()

        requestArgs.rxItemRequest<JceResponse>().subscribe({

        }, {
            // 处理异常
        })
    }

    private fun simpleCall() {
        val jceRequest = JceRequest()

        // "module.method": the last part is the method, everything before it is the module
        val (method, module) = "moduler.method".split(".").let { it.last() to it.dropLast(1).joinToString(".") }

        // The item carries the JceRequest as its param under module and method; directJce() is
        // applied after reqArgs().
        val requestArgs: RequestArgs =
            MusicRequest.module()
                .withConverter(RespItemConverterFactory.get())
                .put(
                    ModuleRequestItem.get(
                        module,
                        method
                    ).param(jceRequest)
                )
                .reqArgs()
                .directJce()

        val jceRequestSingle: Single<JceResponse> = requestArgs.rxItemRequest<JceResponse>()

        jceRequestSingle.subscribe({

        }, {
            // 处理异常
        })
    }

    private fun multipleCall() {
        ModuleRequestUtil.jce { parse(args(method("module1", "method1"), JceRequest()), JceResponse::class.java);parse(args(method("module2", "method2"), JceRequest()), JceResponse::class.java); }  // Single<List<ModuleRequestUtil.Result<*>>>
            .subscribe(
                {
                    // If an item's data is null or not a JceResponse, the handler throws with that
                    // item's errorCode. Results are read by position, in the order the parse calls
                    // were made.
                    val jceRsp0 = it[0].data as? JceResponse
                        ?: throw RuntimeException("请求错误${it[0].errorCode}")
                    // 解析第0个请求的结果

                    val jceRsp1 = it[1].data as? JceResponse
                        ?: throw RuntimeException("请求错误${it[1].errorCode}")
                    // 解析第1个请求的结果
                },
                {
                    // 处理抛出的异常
                })
    }

    private fun raw(block: Json.Companion.Builder.() -> Unit) {
        val json = Json.Companion.Builder().obj(block)
        // Example: "module.method" splits into method "method" and module "module".
        val (method, module) = "module.method".split(".").let { it.last() to it.dropLast(1).joinToString(".") }

        val requestArgs: RequestArgs =
            (if (json == null) MusicRequest.simpleModule(module, method)
            else MusicRequest.simpleModule(module, method, JsonRequest.fromJsonObject(json))).reqArgs()

        val jceRequestSingle: Single<JceResponse> = requestArgs.rxItemRequest<JceResponse>()

        jceRequestSingle.b()
    }

}
