/*
 * Bridges a module response callback to an RxJava SingleEmitter: a parsed response completes the
 * Single with the data, unchecked cast to T, and an error code fails it.
 */
package com.tencent.blackkey.backend.frameworks.songinfo

import com.tencent.blackkey.backend.frameworks.network.NoNetworkException
import com.tencent.blackkey.backend.frameworks.network.isNetworkNotAvailable
import com.tencent.qqmusiccommon.cgi.response.ModuleRequestException
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespItemListener

import io.reactivex.SingleEmitter

class RxItemRequestListener<T>(
        private val emitter: SingleEmitter<T>,
        c: Class<*>) : ModuleRespItemListener(c) {
    override fun onError(errorCode: Int) {
        // Unavailable network gets NoNetworkException; any other code is wrapped in
        // ModuleRequestException.
        if (errorCode.isNetworkNotAvailable()) {
            emitter.onError(NoNetworkException())
        } else {
            emitter.onError(ModuleRequestException(null, errorCode))
        }
    }

    override fun onParsed(data: Any) {
        emitter.onSuccess(data as T)
    }
}
