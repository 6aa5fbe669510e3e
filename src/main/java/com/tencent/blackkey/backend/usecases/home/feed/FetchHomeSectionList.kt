package com.tencent.blackkey.backend.usecases.home.feed

import com.tencent.blackkey.backend.frameworks.home.parsing.feed.entity.HomeSectionListGson
import com.tencent.blackkey.backend.frameworks.network.rxItemRequest
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import io.reactivex.Single

/**
 * Loads one page of a section's whole content (the music lists or video lists that a card's
 * "more" opens); [Request.isToday] when it was opened from the day's card.
 */
class FetchHomeSectionList : SingleUseCase<FetchHomeSectionList.Request, FetchHomeSectionList.Response>() {

    class Request(val sectionId: Int, val isToday: Boolean, val startIndex: Int, val count: Int) : RequestValue

    class Response(val data: HomeSectionListGson) : ResponseValue

    override fun execute(request: Request): Single<Response> {
        val params = JsonRequest()
                .put("sectionId", request.sectionId)
                .put("isToday", request.isToday)
                .put("index", request.startIndex)
                .put("num", request.count)
        return MusicRequest.simpleModule(HOME_PAGE_MODULE, "QuerySectionContentList", params)
                .reqArgs()
                .rxItemRequest<HomeSectionListGson>()
                .map { Response(it) }
    }
}
