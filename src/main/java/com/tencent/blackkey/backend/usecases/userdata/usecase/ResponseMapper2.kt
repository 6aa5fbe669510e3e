/*
 * An RxJava mapping function that wraps each boolean result, unchanged, in a
 * FolderOperation.Response.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import io.reactivex.functions.Function

object ResponseMapper2 : Function<Boolean, FolderOperation.Response> {
    @JvmStatic
    private fun toResponse(it: Boolean): FolderOperation.Response {
        return FolderOperation.Response(it)
    }

    override fun apply(it: Boolean): FolderOperation.Response {
       return toResponse(it)
    }
}
