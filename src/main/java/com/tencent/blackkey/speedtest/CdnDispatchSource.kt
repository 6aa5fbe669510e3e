/*
 * Turns a callback-based CGI request into an RxJava Single of CdnJsonData. On subscribe it
 * registers a cancel hook, then sends the request with a typed listener. The listener completes
 * the emitter with the parsed result or with an error. The id returned by the send is kept, so
 * disposing the Single can cancel the request through RequestDispatcher.
 */
package com.tencent.blackkey.speedtest

import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.backend.frameworks.streaming.speedtest.CdnJsonData
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Cancellable

/**
 * Starts a cdn dispatch request and emits the resulting [CdnJsonData].
 */
class CdnDispatchSource(private val request: NetworkRequest2) : SingleOnSubscribe<CdnJsonData> {
    private class CgiResponseCallback(val emitter: SingleEmitter<CdnJsonData>, listenType: Class<CdnJsonData>) : TypedListener<CdnJsonData>(listenType) {
        override fun onResult(result: CdnJsonData) {
            emitter.onSuccess(result)
        }

        override fun onFailure(code: Int) {
            // Retryable codes become NetworkException and all others become ModuleRespException
            // carrying the code, so downstream handlers can tell the two apart by exception type.
            if (RetryErrorCodes.isRetryableError(code)) {
                emitter.onError(NetworkException())
            } else {
                emitter.onError(ModuleRespException(null, code))
            }
        }
    }

    /**
     * -1 means nothing has been sent yet, and the cancel hook skips cancelling in that case.
     */
    var lastRequestId = -1
        private set

    override fun subscribe(emitter: SingleEmitter<CdnJsonData>) {
        // The hook is registered before sending, so a disposal that happens while the id is still
        // -1 cancels nothing.
        emitter.setCancellable(Cancellable {
            if (lastRequestId != -1) {
                RequestDispatcher.cancel(lastRequestId)
            }
        })
        lastRequestId = RequestFactory.send(request, CgiResponseCallback(emitter, CdnJsonData::class.java))
    }
}
