/*
 * Use case that loads a single moo cover by id. It looks up MooCoverManager through BaseContext
 * and wraps the record it emits in a Response.
 */
package com.tencent.blackkey.frontend.usecase.moocover.usecase

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.frontend.usecase.moocover.MooCoverManager
import io.reactivex.Single

class FetchMooCoverDetail : SingleUseCase<FetchMooCoverDetail.Request, FetchMooCoverDetail.Response>() {
    class Request(val id: Long) : RequestValue
    class Response(val data: MooCoverManager.MooCoverGson) : ResponseValue

    /**
     * The manager is looked up on each call. Errors from query pass through to the subscriber
     * unchanged.
     */
    override fun execute(request: Request): Single<Response> {
        return BaseContext.get().getManager(MooCoverManager::class.java)
                .query(request.id)
                .map { Response(it) }
    }

}
