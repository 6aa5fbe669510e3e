/*
 * Passes each Throwable it receives to NetworkHook.onNetError, as a side effect inside doOnError.
 */
package com.tencent.blackkey.backend.frameworks.songinfo

import com.tencent.blackkey.backend.frameworks.network.NetworkHook

import io.reactivex.functions.Consumer

object RxItemRequestErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        NetworkHook.onNetError(e)
    }
}
