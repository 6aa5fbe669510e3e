/*
 * Turns one callback-based MusicRequest call into an RxJava Single source: subscribing starts the
 * request, a parsed response becomes the success value and an error code becomes the error. The
 * returned request index is kept so that disposing the Single can cancel it through Network.
 */
package com.tencent.blackkey.backend.frameworks.network

import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusiccommon.cgi.response.ModuleRequestException
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespItemListener
import com.tencent.qqmusicplayerprocess.network.Network
import com.tencent.qqmusicplayerprocess.network.RequestArgs
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Cancellable

class ModuleRequestSubscriber<T>(
    private val requestArgs: RequestArgs,
    private val dataClass: Class<T>
) : SingleOnSubscribe<T> {

    // index of the running request, -1 while none was started
    var currentIndex = -1

    override fun subscribe(emitter: SingleEmitter<T>) {
        // Set before the request starts, so a dispose that arrives first sees -1 and cancels
        // nothing.
        emitter.setCancellable(object : Cancellable {
            override fun cancel() {
                if (currentIndex != -1) Network.cancel(currentIndex)
            }
        })
        currentIndex = MusicRequest.request(requestArgs, object : ModuleRespItemListener<T>(dataClass) {
            override fun onParsed(data: T & Any) {
                emitter.onSuccess(data)
            }

            override fun onError(errorCode: Int) {
                // Network-unavailable codes become NoNetworkException; any other code is wrapped
                // in ModuleRequestException.
                if (errorCode.isNetworkNotAvailable()) {
                    emitter.onError(NoNetworkException())
                } else {
                    emitter.onError(ModuleRequestException(null, errorCode))
                }
            }
        })
    }
}
