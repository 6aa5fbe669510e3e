/*
 * Hands the tag, the type's ordinal and the paging values to queryTagContentList, the request the
 * tag and soundtrack lists also use, and wraps the parsed TagContentListGson in Response.
 */
package com.tencent.blackkey.backend.usecases.home.detail.tag

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.tag.entity.TagContentListGson
import com.tencent.blackkey.backend.frameworks.tag.TagId
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import io.reactivex.Single

/**
 * Loads one page of an award's general list (PathNodeIdDefine.MooAwardGeneral*): its videos,
 * albums, songs, winners, pearls or sessions. The type goes out as its ordinal.
 */
class FetchAwardGeneralDetailContentList :
        SingleUseCase<FetchAwardGeneralDetailContentList.Request, FetchAwardGeneralDetailContentList.Response>() {

    /**
     * The server receives the ordinal, so the declaration order is fixed: PearlList goes out as 5,
     * and a value inserted ahead of it would change that number.
     */
    enum class Type {
        VideoList,
        AlbumList,
        SongList,
        WinnerOfAward,
        WinnerOfSession,
        PearlList,
        Sessions
    }

    /**
     * queryTagContentList leaves a startIndex or count of zero or less out of the request.
     */
    class Request(val tagId: TagId, val type: Type, val startIndex: Int, val count: Int) : RequestValue

    class Response(val data: TagContentListGson) : ResponseValue

    override fun execute(request: Request): Single<Response> =
            queryTagContentList(request.tagId, request.type.ordinal, request.startIndex, request.count)
                    .map { Response(it) }
}
