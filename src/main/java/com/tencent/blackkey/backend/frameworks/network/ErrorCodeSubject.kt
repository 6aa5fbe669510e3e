/*
 * Publishes the codes of failed module requests to observers: a ModuleRespException yields its
 * code, or 0 when that is null, and other errors are ignored.
 */
package com.tencent.blackkey.backend.frameworks.network

import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object ErrorCodeSubject {

    private val errorCodes = PublishSubject.create<Int>()

    val errorCodesView: Observable<Int> = errorCodes

    fun onNetError(e: Throwable) {
        when (e) {
            is ModuleRespException -> errorCodes.onNext(e.code ?: 0)
        }
    }
}
