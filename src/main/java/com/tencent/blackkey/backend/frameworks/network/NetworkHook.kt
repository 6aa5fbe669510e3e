package com.tencent.blackkey.backend.frameworks.network

import com.tencent.qqmusiccommon.cgi.response.ModuleRequestException
import i.b.v
import i.b.w0.b

object NetworkHook {

    private val _itemErrorSource = b.b<Int>()
    val itemRespErrorEvent: v<Int> = _itemErrorSource

    /**
     * Errors that are not ModuleRequestException are ignored. A null response code is emitted as
     * 0.
     */
    fun onNetError(e: Throwable) {
        if (e is ModuleRequestException) {
            _itemErrorSource.onNext(e.responseCode ?: 0)
        }
    }
}
