package com.tencent.blackkey.backend.usecases.home.detail.tag

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.tag.entity.TagContentListGson
import com.tencent.blackkey.backend.frameworks.network.rxItemRequest
import com.tencent.blackkey.backend.frameworks.tag.TagId
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import io.reactivex.Single

/**
 * Asks the tag service for one page of a tag's content list of the given type: the request that
 * the tag, award and soundtrack lists share. Only positive startIndex and count are sent, so the
 * server picks its own start and page size otherwise (as FetchLabelDetail does).
 */
internal fun queryTagContentList(tagId: TagId, type: Int, startIndex: Int, count: Int): Single<TagContentListGson> {
    val params = JsonRequest()
            .put("tagId", tagId.id)
            .put("tagType", tagId.type.serverValue)
            .put("subId", tagId.subId)
            .put("type", type)
    if (startIndex > 0) {
        params.put("index", startIndex)
    }
    if (count > 0) {
        params.put("fetch", count)
    }
    return MusicRequest.simpleModule("mooDetailPage.MooTagDetailSvr", "QueryTagContentList", params)
            .reqArgs()
            .rxItemRequest<TagContentListGson>()
}
