/*
 * Fetches a pay-alert configuration for a given hash from a server module and returns it as a
 * one-shot RxJava Single. execute puts the hash into a JSON body and wraps it as a module call.
 * The request only starts when the Single is subscribed. The listener turns a parsed AlertResp
 * into success, and turns any error code into either NoNetworkException or ModuleRequestException.
 * Errors are passed to NetworkHook before a successful result is wrapped in Response.
 */
package com.tencent.blackkey.backend.frameworks.songswitch.config

import com.tencent.blackkey.backend.frameworks.network.NetworkHook
import com.tencent.blackkey.backend.frameworks.network.NoNetworkException
import com.tencent.blackkey.backend.frameworks.network.isNetworkNotAvailable
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusiccommon.cgi.response.ModuleRequestException
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespItemListener
import com.tencent.qqmusicplayerprocess.network.Network
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class FetchAlertConfig : SingleUseCase<FetchAlertConfig.Request, FetchAlertConfig.Response>() {

    override fun execute(request: Request): Single<Response> {
        val jsonRequest = JsonRequest().apply {
            put("hash", request.hash)
        }

        val stuff = MusicRequest.simpleModule(
            GROUP_NAME,
            METHOD_NAME,
            jsonRequest
        )

        // Request arguments are built once per execute call. Each subscription to the returned
        // Single reuses them and calls MusicRequest.request again.
        val requestArgs = stuff.reqArgs()

        return Single.create(object : SingleOnSubscribe<AlertResp> {
            // Index of the running network request, -1 while none has been started
            var currentIndex = -1

            override fun subscribe(emitter: SingleEmitter<AlertResp>) {
                // The cancel hook is registered before the request starts, so disposing at that
                // point sees -1 and cancels nothing.
                emitter.setCancellable {
                    if (currentIndex != -1) {
                        Network.cancel(currentIndex)
                    }
                }
                currentIndex = MusicRequest.request(requestArgs, object : ModuleRespItemListener<AlertResp>(AlertResp::class.java) {
                    override fun onError(errorCode: Int) {
                        // Offline codes become NoNetworkException so callers can tell them apart
                        // from server failures, which keep the raw code in ModuleRequestException.
                        if (errorCode.isNetworkNotAvailable()) {
                            emitter.onError(NoNetworkException())
                        } else {
                            emitter.onError(ModuleRequestException(null, errorCode))
                        }
                    }

                    override fun onParsed(data: AlertResp) {
                        emitter.onSuccess(data)
                    }
                })
            }
        })
            .doOnError { NetworkHook.onNetError(it) }
            .map { Response(it) }
    }

    class Request(val hash: String) : RequestValue

    class Response(val data: AlertResp) : ResponseValue

    companion object {
        private const val GROUP_NAME = "track_info.LuxuryConfigServer"
        private const val METHOD_NAME = "get_pay_alert"
    }
}
