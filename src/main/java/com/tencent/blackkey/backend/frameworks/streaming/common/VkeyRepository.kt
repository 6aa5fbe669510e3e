/*
 * Fetches vkey responses from the server as RxJava Singles. The main and backup entry points
 * differ only in the module name they pass to request. request builds a JSON request from the
 * params through Gson and wraps sending it in Single.create, and every error is also passed to
 * ErrorCodeSubject. VkeyRequestSource sends the request when subscribed, turns callback results
 * into success or error, and cancels the dispatcher task when the subscriber disposes.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common

import com.tencent.blackkey.backend.frameworks.network.ErrorCodeSubject
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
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

class VkeyRepository : VkeyFetcher {
    override fun fetchVkey(params: VkeyRequestParams): Single<VkeyResponse> =
        params.run { request(
            "platform.vkey.GetVkeyServer",
            "CgiGetVkey",
            params
        ) }

    override fun fetchVkeyBackup(params: VkeyRequestParams): Single<VkeyResponse> =
        params.run { request(
            "platform.vkey.GetVkey",
            "CgiGetVkey",
            params
        ) }

    private fun request(
        module: String,
        method: String,
        params: VkeyRequestParams
    ): Single<VkeyResponse> {
        // Gson serialization means the @SerializedName keys on VkeyRequestParams become the JSON
        // field names.
        val build = RequestFactory.create(
            module,
            method,
            JsonRequest.fromGson(params)
        ).build()

        build.requestType = 3
        // Because Single.create defers the work, nothing is sent until subscription, and each
        // subscription sends its own request.
        return Single.create(
            VkeyRequestSource(
                build
            )
        ).doOnError(NetErrorHook)
    }

    /**
     * One shared consumer that forwards every error from these Singles, including callback
     * failures, to ErrorCodeSubject.
     */
    object NetErrorHook : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            ErrorCodeSubject.onNetError(t)
        }
    }

    class VkeyRequestSource(private val request: NetworkRequest2) :
        SingleOnSubscribe<VkeyResponse> {
        class VkeyResponseCallback(
            private val emitter: SingleEmitter<VkeyResponse>,
            dataType: Class<VkeyResponse>
        ) :
            TypedListener<VkeyResponse>(dataType) {

            override fun onResult(response: VkeyResponse) {
                emitter.onSuccess(response)
            }

            /**
             * Retryable codes become NetworkException. Other codes become ModuleRespException with
             * a null response, which SongErrorCache.recordFailure maps to the code itself, or to
             * 29 when the code is 0.
             */
            override fun onFailure(errCode: Int) {
                if (RetryErrorCodes.isRetryableError(errCode)) {
                    emitter.onError(NetworkException())
                } else {
                    emitter.onError(ModuleRespException(null, errCode))
                }
            }
        }

        /**
         * -1 means not yet sent. A cancel that arrives before send returns finds -1 and does
         * nothing.
         */
        var taskId = -1
            private set
        override fun subscribe(emitter: SingleEmitter<VkeyResponse>) {
            emitter.setCancellable(object : Cancellable {
                override fun cancel() {
                    if (taskId != -1) {
                        RequestDispatcher.cancel(taskId)
                    }
                }
            })
            // The returned id is stored so the cancellable set above can reach the dispatcher.
            taskId = RequestFactory.send(request, VkeyResponseCallback(emitter, VkeyResponse::class.java))
        }

    }
}
