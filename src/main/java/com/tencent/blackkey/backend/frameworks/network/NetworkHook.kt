/*
 * Process-wide hook that turns each ModuleRequestException passed to onNetError into its response
 * code on a PublishSubject. Other throwables are ignored, and subscribers see only codes emitted
 * after they subscribe.
 */
package com.tencent.blackkey.backend.frameworks.network

import com.tencent.qqmusiccommon.cgi.response.ModuleRequestException
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object NetworkHook {

    private val _itemErrorSource = PublishSubject.create<Int>()
    val itemRespErrorEvent: Observable<Int> = _itemErrorSource

    fun onNetError(e: Throwable) {
        if (e is ModuleRequestException) {
            // A missing response code is emitted as 0.
            _itemErrorSource.onNext(e.responseCode ?: 0)
        }
    }
}
