/*
 * Turns three callback-style network calls into RxJava Singles: a typed item parse, a raw
 * CommonResponse, and a whole ModuleResp. Each one keeps the request index that the request call
 * returns in a field of its SingleOnSubscribe, so disposing the Single can pass that index to
 * Network.cancel. A network-not-available error code becomes NoNetworkException, and other error
 * codes become ModuleRequestException. Every error the Single emits is first passed to
 * NetworkHook.onNetError through doOnError.
 */
package com.tencent.blackkey.backend.frameworks.network

import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusiccommon.cgi.response.ModuleRequestException
import com.tencent.qqmusiccommon.cgi.response.ModuleResp
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespItemListener
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespListener
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import com.tencent.qqmusicplayerprocess.network.Network
import com.tencent.qqmusicplayerprocess.network.OnResultListener
import com.tencent.qqmusicplayerprocess.network.RequestArgs
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Must be inline with reified T so that T::class.java can be given to the item listener for
 * parsing. One SingleOnSubscribe object is made per call, so subscribing twice to the same Single
 * overwrites its currentIndex.
 */
inline fun <reified T> RequestArgs.rxItemRequest(): Single<T> {
    return Single.create(object : SingleOnSubscribe<T> {
        // -1 means no request index is known yet, and the cancellable then skips Network.cancel.
        var currentIndex = -1

        override fun subscribe(emitter: SingleEmitter<T>) {
            // This is registered before the request is sent. If the Single is disposed before
            // MusicRequest.request returns an index, currentIndex is still -1 and no cancel is
            // issued.
            emitter.setCancellable {
                if (currentIndex != -1) {
                    Network.cancel(currentIndex)
                }
            }

            currentIndex = MusicRequest
                    .request(this@rxItemRequest, object : ModuleRespItemListener<T>(T::class.java) {
                        override fun onError(errorCode: Int) {
                            // This split lets subscribers tell missing connectivity apart from a
                            // failure carrying a server or module error code.
                            if (errorCode.isNetworkNotAvailable()) {
                                emitter.onError(NoNetworkException())
                            } else {
                                emitter.onError(ModuleRequestException(null, errorCode))
                            }
                        }

                        // The type T & Any keeps the value non-null, which RxJava's onSuccess
                        // requires.
                        override fun onParsed(data: T & Any) {
                            emitter.onSuccess(data)
                        }
                    })
        }
    }).doOnError {
        NetworkHook.onNetError(it)
    }
}

fun RequestArgs.rxRawRequest(): Single<CommonResponse> {
    return Single.create(object : SingleOnSubscribe<CommonResponse> {
        var currentIndex = -1

        override fun subscribe(emitter: SingleEmitter<CommonResponse>) {
            emitter.setCancellable {
                if (currentIndex != -1) {
                    Network.cancel(currentIndex)
                }
            }

            // Network.request returns an index that is stored for cancellation. The listener
            // resets it to -1 so that a later dispose does not cancel a request that has already
            // finished.
            currentIndex = Network.request(this@rxRawRequest, OnResultListener { response ->
                currentIndex = -1
                // Responses that arrive after disposal are dropped, so nothing is emitted to a
                // disposed emitter.
                if (emitter.isDisposed) {
                    return@OnResultListener
                }
                if (response.errorCode.isNetworkNotAvailable()) {
                    emitter.onError(NoNetworkException())
                } else {
                    // Only the network-unavailable code is treated as an error here. Any other
                    // errorCode still succeeds, and the subscriber must check response.errorCode
                    // itself.
                    emitter.onSuccess(response)
                }
            })
            // An index of 0 or below means no request was issued. For example, if the call returns
            // 0, the Single fails with ModuleRequestException carrying code -1.
            if (currentIndex <= 0) {
                emitter.onError(ModuleRequestException(null, -1))
            }
        }
    }).doOnError {
        NetworkHook.onNetError(it)
    }
}

/**
 * This uses the same pattern, but sends through RequestArgs.request with a ModuleRespListener. It
 * delivers the whole ModuleResp without parsing single items, and its callbacks do not reset
 * currentIndex.
 */
fun RequestArgs.rxRequest(): Single<ModuleResp> {
    return Single.create(object : SingleOnSubscribe<ModuleResp> {
        var currentIndex = -1

        override fun subscribe(emitter: SingleEmitter<ModuleResp>) {
            emitter.setCancellable {
                if (currentIndex != -1) {
                    Network.cancel(currentIndex)
                }
            }

            currentIndex = this@rxRequest.request(object : ModuleRespListener() {
                override fun onError(errorCode: Int) {
                    if (errorCode.isNetworkNotAvailable()) {
                        emitter.onError(NoNetworkException())
                    } else {
                        emitter.onError(ModuleRequestException(null, errorCode))
                    }
                }

                override fun onSuccess(response: ModuleResp) {
                    emitter.onSuccess(response)
                }

            })
        }
    }).doOnError {
        NetworkHook.onNetError(it)
    }
}
