package com.tencent.blackkey.backend.usecases.home.feed

import com.tencent.blackkey.backend.frameworks.home.parsing.feed.entity.HomeFeedGson
import com.tencent.blackkey.backend.frameworks.network.rxItemRequest
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import io.reactivex.Single

/** The home page's service: the discovery feed, its cards, sections and timelines. */
internal const val HOME_PAGE_MODULE = "mooHomePage.MooHomePageSvr"

/**
 * Loads one page of the discovery feed (the cards of the home page's second page), from
 * [Request.startIndex] (0 for the first page).
 */
class FetchHomeFeed : SingleUseCase<FetchHomeFeed.Request, FetchHomeFeed.Response>() {

    class Request(val startIndex: Int, val count: Int) : RequestValue

    class Response(val data: HomeFeedGson) : ResponseValue

    override fun execute(request: Request): Single<Response> {
        val params = JsonRequest()
                .put("index", request.startIndex)
                .put("num", request.count)
        return MusicRequest.simpleModule(HOME_PAGE_MODULE, "QueryHomePage", params)
                .reqArgs()
                .rxItemRequest<HomeFeedGson>()
                .map { Response(it) }
    }
}
