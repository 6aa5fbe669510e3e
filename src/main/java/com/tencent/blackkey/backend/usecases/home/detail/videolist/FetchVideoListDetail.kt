/*
 * Sends the video list id under the key "id" to the QueryVideoListDetail method of the video list
 * detail service. It reads the reply item as VideoListDetailGson and wraps it in Response.
 */
package com.tencent.blackkey.backend.usecases.home.detail.videolist

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.videolist.entity.VideoListDetailGson
import com.tencent.blackkey.backend.frameworks.network.rxItemRequest
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import io.reactivex.Single

/**
 * Loads a video list's page: its header and its videos.
 */
class FetchVideoListDetail : SingleUseCase<FetchVideoListDetail.Request, FetchVideoListDetail.Response>() {

    class Request(val videoListId: Long) : RequestValue

    class Response(val data: VideoListDetailGson) : ResponseValue

    /**
     * Any error the request Single emits passes through map unchanged to the subscriber, so a
     * failed load never arrives as a Response.
     */
    override fun execute(request: Request): Single<Response> {
        return MusicRequest
                .simpleModule("mooDetailPage.MooVideoListDetailSvr", "QueryVideoListDetail",
                        JsonRequest().put("id", request.videoListId))
                .reqArgs()
                .rxItemRequest<VideoListDetailGson>()
                .map { Response(it) }
    }
}
