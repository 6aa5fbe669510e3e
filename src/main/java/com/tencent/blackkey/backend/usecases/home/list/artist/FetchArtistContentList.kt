/*
 * Asks the singer detail service's QuerySingerContentList method for one page of an artist's
 * content and parses the answer as a TagContentListGson. execute writes the singer id, the type's
 * serverValue, the start index and the count into a JSON body, sends the request and wraps its
 * single parsed item in a Response.
 */
package com.tencent.blackkey.backend.usecases.home.list.artist

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.tag.entity.TagContentListGson
import com.tencent.blackkey.backend.frameworks.network.rxItemRequest
import com.tencent.blackkey.backend.usecases.detail.ArtistContentListTypes
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import io.reactivex.Single

/**
 * Loads one page of an artist's albums, videos, members or related artists, as the same content
 * list that the tag pages show. The type goes out as its serverValue.
 */
class FetchArtistContentList : SingleUseCase<FetchArtistContentList.Request, FetchArtistContentList.Response>() {

    /**
     * startIndex goes out under the key last_index, not index as the home page requests use, and
     * count goes out as num, both unchanged.
     */
    class Request(val singerId: Long, val type: ArtistContentListTypes, val startIndex: Int, val count: Int) : RequestValue

    class Response(val data: TagContentListGson) : ResponseValue

    override fun execute(request: Request): Single<Response> {
        val params = JsonRequest()
                .put("singer_id", request.singerId)
                .put("type", request.type.serverValue)
                .put("last_index", request.startIndex)
                .put("num", request.count)
        // This request names its own detail page module rather than HOME_PAGE_MODULE.
        return MusicRequest.simpleModule("mooDetailPage.MooSingerDetailSvr", "QuerySingerContentList", params)
                .reqArgs()
                .rxItemRequest<TagContentListGson>()
                .map { Response(it) }
    }
}
