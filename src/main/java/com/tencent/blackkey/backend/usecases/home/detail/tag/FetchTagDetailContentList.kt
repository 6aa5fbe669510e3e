package com.tencent.blackkey.backend.usecases.home.detail.tag

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.tag.entity.TagContentListGson
import com.tencent.blackkey.backend.frameworks.tag.TagId
import com.tencent.blackkey.backend.usecases.detail.DetailContentType
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import io.reactivex.Single

/**
 * Loads one page of a tag's songs, albums, music lists, videos or artists (a tab of the tag page).
 * The type goes out as its ordinal, the order that the pages pass it in.
 */
class FetchTagDetailContentList : SingleUseCase<FetchTagDetailContentList.Request, FetchTagDetailContentList.Response>() {

    class Request(val tagId: TagId, val type: DetailContentType, val startIndex: Int, val count: Int) : RequestValue

    class Response(val data: TagContentListGson) : ResponseValue

    override fun execute(request: Request): Single<Response> =
            queryTagContentList(request.tagId, request.type.ordinal, request.startIndex, request.count)
                    .map { Response(it) }
}
