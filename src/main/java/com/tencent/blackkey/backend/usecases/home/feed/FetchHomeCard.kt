/*
 * Sends one card id to the QueryCard method of the module named by HOME_PAGE_MODULE, reads the
 * reply item as HomeCardGson and wraps it in Response.
 */
package com.tencent.blackkey.backend.usecases.home.feed

import com.tencent.blackkey.backend.frameworks.home.parsing.feed.entity.HomeCardGson
import com.tencent.blackkey.backend.frameworks.network.rxItemRequest
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import io.reactivex.Single

/** Loads one card of the discovery feed again (a refreshed section, a banner after the app came back). */
class FetchHomeCard : SingleUseCase<FetchHomeCard.Request, FetchHomeCard.Response>() {

    class Request(val cardId: Long) : RequestValue

    class Response(val data: HomeCardGson) : ResponseValue

    /**
     * Each call builds a new request from the id alone. map runs only on a successful item, so the
     * request Single's errors reach the subscriber unchanged.
     */
    override fun execute(request: Request): Single<Response> {
        val params = JsonRequest().put("cardId", request.cardId)
        return MusicRequest.simpleModule(HOME_PAGE_MODULE, "QueryCard", params)
                .reqArgs()
                .rxItemRequest<HomeCardGson>()
                .map { Response(it) }
    }
}
