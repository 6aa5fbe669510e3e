/*
 * Asks the home page service's QueryTimeline method for one page of a "today" timeline and returns
 * the parsed HomeTimelineGson. execute puts the content type, start index and count into a JSON
 * body, sends it through the shared music request chain and wraps the single parsed item in a
 * Response.
 */
package com.tencent.blackkey.backend.usecases.home.feed

import com.tencent.blackkey.backend.frameworks.home.parsing.feed.entity.HomeTimelineGson
import com.tencent.blackkey.backend.frameworks.network.rxItemRequest
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import io.reactivex.Single

/**
 * Loads one page of a "today" timeline, day by day: the new albums (ContentType.AggregationMusicToday)
 * or videos (ContentType.AggregationVideoToday), [Request.startIndex] days back.
 */
class FetchHomeTimeline : SingleUseCase<FetchHomeTimeline.Request, FetchHomeTimeline.Response>() {

    /**
     * contentType selects the timeline, and startIndex and count go out unchanged as index and
     * num, with no range check here.
     */
    class Request(val contentType: Int, val startIndex: Int, val count: Int) : RequestValue

    class Response(val data: HomeTimelineGson) : ResponseValue

    override fun execute(request: Request): Single<Response> {
        val params = JsonRequest()
                .put("contentType", request.contentType)
                .put("index", request.startIndex)
                .put("num", request.count)
        return MusicRequest.simpleModule(HOME_PAGE_MODULE, "QueryTimeline", params)
                .reqArgs()
                .rxItemRequest<HomeTimelineGson>()
                .map { Response(it) }
    }
}
