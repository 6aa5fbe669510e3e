/*
 * Use case that loads the list of moo covers. It calls MooCoverManager.queryAll through
 * BaseContext and wraps the emitted list in a Response.
 */
package com.tencent.blackkey.frontend.usecase.moocover.usecase

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.frontend.usecase.moocover.MooCoverManager
import io.reactivex.Single

class FetchMooCovers : SingleUseCase<FetchMooCovers.Request, FetchMooCovers.Response>() {

    class Request : RequestValue
    class Response(val data: List<MooCoverManager.MooCoverGson>) : ResponseValue

    /**
     * The true flag is passed through to queryAll unchanged. Any error from the manager reaches
     * the subscriber as is.
     */
    override fun execute(request: Request): Single<Response> {
        return BaseContext.get().getManager(MooCoverManager::class.java)
                .queryAll(true)
                .map { Response(it) }
    }

}
