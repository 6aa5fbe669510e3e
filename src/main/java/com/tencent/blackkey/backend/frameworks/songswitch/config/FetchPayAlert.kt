/*
 * Defines a use case that asks the server's get_pay_alert method for pay-alert data, sending the
 * caller's hash and returning the AlertResp wrapped in a PayAlertResponse. execute builds the
 * request and wraps sending it in a Single through PayAlertRequestSource. That Single reports any
 * error to NetworkHook and maps the success value. Nothing is sent until the returned Single is
 * subscribed, and each subscription sends a fresh request.
 */
package com.tencent.blackkey.backend.frameworks.songswitch.config

import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.NetworkHook
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Cancellable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class FetchPayAlert : SingleUseCase<FetchPayAlert.PayAlertRequest, FetchPayAlert.PayAlertResponse>() {
    override fun execute(input: PayAlertRequest): Single<PayAlertResponse> {
        val request = JsonRequest()
        request.put("hash", input.hash)

        val networkRequest = RequestFactory
            .create("track_info.LuxuryConfigServer",
                "get_pay_alert",
                request)
            .build()
        // Errors pass through PayAlertErrorConsumer and then continue to the subscriber, because
        // doOnError only observes them and does not swallow them.
        return Single
            .create(PayAlertRequestSource(networkRequest))
            .doOnError(PayAlertErrorConsumer)
            .map(PayAlertMapper)
    }

    class PayAlertRequest(val hash: String) : RequestValue
    class PayAlertResponse(val info: AlertResp) : ResponseValue

    class PayAlertRequestSource(private val networkRequest: NetworkRequest2)
        : SingleOnSubscribe<AlertResp> {
        /**
         * Written by subscribe and read by the cancel callback; -1 means no request id yet, in
         * which case cancelling does nothing.
         */
        var requestId = -1
            private set

        override fun subscribe(emitter: SingleEmitter<AlertResp>) {
            // Set before the send, so a disposal after the request is dispatched reaches
            // RequestDispatcher.cancel with the real id.
            emitter.setCancellable(object : Cancellable {
                override fun cancel() {
                    if (requestId != -1) {
                        RequestDispatcher.cancel(requestId)
                    }
                }
            })
            requestId = RequestFactory.send(networkRequest, PayAlertCallback(emitter))
        }

        class PayAlertCallback(private val emitter: SingleEmitter<AlertResp>) :
            TypedListener<AlertResp>(AlertResp::class.java) {
            override fun onResult(result: AlertResp) {
                emitter.onSuccess(result)
            }

            /**
             * Retryable codes map to a NetworkException without the code; other codes go into a
             * ModuleRespException so the caller can see which code failed.
             */
            override fun onFailure(errorCode: Int) {
                if (RetryErrorCodes.isRetryableError(errorCode)) {
                    emitter.onError(NetworkException())
                } else {
                    emitter.onError(ModuleRespException(null, errorCode))
                }
            }
        }
    }

    /**
     * A stateless singleton shared by every execute call.
     */
    object PayAlertErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            NetworkHook.onNetError(e)
        }
    }

    object PayAlertMapper : Function<AlertResp, PayAlertResponse> {
        override fun apply(resp: AlertResp): PayAlertResponse = PayAlertResponse(resp)
    }
}
