/*
 * Fetches a label's detail from the QueryLabel method of the moo.mooLabel.MooLabelSvr module and
 * returns the parsed LabelDetailGson wrapped in a Response. execute hands the Request to
 * queryLabelDetail, which always sends the tag id and business type and adds paging fields only
 * when they are positive, then maps the single parsed item into the Response.
 */
package com.tencent.blackkey.backend.usecases.home.detail.label

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.label.entity.LabelDetailGson
import com.tencent.blackkey.backend.frameworks.network.rxItemRequest
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import io.reactivex.Single

class FetchLabelDetail : SingleUseCase<FetchLabelDetail.Request, FetchLabelDetail.Response>() {

    /**
     * serverValue is the integer sent as "bizType"; for example, HOT_SONG sends 3.
     */
    enum class BisType(val serverValue: Int) {
        ALL(1),
        RECENT_ALBUM(2),
        HOT_SONG(3),
        ARTISTS(4)
    }

    /**
     * With the -1 defaults for startIndex and count, the request leaves out "index" and "fetch"
     * entirely.
     */
    class Request(
            val id: Long,
            val bisType: BisType = BisType.ALL,
            val startIndex: Int = -1,
            val count: Int = -1) : RequestValue

    class Response(val data: LabelDetailGson) : ResponseValue

    override fun execute(request: Request): Single<Response> {
        return queryLabelDetail(request)
    }

    private fun queryLabelDetail(request: Request): Single<Response> {
        val params = JsonRequest()
        params.put("tagId", request.id)
        params.put("bizType", request.bisType.serverValue)
        // Only values above zero are sent, so both 0 and -1 leave "index" out; a start index of 0
        // can't be requested explicitly.
        if (request.startIndex > 0) {
            params.put("index", request.startIndex)
        }
        if (request.count > 0) {
            params.put("fetch", request.count)
        }
        // The single item is parsed as LabelDetailGson and each result becomes one Response.
        return MusicRequest
                .simpleModule("moo.mooLabel.MooLabelSvr", "QueryLabel", params)
                .reqArgs()
                .rxItemRequest<LabelDetailGson>()
                .map { Response(it) }
    }
}
