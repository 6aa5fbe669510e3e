/*
 * Wraps callback-based request dispatch in RxJava Singles. requestSingle sends a NetworkRequest2
 * through RequestDispatcher and emits the raw CommonResponse. moduleSingle takes any send function
 * that returns a request id and emits the parsed ModuleResp; the NetworkRequests object and the
 * top-level requestModule both route through it. In both Singles, disposal cancels the held id,
 * retryable codes become NetworkException, and every error is passed to ErrorCodeSubject.
 */
package com.tencent.blackkey.backend.frameworks.network

import com.tencent.qqmusiccommon.cgi.response.ModuleResp
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.BaseListener
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import com.tencent.qqmusicplayerprocess.network.Network
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusicplayerprocess.network.OnResultListener
import com.tencent.qqmusicplayerprocess.network.RequestArgs
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import io.reactivex.Single

fun requestSingle(request: NetworkRequest2): Single<CommonResponse> {
    return Single
        .create<CommonResponse> { emitter ->
            var requestId = -1
            // A held id of -1 means not yet sent or already answered, and in either case there is
            // nothing to cancel.
            emitter.setCancellable {
                if (requestId != -1) {
                    RequestDispatcher.cancel(requestId)
                }
            }
            requestId = RequestDispatcher.send(request, OnResultListener { response ->
                requestId = -1
                // Results that arrive after disposal are dropped, because RxJava would route an
                // onError on a disposed emitter to RxJavaPlugins as undeliverable.
                if (emitter.isDisposed) {
                    return@OnResultListener
                }
                // Only a retryable extCode fails the Single. Any other code, including a failure,
                // is delivered as a normal response for the caller to inspect.
                if (RetryErrorCodes.isRetryableError(response.extCode)) {
                    emitter.onError(NetworkException())
                } else {
                    emitter.onSuccess(response)
                }
            })
            // A non-positive id is treated as a failed send and fails the Single with code -1 and
            // no response.
            if (requestId <= 0) {
                emitter.onError(ModuleRespException(null, -1))
            }
        }
        .doOnError {
            // Only ModuleRespException codes get published, so a NetworkException reaches
            // subscribers of this Single alone.
            ErrorCodeSubject.onNetError(it)
        }
}

/** The module requests under the name their callers use, for either request version. */
object NetworkRequests {
    /**
     * JvmStatic lets Java call these as static methods on NetworkRequests.
     */
    @JvmStatic
    fun requestModule(request: NetworkRequest2): Single<ModuleResp> = moduleSingle { request.send(it) }

    /** The other version's request args, sent through Network under their own id. */
    @JvmStatic
    fun requestModule(args: RequestArgs): Single<ModuleResp> = moduleSingle { Network.request(args, it) }
}

/**
 * This is the same as NetworkRequests.requestModule for a NetworkRequest2, without the object
 * prefix. CgiRequests calls this one.
 */
fun requestModule(request: NetworkRequest2): Single<ModuleResp> = moduleSingle { request.send(it) }

/**
 * send receives the listener and returns the id that disposal passes to RequestDispatcher.cancel.
 */
private fun moduleSingle(send: (BaseListener) -> Int): Single<ModuleResp> {
    return Single
        .create<ModuleResp> { emitter ->
            var requestId = -1
            emitter.setCancellable {
                if (requestId != -1) {
                    RequestDispatcher.cancel(requestId)
                }
            }
            requestId = send(object : BaseListener() {
                override fun onSuccess(resp: ModuleResp) {
                    emitter.onSuccess(resp)
                }

                // Retryable codes become NetworkException. Others become ModuleRespException with
                // no response and the raw code.
                override fun onError(code: Int) {
                    if (RetryErrorCodes.isRetryableError(code)) {
                        emitter.onError(NetworkException())
                    } else {
                        emitter.onError(ModuleRespException(null, code))
                    }
                }
            })
        }
        .doOnError {
            ErrorCodeSubject.onNetError(it)
        }

}
